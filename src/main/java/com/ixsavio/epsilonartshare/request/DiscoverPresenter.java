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
 * Bridges DiscoverModel requests to one LoadCallback view. T is the payload type the view expects,
 * and every typed success result is cast to T unchecked. Only call loaders whose result type
 * matches the T this presenter was built with.
 */
public class DiscoverPresenter<T> {

    /**
     * The view is stored as given. A null view throws NullPointerException on the first load call,
     * because each loader touches the view before it issues its request. Each presenter creates
     * its own DiscoverModel.
     */
    public DiscoverPresenter(LoadCallback<T> view) {
        this.view = view;
        discoverModel = new DiscoverModel();
    }

    private DiscoverModel discoverModel;
    private LoadCallback<T> view;

    /**
     * onComplete is signalled before the request is issued, not when it returns. The view
     * therefore receives it synchronously on every call, whatever the outcome.
     */
    public void loadCityAndType() {
        view.onComplete();
        discoverModel.getCityAndType(new RequestCallback<CityAndTypeResult>() {
            @Override
            public void onSuccess(CityAndTypeResult cityAndTypeResult, String msg) {
                // Because of erasure this cast checks nothing here. A mismatched T only shows up
                // as a ClassCastException where the view reads the value.
                view.onSuccess((T) cityAndTypeResult);
                view.onFailure(msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                // Failure code and message reach the view unchanged. Every request failure in this
                // class uses the two-argument form.
                view.onFailure(code, msg);
            }
        });
    }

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
     * user stores, user scholars, user books, stores, scholars and books loaders take pageSize
     * first instead. Both are int, so a swapped call still compiles.
     */
    public void loadEventList(String beginTime, String amount, String location, String hostCompany, String recommended, int pageNum, int pageSize) {
        view.onComplete();
        discoverModel.getEventList(beginTime, amount, location, hostCompany, recommended, pageNum, pageSize, new RequestCallback<List<EventsResult>>() {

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
        // With the raw callback type, the model's success value arrives as Object.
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
     * title, city, type and recommended are all Strings passed in sequence, so the compiler cannot
     * catch a transposition.
     */
    public void loadContactsList(String title, String city, String type, String recommended, int pageNum, int pageSize) {
        view.onComplete();
        discoverModel.getContactsList(title, city, type, recommended, pageNum, pageSize, new RequestCallback<List<ContactsResult>>() {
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
     * The callback expects a single StoreResult, not a list.
     */
    public void loadStoreById(int storeId, String location) {
        view.onComplete();
        discoverModel.getStoreListById(storeId, location,new RequestCallback<StoreResult>() {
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
     * pageSize, pageNum and userId are all int and separated only by accountId, so transposing
     * them compiles silently.
     */
    public void loadUserStoresList(int pageSize, String accountId, int pageNum, int userId) {
        view.onComplete();
        discoverModel.getUserStoresList(pageSize, accountId, pageNum, userId, new RequestCallback<List<StoreResult>>() {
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
     * userId is a String here, while loadUserStoresList and loadUserScholarsList take it as an
     * int. Callers must convert accordingly.
     */
    public void collectStores(String userId, int storeId) {
        view.onComplete();
        discoverModel.doStoresCollect(userId,storeId, new RequestCallback() {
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

    public void loadLearnAboutList(String time, String recommended, int pageNum, int pageSize) {
        view.onComplete();
        discoverModel.getLearnAboutList(time, recommended, pageNum, pageSize, new RequestCallback<List<LearnAboutResult>>() {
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
     * userId comes first and pageSize precedes pageNum, all three int.
     */
    public void loadUserScholarsList(int userId, String catalogue, int pageSize, int pageNum) {
        view.onComplete();
        discoverModel.getUserScholarsList(userId, catalogue, pageSize, pageNum, new RequestCallback<List<ScholarsResult>>() {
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

    public void loadLearnAboutType(String catalogueId, int catalogueType, int status) {
        view.onComplete();
        discoverModel.getLearnAboutType(catalogueId, catalogueType, status, new RequestCallback<List<LearnAboutTypeResult>>() {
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

    public void loadUserBooksList(String userName, int pageSize, int pageNum) {
        view.onComplete();
        discoverModel.getUserBooksList(userName, pageSize, pageNum, new RequestCallback<List<BooksResult>>() {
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
     * city is an int here, while loadContactsList takes city as a String.
     */
    public void loadStoresList(int pageSize, String accountId, int city, int pageNum) {
        view.onComplete();
        discoverModel.getStoresList(pageSize, accountId, city, pageNum, new RequestCallback<List<StoreResult>>() {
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
     * bookId is a boxed Long and goes to the model as is. This method does not check it for null.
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
     * bId is a Long here but a String in collectScholars and loadScholarById, so callers must
     * convert between the forms.
     */
    public void loadScholarsList(Long bId, int orderBy, String title, int pageSize, int pageNum) {
        view.onComplete();
        discoverModel.getScholarsList(bId, orderBy, title, pageSize, pageNum, new RequestCallback<List<ScholarsResult>>() {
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
     * bId precedes sId here, the reverse of the order in loadScholarById(sId, bId).
     */
    public void collectScholars(String bId, int sId) {
        view.onComplete();
        discoverModel.doScholarsCollect(bId, sId, new RequestCallback() {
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

    public void loadScholarById(int sId, String bId) {
        view.onComplete();
        discoverModel.getScholarsById(sId, bId,new RequestCallback<ScholarsResult>() {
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
    public void loadScholarsTypeList(int type) {
        view.onComplete();
        discoverModel.getScholarsTypeList(type, new RequestCallback<List<ScholarsType>>() {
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
    public void loadBooksList(Long scholarsId, String bookName, int pageSize, int pageNum) {
        view.onComplete();
        discoverModel.getBooksList(scholarsId, bookName, pageSize, pageNum, new RequestCallback<List<BooksResult>>() {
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

    public void collectBooks(Long bId) {
        view.onComplete();
        discoverModel.doBooksCollect(bId,new RequestCallback() {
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
     * Takes no filter. Results use ScholarsType as their element type, the same as
     * loadScholarsTypeList.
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
     * bookAmount travels as a String and bookCount as an int. Neither is converted or validated
     * here before reaching the model.
     */
    public void buyBooks(Long bId, Long uId, String bookAmount, int bookCount,String bookName) {
        view.onComplete();
        discoverModel.buyBooks(bId,uId,bookAmount,bookCount,bookName,new RequestCallback() {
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
