package com.ixsavio.epsilonartshare.request.callback;

/**
 * Like ValueCallback, but success also carries a message, which ArtworkPresenter forwards to the
 * view.
 */
public interface RequestCallback<T> {

    void onSuccess(T value, String message);

    void onFailure(String errorCode, String message);

}
