package com.ixsavio.epsilonartshare.request.callback;

/**
 * Like ValueCallback, but success also carries a message, which ArtworkPresenter forwards to the
 * view. The models report a failure through onFailure (message first, then the request tag); a
 * listener may handle it under the name onError instead.
 */
public interface RequestCallback<T> {

    void onSuccess(T value, String message);

    default void onFailure(String message, String tag) {
        onError(message, tag);
    }

    default void onError(String message, String tag) {
    }

}
