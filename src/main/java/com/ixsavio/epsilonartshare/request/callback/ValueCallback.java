package com.ixsavio.epsilonartshare.request.callback;

/**
 * Success carries only the value. Failure carries the message and the tag of the request.
 */
public interface ValueCallback<T> {

    void onSuccess(T t);

    void onFailure(String message, String tag);

}
