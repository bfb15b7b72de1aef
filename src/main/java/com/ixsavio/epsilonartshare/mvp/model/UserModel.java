/*
 * Wraps each user-related remote call in one shared pipeline: obtain a tag from
 * HttpManager.recordMethodName(), call the matching method on HttpUtils.httpAPI, pass the stream
 * through RxSchedulers.compose(), and subscribe a BaseObserver built with that tag. The observer's
 * onSuccess hands the result and the server message straight to the caller's RequestCallback,
 * while onFailure hands over the message followed by the tag. UserModel has no fields, so its
 * calls share no state here and can be made in any order. Every method returns void, so each
 * outcome reaches the caller only through its listener. Two upload methods first assemble
 * multipart parts with RequestPartBuilder.
 */
package com.ixsavio.epsilonartshare.mvp.model;

import com.ixsavio.banner.util.RequestPartBuilder;
import com.ixsavio.epsilonartshare.request.callback.RequestCallback;
import com.ixsavio.epsilonartshare.http.BaseObserver;
import com.ixsavio.epsilonartshare.http.HttpManager;
import com.ixsavio.epsilonartshare.http.HttpUtils;
import com.ixsavio.epsilonartshare.http.RxSchedulers;
import com.ixsavio.epsilonartshare.result.AboutNum;
import com.ixsavio.epsilonartshare.result.ArtWorkListResult;
import com.ixsavio.epsilonartshare.result.ExchangeRateResult;
import com.ixsavio.epsilonartshare.result.FinanceInfoResult;
import com.ixsavio.epsilonartshare.result.InformationConfigsResult;
import com.ixsavio.epsilonartshare.result.NoticeDetailsResult;
import com.ixsavio.epsilonartshare.result.NoticeReadResult;
import com.ixsavio.epsilonartshare.result.NoticeResult;
import com.ixsavio.epsilonartshare.result.NumberResult;
import com.ixsavio.epsilonartshare.result.OrderResult;
import com.ixsavio.epsilonartshare.result.OrderResult2;
import com.ixsavio.epsilonartshare.result.PreferencesResult;
import com.ixsavio.epsilonartshare.result.PushResult;
import com.ixsavio.epsilonartshare.result.StatsResult;
import com.ixsavio.epsilonartshare.result.TotalUserResult;
import com.ixsavio.epsilonartshare.result.UserResult;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 用户模块数据层
 */
public class UserModel {

    /**
     * 检查密码
     */
    public void checkPassword(int userId, String password, RequestCallback<String> listener) {
        // The tag is read once, before the request is built. That same value goes both to the
        // BaseObserver constructor and into any failure this call reports, so both sides describe
        // the same call.
        final String tag = HttpManager.recordMethodName();
        // userId and password go to the API in this order. This method returns void, so whether
        // the password matched is known only from which listener callback fires, and from the
        // String and message it carries.
        HttpUtils.httpAPI.checkPassword(userId, password)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(tag) {
                    // onSuccess receives the server message from BaseObserver and forwards it as
                    // is. The tag captured above is not used on the success path.
                    @Override
                    protected void onSuccess(String result, String message) {
                        listener.onSuccess(result, message);
                    }

                    // onFailure receives only a message, so the tag captured above is paired with
                    // it here. Only failures carry the tag; success carries the message instead.
                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }

    /**
     * 检查手机号
     */
    public void checkedPhone(String phone, RequestCallback<String> listener) {
        final String tag = HttpManager.recordMethodName();
        // phone is forwarded as given. No format, length or emptiness check is made in this
        // method, so a malformed number is turned away by the API or by BaseObserver, if at all.
        HttpUtils.httpAPI.checkedPhone(phone)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(tag) {
                    // The String result from the phone check is passed on unchanged, together with
                    // the server message. No local flag records that the phone was checked, so
                    // later calls such as registered do not depend on this one in this class.
                    @Override
                    protected void onSuccess(String result, String message) {
                        listener.onSuccess(result, message);
                    }

                    // As in every onFailure in this class, the message comes first and the tag
                    // second. A listener that logs or branches on failures can rely on that order
                    // throughout UserModel.
                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }

    /**
     * 检查验证码
     */
    public void checkedVerificationCode(String phone, String code, RequestCallback<String> listener) {
        final String tag = HttpManager.recordMethodName();
        // phone and code are both Strings and are passed in that order. A swapped pair would still
        // compile, and the mistake would show up only as a failure reported by the API.
        HttpUtils.httpAPI.checkedVerificationCode(phone, code)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(tag) {
                    @Override
                    protected void onSuccess(String result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }

    /**
     * 收藏作品
     */
    public void collectPreferences(int userId, int type, long preferenceId, RequestCallback<String> listener) {
        final String tag = HttpManager.recordMethodName();
        // preferenceId is a long while userId and type are ints. Keep these widths matching the API
        // declaration, because passing an int where a long is expected still compiles through
        // widening.
        HttpUtils.httpAPI.collectPreferences(userId, type, preferenceId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(tag) {
                    // The String result of the collect call reaches listener unchanged. UserModel
                    // caches nothing, so a caller who wants to see the new collection state has to
                    // fetch it again, for example through getCollections.
                    @Override
                    protected void onSuccess(String result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }

    /**
     * 获取关于数据
     */
    public void getAboutUpdate(RequestCallback<List<AboutNum>> listener) {
        final String tag = HttpManager.recordMethodName();
        // This request takes no arguments. The List of AboutNum is handed to listener exactly as
        // BaseObserver delivers it, with its size and ordering untouched by this method.
        HttpUtils.httpAPI.getAboutUpdate()
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<AboutNum>>(tag) {
                    @Override
                    protected void onSuccess(List<AboutNum> result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }

    /**
     * 获取收藏列表
     */
    public void getCollections(int userId, int page, int pageSize, RequestCallback<List<ArtWorkListResult>> listener) {
        final String tag = HttpManager.recordMethodName();
        // page and pageSize are forwarded unchanged. Any lower bound for page or limit on pageSize
        // is left to the API, not enforced here.
        HttpUtils.httpAPI.getCollections(userId, page, pageSize)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<ArtWorkListResult>>(tag) {
                    // Each call delivers a single page. Successive pages are not merged here, so a
                    // caller that shows a growing list appends each page's items itself.
                    @Override
                    protected void onSuccess(List<ArtWorkListResult> result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }

    /**
     * 获取数据统计
     */
    public void getDataStatistics(RequestCallback<StatsResult> listener) {
        final String tag = HttpManager.recordMethodName();
        // Fetches a single StatsResult with no parameters. The object BaseObserver passes to
        // onSuccess is the same one given to listener, with no copying or reshaping in between.
        HttpUtils.httpAPI.getDataStatistics()
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<StatsResult>(tag) {
                    @Override
                    protected void onSuccess(StatsResult result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }

    /**
     * 获取汇率
     */
    public void getExchangeRate(RequestCallback<ExchangeRateResult> listener) {
        final String tag = HttpManager.recordMethodName();
        // No rate is cached or converted in this class. Every call goes to the API, and the
        // ExchangeRateResult is forwarded as it was received.
        HttpUtils.httpAPI.getExchangeRate()
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<ExchangeRateResult>(tag) {
                    @Override
                    protected void onSuccess(ExchangeRateResult result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }

    /**
     * 获取个人金融信息
     */
    public void getFinanceInfo(int userId, RequestCallback<FinanceInfoResult> listener) {
        final String tag = HttpManager.recordMethodName();
        // userId is the only input. The FinanceInfoResult for that id is forwarded whole, and it
        // is not kept for later calls.
        HttpUtils.httpAPI.getFinanceInfo(userId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<FinanceInfoResult>(tag) {
                    @Override
                    protected void onSuccess(FinanceInfoResult result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }

    /**
     * 获取资讯配置
     */
    public void getInformationConfigs(RequestCallback<InformationConfigsResult> listener) {
        final String tag = HttpManager.recordMethodName();
        // Takes no arguments. The InformationConfigsResult is handed to listener unchanged, so any
        // defaults for missing settings are applied by the caller.
        HttpUtils.httpAPI.getInformationConfigs()
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<InformationConfigsResult>(tag) {
                    @Override
                    protected void onSuccess(InformationConfigsResult result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }

    /**
     * 获取通知
     */
    public void getNotices(int userId, int page, int num, RequestCallback<List<NoticeResult>> listener) {
        final String tag = HttpManager.recordMethodName();
        // page and num are forwarded unchanged, in the same way as getCollections forwards page
        // and pageSize. Paging rules such as the first page number come only from the API.
        HttpUtils.httpAPI.getNotices(userId, page, num)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<NoticeResult>>(tag) {
                    @Override
                    protected void onSuccess(List<NoticeResult> result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }

    /**
     * 获取通知详情
     */
    public void getNoticesDetails(String noticeId, RequestCallback<NoticeDetailsResult> listener) {
        final String tag = HttpManager.recordMethodName();
        // noticeId is a String here and in readNotices. An id the caller holds as a number must be
        // converted to text before it is passed to either method.
        HttpUtils.httpAPI.getNoticesDetails(noticeId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<NoticeDetailsResult>(tag) {
                    @Override
                    protected void onSuccess(NoticeDetailsResult result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }

    /**
     * 获取数量
     */
    public void getNum(String type, RequestCallback<NumberResult> listener) {
        final String tag = HttpManager.recordMethodName();
        // type here is a String, unlike the int type taken by getWebUrl. The two are not
        // interchangeable at the call site.
        HttpUtils.httpAPI.getNum(type)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<NumberResult>(tag) {
                    // The NumberResult is forwarded without any arithmetic. Any count shown to the
                    // user is read from that object by the listener.
                    @Override
                    protected void onSuccess(NumberResult result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }

    /**
     * 获取喜好配置
     */
    public void getPreferences(int userId, RequestCallback<List<PreferencesResult>> listener) {
        final String tag = HttpManager.recordMethodName();
        // This call yields a list of PreferencesResult, while getPreferencesByOther yields
        // a single PreferencesResult. A listener typed for one cannot be reused for the other.
        HttpUtils.httpAPI.getPreferences(userId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<PreferencesResult>>(tag) {
                    // The whole List of PreferencesResult goes to listener. Turning it into the
                    // single String that savePreferences expects is left to the caller.
                    @Override
                    protected void onSuccess(List<PreferencesResult> result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }

    /**
     * 获取其他人喜好配置
     */
    public void getPreferencesByOther(int userId, RequestCallback<PreferencesResult> listener) {
        final String tag = HttpManager.recordMethodName();
        // Takes an int userId, like getPreferences, but the caller chooses whose settings are read
        // through the value passed. The answer is one PreferencesResult, not a list.
        HttpUtils.httpAPI.getPreferencesByOther(userId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<PreferencesResult>(tag) {
                    @Override
                    protected void onSuccess(PreferencesResult result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }

    /**
     * 获取推送配置
     */
    public void getPush(int userId, RequestCallback<List<PushResult>> listener) {
        final String tag = HttpManager.recordMethodName();
        // Reads the push settings as a List of PushResult. setPush writes them through a separate
        // call, and UserModel shares no state between the two, so a read after a write shows only
        // what the API returns.
        HttpUtils.httpAPI.getPush(userId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<PushResult>>(tag) {
                    @Override
                    protected void onSuccess(List<PushResult> result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }

    /**
     * 获取日常用户
     */
    public void getTotalDailyUsers(RequestCallback<List<TotalUserResult>> listener) {
        final String tag = HttpManager.recordMethodName();
        // getTotalDailyUsers, getTotalInvestShares, getTotalInvestUser, getTotalUserNumData,
        // getTotalValueExclude, getTotalValueInclude and getTotalVerifyUsers all yield
        // List<TotalUserResult>. Because of that, one listener of that type can serve any of them,
        // and only on failure does the tag tell the responses apart.
        HttpUtils.httpAPI.getTotalDailyUsers()
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<TotalUserResult>>(tag) {
                    @Override
                    protected void onSuccess(List<TotalUserResult> result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }

    /**
     * 获取总投资份额
     */
    public void getTotalInvestShares(RequestCallback<List<TotalUserResult>> listener) {
        final String tag = HttpManager.recordMethodName();
        // No arguments are sent. The List of TotalUserResult passes through unchanged, just as in
        // the other getTotal methods.
        HttpUtils.httpAPI.getTotalInvestShares()
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<TotalUserResult>>(tag) {
                    @Override
                    protected void onSuccess(List<TotalUserResult> result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }

    /**
     * 获取总投资人
     */
    public void getTotalInvestUser(RequestCallback<List<TotalUserResult>> listener) {
        final String tag = HttpManager.recordMethodName();
        // No arguments are sent. The List of TotalUserResult passes through unchanged, just as in
        // the other getTotal methods.
        HttpUtils.httpAPI.getTotalInvestUser()
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<TotalUserResult>>(tag) {
                    @Override
                    protected void onSuccess(List<TotalUserResult> result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }

    /**
     * 获取用户总数
     */
    public void getTotalUserNumData(RequestCallback<List<TotalUserResult>> listener) {
        final String tag = HttpManager.recordMethodName();
        // No arguments are sent. The List of TotalUserResult passes through unchanged, just as in
        // the other getTotal methods.
        HttpUtils.httpAPI.getTotalUserNumData()
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<TotalUserResult>>(tag) {
                    @Override
                    protected void onSuccess(List<TotalUserResult> result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }

    /**
     * 获取总值（排除）
     */
    public void getTotalValueExclude(RequestCallback<List<TotalUserResult>> listener) {
        final String tag = HttpManager.recordMethodName();
        HttpUtils.httpAPI.getTotalValueExclude()
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<TotalUserResult>>(tag) {
                    @Override
                    protected void onSuccess(List<TotalUserResult> result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }

    /**
     * 获取总值（包括）
     */
    public void getTotalValueInclude(RequestCallback<List<TotalUserResult>> listener) {
        final String tag = HttpManager.recordMethodName();
        // The include variant takes no arguments, the same as getTotalValueExclude. Only the API
        // endpoint called decides what the values contain.
        HttpUtils.httpAPI.getTotalValueInclude()
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<TotalUserResult>>(tag) {
                    @Override
                    protected void onSuccess(List<TotalUserResult> result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }

    /**
     * 获取已验证的用户
     */
    public void getTotalVerifyUsers(RequestCallback<List<TotalUserResult>> listener) {
        final String tag = HttpManager.recordMethodName();
        HttpUtils.httpAPI.getTotalVerifyUsers()
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<TotalUserResult>>(tag) {
                    @Override
                    protected void onSuccess(List<TotalUserResult> result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }

    /**
     * 交易记录
     */
    public void getTransactionRecord(Map<String, Object> conditionMap, int page, int num, RequestCallback<List<OrderResult2>> listener) {
        final String tag = HttpManager.recordMethodName();
        // conditionMap is handed to the API as the caller built it. This overload takes four
        // arguments and yields OrderResult2 items, while the later overload takes five (userId,
        // status, page, num, listener) and yields OrderResult items. The argument count alone
        // decides which one the compiler picks.
        HttpUtils.httpAPI.getTransactionRecord(conditionMap, page, num)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<OrderResult2>>(tag) {
                    @Override
                    protected void onSuccess(List<OrderResult2> result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }

    /**
     * 获取个人资料
     */
    public void getUserInfo(int userId, RequestCallback<UserResult> listener) {
        final String tag = HttpManager.recordMethodName();
        // userId is the only input. The UserResult is forwarded as received and is not stored, so
        // every call here reaches the API again.
        HttpUtils.httpAPI.getUserInfo(userId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<UserResult>(tag) {
                    @Override
                    protected void onSuccess(UserResult result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }

    /**
     * 得到验证码
     */
    public void getVerificationCode(String phone, String head, String checkType, RequestCallback<String> listener) {
        final String tag = HttpManager.recordMethodName();
        // phone, head and checkType are all Strings forwarded positionally. A swapped pair would
        // compile and only fail at the API.
        HttpUtils.httpAPI.getVerificationCode(phone, head, checkType)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(tag) {
                    // The String result of the code request is forwarded as received. This class
                    // does not keep the code or the phone it was sent to, so
                    // checkedVerificationCode needs both passed in again.
                    @Override
                    protected void onSuccess(String result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }

    /**
     * 获取待支付份额列表
     */
    public void getWaitPaySharesList(int userId, int page, int num, RequestCallback<List<OrderResult>> listener) {
        final String tag = HttpManager.recordMethodName();
        // userId, page and num are all ints, forwarded in this order. The List of OrderResult for
        // one page reaches listener without any filtering.
        HttpUtils.httpAPI.getWaitPaySharesList(userId, page, num)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<OrderResult>>(tag) {
                    @Override
                    protected void onSuccess(List<OrderResult> result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }

    /**
     * 获取WEB地址
     */
    public void getWebUrl(int type, RequestCallback<String> listener) {
        final String tag = HttpManager.recordMethodName();
        // The String result is passed on as received. No URL parsing or validation happens here,
        // so a caller that opens it must check it first.
        HttpUtils.httpAPI.getWebUrl(type)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(tag) {
                    @Override
                    protected void onSuccess(String result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }

    /**
     * 是否有未读通知
     */
    public void isHasUnreadNotices(int userId, RequestCallback<NoticeReadResult> listener) {
        final String tag = HttpManager.recordMethodName();
        // The answer arrives as a NoticeReadResult object rather than a boolean, so the caller
        // reads the unread state from that object's fields.
        HttpUtils.httpAPI.isHasUnreadNotices(userId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<NoticeReadResult>(tag) {
                    @Override
                    protected void onSuccess(NoticeReadResult result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }

    /**
     * 登录
     */
    public void login(String phone, String password, String head, String alias, String registrationId, RequestCallback<UserResult> listener) {
        final String tag = HttpManager.recordMethodName();
        // Arguments go in the exact order of the API declaration. head and alias are plain
        // Strings, so any formatting of those values is the caller's job.
        HttpUtils.httpAPI.login(phone, password, head, alias, registrationId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<UserResult>(tag) {
                    // A successful login yields a UserResult that UserModel does not keep. Storing
                    // the signed-in user, or any token in it, is left to the listener.
                    @Override
                    protected void onSuccess(UserResult result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }

    /**
     * 注销
     */
    public void logout(int userId, RequestCallback<String> listener) {
        final String tag = HttpManager.recordMethodName();
        // Only userId is sent. Nothing is cleared locally by this method, because UserModel holds
        // no session state of its own.
        HttpUtils.httpAPI.logout(userId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(tag) {
                    @Override
                    protected void onSuccess(String result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }

    /**
     * 修改用户信息
     */
    public void modifyUserInfo(int userId, Map<String, String> conditionMap, RequestCallback<UserResult> listener) {
        final String tag = HttpManager.recordMethodName();
        // conditionMap holds String values here, unlike the Map<String, Object> used by
        // getTransactionRecord. Numeric or other non-text fields must therefore be turned into
        // Strings before they are added.
        HttpUtils.httpAPI.modifyUserInfo(userId, conditionMap)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<UserResult>(tag) {
                    // The listener receives the UserResult returned after the change, so callers
                    // can refresh from it instead of calling getUserInfo again.
                    @Override
                    protected void onSuccess(UserResult result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }

    /**
     * 阅读通告
     */
    public void readNotices(String noticeId, RequestCallback<String> listener) {
        final String tag = HttpManager.recordMethodName();
        // noticeId is forwarded as a String. The String result comes back unchanged, and no unread
        // flag is updated here, so isHasUnreadNotices must be called again to see the new state.
        HttpUtils.httpAPI.readNotices(noticeId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(tag) {
                    @Override
                    protected void onSuccess(String result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }

    /**
     * 注册
     */
    public void registered(String phone, String name, String password, String email, String head,
                           String alias, String address, String referralCode, int language, String registrationId, RequestCallback<UserResult> listener) {
        final String tag = HttpManager.recordMethodName();
        // email, head, alias, address, referralCode and language are passed in that order, which
        // must match the API declaration. Because nearly all of them are Strings, a swap compiles
        // without error. Only language is an int.
        HttpUtils.httpAPI.registered(phone, name, password, email, head, alias, address, referralCode, language, registrationId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<UserResult>(tag) {
                    // The UserResult from registration is forwarded but not stored. A caller that
                    // wants the new user treated as signed in handles that itself, for example by
                    // keeping the result.
                    @Override
                    protected void onSuccess(UserResult result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }

    /**
     * 重置密码
     */
    public void resetPwd(int userId, String oldPassword, String newPassword, RequestCallback<String> listener) {
        final String tag = HttpManager.recordMethodName();
        // oldPassword comes before newPassword, and both are Strings, so a swap compiles. A
        // swapped pair would show up only as a failure from the API.
        HttpUtils.httpAPI.resetPwd(userId, oldPassword, newPassword)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(tag) {
                    @Override
                    protected void onSuccess(String result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }

    /**
     * 找回密码
     */
    public void retrievePwd(String phone, String password, String alias, RequestCallback<UserResult> listener) {
        final String tag = HttpManager.recordMethodName();
        // The account is identified by phone rather than userId, unlike resetPwd. On success it
        // answers with a UserResult instead of a String.
        HttpUtils.httpAPI.retrievePwd(phone, password, alias)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<UserResult>(tag) {
                    @Override
                    protected void onSuccess(UserResult result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }

    /**
     * 保存偏好
     */
    public void savePreferences(int userId, String conditions, RequestCallback<String> listener) {
        final String tag = HttpManager.recordMethodName();
        // conditions is one String passed through untouched. It is sent as a single value, not as
        // a list like the one getPreferences returns.
        HttpUtils.httpAPI.savePreferences(userId, conditions)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(tag) {
                    @Override
                    protected void onSuccess(String result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }

    /**
     * 发送电子邮件
     */
    public void sendEmail(int userId, int type, String token, RequestCallback<String> listener) {
        final String tag = HttpManager.recordMethodName();
        // type comes before token in the argument list, as in the API call, and both userId and
        // type are ints.
        HttpUtils.httpAPI.sendEmail(userId, type, token)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(tag) {
                    @Override
                    protected void onSuccess(String result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }

    /**
     * 设置推送
     */
    public void setPush(int userId, int onOff, RequestCallback<String> listener) {
        final String tag = HttpManager.recordMethodName();
        // onOff is an int passed straight through. Nothing here limits it to two values, so
        // whatever the caller passes reaches the API.
        HttpUtils.httpAPI.setPush(userId, onOff)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(tag) {
                    @Override
                    protected void onSuccess(String result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }

    /**
     * 统计
     */
    public void statistics(RequestCallback<String> listener) {
        final String tag = HttpManager.recordMethodName();
        // Takes no arguments and reports back a String. It is separate from getDataStatistics,
        // which yields a StatsResult.
        HttpUtils.httpAPI.statistics()
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(tag) {
                    @Override
                    protected void onSuccess(String result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }


    /**
     * 上传正反面图片
     */
    public void uploadPicture(int userId, File fileFront, File fileBack, String token, RequestCallback<String> listener) {
        final String tag = HttpManager.recordMethodName();
        // Builds four multipart parts in the order the API expects: userId as text, the two image
        // files under the names imagePositive and imageNegative, and token as text. userId is
        // turned into text with String.valueOf, so 42 is sent as "42". fileFront is sent under
        // imagePositive and fileBack under imageNegative.
        HttpUtils.httpAPI.uploadPicture(
                RequestPartBuilder.textPart("userId", String.valueOf(userId)),
                RequestPartBuilder.filePart("imagePositive", fileFront),
                RequestPartBuilder.filePart("imageNegative", fileBack),
                RequestPartBuilder.textPart("token", token))
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(tag) {
                    // Only a String result comes back. The uploaded files are not tracked by this
                    // class, so the caller decides whether to keep or delete them afterwards.
                    @Override
                    protected void onSuccess(String result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });

    }

    /**
     * 上传单张图片
     */
    public void uploadSinglePicture(int userId, File file, String token, RequestCallback<String> listener) {
        final String tag = HttpManager.recordMethodName();
        // Uses the same part names as uploadPicture for userId, token and its one file, which goes
        // under imagePositive. No imageNegative part is sent.
        HttpUtils.httpAPI.uploadSinglePicture(
                RequestPartBuilder.textPart("userId", String.valueOf(userId)),
                RequestPartBuilder.filePart("imagePositive", file),
                RequestPartBuilder.textPart("token", token))
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(tag) {
                    @Override
                    protected void onSuccess(String result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });

    }

    /**
     * 投票
     */
    public void vote(int userId, int artworkId, int state, int orderId, RequestCallback<String> listener) {
        final String tag = HttpManager.recordMethodName();
        // All four values are ints, so a misordered userId and artworkId still compiles. state
        // is forwarded as given.
        HttpUtils.httpAPI.vote(userId, artworkId, state, orderId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(tag) {
                    // The String result of the vote goes to listener unchanged. state and orderId
                    // are not checked against any earlier call, because UserModel keeps no order
                    // data.
                    @Override
                    protected void onSuccess(String result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }

    /**
     * 交易记录
     */
    public void getTransactionRecord(int userId, int status, int page, int num, RequestCallback<List<OrderResult>> listener) {
        final String tag = HttpManager.recordMethodName();
        // userId, status, page and num are four ints, so a swap among them still compiles. This
        // overload yields OrderResult items, while the Map-based overload above yields
        // OrderResult2 items.
        HttpUtils.httpAPI.getTransactionRecord(userId, status, page, num)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<OrderResult>>(tag) {
                    // The page of OrderResult items is forwarded as is. Pages are not merged
                    // across calls, so a caller showing more than one page combines them itself.
                    @Override
                    protected void onSuccess(List<OrderResult> result, String message) {
                        listener.onSuccess(result, message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        listener.onFailure(message, tag);
                    }

                });
    }

}
