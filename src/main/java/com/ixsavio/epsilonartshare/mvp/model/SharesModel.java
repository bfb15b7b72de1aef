package com.ixsavio.epsilonartshare.mvp.model;

import com.ixsavio.epsilonartshare.request.callback.RequestCallback;
import com.ixsavio.epsilonartshare.http.BaseObserver;
import com.ixsavio.epsilonartshare.http.HttpManager;
import com.ixsavio.epsilonartshare.http.HttpUtils;
import com.ixsavio.epsilonartshare.http.RxSchedulers;
import com.ixsavio.epsilonartshare.result.ArtworkDetailsResult;
import com.ixsavio.epsilonartshare.result.DealResult;
import com.ixsavio.epsilonartshare.result.OffersResult;
import com.ixsavio.epsilonartshare.result.RevenueConversionResult;

import java.util.List;
import java.util.Map;

/**
 * Stateless wrapper over the share-trading endpoints. Unlike parts of DiscoverModel, every
 * observer here is also given the tag in its constructor, as well as receiving it in onFailure.
 */
public class SharesModel {

    /**
     * The map is forwarded without validation, so its keys and values are whatever the caller put
     * in.
     */
    public void getMyShareForSell(Map<String,Integer> params, final RequestCallback<List<DealResult>> listener){
        // The tag is taken before the request starts, so the failure report carries this call's
        // value.
        final String tag = HttpManager.recordMethodName();
        HttpUtils.httpAPI.getMyShareForSell(params)
                .compose(RxSchedulers.<List<DealResult>>compose())
                .subscribe(new BaseObserver<List<DealResult>>(tag){

                    @Override
                    protected void onSuccess(List<DealResult> result, String successCode) {
                        listener.onSuccess(result,successCode);
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        // The listener is first used here or in onSuccess, so a null listener
                        // fails only when the response arrives.
                        listener.onFailure(errorMessage, tag);
                    }
                });
    }

    /**
     * Same map handling as getMyShareForSell.
     */
    public void getOffers(Map<String,Integer> params, final RequestCallback<List<OffersResult>> listener){
        final String tag = HttpManager.recordMethodName();
        HttpUtils.httpAPI.getOffers(params)
                .compose(RxSchedulers.<List<OffersResult>>compose())
                .subscribe(new BaseObserver<List<OffersResult>>(tag){

                    @Override
                    protected void onSuccess(List<OffersResult> result, String successCode) {
                        listener.onSuccess(result,successCode);
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        listener.onFailure(errorMessage, tag);
                    }
                });
    }

    /**
     * num and price travel as separate ints. Nothing here multiplies them, so no total is computed
     * or overflow-checked in this class.
     */
    public void buyShares(int id, int num,int price, long userId,final RequestCallback<String> listener){
        final String tag = HttpManager.recordMethodName();
        HttpUtils.httpAPI.buyShares(id,num,price,userId)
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
     * tradeType and isTradable are forwarded unchanged; their allowed values are not checked here.
     */
    public void sellShares(int id, int num,int price, int tradeType,int isTradable,final RequestCallback<String> listener){
        final String tag = HttpManager.recordMethodName();
        HttpUtils.httpAPI.sellShares(id,num,price,tradeType,isTradable)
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
     * Combines a string map with separate int paging and dateLabel arguments, all sent in one
     * call.
     */
    public void reallocateList(Map<String,String> params, int type,int page,int pageSize,int dateLabel,final RequestCallback<List<ArtworkDetailsResult>> listener){
        final String tag = HttpManager.recordMethodName();
        HttpUtils.httpAPI.reallocateList(params,type,page,pageSize,dateLabel)
                .compose(RxSchedulers.<List<ArtworkDetailsResult>>compose())
                .subscribe(new BaseObserver<List<ArtworkDetailsResult>>(tag){

                    @Override
                    protected void onSuccess(List<ArtworkDetailsResult> result, String successCode) {
                        listener.onSuccess(result,successCode);
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        listener.onFailure(errorMessage, tag);
                    }
                });
    }

    /**
     * Same arguments as sellShares except price.
     */
    public void reallocateShares(int id, int num,int tradeType, int isTradable,final RequestCallback<String> listener){
        final String tag = HttpManager.recordMethodName();
        HttpUtils.httpAPI.reallocateShares(id,num,tradeType,isTradable)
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
     * Only the id is sent.
     */
    public void deleteSellShares(int id,final RequestCallback<String> listener){
        final String tag = HttpManager.recordMethodName();
        HttpUtils.httpAPI.deleteSellShares(id)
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
     * Same arguments as sellShares, sent to modifySellShares instead.
     */
    public void modifySellShares(int id,int num,int price, int tradeType,int isTradable,final RequestCallback<String> listener){
        final String tag = HttpManager.recordMethodName();
        HttpUtils.httpAPI.modifySellShares(id,num,price,tradeType,isTradable)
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
     * inComeNotConvert and revenueConversion deliver the same RevenueConversionResult type.
     */
    public void inComeNotConvert(long userId,final RequestCallback<RevenueConversionResult> listener){
        final String tag = HttpManager.recordMethodName();
        HttpUtils.httpAPI.inComeNotConvert(userId)
                .compose(RxSchedulers.<RevenueConversionResult>compose())
                .subscribe(new BaseObserver<RevenueConversionResult>(tag){

                    @Override
                    protected void onSuccess(RevenueConversionResult result, String successCode) {
                        listener.onSuccess(result,successCode);
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        listener.onFailure(errorMessage, tag);
                    }
                });
    }

    /**
     * userId and virtualId are forwarded unchecked; each call issues one request with no retry
     * here.
     */
    public void revenueConversion(long userId,long virtualId,final RequestCallback<RevenueConversionResult> listener){
        final String tag = HttpManager.recordMethodName();
        HttpUtils.httpAPI.revenueConversion(userId,virtualId)
                .compose(RxSchedulers.<RevenueConversionResult>compose())
                .subscribe(new BaseObserver<RevenueConversionResult>(tag){

                    @Override
                    protected void onSuccess(RevenueConversionResult result, String successCode) {
                        listener.onSuccess(result,successCode);
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        listener.onFailure(errorMessage, tag);
                    }
                });
    }

}
