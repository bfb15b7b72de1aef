package com.ixsavio.epsilonartshare.http;

import com.ixsavio.epsilonartshare.result.AboutNum;
import com.ixsavio.epsilonartshare.result.ArtWorkListResult;
import com.ixsavio.epsilonartshare.result.ArtworkDetailsResult;
import com.ixsavio.epsilonartshare.result.BooksResult;
import com.ixsavio.epsilonartshare.result.BuyArtInfo;
import com.ixsavio.epsilonartshare.result.CityAndTypeResult;
import com.ixsavio.epsilonartshare.result.ContactsResult;
import com.ixsavio.epsilonartshare.result.DealResult;
import com.ixsavio.epsilonartshare.result.DepositPaidResult;
import com.ixsavio.epsilonartshare.result.EventsResult;
import com.ixsavio.epsilonartshare.result.ExchangeRateResult;
import com.ixsavio.epsilonartshare.result.FinanceInfoResult;
import com.ixsavio.epsilonartshare.result.HomeListResult;
import com.ixsavio.epsilonartshare.result.InformationConfigsResult;
import com.ixsavio.epsilonartshare.result.LearnAboutResult;
import com.ixsavio.epsilonartshare.result.LearnAboutTypeResult;
import com.ixsavio.epsilonartshare.result.NoticeDetailsResult;
import com.ixsavio.epsilonartshare.result.NoticeReadResult;
import com.ixsavio.epsilonartshare.result.NoticeResult;
import com.ixsavio.epsilonartshare.result.NumberResult;
import com.ixsavio.epsilonartshare.result.OffersResult;
import com.ixsavio.epsilonartshare.result.OrderResult;
import com.ixsavio.epsilonartshare.result.OrderResult2;
import com.ixsavio.epsilonartshare.result.PreferencesResult;
import com.ixsavio.epsilonartshare.result.PushResult;
import com.ixsavio.epsilonartshare.result.RevenueConversionResult;
import com.ixsavio.epsilonartshare.result.ScholarsResult;
import com.ixsavio.epsilonartshare.result.ScholarsType;
import com.ixsavio.epsilonartshare.result.StatsResult;
import com.ixsavio.epsilonartshare.result.StoreResult;
import com.ixsavio.epsilonartshare.result.TotalUserResult;
import com.ixsavio.epsilonartshare.result.UserResult;

import e.a.f_2;

import h.s.a;
import h.s.b;
import h.s.c_2;
import h.s.d_2;
import h.s.e_2;
import h.s.j;
import h.s.m;
import h.s.n;
import h.s.o;
import h.s.r;
import h.s.s;
import h.s.u;
import h.s.v;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

public interface HttpAPI {


    // Module 1 Login
    //user login
    @d_2
    @m("/epsilon/api/loginApp")
    f_2<Result<UserResult>> login(@b("phone") String userName, @b("pwd") String password, @b("head") String language, @b("alias") String alias, @b("registrationId") String registrationId);

    //user Register
    @d_2
    @m("/epsilon/api")
    f_2<Result<UserResult>> registered(@b("phone") String phone, @b("userName") String userName, @b("pwd") String password, @b("email") String email, @b("head") String language, @b("alias") String alias, @b("address") String address, @b("referralCode") String referralCode, @b("languages") int languages, @b("registrationId") String registrationId);

    //check phone number
    @e_2("/epsilon/api/phone")
    f_2<Result<String>> checkedPhone(@r("phone") String phone);

    //check verification code
    @d_2
    @m("/epsilon/messages")
    f_2<Result<String>> checkedVerificationCode(@b("phone") String phone, @b("code") String code);

    //get verification code
    @e_2("/epsilon/messages")
    f_2<Result<String>> getVerificationCode(@r("phone") String phone, @r("head") String language, @r("type") String checkType);

    //retrieve password
    @d_2
    @n("/epsilon/api/updatePwd")
    f_2<Result<UserResult>> retrievePwd(@b("phone") String phone, @b("pwd") String password, @b("alias") String alias);

    // Module 2 Homepage and Information
    //get home list
    @d_2
    @m("/epsilon/artworks/app")
    f_2<Result<List<HomeListResult>>> getHomepage(@b("userId") int userId,
                                                  @b("preferencesData") String preferencesData, @b("sortorder") int sortorder,
                                                  @b("artist") int artist,
                                                  @b("page") int page, @b("limit") int limit);

    //get Artwork Details
    @e_2("/epsilon/artworks/details")
    f_2<Result<ArtworkDetailsResult>> getArtDetail(@r("userId") int userId, @r("artworkId") int artworkId);

    //get Artwork Details of Pre-sale and On Sale
    @e_2("/epsilon/arts/details")
    f_2<Result<ArtworkDetailsResult>> getSoldArtDetail(@r("artworkId") int artworkId);

    //get Artwork Type
    @e_2("/epsilon/artworks/homeType")
    f_2<Result<List<ArtWorkListResult>>> getHomepageType(@r("userId") int userId, @r("id") int id, @r("homeType") int homeType,
                                                         @r("sortorder") int sortorder, @r("artist") int artist
            , @r("page") int page, @r("limit") int limit);

    //search Artwork Type
    @e_2("/epsilon/artworks/search")
    f_2<Result<List<ArtWorkListResult>>> homeSearch(@r("userId") int userId, @r("state") int state,
                                                    @r("searchValue") String searchValue,
                                                    @r("page") int page, @r("limit") int limit);

    //information
    @d_2
    @m("/epsilon/artworks/preferences")
    f_2<Result<List<PreferencesResult>>> getPreferences(@b("userId") int userId);

    //by other
    @e_2("/epsilon/preferences/getPreference")
    f_2<Result<PreferencesResult>> getPreferencesByOther(@r("userId") int userId);

    //home collect
    @d_2
    @m("/epsilon/collercions")
    f_2<Result<String>> collect(@b("userId") int userId, @b("artworkId") int artworkId);

    //collect preference
    @d_2
    @m("/epsilon/preferences/collect")
    f_2<Result<String>> collectPreferences(@b("userId") int userId, @b("type") int type, @b("preferenceId") long preferenceId);

    //check Password
    @d_2
    @m("/epsilon/api/users/checkPwd")
    f_2<Result<String>> checkPassword(@b("userId") int userId, @b("pwd") String password);

    //edit user information
    @d_2
    @n("/epsilon/api/users")
    f_2<Result<UserResult>> modifyUserInfo(@b("id") int id, @c_2 Map<String, String> fields);

    //user recommend
    @d_2
    @m("/epsilon/artworks/savePreferences")
    f_2<Result<String>> savePreferences(@b("userId") int userId, @b("preferencesData") String preferencesData);


    // Module 3 My Collection and owned details
    //information
    @e_2("/epsilon/hold")
    f_2<Result<List<ArtWorkListResult>>> getCollections(@r("userId") int userId,
                                                        @r("page") int page, @r("limit") int limit);

    /**
     * Income summary for one user. Unlike getCollections under the same /epsilon/hold base, it
     * takes no page or limit. Below, getMyShareForSell and getOffers use the same /epsilon/deal
     * path with only a caller-built map. The map contents are therefore the only difference on the
     * wire, while the declared result types differ. getWaitInterestsPay, getWaitDepositPay and
     * getWaitBalancePay all use /epsilon/arts/waitPay and differ only in which state key goes out:
     * interestsState, depositState or balanceState. reallocateList mixes a free map with fixed
     * total, page, limit and artworkId keys, so the map should not repeat those keys. In
     * modifyUserInfo every entry of the fields map goes out under its own key next to id, so the
     * map's keys must be the server's field names. The /epsilon/deal path is also used by
     * sellShares and modifySellShares; deleteSellShares has its own /del path and sends only the
     * id.
     */
    @e_2("/epsilon/hold/income")
    f_2<Result<FinanceInfoResult>> getFinanceInfo(@r("userId") int userId);

    //get the exchange rate
    @e_2("/epsilon/exchange")
    f_2<Result<ExchangeRateResult>> getExchangeRate();

    //get my shares for sell
    @e_2("/epsilon/deal")
    f_2<Result<List<DealResult>>> getMyShareForSell(@s Map<String, Integer> queryMap);

    //modify my share for sell
    @d_2
    @n("/epsilon/deal")
    f_2<Result<String>> modifySellShares(@b("id") int id, @b("total") int total, @b("unitPrice") int unitPrice, @b("type") int type, @b("UserId") int userId);

    //delete sell share
    @d_2
    @m("/epsilon/deal/del")
    f_2<Result<String>> deleteSellShares(@b("id") int id);

    //get offers
    @e_2("/epsilon/deal")
    f_2<Result<List<OffersResult>>> getOffers(@s Map<String, Integer> queryMap);

    //get re-allocate shares
    @e_2("/epsilon/realls")
    f_2<Result<List<ArtworkDetailsResult>>> reallocateList(@s Map<String, String> queryMap,
                                                           @r("total") int total, @r("page") int page, @r("limit") int limit,@r("artworkId")int artworkId);

    //re-allocate shares
    @d_2
    @m("/epsilon/realls")
    f_2<Result<String>> reallocateShares(@b("userId") int userId, @b("artworkId") int artworkId, @b("total") int total, @b("aimsArt") int aimsArt);

    //get the record of sales
    @e_2("/epsilon/arts/record")
    f_2<Result<List<OrderResult>>> getSalesRecord(@s Map<String, Object> queryMap);

    //get the sales Record sale
    @e_2("/epsilon/arts/balanceInfo")
    f_2<Result<OrderResult>> getSalesRecordDetail(@r("orderId") int orderId, @r("balanceType") int balanceType);

    //get the record of transaction
    @e_2("/epsilon/shares/record")
    f_2<Result<List<OrderResult>>> getTransactionRecord(@r("userId") int userId, @r("type") int type,
                                                        @r("page") int page, @r("limit") int limit);

    //get the record of transaction
    @e_2("/epsilon/realls/record")
    f_2<Result<List<OrderResult2>>> getTransactionRecord(@s Map<String, Object> queryMap,
                                                         @r("page") int page, @r("limit") int limit);

    //get waiting for pay list
    @e_2("/epsilon/shares/waitPayAppList")
    f_2<Result<List<OrderResult>>> getWaitPaySharesList(@r("userId") int userId, @r("page") int page, @r("limit") int limit);

    //get waiting for pay list
    @e_2("/epsilon/arts/balanceAppList")
    f_2<Result<List<OrderResult>>> getBalanceToBePaidList(@r("userId") int userId, @r("page") int page, @r("limit") int limit);

    //interests payment
    @e_2("/epsilon/arts/waitPay")
    f_2<Result<List<DepositPaidResult>>> getWaitInterestsPay(@r("userId") int userId, @r("interestsState") int interestsState,
                                                             @r("page") int page, @r("limit") int limit);

    //deposit payment
    @e_2("/epsilon/arts/waitPay")
    f_2<Result<List<DepositPaidResult>>> getWaitDepositPay(@r("userId") int userId, @r("depositState") int depositState,
                                                           @r("page") int page, @r("limit") int limit);

    //balance payment
    @e_2("/epsilon/arts/waitPay")
    f_2<Result<List<DepositPaidResult>>> getWaitBalancePay(@r("userId") int userId, @r("balanceState") int balanceState,
                                                           @r("page") int page, @r("limit") int limit);

    //deposit payment
    @d_2
    @m("/epsilon/arts/payDeposit")
    f_2<Result<String>> payDepoist(@b("orderId") int orderId, @b("depositToken") String depositToken,
                                   @b("traderCode") String traderCode, @b("android") int android);

    //settlement payment
    @d_2
    @m("/epsilon/arts/payBalance")
    f_2<Result<String>> payBalance(@b("orderId") int orderId, @b("userId") int userId, @b("balanceToken") String balanceToken,
                                   @b("traderCode") String traderCode);


    //user logout
    @a("/epsilon/api/loginOut")
    f_2<Result<String>>logout(@r("userId") int userId);

    // Module 4 Notice and Message
    //notice information
    @e_2("/epsilon/notices")
    f_2<Result<List<NoticeResult>>> getNotices(@r("userId") int userId,
                                               @r("page") int page, @r("limit") int limit);

    //modify notice information
    @d_2
    @m("/epsilon/notices")
    f_2<Result<String>> readNotices(@b("noticeId") String noticeId);

    //get notice Detail
    @e_2("/epsilon/notices/deatils")
    f_2<Result<NoticeDetailsResult>> getNoticesDetails(@r("id") String id);

    //check whether there are unread notices
    @e_2("/epsilon/notices/isRead")
    f_2<Result<NoticeReadResult>> isHasUnreadNotices(@r("userId") int userId);

    //get the push information
    @e_2("/epsilon/pushs")
    f_2<Result<List<PushResult>>> getPush(@r("userId") int userId);

    //set push
    @d_2
    @m("/epsilon/pushs")
    f_2<Result<String>> setPush(@b("userId") int userId, @b("type") int type);

    // Module 5 Setting
    //get total number
    @e_2("/epsilon/api/users/getNum")
    f_2<Result<NumberResult>> getNum(@r("num") String num);

    //get data statistics
    @e_2("/epsilon/nums")
    f_2<Result<StatsResult>> getDataStatistics();

    //modify password
    @d_2
    @n("/epsilon/api/users/pwd")
    f_2<Result<String>> resetPwd(@b("userId") int userId, @b("oldPwd") String oldPassword, @b("newPwd") String newPassword);

    // Module 6 Revenue
    //revenue conversion
    @d_2
    @m("/epsilon/wallets/turn")
    f_2<Result<RevenueConversionResult>> revenueConversion(@b("noticeId") long noticeId, @b("total") long total);

    //revenue not convert
    @d_2
    @m("/epsilon/wallets/no")
    f_2<Result<RevenueConversionResult>> inComeNotConvert(@b("noticeId") long noticeId);

    // Module 7 Share and buy
    // vote
    @d_2
    @n("/epsilon/arts/vote")
    f_2<Result<String>> vote(@b("userId") int userId, @b("artworkId") int artworkId, @b("state") int state, @b("orderId") int orderId);

    // share buy sale
    @d_2
    @m("/epsilon/deal")
    f_2<Result<String>> sellShares(@b("userId") int userId, @b("artworkId") int artworkId, @b("total") int total, @b("unitPrice") int unitPrice, @b("type") int type);

    // buy sale share
    @d_2
    @m("/epsilon/shares")
    f_2<Result<String>> buyShares(@b("buyer") int buyer, @b("dealId") int dealId, @b("artworkId") int artworkId,
                                  @b("mustTotal") long mustTotal);

    /**
     * Submits an offer price on an artwork together with a trader code. offerPrice is an int here
     * and in buyArt, while createBuyArtOrder sends the same key as a long. A value carried over
     * from the long form must therefore fit in an int, at most 2147483647. buyArt and
     * createBuyArtOrder use different paths and return different types (BuyArtInfo versus String).
     * Both send userId, artworkId, offerPrice and depositType; only createBuyArtOrder adds
     * traderCode and depositToken. In the same way, buyShares sends mustTotal as a long while
     * sellShares sends total as an int.
     */
    @d_2
    @m("/epsilon/arts/offerPrice")
    f_2<Result<String>> bidding(@b("userId") int userId, @b("offerPrice") int offerPrice, @b("artworkId") int artworkId, @b("traderCode") String traderCode);

    //buy pre sale art work
    @d_2
    @m("/epsilon/arts")
    f_2<Result<BuyArtInfo>> buyArt(@b("userId") int userId, @b("artworkId") int artworkId, @b("offerPrice") int offerPrice,
                                   @b("depositType") int depositType);

    //create buy pre sale art work order
    @d_2
    @m("/epsilon/arts/createOrder")
    f_2<Result<String>> createBuyArtOrder(@b("userId") int userId, @b("artworkId") int artworkId, @b("offerPrice") long offerPrice,
                                          @b("depositType") int depositType, @b("traderCode") String traderCode, @b("depositToken") String depositToken);


    // Module 8 about
    //get about updates
    @e_2("/epsilon/companys/getUpdate")
    f_2<Result<List<AboutNum>>> getAboutUpdate();

    // Module 9 upload pictures
    //upload pictures
    @j
    @m("/epsilon/api/users/uploadUserImage")
    f_2<Result<String>> uploadPicture(@o MultipartBody.Part headImage, @o MultipartBody.Part idCardFairImage,
                                      @o MultipartBody.Part idCardVerso, @o MultipartBody.Part passport);

    //upload single picture
    @j
    @m("/epsilon/api/users/uploadUserImage")
    f_2<Result<String>> uploadSinglePicture(@o MultipartBody.Part image, @o MultipartBody.Part verifyDepository,
                                            @o MultipartBody.Part headImage);


    // Module 10 H5
    //get web url
    @e_2("/epsilon/companys/info")
    f_2<Result<String>> getWebUrl(@r("id") int id);

    //learn about type
    @e_2("/epsilon/learns/type/app")
    f_2<Result<List<LearnAboutTypeResult>>> getLearnAboutType(@r("searchValue") String searchValue,@r("page") int page, @r("limit") int limit);

    //learn about
    @e_2("/epsilon/learns/learn/app")
    f_2<Result<List<LearnAboutResult>>> getLearnAboutList(@r("typeId") String typeId,@r("searchValue")String searchValue,
                                                          @r("page") int page, @r("limit") int limit);

    //learn about detail
    @e_2("/epsilon/learns/learn/link")
    f_2<Result<String>> getLearnAboutDetail(@r("id") String id);

    //city and type
    @e_2("/epsilon/events/cityAndType")
    f_2<Result<CityAndTypeResult>> getCityAndType();

    //event list
    @e_2("/epsilon/events/event/app")
    f_2<Result<List<EventsResult>>> getEventList(@r("cityId") String cityId,@r("typeId")String typeId,@r("formDate")String formDate,
                                                 @r("untilDate")String untilDate,@r("searchValue")String searchValue,@r("page") int page, @r("limit") int limit);

    //event detail
    @e_2("/epsilon/events/event/link")
    f_2<Result<String>> getEventDetail(@r("id") String id);

    //scholars list
    @e_2("/epsilon/scholars/app")
    f_2<Result<List<ScholarsResult>>> getScholarsList(@r("scholarsId") Long scholarsId,@r("languages")int languages,@r("searchValue")String searchValue,
                                                      @r("page") int page, @r("limit") int limit);

    //user scholars list
    @e_2("/epsilon/scholars/user")
    f_2<Result<List<ScholarsResult>>> getUserScholarsList(@r("languages")int languages,@r("searchValue")String searchValue,
                                                          @r("page") int page, @r("limit") int limit);

    //scholars type list
    @e_2("/epsilon/scholars/type/app")
    f_2<Result<List<ScholarsType>>> getScholarsTypeList(@r("languages")int languages);

    //store list
    @e_2("/epsilon/stories/app")
    f_2<Result<List<StoreResult>>> getStoresList(@r("languages")int languages,@r("searchValue")String searchValue,
                                                 @r("page") int page, @r("limit") int limit);

    //user store list
    @e_2("/epsilon/stories/user")
    f_2<Result<List<StoreResult>>> getUserStoresList(@r("languages")int languages,@r("searchValue")String searchValue,
                                                     @r("page") int page, @r("limit") int limit);

    //story by id
    @e_2("/epsilon/stories/byId")
    f_2<Result<StoreResult>> getStoreListById(@r("languages")int languages,@r("id")String id);

    //scholar by id
    @e_2("/epsilon/scholars/byId")
    f_2<Result<ScholarsResult>> getScholarsById(@r("languages")int languages,@r("id")String id);

    //user collect scholars
    @d_2
    @m("/epsilon/scholars/collect")
    f_2<Result<String>> doScholarsCollect(@b("scholarsId")String scholarsId, @b("languages")int languages);

    //user collect story
    @d_2
    @m("/epsilon/stories/collect")
    f_2<Result<String>> doStoresCollect(@b("storyId")String storyId, @b("languages")int languages);

    //contacts list
    @e_2("/epsilon/contacts/contact/app")
    f_2<Result<List<ContactsResult>>> getContactsList(@r("cityId")String cityId,@r("parentId")String parentId,@r("typeId")String typeId,
                                                      @r("searchValue")String searchValue,@r("page") int page, @r("limit") int limit);

    //contacts detail
    @e_2("/epsilon/contacts/contact/link")
    f_2<Result<String>> getContactsDetail(@r("id") String id);

    //contacts city and type
    @e_2("/epsilon/contacts/cityAndType")
    f_2<Result<CityAndTypeResult>> getContactsCityAndType();

    //total user num
    @e_2("/epsilon/nums/totalUserNumData")
    f_2<Result<List<TotalUserResult>>> getTotalUserNumData();

    //total investment shares
    @e_2("/epsilon/nums/totalInvestedNumData")
    f_2<Result<List<TotalUserResult>>> getTotalInvestShares();

    //total invest user num
    @e_2("/epsilon/nums/userCollectedNumData")
    f_2<Result<List<TotalUserResult>>> getTotalInvestUser();

    //total value
    @e_2("/epsilon/nums/totalValueNumData")
    f_2<Result<List<TotalUserResult>>> getTotalValueExclude();

    //total value Include
    @e_2("/epsilon/nums/totalValueAllNumData")
    f_2<Result<List<TotalUserResult>>> getTotalValueInclude();

    //Total verify user
    @e_2("/epsilon/nums/verifyUserNumData")
    f_2<Result<List<TotalUserResult>>> getTotalVerifyUsers();

    //total daily users
    @e_2("/epsilon/nums/visitorsNumData")
    f_2<Result<List<TotalUserResult>>> getTotalDailyUsers();

    //books type list
    @e_2("/epsilon/books/type/app")
    f_2<Result<List<ScholarsType>>> getBooksTypeList();

    //books list
    @e_2("/epsilon/books/app")
    f_2<Result<List<BooksResult>>> getBooksList(@r("typeId")Long parentId, @r("searchValue")String searchValue,
                                                @r("page") int page, @r("limit") int limit);

    //user books list
    @e_2("/epsilon/books/user")
    f_2<Result<List<BooksResult>>> getUserBooksList(@r("searchValue")String searchValue,@r("page") int page, @r("limit") int limit);

    //books buy
    @d_2
    @m("/epsilon/books/createOrder")
    f_2<Result<String>> buyBooks(@b("userId") Long userId, @b("bookId") Long bookId,@b("traderCode")String traderCode,
                                 @b("checkType")int checkType,@b("stripeToken")String stripeToken);

    //books data by id
    @e_2("/epsilon/books/byId")
    f_2<Result<BooksResult>> getBooksById(@r("id") Long id);

    //books collect
    @d_2
    @m("/epsilon/books/collect")
    f_2<Result<String>> doBooksCollect(@b("bookId") Long bookId);

    //User Data Statistics
    @m("/epsilon/nums")
    f_2<Result<String>> statistics();

    //information page url
    @e_2("/epsilon/configs/app")
    f_2<Result<InformationConfigsResult>> getInformationConfigs();

    //send email
    @d_2
    @m("/epsilon/api/users/email")
    f_2<Result<String>> sendEmail(@b("userId") int userId,@b("type") int type,@b("token") String token);

    //download file, streamed from the given url
    @e_2
    @u
    h.b<ResponseBody> downloadFile(@v String fileUrl);

}
