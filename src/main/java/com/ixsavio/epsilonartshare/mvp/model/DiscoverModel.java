/*
 * Wraps the stores, contacts, books, events, learn-about and scholars calls of HttpUtils.httpAPI,
 * all in one fixed pattern, and keeps no state of its own between calls. Each method first takes a
 * tag from HttpManager.recordMethodName(), then calls the matching httpAPI method with its
 * arguments unchanged. It applies the RxSchedulers transformer through compose and subscribes a
 * BaseObserver. That observer's onSuccess hands the result and success code straight to the
 * caller's RequestCallback, and its onFailure hands on the error message together with the tag. No
 * method returns a value, so results reach the caller only through the callback.
 */
package com.ixsavio.epsilonartshare.mvp.model;

import com.ixsavio.epsilonartshare.request.callback.RequestCallback;
import com.ixsavio.epsilonartshare.http.BaseObserver;
import com.ixsavio.epsilonartshare.http.HttpManager;
import com.ixsavio.epsilonartshare.http.HttpUtils;
import com.ixsavio.epsilonartshare.http.RxSchedulers;
import com.ixsavio.epsilonartshare.result.BooksResult;
import com.ixsavio.epsilonartshare.result.CityAndTypeResult;
import com.ixsavio.epsilonartshare.result.ContactsResult;
import com.ixsavio.epsilonartshare.result.EventsResult;
import com.ixsavio.epsilonartshare.result.LearnAboutResult;
import com.ixsavio.epsilonartshare.result.LearnAboutTypeResult;
import com.ixsavio.epsilonartshare.result.ScholarsResult;
import com.ixsavio.epsilonartshare.result.ScholarsType;
import com.ixsavio.epsilonartshare.result.StoreResult;

import java.util.List;

/**
 * There are no fields, so one instance can serve any number of calls, and each call builds its own
 * observer and tag, so two calls share nothing in this class.
 */
public class DiscoverModel {

    /**
     * language, keyword and paging go to getStoresList as given; no page bounds or empty keyword
     * are checked here, so a pageNo of 0 or a null keyword reaches httpAPI as is.
     */
    public void getStoresList(int language ,String keyword, int pageNo,
                              int pageSize, final RequestCallback<List<StoreResult>> listener){
        // The tag is taken before the request is built and is final because the anonymous observer
        // below captures it; it comes back to the caller only on failure, next to the error
        // message.
        final String tag = HttpManager.recordMethodName();
        // compose applies the shared RxSchedulers transformer for this result type, and subscribe
        // attaches the observer; without the subscribe step neither callback below could ever run.
        HttpUtils.httpAPI.getStoresList(language, keyword, pageNo, pageSize)
                .compose(RxSchedulers.<List<StoreResult>>compose())
                .subscribe(new BaseObserver<List<StoreResult>>(){

                    // The server's success code is passed through untouched, so reading
                    // successCode is left to the listener.
                    @Override
                    protected void onSuccess(List<StoreResult> result, String successCode) {
                        listener.onSuccess(result,successCode);
                    }

                    // The tag is added here because BaseObserver's onFailure supplies only a
                    // message; this observer was built with the no-argument constructor.
                    @Override
                    protected void onFailure(String errorMessage) {
                        listener.onFailure(errorMessage, tag);
                    }
                });
    }

    //用戶獲得所有店辅
    public void getUserStoresList(int language ,String keyword, int pageNo,
                              int pageSize, final RequestCallback<List<StoreResult>> listener){
        // Same arguments and flow as getStoresList; the two differ only in which httpAPI method
        // they call.
        final String tag = HttpManager.recordMethodName();
        HttpUtils.httpAPI.getUserStoresList(language, keyword, pageNo, pageSize)
                .compose(RxSchedulers.<List<StoreResult>>compose())
                .subscribe(new BaseObserver<List<StoreResult>>(){

                    @Override
                    protected void onSuccess(List<StoreResult> result, String successCode) {
                        listener.onSuccess(result,successCode);
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        listener.onFailure(errorMessage, tag);
                    }
                });
    }

    /**
     * storeId is a String sent together with language; a null or empty id is not rejected here and
     * goes to httpAPI as given.
     */
    public void getStoreListById(int language , String storeId,
                                 final RequestCallback<StoreResult> listener){
        final String tag = HttpManager.recordMethodName();
        HttpUtils.httpAPI.getStoreListById(language,storeId)
                .compose(RxSchedulers.<StoreResult>compose())
                .subscribe(new BaseObserver<StoreResult>(){

                    @Override
                    protected void onSuccess(StoreResult result, String successCode) {
                        // The single StoreResult is passed on as received, with no null check in
                        // between.
                        listener.onSuccess(result,successCode);
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        listener.onFailure(errorMessage, tag);
                    }
                });
    }

    /**
     * Takes no arguments, so repeated calls send the same request each time; nothing is cached in
     * this class.
     */
    public void getContactsCityAndType(final RequestCallback<CityAndTypeResult> listener){
        final String tag = HttpManager.recordMethodName();
        HttpUtils.httpAPI.getContactsCityAndType()
                .compose(RxSchedulers.<CityAndTypeResult>compose())
                .subscribe(new BaseObserver<CityAndTypeResult>(tag){

                    @Override
                    protected void onSuccess(CityAndTypeResult result, String successCode) {
                        listener.onSuccess(result,successCode);
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        listener.onFailure(errorMessage, tag);
                    }
                });
    }

    /**
     * cityList, parentId and keyword are plain strings forwarded as given. Any joining or encoding of
     * several values must already be done by the caller.
     */
    public void getContactsList(String cityList,String parentId,String typeId,String keyword, int page,int pageSize, final RequestCallback<List<ContactsResult>> listener){
        // Six values go to httpAPI in the order they arrive: cityList, parentId, typeId, keyword,
        // page, pageSize; four of them are Strings, so reordering them here would still compile
        // but swap the filters.
        final String tag = HttpManager.recordMethodName();
        HttpUtils.httpAPI.getContactsList(cityList,parentId,typeId,keyword,page,pageSize)
                .compose(RxSchedulers.<List<ContactsResult>>compose())
                .subscribe(new BaseObserver<List<ContactsResult>>(tag){

                    @Override
                    protected void onSuccess(List<ContactsResult> result, String successCode) {
                        listener.onSuccess(result,successCode);
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        listener.onFailure(errorMessage, tag);
                    }
                });
    }

    /**
     * The detail arrives as a plain String, not a result class, so any parsing of it is left to
     * the listener.
     */
    public void getContactsDetail(String id,final RequestCallback<String> listener){
        final String tag = HttpManager.recordMethodName();
        HttpUtils.httpAPI.getContactsDetail(id)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>(tag){

                    @Override
                    protected void onSuccess(String result, String successCode) {
                        listener.onSuccess(result,successCode);
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        listener.onFailure(errorMessage, tag);
                    }
                });
    }

    /**
     * typeId is a boxed Long here, unlike the int ids of the store calls. A null is forwarded to
     * httpAPI without a check.
     */
    public void getBooksList(Long typeId,String keyword, int pageNo, int pageSize, final RequestCallback<List<BooksResult>> listener){
        // typeId leads the argument list, before keyword and paging, in the same order
        // httpAPI.getBooksList takes them.
        final String tag = HttpManager.recordMethodName();
        HttpUtils.httpAPI.getBooksList(typeId, keyword, pageNo, pageSize)
                .compose(RxSchedulers.<List<BooksResult>>compose())
                .subscribe(new BaseObserver<List<BooksResult>>(){

                    @Override
                    protected void onSuccess(List<BooksResult> result, String successCode) {
                        listener.onSuccess(result,successCode);
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        listener.onFailure(errorMessage, tag);
                    }
                });
    }

    /**
     * bookId is a boxed Long forwarded without a check, so a null id reaches httpAPI as is.
     */
    public void getBooksById(Long bookId, final RequestCallback<BooksResult> listener){
        final String tag = HttpManager.recordMethodName();
        HttpUtils.httpAPI.getBooksById(bookId)
                .compose(RxSchedulers.<BooksResult>compose())
                .subscribe(new BaseObserver<BooksResult>(){

                    @Override
                    protected void onSuccess(BooksResult result, String successCode) {
                        listener.onSuccess(result,successCode);
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        listener.onFailure(errorMessage, tag);
                    }
                });
    }

    /**
     * keyword is a String here, as in getBooksList; only getBooksList also takes a Long typeId.
     */
    public void getUserBooksList(String keyword, int pageNo, int pageSize, final RequestCallback<List<BooksResult>> listener){
        // There is no typeId here, unlike getBooksList; only keyword and paging reach
        // getUserBooksList.
        final String tag = HttpManager.recordMethodName();
        HttpUtils.httpAPI.getUserBooksList(keyword, pageNo, pageSize)
                .compose(RxSchedulers.<List<BooksResult>>compose())
                .subscribe(new BaseObserver<List<BooksResult>>(){

                    @Override
                    protected void onSuccess(List<BooksResult> result, String successCode) {
                        listener.onSuccess(result,successCode);
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        listener.onFailure(errorMessage, tag);
                    }
                });
    }

    /**
     * Each call issues one request with no retry or de-duplication here, so calling twice sends
     * two purchase requests. checkType and stripeToken are not checked.
     */
    public void buyBooks(Long userId, Long bookId, String traderCode, int checkType, String stripeToken, final RequestCallback<String> listener){
        final String tag = HttpManager.recordMethodName();
        // Five values go out in the order userId, bookId, traderCode, checkType, stripeToken; the
        // reply is a String, so the listener must read the purchase outcome from that string and
        // successCode.
        HttpUtils.httpAPI.buyBooks(userId, bookId, traderCode, checkType, stripeToken)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>(){

                    @Override
                    protected void onSuccess(String result, String successCode) {
                        listener.onSuccess(result,successCode);
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        listener.onFailure(errorMessage, tag);
                    }
                });
    }

    /**
     * The result items are ScholarsType, the same class getScholarsTypeList returns, but this call
     * takes no language argument.
     */
    public void getBooksTypeList(final RequestCallback<List<ScholarsType>> listener){
        final String tag = HttpManager.recordMethodName();
        HttpUtils.httpAPI.getBooksTypeList()
                .compose(RxSchedulers.<List<ScholarsType>>compose())
                .subscribe(new BaseObserver<List<ScholarsType>>(){

                    @Override
                    protected void onSuccess(List<ScholarsType> result, String successCode) {
                        listener.onSuccess(result,successCode);
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        listener.onFailure(errorMessage, tag);
                    }
                });
    }

    /**
     * Sends a request shaped like getContactsCityAndType but to httpAPI.getCityAndType; both
     * deliver a CityAndTypeResult and both give the tag to the observer constructor.
     */
    public void getCityAndType(final RequestCallback<CityAndTypeResult> listener){
        final String tag = HttpManager.recordMethodName();
        HttpUtils.httpAPI.getCityAndType()
                .compose(RxSchedulers.<CityAndTypeResult>compose())
                .subscribe(new BaseObserver<CityAndTypeResult>(tag){

                    @Override
                    protected void onSuccess(CityAndTypeResult result, String successCode) {
                        listener.onSuccess(result,successCode);
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        listener.onFailure(errorMessage, tag);
                    }
                });
    }

    /**
     * fromDate and untilDate are both forwarded; this method does not reconcile them if both are set.
     */
    public void getEventList(String cityList,String typeList,String fromDate,String untilDate,String keyword,int page,int pageSize, final RequestCallback<List<EventsResult>> listener){
        // Seven values go out in order; cityList and typeList are single Strings, so several
        // cities or types must be joined by the caller before this call.
        final String tag = HttpManager.recordMethodName();
        HttpUtils.httpAPI.getEventList(cityList,typeList,fromDate,untilDate,keyword,page,pageSize)
                .compose(RxSchedulers.<List<EventsResult>>compose())
                .subscribe(new BaseObserver<List<EventsResult>>(tag){

                    @Override
                    protected void onSuccess(List<EventsResult> result, String successCode) {
                        listener.onSuccess(result,successCode);
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        listener.onFailure(errorMessage, tag);
                    }
                });
    }

    /**
     * Like getContactsDetail, the event detail arrives as a raw String with no result class.
     */
    public void getEventDetail(String id,final RequestCallback<String> listener){
        final String tag = HttpManager.recordMethodName();
        HttpUtils.httpAPI.getEventDetail(id)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>(tag){

                    @Override
                    protected void onSuccess(String result, String successCode) {
                        listener.onSuccess(result,successCode);
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        listener.onFailure(errorMessage, tag);
                    }
                });
    }

    /**
     * typeId and keyword are forwarded as given, including null or empty values.
     */
    public void getLearnAboutList(String typeId,String keyword, int page,int pageSize, final RequestCallback<List<LearnAboutResult>> listener){
        // typeId is a String here, unlike the Long typeId of getBooksList and getScholarsList.
        final String tag = HttpManager.recordMethodName();
        HttpUtils.httpAPI.getLearnAboutList(typeId,keyword,page,pageSize)
                .compose(RxSchedulers.<List<LearnAboutResult>>compose())
                .subscribe(new BaseObserver<List<LearnAboutResult>>(){

                    @Override
                    protected void onSuccess(List<LearnAboutResult> result, String successCode) {
                        listener.onSuccess(result,successCode);
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        listener.onFailure(errorMessage, tag);
                    }
                });
    }

    /**
     * Unlike getBooksTypeList and getScholarsTypeList, this type list takes keyword and paging
     * arguments.
     */
    public void getLearnAboutType(String keyword, int page,int pageSize, final RequestCallback<List<LearnAboutTypeResult>> listener){
        final String tag = HttpManager.recordMethodName();
        HttpUtils.httpAPI.getLearnAboutType(keyword,page,pageSize)
                .compose(RxSchedulers.<List<LearnAboutTypeResult>>compose())
                .subscribe(new BaseObserver<List<LearnAboutTypeResult>>(){

                    @Override
                    protected void onSuccess(List<LearnAboutTypeResult> result, String successCode) {
                        listener.onSuccess(result,successCode);
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        listener.onFailure(errorMessage, tag);
                    }
                });
    }

    /**
     * The detail comes back as a raw String, and this observer uses the no-argument BaseObserver
     * constructor, unlike getContactsDetail and getEventDetail.
     */
    public void getLearnAboutDetail(String id,final RequestCallback<String> listener){
        final String tag = HttpManager.recordMethodName();
        HttpUtils.httpAPI.getLearnAboutDetail(id)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>(){

                    @Override
                    protected void onSuccess(String result, String successCode) {
                        listener.onSuccess(result,successCode);
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        listener.onFailure(errorMessage, tag);
                    }
                });
    }

    /**
     * language is an int filter forwarded unchanged; typeId is a boxed Long and may be null.
     */
    public void getScholarsList(Long typeId,int language, String keyword, int pageNo, int pageSize, final RequestCallback<List<ScholarsResult>> listener){
        // typeId comes first, then language, keyword and paging; getUserScholarsList takes the
        // same values without typeId.
        final String tag = HttpManager.recordMethodName();
        HttpUtils.httpAPI.getScholarsList(typeId,language, keyword, pageNo, pageSize)
                .compose(RxSchedulers.<List<ScholarsResult>>compose())
                .subscribe(new BaseObserver<List<ScholarsResult>>(){

                    @Override
                    protected void onSuccess(List<ScholarsResult> result, String successCode) {
                        listener.onSuccess(result,successCode);
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        listener.onFailure(errorMessage, tag);
                    }
                });
    }

    //用戶获得所有学者
    public void getUserScholarsList(int language,String keyword, int pageNo, int pageSize, final RequestCallback<List<ScholarsResult>> listener){
        // Same argument set as getUserStoresList: language, keyword and paging with no type
        // filter, sent to getUserScholarsList.
        final String tag = HttpManager.recordMethodName();
        HttpUtils.httpAPI.getUserScholarsList(language,keyword,pageNo,pageSize)
                .compose(RxSchedulers.<List<ScholarsResult>>compose())
                .subscribe(new BaseObserver<List<ScholarsResult>>(){

                    @Override
                    protected void onSuccess(List<ScholarsResult> result, String successCode) {
                        listener.onSuccess(result,successCode);
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        listener.onFailure(errorMessage, tag);
                    }
                });
    }

    /**
     * language is an int here, as in getScholarsList, whose typeId is a Long.
     */
    public void getScholarsTypeList(int language,final RequestCallback<List<ScholarsType>> listener){
        // Whatever list arrives, including an empty one, is passed to the listener without a
        // check.
        final String tag = HttpManager.recordMethodName();
        HttpUtils.httpAPI.getScholarsTypeList(language)
                .compose(RxSchedulers.<List<ScholarsType>>compose())
                .subscribe(new BaseObserver<List<ScholarsType>>(){

                    @Override
                    protected void onSuccess(List<ScholarsType> result, String successCode) {
                        listener.onSuccess(result,successCode);
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        listener.onFailure(errorMessage, tag);
                    }
                });
    }

    /**
     * scholarId is a String here, like storeId in getStoreListById; both take language as an int.
     */
    public void getScholarsById(int language, String scholarId,
                                final RequestCallback<ScholarsResult> listener){
        // Arguments go out as language first, then scholarId, the same order as getStoreListById.
        final String tag = HttpManager.recordMethodName();
        HttpUtils.httpAPI.getScholarsById(language,scholarId)
                .compose(RxSchedulers.<ScholarsResult>compose())
                .subscribe(new BaseObserver<ScholarsResult>(){

                    @Override
                    protected void onSuccess(ScholarsResult result, String successCode) {
                        listener.onSuccess(result,successCode);
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        listener.onFailure(errorMessage, tag);
                    }
                });
    }

    /**
     * The first argument is named storeId and becomes httpAPI's first argument. language is
     * forwarded unchanged, so the same method serves every value of it.
     */
    public void doStoresCollect(String storeId,int language, final RequestCallback<String> listener){
        // The reply is a String, so whatever it says about the collect state is left to the
        // listener to read.
        final String tag = HttpManager.recordMethodName();
        HttpUtils.httpAPI.doStoresCollect(storeId,language)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>(){

                    @Override
                    protected void onSuccess(String result, String successCode) {
                        listener.onSuccess(result,successCode);
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        listener.onFailure(errorMessage, tag);
                    }
                });
    }

    /**
     * Same shape as doStoresCollect: scholarId then language, sent to doScholarsCollect, with the
     * String reply passed on unread.
     */
    public void doScholarsCollect(String scholarId,int language, final RequestCallback<String> listener){
        final String tag = HttpManager.recordMethodName();
        HttpUtils.httpAPI.doScholarsCollect(scholarId,language)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>(){

                    @Override
                    protected void onSuccess(String result, String successCode) {
                        listener.onSuccess(result,successCode);
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        listener.onFailure(errorMessage, tag);
                    }
                });
    }
    /**
     * Only the book id is sent; no user id is passed to doBooksCollect.
     */
    public void doBooksCollect(Long bookId, final RequestCallback<String> listener){
        // Unlike the store and scholar collect calls, no language is passed here, only the Long
        // bookId.
        final String tag = HttpManager.recordMethodName();
        HttpUtils.httpAPI.doBooksCollect(bookId)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>(){

                    @Override
                    protected void onSuccess(String result, String successCode) {
                        listener.onSuccess(result,successCode);
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        listener.onFailure(errorMessage, tag);
                    }
                });
    }

}
