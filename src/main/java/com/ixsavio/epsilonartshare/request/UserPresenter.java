/*
 * Sends user account, notice, statistics, upload and push requests from a screen to a UserModel
 * and routes each answer back to that screen through its LoadCallback. A public method hands its
 * arguments unchanged to the matching model method, together with an anonymous RequestCallback
 * that calls back into the same view. Apart from setPush, each method calls onStart on the view
 * before contacting the model. The presenter keeps no per-request state, so its only shared state
 * is the view and model set in the constructor. Nothing here orders one request after another: a
 * caller that needs a code checked before login must wait for the view callbacks itself.
 */
package com.ixsavio.epsilonartshare.request;

import com.ixsavio.epsilonartshare.mvp.model.UserModel;
import com.ixsavio.epsilonartshare.request.callback.RequestCallback;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.result.AboutNum;
import com.ixsavio.epsilonartshare.result.ArtWorkListResult;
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
 * Related methods for user requests.
 */

public class UserPresenter<T> {
    /**
     * Every request method follows one pattern: tell the view it started, call the model, and
     * forward the model's callbacks to the same view. The exception is setPush, which sends
     * nothing to the view. The view is held raw because each request passes its own result
     * type to onSuccess; a screen builds one presenter per request, typed for that result.
     */
    private LoadCallback view;
    /**
     * Built inside the constructor rather than passed in, so each presenter owns its own UserModel
     * and a caller has no way to supply a different one.
     */
    private UserModel model;

    /**
     * The type parameter only constrains the view a caller passes in. Once stored in the raw
     * field, onSuccess accepts any result type through an unchecked call. A null view is accepted
     * here and fails with a NullPointerException at the first onStart, which means any method
     * except setPush.
     */
    public UserPresenter(LoadCallback<T> view) {
        this.view = view;
        // Each presenter builds a separate model, so creating one presenter per request also
        // creates one model per request.
        this.model = new UserModel();
    }

    /**
     * save user's preferences
     */
    public void savePreferences(int userId, String subjectId) {
        // onStart is called before the model is contacted. If the model answers during the call
        // itself, the view still sees the start before any result.
        view.onStart();
        // userId and subjectId are forwarded without checks. A zero or negative id, or an empty
        // subject string, reaches the model as given.
        model.savePreferences(userId, subjectId, new RequestCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // handleResult has no @Override and lives in an anonymous class, so only this
                // onSuccess can reach it. Changing its body changes what the view sees for this
                // request alone.
                handleResult(data, msg);
            }

            // For requests whose result is a plain string, the view gets onSuccess with the data
            // string, then onFailure with the message string, in that order. The parameter names
            // here do not match what is passed in; the first argument is the data and the second is
            // the message. onError remains the separate path for errors reported by the model.
            public void handleResult(String code, String value) {
                view.onSuccess(code);
                view.onFailure(value);
            }

            // The error path uses the two-argument onFailure, so the view can tell a reported
            // error apart from the one-argument call made on the success path.
            @Override
            public void onError(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * load user's preferences
     */
    public void loadPreferences(int userId) {
        view.onStart();
        // The list type only fixes what the model hands back. Nothing here inspects the data, so
        // an empty list or null still goes to the view through onSuccess.
        model.getPreferences(userId, new RequestCallback<List<PreferencesResult>>() {
            @Override
            public void onSuccess(List<PreferencesResult> data, String code) {
                // data goes out untouched, and so does an empty or null list. The view must handle
                // both.
                view.onSuccess(data);
                view.onFailure(code);
            }

            @Override
            public void onError(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * load information configs
     */
    public void loadInformationConfigs() {
        view.onStart();
        // This request takes no arguments, so its result depends only on what the model fetches.
        // It is otherwise routed like the single-object requests above.
        model.getInformationConfigs(new RequestCallback<InformationConfigsResult>() {
            @Override
            public void onSuccess(InformationConfigsResult data, String code) {
                view.onSuccess(data);
                view.onFailure(code);
            }

            @Override
            public void onError(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * load verification code
     */
    public void loadVerificationCode(String phone, String head, String checkType) {
        // phone, head and checkType are all strings with no checks here, so their order in the
        // model call below is the only thing keeping them apart.
        view.onStart();
        // The verification code request returns a plain string. It is forwarded as onSuccess with
        // the data, then onFailure with the message.
        model.getVerificationCode(phone, head, checkType, new RequestCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                handleResult(data, msg);
            }

            public void handleResult(String data, String code) {
                view.onSuccess(data);
                view.onFailure(code);
            }

            @Override
            public void onError(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * check verification code
     */
    public void checkVerificationCode(String account, String code) {
        view.onStart();
        // account and code are forwarded exactly as typed: no trimming and no format check, so
        // stray whitespace from user input reaches the model.
        model.checkedVerificationCode(account, code, new RequestCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                handleResult(data, msg);
            }

            public void handleResult(String data, String code) {
                view.onSuccess(data);
                view.onFailure(code);
            }

            @Override
            public void onError(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * login for user
     */
    public void login(String phone, String password, String head, String alias, String registrationId) {
        view.onStart();
        // All five login arguments are Strings, so swapping two of them in this call would still
        // compile. The order here must match the model's parameter order one for one.
        model.login(phone, password, head, alias, registrationId, new RequestCallback<UserResult>() {
            // Here code is the callback's second argument, the message; no login parameter has that
            // name.
            @Override
            public void onSuccess(UserResult data, String code) {
                view.onSuccess(data);
                view.onFailure(code);
            }

            @Override
            public void onError(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * Ten values are forwarded in declaration order. Nine are Strings, with the int language
     * between referralCode and registrationId, so only language is protected from being swapped by
     * the compiler.
     */
    public void register(String phone, String userName, String password, String email,
                         String head, String alias, String address, String referralCode, int language, String registrationId) {
        view.onStart();
        model.registered(phone, userName, password, email, head, alias, address, referralCode,
                language, registrationId, new RequestCallback<UserResult>() {
                    @Override
                    public void onSuccess(UserResult data, String code) {
                        view.onSuccess(data);
                        view.onFailure(code);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        view.onFailure(code, msg);
                    }
                });
    }

    /**
     * retrieve password
     */
    public void retrievePassword(String phone, String password, String alias) {
        view.onStart();
        // Unlike resetPassword, this request's result is a UserResult, so the view's onSuccess
        // receives a user object rather than a string.
        model.retrievePwd(phone, password, alias, new RequestCallback<UserResult>() {
            @Override
            public void onSuccess(UserResult data, String code) {
                view.onSuccess(data);
                view.onFailure(code);
            }

            @Override
            public void onError(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * reset password
     */
    public void resetPassword(int userId, String password, String newPassword) {
        view.onStart();
        // Unlike retrievePassword, the result here is a plain string: onSuccess with the data,
        // then onFailure with the message.
        model.resetPwd(userId, password, newPassword, new RequestCallback<String>() {
            // The data string is what the view receives first. The message follows through the
            // one-argument onFailure inside handleResult.
            @Override
            public void onSuccess(String data, String msg) {
                handleResult(data, msg);
            }

            public void handleResult(String data, String code) {
                view.onSuccess(data);
                view.onFailure(code);
            }

            @Override
            public void onError(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * load user info
     */
    public void loadUserInfo(int userId) {
        view.onStart();
        // userId is forwarded as given. The UserResult the model returns goes to the view without
        // being read or cached here.
        model.getUserInfo(userId, new RequestCallback<UserResult>() {
            @Override
            public void onSuccess(UserResult data, String code) {
                view.onSuccess(data);
                view.onFailure(code);
            }

            @Override
            public void onError(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * modify user info
     */
    public void modifyUserInfo(int userId, Map<String, String> params) {
        view.onStart();
        // The same map object is passed to the model; it is not copied here. An empty or null map
        // is forwarded too, and nothing here limits which keys it holds.
        model.modifyUserInfo(userId, params, new RequestCallback<UserResult>() {
            @Override
            public void onSuccess(UserResult data, String code) {
                view.onSuccess(data);
                view.onFailure(code);
            }

            @Override
            public void onError(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * log out of user
     */
    public void logout(int userId) {
        view.onStart();
        // Logging out returns a plain string, so the view gets onSuccess with the data, then
        // onFailure with the message.
        model.logout(userId, new RequestCallback<String>() {
            // As in the other string requests, onSuccess only delegates, so the data and message
            // reach the view through handleResult in the same order.
            @Override
            public void onSuccess(String data, String msg) {
                handleResult(data, msg);
            }

            public void handleResult(String data, String code) {
                view.onSuccess(data);
                view.onFailure(code);
            }

            @Override
            public void onError(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * load notice lists
     */
    public void loadNotices(int userId, int page, int pageSize) {
        view.onStart();
        // page and pageSize go to the model in that order, with no bounds check. Zero, negative or
        // very large values reach the model as given.
        model.getNotices(userId, page, pageSize, new RequestCallback<List<NoticeResult>>() {
            @Override
            public void onSuccess(List<NoticeResult> data, String code) {
                view.onSuccess(data);
                view.onFailure(code);
            }

            @Override
            public void onError(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    public void checkUnreadNotices(int userId) {
        view.onStart();
        // The answer is a NoticeReadResult object rather than a boolean, and it reaches the view
        // unread.
        model.isHasUnreadNotices(userId, new RequestCallback<NoticeReadResult>() {
            @Override
            public void onSuccess(NoticeReadResult data, String code) {
                view.onSuccess(data);
                view.onFailure(code);
            }

            @Override
            public void onError(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * load notice details
     *
     * @param id notice id
     */
    public void loadNoticeDetails(String id) {
        view.onStart();
        // Notice ids are Strings here and in readNotices, unlike the int user ids used elsewhere,
        // so a numeric id must be converted by the caller.
        model.getNoticesDetails(id, new RequestCallback<NoticeDetailsResult>() {
            @Override
            public void onSuccess(NoticeDetailsResult data, String code) {
                view.onSuccess(data);
                view.onFailure(code);
            }

            @Override
            public void onError(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * mark notices as read
     *
     * @param id notice id
     */
    public void readNotices(String id) {
        view.onStart();
        // Marking a notice read returns a plain string: onSuccess with the data, then onFailure.
        model.readNotices(id, new RequestCallback<String>() {
            // The data string from marking a notice read goes to the view first, followed by the
            // message.
            @Override
            public void onSuccess(String data, String msg) {
                handleResult(data, msg);
            }

            public void handleResult(String data, String code) {
                view.onSuccess(data);
                view.onFailure(code);
            }

            @Override
            public void onError(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * load shares waiting for payment
     */
    public void getInterestOrders(int userId, int pageNum, int numPerPage) {
        view.onStart();
        // The presenter method and the model method it calls have different names, so a search for
        // one will not find the other. The arguments pass through in the same order: userId,
        // pageNum, numPerPage.
        model.getWaitPaySharesList(userId, pageNum, numPerPage, new RequestCallback<List<OrderResult>>() {
            @Override
            public void onSuccess(List<OrderResult> data, String code) {
                view.onSuccess(data);
                view.onFailure(code);
            }

            @Override
            public void onError(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * load data statistics
     */
    public void loadDataStatistics() {
        view.onStart();
        // No arguments are sent. The single StatsResult is handed to the view as received.
        model.getDataStatistics(new RequestCallback<StatsResult>() {
            @Override
            public void onSuccess(StatsResult data, String code) {
                view.onSuccess(data);
                view.onFailure(code);
            }

            @Override
            public void onError(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * load transaction records by page
     */
    public void loadTransactionRecordsPaged(int userId, int type, int pageNum, int numPerPage) {
        view.onStart();
        // This call resolves to the getTransactionRecord overload taking four ints.
        // loadTransactionRecords below reaches the Map overload instead and gets OrderResult2
        // items rather than OrderResult.
        model.getTransactionRecord(userId, type, pageNum, numPerPage, new RequestCallback<List<OrderResult>>() {
            @Override
            public void onSuccess(List<OrderResult> data, String code) {
                view.onSuccess(data);
                view.onFailure(code);
            }

            @Override
            public void onError(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * load about update info
     */
    public void loadAboutUpdate() {
        view.onStart();
        // The result is a list of AboutNum items passed to the view as one object. Nothing here
        // selects or sorts entries.
        model.getAboutUpdate(new RequestCallback<List<AboutNum>>() {
            @Override
            public void onSuccess(List<AboutNum> data, String code) {
                view.onSuccess(data);
                view.onFailure(code);
            }

            @Override
            public void onError(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * load total user number data
     */
    public void loadTotalUserNumData() {
        view.onStart();
        // This is the first of five loaders that all deliver List<TotalUserResult>. A view that
        // shared one presenter across them could not tell from the result's type which request
        // answered.
        model.getTotalUserNumData(new RequestCallback<List<TotalUserResult>>() {
            @Override
            public void onSuccess(List<TotalUserResult> data, String code) {
                view.onSuccess(data);
                view.onFailure(code);
            }

            @Override
            public void onError(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * load total daily users
     */
    public void loadTotalDailyUsers() {
        view.onStart();
        // The same result type as loadTotalUserNumData; only the model method called differs.
        model.getTotalDailyUsers(new RequestCallback<List<TotalUserResult>>() {
            @Override
            public void onSuccess(List<TotalUserResult> data, String code) {
                view.onSuccess(data);
                view.onFailure(code);
            }

            @Override
            public void onError(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * load total value, inclusive
     */
    public void loadTotalValueInclude() {
        view.onStart();
        // The inclusive and exclusive totals use separate model calls but the same result type and
        // routing.
        model.getTotalValueInclude(new RequestCallback<List<TotalUserResult>>() {
            @Override
            public void onSuccess(List<TotalUserResult> data, String code) {
                view.onSuccess(data);
                view.onFailure(code);
            }

            @Override
            public void onError(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * load total value, exclusive
     */
    public void loadTotalValueExclude() {
        view.onStart();
        // This differs from loadTotalValueInclude only in the model method it calls.
        model.getTotalValueExclude(new RequestCallback<List<TotalUserResult>>() {
            @Override
            public void onSuccess(List<TotalUserResult> data, String code) {
                view.onSuccess(data);
                view.onFailure(code);
            }

            @Override
            public void onError(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * load total invest users
     */
    public void loadTotalInvestUser() {
        view.onStart();
        // The result is again a List<TotalUserResult>, forwarded unchanged.
        model.getTotalInvestUser(new RequestCallback<List<TotalUserResult>>() {
            @Override
            public void onSuccess(List<TotalUserResult> data, String code) {
                view.onSuccess(data);
                view.onFailure(code);
            }

            @Override
            public void onError(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * load total invest shares
     */
    public void loadTotalInvestShares() {
        view.onStart();
        // This is the last of the List<TotalUserResult> loaders, with the same routing as the four
        // before it.
        model.getTotalInvestShares(new RequestCallback<List<TotalUserResult>>() {
            @Override
            public void onSuccess(List<TotalUserResult> data, String code) {
                view.onSuccess(data);
                view.onFailure(code);
            }

            @Override
            public void onError(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    public void statistics() {
        // statistics takes no arguments and sends its string result through handleResult like the
        // other string requests.
        view.onStart();
        // A plain string request like the others: onSuccess with the data, then onFailure.
        model.statistics(new RequestCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                handleResult(data, msg);
            }

            public void handleResult(String data, String code) {
                view.onSuccess(data);
                view.onFailure(code);
            }

            @Override
            public void onError(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    public void collectPreferences(int userId, int type, long preferenceId) {
        // The view is told of the start before the long preferenceId and the type code are sent.
        view.onStart();
        // The preference id is a long, unlike the int ids used elsewhere. It is passed to the model
        // unchanged.
        model.collectPreferences(userId, type, preferenceId, new RequestCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                handleResult(data, msg);
            }

            public void handleResult(String data, String code) {
                view.onSuccess(data);
                view.onFailure(code);
            }

            @Override
            public void onError(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    public void loadNum(String num) {
        view.onStart();
        // num is a String and is forwarded as is. The NumberResult returned goes to the view
        // unread.
        model.getNum(num, new RequestCallback<NumberResult>() {
            @Override
            public void onSuccess(NumberResult data, String code) {
                view.onSuccess(data);
                view.onFailure(code);
            }

            @Override
            public void onError(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * load collections
     */
    public void loadCollections(int userId, int page, int pageSize) {
        view.onStart();
        // page and pageSize go to the model as given, in that order.
        model.getCollections(userId, page, pageSize, new RequestCallback<List<ArtWorkListResult>>() {
            // The list of ArtWorkListResult items reaches the view directly; an empty page is
            // delivered the same way as a full one.
            @Override
            public void onSuccess(List<ArtWorkListResult> data, String code) {
                view.onSuccess(data);
                view.onFailure(code);
            }

            @Override
            public void onError(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * set up push; the result is not reported to the view
     */
    public void setPush(int userId, int enableType) {
        // No view method is called anywhere in setPush, so it runs even with a null view. The
        // caller learns nothing about whether the setting was stored.
        model.setPush(userId, enableType, new RequestCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                handleResult(data, msg);
            }

            // Errors are dropped here in the same way as successes.
            @Override
            public void onError(String code, String msg) {
            }

            // This handleResult has an empty body, so the data and message passed from onSuccess
            // go nowhere.
            public void handleResult(String data, String code) {

            }
        });
    }

    /**
     * load push
     */
    public void loadPush(int userId) {
        view.onStart();
        // Unlike setPush, loading the push settings does report to the view, as a list of
        // PushResult.
        model.getPush(userId, new RequestCallback<List<PushResult>>() {
            @Override
            public void onSuccess(List<PushResult> data, String code) {
                view.onSuccess(data);
                view.onFailure(code);
            }

            @Override
            public void onError(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    public void uploadPicture(int userId, File frontFile, File backFile, String token) {
        view.onStart();
        // Both files and token go to the model as given. Nothing here checks that the files exist or
        // that either is non-null.
        model.uploadPicture(userId, frontFile, backFile, token, new RequestCallback<String>() {
            // The data string returned after uploading both files reaches the view first, then the
            // message.
            @Override
            public void onSuccess(String data, String msg) {
                handleResult(data, msg);
            }

            public void handleResult(String data, String code) {
                view.onSuccess(data);
                view.onFailure(code);
            }

            @Override
            public void onError(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    public void uploadSinglePicture(int userId, File file, String token) {
        view.onStart();
        // The file and token are passed through unchecked, the same as in uploadPicture.
        model.uploadSinglePicture(userId, file, token, new RequestCallback<String>() {
            // The single-file upload reports back the same way as the two-file upload.
            @Override
            public void onSuccess(String data, String msg) {
                handleResult(data, msg);
            }

            public void handleResult(String data, String code) {
                view.onSuccess(data);
                view.onFailure(code);
            }

            @Override
            public void onError(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * load web url
     */
    public void loadWebUrl(int type) {
        view.onStart();
        // Although the result is a web address, it is a plain string, so it reaches the view
        // like the others: onSuccess with the address, then onFailure with the message.
        model.getWebUrl(type, new RequestCallback<String>() {
            // onSuccess hands the address string to handleResult, which passes it on to the view
            // unchanged.
            @Override
            public void onSuccess(String data, String msg) {
                handleResult(data, msg);
            }

            public void handleResult(String data, String code) {
                view.onSuccess(data);
                view.onFailure(code);
            }

            @Override
            public void onError(String code, String msg) {
                view.onFailure(code, msg);
            }

        });
    }

    /**
     * load transaction record
     */
    public void loadTransactionRecords(Map<String,Object> params, int pageNum, int numPerPage) {
        // The params map is passed by reference together with the page values. Which keys it needs
        // is decided by the model, not checked here.
        view.onStart();
        model.getTransactionRecord(params, pageNum, numPerPage, new RequestCallback<List<OrderResult2>>() {
            @Override
            public void onSuccess(List<OrderResult2> data, String code) {
                view.onSuccess(data);
                view.onFailure(code);
            }

            @Override
            public void onError(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    public void sendEmail(int userId, int type, String token) {
        view.onStart();
        // Sending an email is a plain string request: onSuccess with the data, then onFailure
        // with the message.
        model.sendEmail(userId, type, token, new RequestCallback<String>() {
            // As with the other string requests, only handleResult talks to the view on success.
            @Override
            public void onSuccess(String data, String msg) {
                handleResult(data, msg);
            }

            public void handleResult(String data, String code) {
                view.onSuccess(data);
                view.onFailure(code);
            }

            @Override
            public void onError(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * load finance info
     */
    public void loadFinanceInfo(int userId) {
        view.onStart();
        model.getFinanceInfo(userId, new RequestCallback<FinanceInfoResult>() {
            // The first parameter is named result here instead of data. It is still the model's
            // value and goes to onSuccess unchanged.
            @Override
            public void onSuccess(FinanceInfoResult result, String code) {
                view.onSuccess(result);
                view.onFailure(code);
            }

            @Override
            public void onError(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * password is forwarded exactly as entered. Nothing here hashes, trims or checks it, so what
     * the model receives is what the caller passed.
     */
    public void checkPassword(int userId, String password) {
        view.onStart();
        // The result of the password check is a plain string. It comes back through onSuccess with
        // the data, then onFailure, the same as the other string requests.
        model.checkPassword(userId, password, new RequestCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                handleResult(data, msg);
            }

            public void handleResult(String data, String code) {
                view.onSuccess(data);
                view.onFailure(code);
            }

            @Override
            public void onError(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

}
