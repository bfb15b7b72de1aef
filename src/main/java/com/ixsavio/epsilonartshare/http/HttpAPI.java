/*
 * Declares the app's backend calls as a Retrofit interface, grouped by feature: login and
 * registration, artworks and preferences, owned shares and payments, notices, settings, revenue,
 * share trading, uploads and informational content. HttpUtils turns it into a proxy, and each
 * method then builds one request from its annotations. @Query values go into the URL, @Field
 * values into a form body and @Part values into a multipart body. Every method except downloadFile
 * returns an RxJava Observable of Result<T>, so nothing is sent until something subscribes, and
 * each new subscription sends the request again. downloadFile returns a plain Call that the caller
 * must execute or enqueue, and it must read and close the streamed body itself.
 */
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

import io.reactivex.Observable;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

/**
 * Several methods reach the same path and differ only in what they send or how the reply is
 * parsed. getMyShareForSell and getOffers both GET /epsilon/deal with a caller-built query map,
 * and homeSearch and search share /epsilon/artworks/search. The three getWait...Pay methods hit
 * /epsilon/arts/waitPay, each with one differently named state parameter, and uploadPicture and
 * uploadSinglePicture post to one upload path. A String, Long or Part argument that is null is
 * left out of the request, but a query map entry with a null key or value makes the call fail.
 */
public interface HttpAPI {


    // Module 1 Login
    //user login
    @FormUrlEncoded
    @POST("/epsilon/api/loginApp")
    Observable<Result<UserResult>> login(@Field("phone") String userName, @Field("pwd") String password, @Field("head") String language, @Field("alias") String alias, @Field("registrationId") String registrationId);

    //user Register
    @FormUrlEncoded
    @POST("/epsilon/api")
    Observable<Result<UserResult>> registered(@Field("phone") String phone, @Field("userName") String userName, @Field("pwd") String password, @Field("email") String email, @Field("head") String language, @Field("alias") String alias, @Field("address") String address, @Field("referralCode") String referralCode, @Field("languages") int languages, @Field("registrationId") String registrationId);

    //check phone number
    @GET("/epsilon/api/phone")
    Observable<Result<String>> checkedPhone(@Query("phone") String phone);

    //check verification code
    @FormUrlEncoded
    @POST("/epsilon/messages")
    Observable<Result<String>> checkedVerificationCode(@Field("phone") String phone, @Field("code") String code);

    //get verification code
    @GET("/epsilon/messages")
    Observable<Result<String>> getVerificationCode(@Query("phone") String phone, @Query("head") String language, @Query("type") String checkType);

    //retrieve password
    @FormUrlEncoded
    @PUT("/epsilon/api/updatePwd")
    Observable<Result<UserResult>> retrievePwd(@Field("phone") String phone, @Field("pwd") String password, @Field("alias") String alias);

    // Module 2 Homepage and Information
    //get home list
    @FormUrlEncoded
    @POST("/epsilon/artworks/app")
    Observable<Result<List<HomeListResult>>> getHomepage(@Field("userId") int userId,
                                                  @Field("preferencesData") String preferencesData, @Field("sortorder") int sortorder,
                                                  @Field("artist") int artist,
                                                  @Field("page") int page, @Field("limit") int limit);

    //get Artwork Details
    @GET("/epsilon/artworks/details")
    Observable<Result<ArtworkDetailsResult>> getArtDetail(@Query("userId") int userId, @Query("artworkId") int artworkId);

    //get Artwork Details of Pre-sale and On Sale
    @GET("/epsilon/arts/details")
    Observable<Result<ArtworkDetailsResult>> getSoldArtDetail(@Query("artworkId") int artworkId);

    //get Artwork Type
    @GET("/epsilon/artworks/homeType")
    Observable<Result<List<ArtWorkListResult>>> getHomepageType(@Query("userId") int userId, @Query("id") int id, @Query("homeType") int homeType,
                                                         @Query("sortorder") int sortorder, @Query("artist") int artist
            , @Query("page") int page, @Query("limit") int limit);

    //search Artwork Type
    @GET("/epsilon/artworks/search")
    Observable<Result<List<ArtWorkListResult>>> homeSearch(@Query("userId") int userId, @Query("state") int state,
                                                    @Query("searchValue") String searchValue,
                                                    @Query("page") int page, @Query("limit") int limit);

    //search sold artworks
    @GET("/epsilon/artworks/search")
    Observable<Result<List<OrderResult>>> search(@Query("userId") int userId, @Query("searchValue") String searchValue, @Query("page") int page, @Query("limit") int limit);

    //information
    @FormUrlEncoded
    @POST("/epsilon/artworks/preferences")
    Observable<Result<List<PreferencesResult>>> getPreferences(@Field("userId") int userId);

    //by other
    @GET("/epsilon/preferences/getPreference")
    Observable<Result<PreferencesResult>> getPreferencesByOther(@Query("userId") int userId);

    //home collect
    @FormUrlEncoded
    @POST("/epsilon/collercions")
    Observable<Result<String>> collect(@Field("userId") int userId, @Field("artworkId") int artworkId);

    //collect preference
    @FormUrlEncoded
    @POST("/epsilon/preferences/collect")
    Observable<Result<String>> collectPreferences(@Field("userId") int userId, @Field("type") int type, @Field("preferenceId") long preferenceId);

    //check Password
    @FormUrlEncoded
    @POST("/epsilon/api/users/checkPwd")
    Observable<Result<String>> checkPassword(@Field("userId") int userId, @Field("pwd") String password);

    //edit user information
    @FormUrlEncoded
    @PUT("/epsilon/api/users")
    Observable<Result<UserResult>> modifyUserInfo(@Field("id") int id, @FieldMap Map<String, String> fields);

    //get user information
    @GET("/epsilon/api/users/info")
    Observable<Result<UserResult>> getUserInfo(@Query("userId") int userId);

    //user recommend
    @FormUrlEncoded
    @POST("/epsilon/artworks/savePreferences")
    Observable<Result<String>> savePreferences(@Field("userId") int userId, @Field("preferencesData") String preferencesData);


    // Module 3 My Collection and owned details
    //information
    @GET("/epsilon/hold")
    Observable<Result<List<ArtWorkListResult>>> getCollections(@Query("userId") int userId,
                                                        @Query("page") int page, @Query("limit") int limit);

    /**
     * This uses the same /epsilon/hold prefix as getCollections, but it returns one
     * FinanceInfoResult for the user rather than a page of artworks, so it takes no page or limit.
     * userId is a primitive int, so it is always sent, even when it is zero.
     */
    @GET("/epsilon/hold/income")
    Observable<Result<FinanceInfoResult>> getFinanceInfo(@Query("userId") int userId);

    //get the exchange rate
    @GET("/epsilon/exchange")
    Observable<Result<ExchangeRateResult>> getExchangeRate();

    //get my shares for sell
    @GET("/epsilon/deal")
    Observable<Result<List<DealResult>>> getMyShareForSell(@QueryMap Map<String, Integer> queryMap);

    //modify my share for sell
    @FormUrlEncoded
    @PUT("/epsilon/deal")
    Observable<Result<String>> modifySellShares(@Field("id") int id, @Field("total") int total, @Field("unitPrice") int unitPrice, @Field("type") int type, @Field("UserId") int userId);

    //delete sell share
    @FormUrlEncoded
    @POST("/epsilon/deal/del")
    Observable<Result<String>> deleteSellShares(@Field("id") int id);

    //get offers
    @GET("/epsilon/deal")
    Observable<Result<List<OffersResult>>> getOffers(@QueryMap Map<String, Integer> queryMap);

    //get re-allocate shares
    @GET("/epsilon/realls")
    Observable<Result<List<ArtworkDetailsResult>>> reallocateList(@QueryMap Map<String, String> queryMap,
                                                           @Query("total") int total, @Query("page") int page, @Query("limit") int limit,@Query("artworkId")int artworkId);

    //re-allocate shares
    @FormUrlEncoded
    @POST("/epsilon/realls")
    Observable<Result<String>> reallocateShares(@Field("userId") int userId, @Field("artworkId") int artworkId, @Field("total") int total, @Field("aimsArt") int aimsArt);

    //get the record of sales
    @GET("/epsilon/arts/record")
    Observable<Result<List<OrderResult>>> getSalesRecord(@QueryMap Map<String, Object> queryMap);

    //get the sales Record sale
    @GET("/epsilon/arts/balanceInfo")
    Observable<Result<OrderResult>> getSalesRecordDetail(@Query("orderId") int orderId, @Query("balanceType") int balanceType);

    //get the record of transaction
    @GET("/epsilon/shares/record")
    Observable<Result<List<OrderResult>>> getTransactionRecord(@Query("userId") int userId, @Query("type") int type,
                                                        @Query("page") int page, @Query("limit") int limit);

    //get the record of transaction
    @GET("/epsilon/realls/record")
    Observable<Result<List<OrderResult2>>> getTransactionRecord(@QueryMap Map<String, Object> queryMap,
                                                         @Query("page") int page, @Query("limit") int limit);

    //get waiting for pay list
    @GET("/epsilon/shares/waitPayAppList")
    Observable<Result<List<OrderResult>>> getWaitPaySharesList(@Query("userId") int userId, @Query("page") int page, @Query("limit") int limit);

    //get waiting for pay list
    @GET("/epsilon/arts/balanceAppList")
    Observable<Result<List<OrderResult>>> getBalanceToBePaidList(@Query("userId") int userId, @Query("page") int page, @Query("limit") int limit);

    //interests payment
    @GET("/epsilon/arts/waitPay")
    Observable<Result<List<DepositPaidResult>>> getWaitInterestsPay(@Query("userId") int userId, @Query("interestsState") int interestsState,
                                                             @Query("page") int page, @Query("limit") int limit);

    //deposit payment
    @GET("/epsilon/arts/waitPay")
    Observable<Result<List<DepositPaidResult>>> getWaitDepositPay(@Query("userId") int userId, @Query("depositState") int depositState,
                                                           @Query("page") int page, @Query("limit") int limit);

    //balance payment
    @GET("/epsilon/arts/waitPay")
    Observable<Result<List<DepositPaidResult>>> getWaitBalancePay(@Query("userId") int userId, @Query("balanceState") int balanceState,
                                                           @Query("page") int page, @Query("limit") int limit);

    //deposit payment
    @FormUrlEncoded
    @POST("/epsilon/arts/payDeposit")
    Observable<Result<String>> payDepoist(@Field("orderId") int orderId, @Field("depositToken") String depositToken,
                                   @Field("traderCode") String traderCode, @Field("android") int android);

    //settlement payment
    @FormUrlEncoded
    @POST("/epsilon/arts/payBalance")
    Observable<Result<String>> payBalance(@Field("orderId") int orderId, @Field("userId") int userId, @Field("balanceToken") String balanceToken,
                                   @Field("traderCode") String traderCode);


    //user logout
    @DELETE("/epsilon/api/loginOut")
    Observable<Result<String>>logout(@Query("userId") int userId);

    // Module 4 Notice and Message
    //notice information
    @GET("/epsilon/notices")
    Observable<Result<List<NoticeResult>>> getNotices(@Query("userId") int userId,
                                               @Query("page") int page, @Query("limit") int limit);

    //modify notice information
    @FormUrlEncoded
    @POST("/epsilon/notices")
    Observable<Result<String>> readNotices(@Field("noticeId") String noticeId);

    //get notice Detail
    @GET("/epsilon/notices/deatils")
    Observable<Result<NoticeDetailsResult>> getNoticesDetails(@Query("id") String id);

    //check whether there are unread notices
    @GET("/epsilon/notices/isRead")
    Observable<Result<NoticeReadResult>> isHasUnreadNotices(@Query("userId") int userId);

    //get the push information
    @GET("/epsilon/pushs")
    Observable<Result<List<PushResult>>> getPush(@Query("userId") int userId);

    //set push
    @FormUrlEncoded
    @POST("/epsilon/pushs")
    Observable<Result<String>> setPush(@Field("userId") int userId, @Field("type") int type);

    // Module 5 Setting
    //get total number
    @GET("/epsilon/api/users/getNum")
    Observable<Result<NumberResult>> getNum(@Query("num") String num);

    //get data statistics
    @GET("/epsilon/nums")
    Observable<Result<StatsResult>> getDataStatistics();

    //modify password
    @FormUrlEncoded
    @PUT("/epsilon/api/users/pwd")
    Observable<Result<String>> resetPwd(@Field("userId") int userId, @Field("oldPwd") String oldPassword, @Field("newPwd") String newPassword);

    // Module 6 Revenue
    //revenue conversion
    @FormUrlEncoded
    @POST("/epsilon/wallets/turn")
    Observable<Result<RevenueConversionResult>> revenueConversion(@Field("noticeId") long noticeId, @Field("total") long total);

    //revenue not convert
    @FormUrlEncoded
    @POST("/epsilon/wallets/no")
    Observable<Result<RevenueConversionResult>> inComeNotConvert(@Field("noticeId") long noticeId);

    // Module 7 Share and buy
    // vote
    @FormUrlEncoded
    @PUT("/epsilon/arts/vote")
    Observable<Result<String>> vote(@Field("userId") int userId, @Field("artworkId") int artworkId, @Field("state") int state, @Field("orderId") int orderId);

    // share buy sale
    @FormUrlEncoded
    @POST("/epsilon/deal")
    Observable<Result<String>> sellShares(@Field("userId") int userId, @Field("artworkId") int artworkId, @Field("total") int total, @Field("unitPrice") int unitPrice, @Field("type") int type);

    // buy sale share
    @FormUrlEncoded
    @POST("/epsilon/shares")
    Observable<Result<String>> buyShares(@Field("buyer") int buyer, @Field("dealId") int dealId, @Field("artworkId") int artworkId,
                                  @Field("mustTotal") long mustTotal);

    /**
     * Sends the offer as a form POST of userId, offerPrice, artworkId and traderCode, and the
     * reply is parsed as Result<String>. offerPrice is an int here, so it can be at most
     * 2,147,483,647, while createBuyArtOrder takes its offerPrice as a long. A null traderCode is
     * dropped from the form body rather than sent as an empty value.
     */
    @FormUrlEncoded
    @POST("/epsilon/arts/offerPrice")
    Observable<Result<String>> bidding(@Field("userId") int userId, @Field("offerPrice") int offerPrice, @Field("artworkId") int artworkId, @Field("traderCode") String traderCode);

    //buy pre sale art work
    @FormUrlEncoded
    @POST("/epsilon/arts")
    Observable<Result<BuyArtInfo>> buyArt(@Field("userId") int userId, @Field("artworkId") int artworkId, @Field("offerPrice") int offerPrice,
                                   @Field("depositType") int depositType);

    //create buy pre sale art work order
    @FormUrlEncoded
    @POST("/epsilon/arts/createOrder")
    Observable<Result<String>> createBuyArtOrder(@Field("userId") int userId, @Field("artworkId") int artworkId, @Field("offerPrice") long offerPrice,
                                          @Field("depositType") int depositType, @Field("traderCode") String traderCode, @Field("depositToken") String depositToken);


    // Module 8 about
    //get about updates
    @GET("/epsilon/companys/getUpdate")
    Observable<Result<List<AboutNum>>> getAboutUpdate();

    // Module 9 upload pictures
    //upload pictures
    @Multipart
    @POST("/epsilon/api/users/uploadUserImage")
    Observable<Result<String>> uploadPicture(@Part MultipartBody.Part headImage, @Part MultipartBody.Part idCardFairImage,
                                      @Part MultipartBody.Part idCardVerso, @Part MultipartBody.Part passport);

    //upload single picture
    @Multipart
    @POST("/epsilon/api/users/uploadUserImage")
    Observable<Result<String>> uploadSinglePicture(@Part MultipartBody.Part image, @Part MultipartBody.Part verifyDepository,
                                            @Part MultipartBody.Part headImage);


    // Module 10 H5
    //get web url
    @GET("/epsilon/companys/info")
    Observable<Result<String>> getWebUrl(@Query("id") int id);

    //learn about type
    @GET("/epsilon/learns/type/app")
    Observable<Result<List<LearnAboutTypeResult>>> getLearnAboutType(@Query("searchValue") String searchValue,@Query("page") int page, @Query("limit") int limit);

    //learn about
    @GET("/epsilon/learns/learn/app")
    Observable<Result<List<LearnAboutResult>>> getLearnAboutList(@Query("typeId") String typeId,@Query("searchValue")String searchValue,
                                                          @Query("page") int page, @Query("limit") int limit);

    //learn about detail
    @GET("/epsilon/learns/learn/link")
    Observable<Result<String>> getLearnAboutDetail(@Query("id") String id);

    //city and type
    @GET("/epsilon/events/cityAndType")
    Observable<Result<CityAndTypeResult>> getCityAndType();

    //event list
    @GET("/epsilon/events/event/app")
    Observable<Result<List<EventsResult>>> getEventList(@Query("cityId") String cityId,@Query("typeId")String typeId,@Query("formDate")String formDate,
                                                 @Query("untilDate")String untilDate,@Query("searchValue")String searchValue,@Query("page") int page, @Query("limit") int limit);

    //event detail
    @GET("/epsilon/events/event/link")
    Observable<Result<String>> getEventDetail(@Query("id") String id);

    //scholars list
    @GET("/epsilon/scholars/app")
    Observable<Result<List<ScholarsResult>>> getScholarsList(@Query("scholarsId") Long scholarsId,@Query("languages")int languages,@Query("searchValue")String searchValue,
                                                      @Query("page") int page, @Query("limit") int limit);

    //user scholars list
    @GET("/epsilon/scholars/user")
    Observable<Result<List<ScholarsResult>>> getUserScholarsList(@Query("languages")int languages,@Query("searchValue")String searchValue,
                                                          @Query("page") int page, @Query("limit") int limit);

    //scholars type list
    @GET("/epsilon/scholars/type/app")
    Observable<Result<List<ScholarsType>>> getScholarsTypeList(@Query("languages")int languages);

    //store list
    @GET("/epsilon/stories/app")
    Observable<Result<List<StoreResult>>> getStoresList(@Query("languages")int languages,@Query("searchValue")String searchValue,
                                                 @Query("page") int page, @Query("limit") int limit);

    //user store list
    @GET("/epsilon/stories/user")
    Observable<Result<List<StoreResult>>> getUserStoresList(@Query("languages")int languages,@Query("searchValue")String searchValue,
                                                     @Query("page") int page, @Query("limit") int limit);

    //story by id
    @GET("/epsilon/stories/byId")
    Observable<Result<StoreResult>> getStoreListById(@Query("languages")int languages,@Query("id")String id);

    //scholar by id
    @GET("/epsilon/scholars/byId")
    Observable<Result<ScholarsResult>> getScholarsById(@Query("languages")int languages,@Query("id")String id);

    //user collect scholars
    @FormUrlEncoded
    @POST("/epsilon/scholars/collect")
    Observable<Result<String>> doScholarsCollect(@Field("scholarsId")String scholarsId, @Field("languages")int languages);

    //user collect story
    @FormUrlEncoded
    @POST("/epsilon/stories/collect")
    Observable<Result<String>> doStoresCollect(@Field("storyId")String storyId, @Field("languages")int languages);

    //contacts list
    @GET("/epsilon/contacts/contact/app")
    Observable<Result<List<ContactsResult>>> getContactsList(@Query("cityId")String cityId,@Query("parentId")String parentId,@Query("typeId")String typeId,
                                                      @Query("searchValue")String searchValue,@Query("page") int page, @Query("limit") int limit);

    //contacts detail
    @GET("/epsilon/contacts/contact/link")
    Observable<Result<String>> getContactsDetail(@Query("id") String id);

    //contacts city and type
    @GET("/epsilon/contacts/cityAndType")
    Observable<Result<CityAndTypeResult>> getContactsCityAndType();

    //total user num
    @GET("/epsilon/nums/totalUserNumData")
    Observable<Result<List<TotalUserResult>>> getTotalUserNumData();

    //total investment shares
    @GET("/epsilon/nums/totalInvestedNumData")
    Observable<Result<List<TotalUserResult>>> getTotalInvestShares();

    //total invest user num
    @GET("/epsilon/nums/userCollectedNumData")
    Observable<Result<List<TotalUserResult>>> getTotalInvestUser();

    //total value
    @GET("/epsilon/nums/totalValueNumData")
    Observable<Result<List<TotalUserResult>>> getTotalValueExclude();

    //total value Include
    @GET("/epsilon/nums/totalValueAllNumData")
    Observable<Result<List<TotalUserResult>>> getTotalValueInclude();

    //Total verify user
    @GET("/epsilon/nums/verifyUserNumData")
    Observable<Result<List<TotalUserResult>>> getTotalVerifyUsers();

    //total daily users
    @GET("/epsilon/nums/visitorsNumData")
    Observable<Result<List<TotalUserResult>>> getTotalDailyUsers();

    //books type list
    @GET("/epsilon/books/type/app")
    Observable<Result<List<ScholarsType>>> getBooksTypeList();

    //books list
    @GET("/epsilon/books/app")
    Observable<Result<List<BooksResult>>> getBooksList(@Query("typeId")Long parentId, @Query("searchValue")String searchValue,
                                                @Query("page") int page, @Query("limit") int limit);

    //user books list
    @GET("/epsilon/books/user")
    Observable<Result<List<BooksResult>>> getUserBooksList(@Query("searchValue")String searchValue,@Query("page") int page, @Query("limit") int limit);

    //books buy
    @FormUrlEncoded
    @POST("/epsilon/books/createOrder")
    Observable<Result<String>> buyBooks(@Field("userId") Long userId, @Field("bookId") Long bookId,@Field("traderCode")String traderCode,
                                 @Field("checkType")int checkType,@Field("stripeToken")String stripeToken);

    //books data by id
    @GET("/epsilon/books/byId")
    Observable<Result<BooksResult>> getBooksById(@Query("id") Long id);

    //books collect
    @FormUrlEncoded
    @POST("/epsilon/books/collect")
    Observable<Result<String>> doBooksCollect(@Field("bookId") Long bookId);

    //User Data Statistics
    @POST("/epsilon/nums")
    Observable<Result<String>> statistics();

    //information page url
    @GET("/epsilon/configs/app")
    Observable<Result<InformationConfigsResult>> getInformationConfigs();

    //send email
    @FormUrlEncoded
    @POST("/epsilon/api/users/email")
    Observable<Result<String>> sendEmail(@Field("userId") int userId,@Field("type") int type,@Field("token") String token);

    //download file, streamed from the given url
    @GET
    @Streaming
    retrofit2.Call<ResponseBody> downloadFile(@Url String fileUrl);

}
