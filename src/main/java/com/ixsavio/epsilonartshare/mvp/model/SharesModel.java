/*
 * Wraps httpAPI's share listing, offer, buy, sell, reallocate, delete, modify and
 * revenue-conversion calls, all in one pattern. Each method records a tag with
 * HttpManager.recordMethodName() and forwards its arguments unchanged to the matching httpAPI
 * method. It then applies the RxSchedulers transformer and subscribes a BaseObserver built with
 * that tag. Success passes the result and success code to the RequestCallback; failure passes the
 * error message and the tag. No fields are kept, and no method returns a value.
 */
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
 * Every observer in this class gets the tag in its constructor, unlike most calls in
 * DiscoverModel, and the tag is passed again in onFailure.
 */
public class SharesModel {

    /**
     * params is a String-to-Integer map passed whole to getMyShareForSell; no keys are required or
     * checked here, and a null map is not rejected.
     */
    public void getMyShareForSell(Map<String,Integer> params, final RequestCallback<List<DealResult>> listener){
        // tag is final so the anonymous observer can capture it; it is read only in onFailure.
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
                        listener.onFailure(errorMessage, tag);
                    }
                });
    }

    /**
     * Takes the same String-to-Integer map shape as getMyShareForSell but calls getOffers and
     * yields OffersResult items.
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
     * shareCount travels as a long, the ids as ints. Nothing here multiplies shareCount by a price,
     * so no total is computed or overflow-checked in this class.
     */
    public void buyShares(int buyerId, int dealId,int artworkId, long shareCount,final RequestCallback<String> listener){
        final String tag = HttpManager.recordMethodName();
        // Four values go out in the order buyerId, dealId, artworkId, shareCount; dealId and
        // artworkId are both ints, so swapping them would compile and send the wrong ids.
        HttpUtils.httpAPI.buyShares(buyerId,dealId,artworkId,shareCount)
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
     * unitPrice and saleType are forwarded unchanged; their allowed values are not checked here.
     */
    public void sellShares(int userId, int artworkId,int shareCount, int unitPrice,int saleType,final RequestCallback<String> listener){
        final String tag = HttpManager.recordMethodName();
        // shareCount is an int here, while buyShares takes it as a long; a count above
        // Integer.MAX_VALUE (2147483647) can be passed to buyShares but not to this method.
        HttpUtils.httpAPI.sellShares(userId,artworkId,shareCount,unitPrice,saleType)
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
     * Combines a string map with separate int shareCount, paging and artworkId arguments, all sent
     * in one call.
     */
    public void reallocateList(Map<String,String> params, int shareCount,int page,int pageSize,int artworkId,final RequestCallback<List<ArtworkDetailsResult>> listener){
        final String tag = HttpManager.recordMethodName();
        // params is a String-to-String map, unlike the Integer maps of the listing calls; the int
        // arguments follow it in the order shareCount, page, pageSize, artworkId.
        HttpUtils.httpAPI.reallocateList(params,shareCount,page,pageSize,artworkId)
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
     * Starts like sellShares (userId, artworkId, shareCount), then takes targetArtworkId instead of
     * unitPrice and saleType.
     */
    public void reallocateShares(int userId, int artworkId,int shareCount, int targetArtworkId,final RequestCallback<String> listener){
        final String tag = HttpManager.recordMethodName();
        // artworkId and targetArtworkId are both ints and go out in that order; swapping them at a
        // call site compiles but sends them reversed.
        HttpUtils.httpAPI.reallocateShares(userId,artworkId,shareCount,targetArtworkId)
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
     * Only the dealId is sent.
     */
    public void deleteSellShares(int dealId,final RequestCallback<String> listener){
        final String tag = HttpManager.recordMethodName();
        // No userId is sent, unlike modifySellShares, so nothing in this class ties the deletion
        // to a user.
        HttpUtils.httpAPI.deleteSellShares(dealId)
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
     * Like sellShares but keyed by dealId, with userId last, sent to modifySellShares instead.
     */
    public void modifySellShares(int dealId,int shareCount,int unitPrice, int saleType,int userId,final RequestCallback<String> listener){
        final String tag = HttpManager.recordMethodName();
        // Order is dealId, shareCount, unitPrice, saleType, userId, all ints in a row, so a call
        // site must follow that exact order; the compiler cannot catch a swap.
        HttpUtils.httpAPI.modifySellShares(dealId,shareCount,unitPrice,saleType,userId)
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
     * noticeId is a long, and the reply uses the same RevenueConversionResult class that
     * revenueConversion returns.
     */
    public void inComeNotConvert(long noticeId,final RequestCallback<RevenueConversionResult> listener){
        final String tag = HttpManager.recordMethodName();
        HttpUtils.httpAPI.inComeNotConvert(noticeId)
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
     * noticeId and amount are forwarded unchecked; each call issues one request with no retry
     * here.
     */
    public void revenueConversion(long noticeId,long amount,final RequestCallback<RevenueConversionResult> listener){
        final String tag = HttpManager.recordMethodName();
        // Sharing RevenueConversionResult with inComeNotConvert lets a listener handle both
        // replies with the same code.
        HttpUtils.httpAPI.revenueConversion(noticeId,amount)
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
