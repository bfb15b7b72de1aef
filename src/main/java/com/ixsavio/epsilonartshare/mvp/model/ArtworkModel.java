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

/**
 * Each method issues one request and relays its outcome to listener. onFailure receives the
 * recorded method name, but onSuccess gets only the result and the server message. A listener
 * shared across calls can therefore tell them apart only on failure. Every argument reaches
 * HttpUtils.httpAPI unchanged, with no checks here.
 */
public class ArtworkModel {


    /**
     * 出价
     *
     * @param artworkId
     * @param auctionId
     * @param currencyId
     * @param price
     * @param listener
     */
    public void bidding(int artworkId, int auctionId, int currencyId, String price, RequestCallback<String> listener) {
        // This is recorded once, before the chain is built, and the same value goes to both
        // BaseObserver and onFailure. price stays a String and is sent exactly as given, with no
        // parsing or rounding.
        final String method = HttpManager.recordMethodName();
        HttpUtils.httpAPI.bidding(artworkId, auctionId, currencyId, price)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(method) {
                    @Override
                    protected void onFailure(String e) {
                        // listener is only dereferenced inside these callbacks. A null listener
                        // therefore fails when the response arrives rather than when the method is
                        // called.
                        listener.onFailure(e, method);
                    }

                    @Override
                    protected void onSuccess(String result, String message) {
                        listener.onSuccess(result, message);

                    }
                });
    }

    /**
     * 购买作品
     *
     * @param artworkId
     * @param userId
     * @param currencyId
     * @param addressId
     * @param listener
     */
    public void buyArt(int artworkId, int userId, int currencyId, int addressId, RequestCallback<BuyArtInfo> listener) {
        final String method = HttpManager.recordMethodName();
        // The result is a BuyArtInfo, while createBuyArtOrder yields only a String.
        HttpUtils.httpAPI.buyArt(artworkId, userId, currencyId, addressId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<BuyArtInfo>(method) {
                    @Override
                    protected void onFailure(String e) {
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
        // No argument chooses between collecting and cancelling, so which of the two happens is
        // not decided in this method.
        HttpUtils.httpAPI.collect(userId, artworkId)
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
     * 生成购买艺术品订单
     *
     * @param artworkId
     * @param userId
     * @param volume
     * @param addressId
     * @param listener
     */
    public void createBuyArtOrder(int artworkId, int userId, int volume, long addressId, String buyerWords, String secretCode, RequestCallback<String> listener) {
        final String method = HttpManager.recordMethodName();
        // addressId is passed third and volume fourth, the reverse of this method's parameter
        // order. Keep that mapping when editing either signature. buyerWords and secretCode go
        // through as given, null included.
        HttpUtils.httpAPI.createBuyArtOrder(artworkId, userId, addressId, volume, buyerWords, secretCode)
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
     * @param id
     * @param userId
     * @param listener
     */
    public void getArtDetail(int id, int userId, RequestCallback<ArtworkDetailsResult> listener) {
        final String method = HttpManager.recordMethodName();
        // userId is sent with the artwork id. getSoldArtDetail returns the same result type
        // without a userId.
        HttpUtils.httpAPI.getArtDetail(id, userId)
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
     * 待支付余款列表
     *
     * @param userId
     * @param listener
     */
    public void getBalanceToBePaidList(int userId, int pageNum, int currencyId, RequestCallback<List<OrderResult>> listener) {
        final String method = HttpManager.recordMethodName();
        // This yields OrderResult items, whereas getWaitBalancePay yields DepositPaidResult from a
        // separate httpAPI method.
        HttpUtils.httpAPI.getBalanceToBePaidList(userId, pageNum, currencyId)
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
     * 获取主页艺术品列表
     *
     * @param listener
     */
    public void getHomepage(int userId, String title, int initialOrFinish, int sortType, int currencyId, int pageNum, RequestCallback<List<HomeListResult>> listener) {
        final String method = HttpManager.recordMethodName();
        // title and pageNum go through untouched. Paging base and empty-title behaviour are
        // whatever httpAPI.getHomepage applies.
        HttpUtils.httpAPI.getHomepage(userId, title,initialOrFinish, sortType, currencyId, pageNum)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<HomeListResult>>(method) {
                    @Override
                    protected void onFailure(String e) {
                        listener.onFailure(e, method);
                    }

                    @Override
                    protected void onSuccess(List<HomeListResult> result, String message) {
                        listener.onSuccess(result, message);

                    }
                });
    }

    /**
     * 获取主页艺术品分类
     *
     * @param listener
     */
    public void getHomepageType(int artClassifyId, int artworkId, int currencyId, int type, int initialOrFinish, int sortType, int pageNum, RequestCallback<List<ArtWorkListResult>> listener) {
        final String method = HttpManager.recordMethodName();
        // Seven int filters are passed in the same positional order as the signature. Swapping any
        // two would still compile because all are int, so check each position by name.
        HttpUtils.httpAPI.getHomepageType(artClassifyId, artworkId, currencyId, type, initialOrFinish, sortType, pageNum)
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
        // The caller's map is forwarded as built. This method adds no keys or defaults, and an
        // empty map is sent as is.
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
     * @param artworkId
     * @param currencyId
     * @param listener
     */
    public void getSalesRecordDetail(int artworkId, int currencyId, RequestCallback<OrderResult> listener) {
        final String method = HttpManager.recordMethodName();
        // This is keyed by artworkId and currencyId. getSoldArtDetail takes artworkId alone and
        // yields ArtworkDetailsResult instead of OrderResult.
        HttpUtils.httpAPI.getSalesRecordDetail(artworkId, currencyId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<OrderResult>(method) {
                    @Override
                    protected void onFailure(String e) {
                        listener.onFailure(e, method);
                    }

                    @Override
                    protected void onSuccess(OrderResult result, String message) {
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
     * @param pageNum
     * @param currencyId
     * @param listener
     */
    public void getWaitBalancePay(int userId, int pageNum, int currencyId, int type, RequestCallback<List<DepositPaidResult>> listener) {
        final String method = HttpManager.recordMethodName();
        // getWaitBalancePay, getWaitDepositPay and getWaitInterestsPay share signature and result
        // type. They differ only in the httpAPI method they call, and type is always passed last.
        HttpUtils.httpAPI.getWaitBalancePay(userId, pageNum, currencyId, type)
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
     * @param pageNum
     * @param currencyId
     * @param listener
     */
    public void getWaitDepositPay(int userId, int pageNum, int currencyId, int type, RequestCallback<List<DepositPaidResult>> listener) {
        final String method = HttpManager.recordMethodName();
        HttpUtils.httpAPI.getWaitDepositPay(userId, pageNum, currencyId, type)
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
     * 待领取利息支付列表
     *
     * @param userId
     * @param pageNum
     * @param currencyId
     * @param listener
     */
    public void getWaitInterestsPay(int userId, int pageNum, int currencyId, int type, RequestCallback<List<DepositPaidResult>> listener) {
        final String method = HttpManager.recordMethodName();
        HttpUtils.httpAPI.getWaitInterestsPay(userId, pageNum, currencyId, type)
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
     * 主页搜索
     *
     * @param userId
     * @param pageNum
     * @param title
     * @param currencyId
     * @param type
     * @param listener
     */
    public void homeSearch(int userId, int pageNum, String title, int currencyId, int type, RequestCallback<List<ArtWorkListResult>> listener) {
        final String method = HttpManager.recordMethodName();
        // pageNum comes before title here, while search takes title before pageNum. The compiler
        // only catches a mix-up because one is int and the other String.
        HttpUtils.httpAPI.homeSearch(userId, pageNum, title, currencyId, type)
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
     * @param userId 用户id
     * @param id     缴纳保证金用户id
     */
    public void payBalance(int userId, int id, String h5, String balancePwd, RequestCallback<String> listener) {
        final String method = HttpManager.recordMethodName();
        // payDeposit takes the same values in a different order (userId, h5, balancePwd, id).
        // Calls copied between the two must have their arguments reordered.
        HttpUtils.httpAPI.payBalance(userId, id, h5, balancePwd)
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
     * @param userId 用户id
     * @param id     缴纳保证金用户id
     */
    public void payDeposit(int userId, String h5, String balancePwd, int id, RequestCallback<String> listener) {
        final String method = HttpManager.recordMethodName();
        // The interface method is spelled payDepoist. Here the argument order matches this
        // method's own parameters.
        HttpUtils.httpAPI.payDepoist(userId, h5, balancePwd, id)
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
     * @param currencyId
     * @param listener
     */
    public void search(int userId, String title, int pageNum, int currencyId, RequestCallback<List<OrderResult>> listener) {
        final String method = HttpManager.recordMethodName();
        // This yields OrderResult for sold works, while homeSearch yields ArtWorkListResult.
        HttpUtils.httpAPI.search(userId, title, pageNum, currencyId)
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
}
