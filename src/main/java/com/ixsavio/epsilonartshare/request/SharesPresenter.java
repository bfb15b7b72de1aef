package com.ixsavio.epsilonartshare.request;

import com.ixsavio.epsilonartshare.request.callback.RequestCallback;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.mvp.model.SharesModel;
import com.ixsavio.epsilonartshare.result.ArtworkDetailsResult;
import com.ixsavio.epsilonartshare.result.DealResult;
import com.ixsavio.epsilonartshare.result.OffersResult;
import com.ixsavio.epsilonartshare.result.RevenueConversionResult;

import java.util.List;
import java.util.Map;

/**
 * Same pattern as the discover presenter. There is one SharesModel per instance, every call
 * signals onComplete before its request, and typed results reach the view through an unchecked
 * cast to T.
 */
public class SharesPresenter<T>{

    private SharesModel sharesModel;
    private LoadCallback<T> view;

    public SharesPresenter(LoadCallback<T> view) {
        this.view = view;
        sharesModel = new SharesModel();
    }

    /**出售份额**/
    public void sellShares(int userId, int artworkId, int shareCount, int unitPrice, int saleType) {
        // Counts and prices are all int. unitPrice passes to the model unchanged, with no range or
        // sign check here.
        view.onComplete();
        sharesModel.sellShares(userId, artworkId, shareCount, unitPrice, saleType, new RequestCallback() {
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

    /**购买份额**/
    public void buyShares(int userId, int dealId, int artworkId, long shareCount) {
        view.onComplete();
        // shareCount is a long while the ids are int. dealId precedes artworkId here, whereas
        // sellShares has no dealId and puts artworkId second, so a swapped call compiles.
        sharesModel.buyShares(userId, dealId, artworkId, shareCount,new RequestCallback() {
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

    /**请求我的份额数据**/
    public void loadOffers(Map<String, Integer> params) {
        // params goes to the model as given. This method adds no keys and checks none of the
        // values.
        view.onComplete();
        sharesModel.getOffers(params, new RequestCallback<List<OffersResult>>() {
            @Override
            public void onSuccess(List<OffersResult> offersResults, String msg) {
                view.onSuccess((T) offersResults);
                view.onFailure(msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**我的份额--待出售**/
    public void loadMyShareForSell(Map<String, Integer> sellParams) {
        view.onComplete();
        sharesModel.getMyShareForSell(sellParams, new RequestCallback<List<DealResult>>() {

            @Override
            public void onSuccess(List<DealResult> dealResults, String msg) {
                view.onSuccess((T) dealResults);
                view.onFailure(msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**修改 出售份额**/
    public void modifySellShares(int dealId, int shareCount, int unitPrice, int saleType, int userId) {
        view.onComplete();
        // dealId takes the place of sellShares' userId and artworkId, and userId comes last.
        // shareCount, unitPrice and saleType keep sellShares' order.
        sharesModel.modifySellShares(dealId, shareCount, unitPrice, saleType, userId, new RequestCallback() {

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

    /**删除 出售份额**/
    public void deleteSellShares(int artworkDealId) {
        view.onComplete();
        sharesModel.deleteSellShares(artworkDealId, new RequestCallback() {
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

    /**我的份额--购买 重新划分份额**/
    public void reallocateShares(int accountId, int artworkId, int shareCount, int targetArtworkId) {
        view.onComplete();
        // shareCount and targetArtworkId are adjacent int arguments, so swapping them compiles
        // without warning.
        sharesModel.reallocateShares(accountId, artworkId, shareCount, targetArtworkId, new RequestCallback() {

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

    /**我的份额--购买 重新划分份额 展示的list**/
    public void reallocateList(Map<String, String> params, int shareCount, int page, int pageSize, int artworkId) {
        view.onComplete();
        // params is a Map of String to String here, but of String to Integer in loadOffers and
        // loadMyShareForSell. shareCount, paging and artworkId travel as separate int arguments.
        sharesModel.reallocateList(params, shareCount, page, pageSize, artworkId, new RequestCallback<List<ArtworkDetailsResult>>() {

            @Override
            public void onSuccess(List<ArtworkDetailsResult> artworkDetailsResults, String msg) {
                view.onSuccess((T) artworkDetailsResults);
                view.onFailure(msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**我的收益 请求已经转换的数据**/
    public void loadRevenueConversion(long noticeId, long amount) {
        view.onComplete();
        // noticeId and amount are both long here, unlike the int ids used by sellShares and
        // buyShares.
        sharesModel.revenueConversion(noticeId, amount, new RequestCallback<RevenueConversionResult>() {

            @Override
            public void onSuccess(RevenueConversionResult revenueConversionResult, String msg) {
                view.onSuccess((T) revenueConversionResult);
                view.onFailure(msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

    /**我的收益 请求未转换的数据**/
    public void loadIncomeNotConvert(long noticeId) {
        view.onComplete();
        // Delivers the same RevenueConversionResult type as loadRevenueConversion. A view whose T
        // is that type can serve both calls.
        sharesModel.inComeNotConvert(noticeId, new RequestCallback<RevenueConversionResult>() {

            @Override
            public void onSuccess(RevenueConversionResult result, String msg) {
                view.onSuccess((T) result);
                view.onFailure(msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

}
