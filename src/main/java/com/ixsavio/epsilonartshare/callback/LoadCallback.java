package com.ixsavio.epsilonartshare.callback;

import com.ixsavio.epsilonartshare.request.callback.ValueCallback;

/**
 * Extends ValueCallback with a completion signal and a failure message.
 */
public interface LoadCallback<T> extends ValueCallback<T> {

  void onComplete();

  void onFailure(String msg);

}
