package com.ixsavio.epsilonartshare.request.callback;

/**
 * Success carries only the value. Failure carries an error code and message.
 */
public interface ValueCallback<T> {

    void onSuccess(T t);

    void onFailure(String errorCode, String message);

}
