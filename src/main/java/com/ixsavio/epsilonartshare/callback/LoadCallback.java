package com.ixsavio.epsilonartshare.callback;

import com.ixsavio.epsilonartshare.request.callback.ValueCallback;

/**
 * Extends ValueCallback with a start signal and a message. A presenter reports each request as a
 * start, then either success (onSuccess(T), then the server message through onFailure(String))
 * or an error (onFailure(String, String), message first). Screens name these handlers in several
 * ways, so the defaults pass each call on to the other names:
 * start: onStart, showLoading -> onComplete -> loadComplate, handleStart;
 * success: onSuccess -> loadSuccess, handleSuccess;
 * message: showMessage -> onFailure(String) -> onMessage, onFinish, loadFailure, handleFailure;
 * error: onFailure(String, String) -> onError -> loadError, handleError.
 */
public interface LoadCallback<T> extends ValueCallback<T> {

  default void onStart() { onComplete(); }

  default void showLoading() { onComplete(); }

  default void onComplete() { loadComplate(); handleStart(); }

  default void loadComplate() {}

  default void handleStart() {}

  @Override
  default void onSuccess(T t) { loadSuccess(t); handleSuccess(t); }

  default void loadSuccess(T t) {}

  default void handleSuccess(T t) {}

  default void showMessage(String msg) { onFailure(msg); }

  default void onFailure(String msg) { onMessage(msg); onFinish(msg); loadFailure(msg); handleFailure(msg); }

  default void onMessage(String msg) {}

  default void onFinish(String msg) {}

  default void loadFailure(String msg) {}

  default void handleFailure(String msg) {}

  @Override
  default void onFailure(String message, String tag) { onError(message, tag); }

  default void onError(String message, String tag) { loadError(message, tag); handleError(message, tag); }

  default void loadError(String message, String tag) {}

  default void handleError(String message, String tag) {}

}
