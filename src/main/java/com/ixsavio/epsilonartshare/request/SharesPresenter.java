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
    public void sellShares(int accountId, int artistId, int artworkId, int shareCount, int costPrice) {
        // Counts and prices are all int. costPrice passes to the model unchanged, with no range or
        // sign check here.
        view.onComplete();
        sharesModel.sellShares(accountId, artistId, artworkId, shareCount, costPrice, new RequestCallback() {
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
    public void buyShares(int accountId, int artworkId, int artistId, long artworkShareDealId) {
        view.onComplete();
        // artworkShareDealId is a long while the other ids are int. artworkId precedes artistId
        // here, whereas sellShares puts artistId first, so a swapped call compiles.
        sharesModel.buyShares(accountId, artworkId, artistId, artworkShareDealId,new RequestCallback() {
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
    public void modifySellShares(int artworkDealId, int artistId, int artworkId, int shareCount, int costPrice) {
        view.onComplete();
        // artworkDealId takes the place of sellShares' accountId. The other four arguments keep
        // sellShares' order.
        sharesModel.modifySellShares(artworkDealId, artistId, artworkId, shareCount, costPrice, new RequestCallback() {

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
    public void reallocateShares(int accountId, int artworkId, int shareCount, int shareSplit) {
        view.onComplete();
        // shareCount and shareSplit are adjacent int arguments, so swapping them compiles without
        // warning.
        sharesModel.reallocateShares(accountId, artworkId, shareCount, shareSplit, new RequestCallback() {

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
    public void reallocateList(Map<String, String> params, int pageNum, int pageSize, int artworkId, int shareCount) {
        view.onComplete();
        // params is a Map of String to String here, but of String to Integer in loadOffers and
        // loadMyShareForSell. Paging, artworkId and shareCount travel as separate int arguments.
        sharesModel.reallocateList(params, pageNum, pageSize, artworkId, shareCount, new RequestCallback<List<ArtworkDetailsResult>>() {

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
    public void loadRevenueConversion(long accountId, long artistId) {
        view.onComplete();
        // Both ids are long here, unlike the int accountId and artistId used by sellShares and
        // buyShares.
        sharesModel.revenueConversion(accountId, artistId, new RequestCallback<RevenueConversionResult>() {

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
    public void loadIncomeNotConvert(long accountId) {
        view.onComplete();
        // Delivers the same RevenueConversionResult type as loadRevenueConversion. A view whose T
        // is that type can serve both calls.
        sharesModel.inComeNotConvert(accountId, new RequestCallback<RevenueConversionResult>() {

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
