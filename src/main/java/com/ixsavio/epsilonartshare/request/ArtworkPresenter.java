/*
 * Runs artwork, homepage, search, bidding, order and balance requests and reports their outcome to
 * one view. Each public method shows the loading state, then calls the matching ArtworkModel
 * method with its arguments unchanged. Its callback hands the result to view.onSuccess and, for
 * most requests, the server message to view.showMessage, while failures pass both strings to
 * view.onFailure. Between requests the presenter keeps only the view and the model.
 */
package com.ixsavio.epsilonartshare.request;

import com.ixsavio.epsilonartshare.mvp.model.ArtworkModel;
import com.ixsavio.epsilonartshare.request.callback.RequestCallback;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.result.ArtWorkListResult;
import com.ixsavio.epsilonartshare.result.ArtworkDetailsResult;
import com.ixsavio.epsilonartshare.result.HomeListResult;
import com.ixsavio.epsilonartshare.result.OrderResult;

import java.util.List;
import java.util.Map;

public class ArtworkPresenter<T> {
     /**
      * Created once in the constructor and shared by every request.
      */
     private ArtworkModel model;
     // Raw, because each request passes its own result type to onSuccess.
     private LoadCallback view;

    /**
     * The type argument only constrains this parameter; results of differing types all reach the
     * same view.
     */
    public ArtworkPresenter(LoadCallback<T> view){
        this.view  = view;
        model = new ArtworkModel();
    }

    /**
     * The view receives an ArtworkDetailsResult here, so a view serving several requests must tell
     * results apart by their type.
     */
    public void loadArtDetail(int userId, int artworkId) {
        view.showLoading();
        model.getArtDetail(userId, artworkId, new RequestCallback<ArtworkDetailsResult>() {
            @Override
            public void onSuccess(ArtworkDetailsResult value, String message) {
                // The value is delivered before the message is shown.
                view.onSuccess(value);
                view.showMessage(message);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                // Both strings keep the order in which the model supplied them.
                view.onFailure(errorCode, message);
            }
        });
    }

    /**
     * Unlike the other requests, success here forwards only the OrderResult and shows no message.
     */
    public void loadSalesRecordDetail(int orderId, int balanceType) {
        view.showLoading();
        model.getSalesRecordDetail(orderId, balanceType, new RequestCallback<OrderResult>() {
            @Override
            public void onSuccess(OrderResult value, String message) {
                view.onSuccess(value);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                view.onFailure(errorCode, message);
            }
        });
    }

    /**
     * Paging values go to the model unchanged, and success delivers the page as a List of
     * HomeListResult.
     */
    public void loadHomepage(int userId, String preferencesData, int sortOrder, int artistPriority, int page, int pageSize) {
        view.showLoading();
        model.getHomepage(userId, preferencesData, sortOrder, artistPriority, page, pageSize, new RequestCallback<List<HomeListResult>>() {
            @Override
            public void onSuccess(List<HomeListResult> value, String message) {
                view.onSuccess(value);
                view.showMessage(message);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                view.onFailure(errorCode, message);
            }
        });
    }

    /**
     * Delivers a List of ArtWorkListResult, the same type as searchHome, so a view serving both
     * cannot tell them apart by type alone.
     */
    public void loadHomepageType(int userId, int typeId, int homeType, int sortOrder, int artistPriority, int page, int pageSize) {
        view.showLoading();
        model.getHomepageType(userId,typeId,homeType,sortOrder,artistPriority,page,pageSize, new RequestCallback<List<ArtWorkListResult>>() {
            @Override
            public void onSuccess(List<ArtWorkListResult> value, String message) {
                view.onSuccess(value);
                view.showMessage(message);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                view.onFailure(errorCode, message);
            }
        });
    }

    public void collectArtwork(int userId, int worksId) {
        view.showLoading();
        // Raw callback: the success value (a String) goes to onSuccess, followed by the message.
        // The same applies to placeBid, payBalance and createBuyArtOrder.
        model.collect(userId,worksId, new RequestCallback() {
            @Override
            public void onSuccess(Object value, String message) {
                view.onSuccess(value);
                view.showMessage(message);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                view.onFailure(errorCode,message);
            }
        });
    }

    /**
     * offerPrice is an int here while createBuyArtOrder takes a long; both are forwarded without
     * conversion.
     */
    public void placeBid(int userId, int offerPrice, int artworkId, String traderCode) {
        view.showLoading();
        model.bidding(userId, offerPrice, artworkId, traderCode, new RequestCallback() {
            @Override
            public void onSuccess(Object value, String message) {
                view.onSuccess(value);
                view.showMessage(message);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                view.onFailure(errorCode,message);
            }
        });
    }

    /**
     * The map is handed to the model as given; its keys and values are not checked here.
     */
    public void loadSalesRecord(Map<String, Object> params) {
        view.showLoading();
        model.getSalesRecord(params, new RequestCallback<List<OrderResult>>() {
            @Override
            public void onSuccess(List<OrderResult> value, String message) {
                view.onSuccess(value);
                view.showMessage(message);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                view.onFailure(errorCode,message);
            }
        });
    }

    /**
     * keyword is passed on unaltered, including null or empty, so any trimming is up to the
     * caller.
     */
    public void searchHome(int userId, int state, String keyword, int page, int pageSize) {
        view.showLoading();
        model.homeSearch(userId, state, keyword, page, pageSize, new RequestCallback<List<ArtWorkListResult>>() {
            @Override
            public void onSuccess(List<ArtWorkListResult> value, String message) {
                view.onSuccess(value);
                view.showMessage(message);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                view.onFailure(errorCode,message);
            }
        });
    }

    /**
     * balanceToken and traderCode are forwarded as given, like the values in createBuyArtOrder.
     */
    public void payBalance(int orderId, int userId, String balanceToken, String traderCode) {
        view.showLoading();
        model.payBalance(orderId, userId, balanceToken, traderCode, new RequestCallback() {
            @Override
            public void onSuccess(Object value, String message) {
                view.onSuccess(value);
                view.showMessage(message);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                view.onFailure(errorCode,message);
            }
        });
    }

    /**
     * offerPrice, traderCode and depositToken are passed through unchanged. The presenter computes
     * none of them, so the caller must supply values that match each other.
     */
    public void createBuyArtOrder(int userId, int artworkId, int depositType, long offerPrice, String traderCode, String depositToken) {
        // Loading is shown before the order request starts, and the result, whatever its type,
        // reaches onSuccess before the message.
        view.showLoading();
        model.createBuyArtOrder(userId, artworkId, depositType, offerPrice, traderCode, depositToken, new RequestCallback() {
            @Override
            public void onSuccess(Object value, String message) {
                view.onSuccess(value);
                view.showMessage(message);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                view.onFailure(errorCode,message);
            }
        });
    }

    public void getBalanceOrders(int userId, int page, int limit) {
        view.showLoading();
        // page and limit go to the model's paging parameters without change, and success delivers
        // a List of OrderResult, the same type as loadSalesRecord.
        model.getBalanceToBePaidList(userId, page, limit, new RequestCallback<List<OrderResult>>() {
            @Override
            public void onSuccess(List<OrderResult> results, String message) {
                view.onSuccess(results);
                view.showMessage(message);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                view.onFailure(errorCode,message);
            }
        });
    }

}
