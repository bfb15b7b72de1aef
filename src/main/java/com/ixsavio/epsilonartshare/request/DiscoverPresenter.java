/*
 * Forwards discover-screen requests from a view to a DiscoverModel and relays each outcome back
 * through the view's LoadCallback. Every public method follows one pattern. It calls
 * view.onComplete(), then passes its arguments unchanged to one model method along with an
 * anonymous RequestCallback. On success the callback hands the result to view.onSuccess cast to T
 * and then passes the message to view.onFailure(msg); a model failure goes to view.onFailure(code,
 * msg). The presenter keeps only the model and the view, and because T is a single type parameter
 * shared by all methods, one instance fits only the loaders whose result type matches its T.
 */
package com.ixsavio.epsilonartshare.request;

import com.ixsavio.epsilonartshare.request.callback.RequestCallback;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.mvp.model.DiscoverModel;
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
 * T is erased at runtime, so every (T) cast below is unchecked: a view whose T differs from a
 * loader's result type still compiles, and the mismatch surfaces as a ClassCastException only
 * where the view uses the value as T.
 */
public class DiscoverPresenter<T> {

    /**
     * Each presenter builds its own DiscoverModel rather than receiving one. The view is stored
     * without a null check, so a null view throws NullPointerException at the first onComplete()
     * call in any loader.
     */
    public DiscoverPresenter(LoadCallback<T> view) {
        this.view = view;
        discoverModel = new DiscoverModel();
    }

    /**
     * Created once in the constructor and shared by every request this presenter issues.
     */
    private DiscoverModel discoverModel;
    /**
     * Receives every callback from every method, so its T must suit whichever loaders the caller
     * actually uses.
     */
    private LoadCallback<T> view;

    /**
     * onComplete() fires before the request is issued, so the view sees it ahead of any success or
     * failure callback for the same call.
     */
    public void loadCityAndType() {
        view.onComplete();
        discoverModel.getCityAndType(new RequestCallback<CityAndTypeResult>() {
            @Override
            public void onSuccess(CityAndTypeResult cityAndTypeResult, String msg) {
                // On success the view gets two calls in this order: onSuccess with the result,
                // then the one-argument onFailure with the message. A view must handle both on the
                // same path.
                view.onSuccess((T) cityAndTypeResult);
                view.onFailure(msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                // The failure path uses the two-argument onFailure overload, which carries the
                // code; the success path uses the one-argument overload, so a view can tell the
                // two paths apart by which overload is invoked.
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * Delivers the same CityAndTypeResult type as loadCityAndType through a different model call,
     * so one presenter with T = CityAndTypeResult can serve both.
     */
    public void loadContactsCityAndType() {
        view.onComplete();
        discoverModel.getContactsCityAndType(new RequestCallback<CityAndTypeResult>() {
            @Override
            public void onSuccess(CityAndTypeResult cityAndTypeResult, String msg) {
                view.onSuccess((T) cityAndTypeResult);
                view.onFailure(msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * Arguments go to the model in the order received, and here pageNum comes before pageSize. The
     * user stores, user scholars, user books, stores, scholars and books loaders also take page
     * before pageSize. Both are int, so a swapped call still compiles.
     */
    public void loadEventList(String cityIds, String typeIds, String fromDate, String untilDate, String keyword, int pageNum, int pageSize) {
        // As in every loader, onComplete() precedes the model call rather than following the
        // response.
        view.onComplete();
        // The result arrives as List<EventsResult>, so the view's T must be a List for this
        // loader.
        discoverModel.getEventList(cityIds, typeIds, fromDate, untilDate, keyword, pageNum, pageSize, new RequestCallback<List<EventsResult>>() {

            @Override
            public void onSuccess(List<EventsResult> eventsResult, String msg) {
                view.onSuccess((T) eventsResult);
                view.onFailure(msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    public void loadEventDetail(String activityId) {
        view.onComplete();
        // The callback is a raw RequestCallback, so o is typed Object and nothing here constrains
        // what the model delivers.
        discoverModel.getEventDetail(activityId, new RequestCallback() {
            @Override
            public void onSuccess(Object o, String msg) {
                // The success value, a String, goes to onSuccess like a typed result; the view
                // must be built for String.
                view.onSuccess((T) o);
                view.onFailure(msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * Uses a raw callback like loadEventDetail, so the view's T must match whatever object the
     * model returns for this detail request.
     */
    public void loadLearnAboutDetail(String newsId) {
        view.onComplete();
        discoverModel.getLearnAboutDetail(newsId, new RequestCallback() {
            @Override
            public void onSuccess(Object o, String msg) {
                view.onSuccess((T) o);
                view.onFailure(msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * cityIds, parentId, typeId and keyword are all Strings passed in sequence, so the compiler
     * cannot catch a transposition.
     */
    public void loadContactsList(String cityIds, String parentId, String typeId, String keyword, int pageNum, int pageSize) {
        // All paging and filter values pass straight through; empty or null Strings are not
        // checked here.
        view.onComplete();
        discoverModel.getContactsList(cityIds, parentId, typeId, keyword, pageNum, pageSize, new RequestCallback<List<ContactsResult>>() {
            @Override
            public void onSuccess(List<ContactsResult> contactsResults, String msg) {
                view.onSuccess((T) contactsResults);
                view.onFailure(msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * Delivers a single StoreResult, whereas loadUserStoresList and loadStoresList deliver
     * List<StoreResult>. Since T is fixed per instance, one presenter cannot correctly serve both
     * shapes.
     */
    public void loadStoreById(int language, String storeId) {
        view.onComplete();
        discoverModel.getStoreListById(language, storeId,new RequestCallback<StoreResult>() {
            @Override
            public void onSuccess(StoreResult storeResult, String msg) {
                view.onSuccess((T) storeResult);
                view.onFailure(msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * page and pageSize are both int and adjacent, so transposing them compiles silently; language
     * is an int too, separated from them only by keyword.
     */
    public void loadUserStoresList(int language, String keyword, int page, int pageSize) {
        // The keyword String passes unchanged, with no trimming or empty check before reaching the
        // model.
        view.onComplete();
        discoverModel.getUserStoresList(language, keyword, page, pageSize, new RequestCallback<List<StoreResult>>() {
            @Override
            public void onSuccess(List<StoreResult> results, String msg) {
                view.onSuccess((T) results);
                view.onFailure(msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * Another raw callback: whatever the model hands back is cast to T without any compile-time
     * type.
     */
    public void loadContactsDetail(String id) {
        view.onComplete();
        discoverModel.getContactsDetail(id, new RequestCallback() {
            @Override
            public void onSuccess(Object o, String msg) {
                view.onSuccess((T) o);
                view.onFailure(msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }


    /**
     * storeId is a String here, as in loadStoreById. language is an int, as in loadUserStoresList
     * and loadUserScholarsList.
     */
    public void collectStores(String storeId, int language) {
        // The raw callback means the collect response is passed to onSuccess as T with no declared
        // result type.
        view.onComplete();
        discoverModel.doStoresCollect(storeId,language, new RequestCallback() {
            @Override
            public void onSuccess(Object o, String msg) {
                view.onSuccess((T) o);
                view.onFailure(msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * typeId is a String here, unlike the Long typeId taken by loadScholarsList and loadBooksList.
     */
    public void loadLearnAboutList(String typeId, String keyword, int page, int pageSize) {
        view.onComplete();
        discoverModel.getLearnAboutList(typeId, keyword, page, pageSize, new RequestCallback<List<LearnAboutResult>>() {
            @Override
            public void onSuccess(List<LearnAboutResult> learnAboutResults, String msg) {
                view.onSuccess((T) learnAboutResults);
                view.onFailure(msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * language comes first and page precedes pageSize, all three int.
     */
    public void loadUserScholarsList(int language, String keyword, int page, int pageSize) {
        // The same element type, ScholarsResult, is delivered by loadScholarsList, so a view typed
        // for List<ScholarsResult> can use either loader.
        view.onComplete();
        discoverModel.getUserScholarsList(language, keyword, page, pageSize, new RequestCallback<List<ScholarsResult>>() {
            @Override
            public void onSuccess(List<ScholarsResult> scholarsResults, String msg) {
                view.onSuccess((T) scholarsResults);
                view.onFailure(msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * Takes no language or type filter, only keyword and paging, and delivers
     * List<LearnAboutTypeResult>.
     */
    public void loadLearnAboutType(String keyword, int page, int pageSize) {
        view.onComplete();
        discoverModel.getLearnAboutType(keyword, page, pageSize, new RequestCallback<List<LearnAboutTypeResult>>() {
            @Override
            public void onSuccess(List<LearnAboutTypeResult> learnAboutTypeResults, String msg) {
                view.onSuccess((T) learnAboutTypeResults);
                view.onFailure(msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * Unlike the user stores and user scholars loaders, this takes no language argument.
     */
    public void loadUserBooksList(String keyword, int page, int pageSize) {
        view.onComplete();
        discoverModel.getUserBooksList(keyword, page, pageSize, new RequestCallback<List<BooksResult>>() {
            @Override
            public void onSuccess(List<BooksResult> booksResults, String msg) {
                view.onSuccess((T) booksResults);
                view.onFailure(msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * Same argument order as loadUserStoresList: language, keyword, page, pageSize.
     */
    public void loadStoresList(int language, String keyword, int page, int pageSize) {
        // Delivers List<StoreResult>, the same shape as loadUserStoresList but not loadStoreById.
        view.onComplete();
        discoverModel.getStoresList(language, keyword, page, pageSize, new RequestCallback<List<StoreResult>>() {
            @Override
            public void onSuccess(List<StoreResult> results, String msg) {
                view.onSuccess((T) results);
                view.onFailure(msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * bookId is a boxed Long, so null can be passed and reaches the model unchecked.
     */
    public void loadBookById(Long bookId) {
        view.onComplete();
        discoverModel.getBooksById(bookId, new RequestCallback<BooksResult>() {
            @Override
            public void onSuccess(BooksResult booksResult, String msg) {
                view.onSuccess((T) booksResult);
                view.onFailure(msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * typeId is a boxed Long here, while the scholarId taken by collectScholars and
     * loadScholarById is a String.
     */
    public void loadScholarsList(Long typeId, int language, String keyword, int page, int pageSize) {
        // A null typeId passes through to the model as is; no default is substituted here.
        view.onComplete();
        discoverModel.getScholarsList(typeId, language, keyword, page, pageSize, new RequestCallback<List<ScholarsResult>>() {
            @Override
            public void onSuccess(List<ScholarsResult> scholarsResults, String msg) {
                view.onSuccess((T) scholarsResults);
                view.onFailure(msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }
    /**
     * scholarId precedes language here, the reverse of the order in
     * loadScholarById(language, scholarId).
     */
    public void collectScholars(String scholarId, int language) {
        // As with the other collect methods, the raw callback delivers an untyped result cast to
        // T.
        view.onComplete();
        discoverModel.doScholarsCollect(scholarId, language, new RequestCallback() {
            @Override
            public void onSuccess(Object o, String msg) {
                view.onSuccess((T) o);
                view.onFailure(msg);
            }
            @Override
            public void onFailure(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * Delivers a single ScholarsResult, while the two scholars list loaders deliver
     * List<ScholarsResult>, so their views need different T.
     */
    public void loadScholarById(int language, String scholarId) {
        view.onComplete();
        discoverModel.getScholarsById(language, scholarId,new RequestCallback<ScholarsResult>() {
            @Override
            public void onSuccess(ScholarsResult scholarsResult, String msg) {
                view.onSuccess((T) scholarsResult);
                view.onFailure(msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }
    /**
     * Delivers List<ScholarsType>, the same type as loadBooksTypeList, which takes no language
     * argument.
     */
    public void loadScholarsTypeList(int language) {
        view.onComplete();
        discoverModel.getScholarsTypeList(language, new RequestCallback<List<ScholarsType>>() {
            @Override
            public void onSuccess(List<ScholarsType> scholarsTypeList, String msg) {
                view.onSuccess((T) scholarsTypeList);
                view.onFailure(msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }
    /**
     * typeId is a boxed Long as in loadScholarsList, and null passes through unchanged.
     */
    public void loadBooksList(Long typeId, String keyword, int page, int pageSize) {
        view.onComplete();
        discoverModel.getBooksList(typeId, keyword, page, pageSize, new RequestCallback<List<BooksResult>>() {
            @Override
            public void onSuccess(List<BooksResult> booksResults, String msg) {
                view.onSuccess((T) booksResults);
                view.onFailure(msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * bookId is a Long here, unlike the String ids taken by collectStores and collectScholars.
     */
    public void collectBooks(Long bookId) {
        view.onComplete();
        discoverModel.doBooksCollect(bookId,new RequestCallback() {
            @Override
            public void onSuccess(Object o, String msg) {
                view.onSuccess((T) o);
                view.onFailure(msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * Book types arrive as ScholarsType elements, so one view typed for List<ScholarsType> can
     * serve both type-list loaders.
     */
    public void loadBooksTypeList() {
        view.onComplete();
        discoverModel.getBooksTypeList(new RequestCallback<List<ScholarsType>>() {
            @Override
            public void onSuccess(List<ScholarsType> scholarsTypes, String msg) {
                view.onSuccess((T) scholarsTypes);
                view.onFailure(msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**
     * traderCode travels as a String and checkType as an int. Neither is converted or validated
     * here before reaching the model.
     */
    public void buyBooks(Long userId, Long bookId, String traderCode, int checkType,String stripeToken) {
        // All five values pass unchanged to the model, and the response comes through a raw
        // callback, so the success value is cast to T with no declared result type.
        view.onComplete();
        discoverModel.buyBooks(userId,bookId,traderCode,checkType,stripeToken,new RequestCallback() {
            @Override
            public void onSuccess(Object o, String msg) {
                view.onSuccess((T) o);
                view.onFailure(msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }
}
