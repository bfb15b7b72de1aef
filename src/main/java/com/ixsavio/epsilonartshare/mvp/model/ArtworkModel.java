/*
 * Wraps each artwork, order, deposit and payment request in one callback pattern. A public method
 * records a method name, calls the matching HttpUtils.httpAPI endpoint with its arguments
 * unchanged, and runs it through RxSchedulers.compose, so the call runs on the IO scheduler and
 * results arrive on the Android main thread. It then subscribes a BaseObserver, which hands
 * success to the caller's RequestCallback as result plus message, and failure as error text plus
 * the recorded name. No method returns a value or keeps the subscription, and the class has no
 * fields, so calls share no state.
 */
package com.ixsavio.epsilonartshare.mvp.model;

import com.ixsavio.epsilonartshare.request.callback.RequestCallback;
import com.ixsavio.epsilonartshare.http.BaseObserver;
import com.ixsavio.epsilonartshare.http.HttpManager;
import com.ixsavio.epsilonartshare.http.HttpUtils;
import com.ixsavio.epsilonartshare.http.RxSchedulers;
import com.ixsavio.epsilonartshare.result.ArtWorkListResult;
import com.ixsavio.epsilonartshare.result.ArtworkDetailsResult;
import com.ixsavio.epsilonartshare.result.BuyArtInfo;
import com.ixsavio.epsilonartshare.result.DepositPaidResult;
import com.ixsavio.epsilonartshare.result.HomeListResult;
import com.ixsavio.epsilonartshare.result.OrderResult;

import java.util.List;
import java.util.Map;

public class ArtworkModel {


    /**
     * 出价
     *
     * @param userId
     * @param offerPrice
     * @param artworkId
     * @param traderCode
     * @param listener
     */
    public void bidding(int userId, int offerPrice, int artworkId, String traderCode, RequestCallback<String> listener) {
        // This is recorded once, before the chain is built, and the same value goes to both
        // BaseObserver and onFailure. traderCode stays a String and is sent exactly as given, with
        // no parsing.
        final String method = HttpManager.recordMethodName();
        // Arguments reach the endpoint in the order they arrive. offerPrice is an int here, unlike
        // the long that createBuyArtOrder takes.
        HttpUtils.httpAPI.bidding(userId, offerPrice, artworkId, traderCode)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(method) {
                    @Override
                    protected void onFailure(String e) {
                        // The listener gets only the failure text as a String, never a Throwable,
                        // together with the name recorded for this call.
                        listener.onFailure(e, method);
                    }

                    @Override
                    protected void onSuccess(String result, String message) {
                        // Success hands on BaseObserver's result and message unchanged. Unlike the
                        // failure path, the method name is not passed along.
                        listener.onSuccess(result, message);

                    }
                });
    }

    /**
     * 购买作品
     *
     * @param userId
     * @param artworkId
     * @param offerPrice
     * @param depositType
     * @param listener
     */
    public void buyArt(int userId, int artworkId, int offerPrice, int depositType, RequestCallback<BuyArtInfo> listener) {
        // The type argument of BaseObserver must match the listener's type, because onSuccess
        // overrides with that exact parameter type; changing the callback to another result type
        // means changing both.
        final String method = HttpManager.recordMethodName();
        // The order here is userId, artworkId, offerPrice, depositType, while createBuyArtOrder's
        // own signature takes depositType before offerPrice.
        HttpUtils.httpAPI.buyArt(userId, artworkId, offerPrice, depositType)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<BuyArtInfo>(method) {
                    @Override
                    protected void onFailure(String e) {
                        // listener is used only inside these callbacks, so a null listener throws
                        // when the response arrives on the main thread, not when buyArt is called.
                        listener.onFailure(e, method);
                    }

                    @Override
                    protected void onSuccess(BuyArtInfo result, String message) {
                        listener.onSuccess(result, message);

                    }
                });
    }

    /**
     * 收藏、取消收藏艺术品
     *
     * @param userId
     * @param artworkId
     * @param listener
     */
    public void collect(int userId, int artworkId, RequestCallback<String> listener) {
        final String method = HttpManager.recordMethodName();
        // No flag picks between collect and cancel; the request carries only userId and artworkId,
        // so nothing in this method chooses the direction.
        HttpUtils.httpAPI.collect(userId, artworkId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(method) {
                    @Override
                    protected void onFailure(String e) {
                        listener.onFailure(e, method);
                    }

                    @Override
                    protected void onSuccess(String result, String message) {
                        // The String result goes to the listener without any parsing.
                        listener.onSuccess(result, message);

                    }
                });
    }

    /**
     * 生成购买艺术品订单
     *
     * @param userId
     * @param artworkId
     * @param depositType
     * @param offerPrice
     * @param listener
     */
    public void createBuyArtOrder(int userId, int artworkId, int depositType, long offerPrice, String traderCode, String depositToken, RequestCallback<String> listener) {
        // offerPrice is a long here, so a value such as 3000000000, above Integer.MAX_VALUE
        // (2147483647), can be sent; the int-based bidding and buyArt could not carry it.
        final String method = HttpManager.recordMethodName();
        // offerPrice is passed third and depositType fourth, the reverse of this method's parameter
        // order. Keep that mapping when editing either signature. traderCode and depositToken go
        // through as given, null included.
        HttpUtils.httpAPI.createBuyArtOrder(userId, artworkId, offerPrice, depositType, traderCode, depositToken)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(method) {
                    @Override
                    protected void onFailure(String e) {
                        listener.onFailure(e, method);
                    }

                    @Override
                    protected void onSuccess(String result, String message) {
                        listener.onSuccess(result, message);

                    }
                });
    }



    /**
     * 获取艺术品信息
     *
     * @param userId
     * @param artworkId
     * @param listener
     */
    public void getArtDetail(int userId, int artworkId, RequestCallback<ArtworkDetailsResult> listener) {
        final String method = HttpManager.recordMethodName();
        // This is the only detail call that sends userId along with artworkId.
        HttpUtils.httpAPI.getArtDetail(userId, artworkId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<ArtworkDetailsResult>(method) {
                    @Override
                    protected void onFailure(String e) {
                        listener.onFailure(e, method);
                    }

                    @Override
                    protected void onSuccess(ArtworkDetailsResult result, String message) {
                        // Whatever BaseObserver passes as result reaches the listener, with no
                        // null check made here.
                        listener.onSuccess(result, message);

                    }
                });
    }



    /**
     * 待支付余款列表
     *
     * @param userId
     * @param listener
     */
    public void getBalanceToBePaidList(int userId, int pageNum, int pageSize, RequestCallback<List<OrderResult>> listener) {
        final String method = HttpManager.recordMethodName();
        // pageNum and pageSize go out as given, with no check for zero or negative values.
        HttpUtils.httpAPI.getBalanceToBePaidList(userId, pageNum, pageSize)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<OrderResult>>(method) {
                    @Override
                    protected void onFailure(String e) {
                        listener.onFailure(e, method);
                    }

                    @Override
                    protected void onSuccess(List<OrderResult> result, String message) {
                        // The element type is OrderResult, the same type getSalesRecord and search
                        // deliver, so callers can share handling across all three.
                        listener.onSuccess(result, message);

                    }
                });
    }

    /**
     * 获取主页艺术品列表
     *
     * @param listener
     */
    public void getHomepage(int userId, String preferencesData, int sortOrder, int artistPriority, int page, int pageSize, RequestCallback<List<HomeListResult>> listener) {
        final String method = HttpManager.recordMethodName();
        // preferencesData and page go through untouched. Paging base and empty-preferencesData
        // behaviour are whatever httpAPI.getHomepage applies.
        HttpUtils.httpAPI.getHomepage(userId, preferencesData,sortOrder, artistPriority, page, pageSize)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<HomeListResult>>(method) {
                    @Override
                    protected void onFailure(String e) {
                        listener.onFailure(e, method);
                    }

                    @Override
                    protected void onSuccess(List<HomeListResult> result, String message) {
                        // Results come as List<HomeListResult>, a different type from the
                        // List<ArtWorkListResult> that getHomepageType and homeSearch return.
                        listener.onSuccess(result, message);

                    }
                });
    }

    /**
     * 获取主页艺术品分类
     *
     * @param listener
     */
    public void getHomepageType(int userId, int typeId, int homeType, int sortOrder, int artistPriority, int page, int pageSize, RequestCallback<List<ArtWorkListResult>> listener) {
        final String method = HttpManager.recordMethodName();
        // All seven int arguments are passed by position in declaration order: userId, typeId,
        // homeType, sortOrder, artistPriority, page, pageSize. Swapping two at a call site still
        // compiles and sends the wrong values.
        HttpUtils.httpAPI.getHomepageType(userId, typeId, homeType, sortOrder, artistPriority, page, pageSize)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<ArtWorkListResult>>(method) {
                    @Override
                    protected void onFailure(String e) {
                        listener.onFailure(e, method);
                    }

                    @Override
                    protected void onSuccess(List<ArtWorkListResult> result, String message) {
                        listener.onSuccess(result, message);

                    }
                });
    }

    /**
     * 获取已售出,已定义，未定价 列表
     *
     * @param listener
     */
    public void getSalesRecord(Map<String, Object> map, RequestCallback<List<OrderResult>> listener) {
        final String method = HttpManager.recordMethodName();
        // This is the only method that takes a Map. Its keys and values go to the endpoint as the
        // caller built them, so the caller sets the request's field names, and an empty or null
        // map is not checked here.
        HttpUtils.httpAPI.getSalesRecord(map)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<OrderResult>>(method) {
                    @Override
                    protected void onFailure(String e) {
                        listener.onFailure(e, method);
                    }

                    @Override
                    protected void onSuccess(List<OrderResult> result, String message) {
                        listener.onSuccess(result, message);

                    }
                });
    }

    /**
     * 获取已售出作品详细信息
     *
     * @param orderId
     * @param balanceType
     * @param listener
     */
    public void getSalesRecordDetail(int orderId, int balanceType, RequestCallback<OrderResult> listener) {
        final String method = HttpManager.recordMethodName();
        // This is keyed by orderId and balanceType. getSoldArtDetail takes an artworkId alone and
        // yields ArtworkDetailsResult instead of OrderResult.
        HttpUtils.httpAPI.getSalesRecordDetail(orderId, balanceType)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<OrderResult>(method) {
                    @Override
                    protected void onFailure(String e) {
                        listener.onFailure(e, method);
                    }

                    @Override
                    protected void onSuccess(OrderResult result, String message) {
                        // A single OrderResult is delivered rather than a list.
                        listener.onSuccess(result, message);

                    }
                });
    }


    /**
     * 获取已售出作品详情
     *
     * @param artworkId
     * @param listener
     */
    public void getSoldArtDetail(int artworkId, RequestCallback<ArtworkDetailsResult> listener) {
        final String method = HttpManager.recordMethodName();
        // No userId is sent; artworkId is the only argument.
        HttpUtils.httpAPI.getSoldArtDetail(artworkId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<ArtworkDetailsResult>(method) {
                    @Override
                    protected void onFailure(String e) {
                        listener.onFailure(e, method);
                    }

                    @Override
                    protected void onSuccess(ArtworkDetailsResult result, String message) {
                        listener.onSuccess(result, message);

                    }
                });
    }

    /**
     * 获取余款支付列表
     *
     * @param userId
     * @param state
     * @param page
     * @param listener
     */
    public void getWaitBalancePay(int userId, int state, int page, int pageSize, RequestCallback<List<DepositPaidResult>> listener) {
        // state sits between userId and page, and any int is accepted; an unknown state is not
        // rejected here but is left to the endpoint.
        final String method = HttpManager.recordMethodName();
        // getWaitBalancePay, getWaitDepositPay and getWaitInterestsPay share signature and result
        // type. They differ only in the httpAPI method they call, which picks the key state is sent
        // under.
        HttpUtils.httpAPI.getWaitBalancePay(userId, state, page, pageSize)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<DepositPaidResult>>(method) {
                    @Override
                    protected void onFailure(String e) {
                        listener.onFailure(e, method);
                    }

                    @Override
                    protected void onSuccess(List<DepositPaidResult> result, String message) {
                        listener.onSuccess(result, message);

                    }
                });
    }

    /**
     * 获取待缴纳保证金列表
     *
     * @param userId
     * @param state
     * @param page
     * @param listener
     */
    public void getWaitDepositPay(int userId, int state, int page, int pageSize, RequestCallback<List<DepositPaidResult>> listener) {
        final String method = HttpManager.recordMethodName();
        HttpUtils.httpAPI.getWaitDepositPay(userId, state, page, pageSize)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<DepositPaidResult>>(method) {
                    @Override
                    protected void onFailure(String e) {
                        // The recorded name passed here lets a shared listener tell which of the
                        // three similar pending-payment list requests failed.
                        listener.onFailure(e, method);
                    }

                    @Override
                    protected void onSuccess(List<DepositPaidResult> result, String message) {
                        listener.onSuccess(result, message);

                    }
                });
    }

    /**
     * 待领取利息支付列表
     *
     * @param userId
     * @param state
     * @param page
     * @param listener
     */
    public void getWaitInterestsPay(int userId, int state, int page, int pageSize, RequestCallback<List<DepositPaidResult>> listener) {
        final String method = HttpManager.recordMethodName();
        // state, page and pageSize are forwarded without range checks, in the same positions as in
        // getWaitBalancePay.
        HttpUtils.httpAPI.getWaitInterestsPay(userId, state, page, pageSize)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<DepositPaidResult>>(method) {
                    @Override
                    protected void onFailure(String e) {
                        listener.onFailure(e, method);
                    }

                    @Override
                    protected void onSuccess(List<DepositPaidResult> result, String message) {
                        // An empty list goes to the listener as a success; this method does not
                        // treat having no results as a failure.
                        listener.onSuccess(result, message);

                    }
                });
    }

    /**
     * 主页搜索
     *
     * @param userId
     * @param state
     * @param keyword
     * @param page
     * @param pageSize
     * @param listener
     */
    public void homeSearch(int userId, int state, String keyword, int page, int pageSize, RequestCallback<List<ArtWorkListResult>> listener) {
        // keyword is sent as given, empty or null included, with no trimming here.
        final String method = HttpManager.recordMethodName();
        // state comes before keyword here, while search has no state and takes title right after
        // userId. The compiler only catches a mix-up because one is int and the other String.
        HttpUtils.httpAPI.homeSearch(userId, state, keyword, page, pageSize)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<ArtWorkListResult>>(method) {
                    @Override
                    protected void onFailure(String e) {
                        listener.onFailure(e, method);
                    }

                    @Override
                    protected void onSuccess(List<ArtWorkListResult> result, String message) {
                        listener.onSuccess(result, message);

                    }
                });
    }

    /**
     * 支付余款
     *
     * @param orderId 订单id
     * @param userId  用户id
     */
    public void payBalance(int orderId, int userId, String balanceToken, String traderCode, RequestCallback<String> listener) {
        // balanceToken and traderCode are adjacent Strings, so the compiler cannot catch them
        // being swapped; they are forwarded in exactly this order.
        final String method = HttpManager.recordMethodName();
        // payDeposit takes similar values in a different order (orderId, depositToken, traderCode,
        // android). Calls copied between the two must have their arguments reordered.
        HttpUtils.httpAPI.payBalance(orderId, userId, balanceToken, traderCode)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(method) {
                    @Override
                    protected void onFailure(String e) {
                        listener.onFailure(e, method);
                    }

                    @Override
                    protected void onSuccess(String result, String message) {
                        listener.onSuccess(result, message);

                    }
                });
    }

    /**
     * 支付保证金
     *
     * @param orderId 订单id
     * @param android
     */
    public void payDeposit(int orderId, String depositToken, String traderCode, int android, RequestCallback<String> listener) {
        final String method = HttpManager.recordMethodName();
        // The endpoint is named payDepoist on httpAPI, so renaming payDeposit here does not rename
        // it. No userId is sent; the order is identified by orderId together with the two strings
        // and the trailing int.
        HttpUtils.httpAPI.payDepoist(orderId, depositToken, traderCode, android)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(method) {
                    @Override
                    protected void onFailure(String e) {
                        listener.onFailure(e, method);
                    }

                    @Override
                    protected void onSuccess(String result, String message) {
                        listener.onSuccess(result, message);

                    }
                });
    }

    /**
     * 已售出作品搜索
     *
     * @param userId
     * @param title
     * @param pageNum
     * @param pageSize
     * @param listener
     */
    public void search(int userId, String title, int pageNum, int pageSize, RequestCallback<List<OrderResult>> listener) {
        final String method = HttpManager.recordMethodName();
        // title goes out unchanged. This search yields OrderResult items, while homeSearch yields
        // ArtWorkListResult.
        HttpUtils.httpAPI.search(userId, title, pageNum, pageSize)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<OrderResult>>(method) {
                    @Override
                    protected void onFailure(String e) {
                        listener.onFailure(e, method);
                    }

                    @Override
                    protected void onSuccess(List<OrderResult> result, String message) {
                        // As with every method here, the listener runs on the main thread after
                        // the IO call finishes, so it can update views directly.
                        listener.onSuccess(result, message);

                    }
                });
    }
}
