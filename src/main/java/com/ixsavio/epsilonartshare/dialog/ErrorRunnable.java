/*
 * Runnable that, when run, forwards its stored Exception to onFailure on the callback held by the
 * owning DownloadResponseCallback.
 */
package com.ixsavio.epsilonartshare.dialog;

class ErrorRunnable implements Runnable {
    final DownloadResponseCallback owner;

    final Exception exception;

    ErrorRunnable(DownloadResponseCallback responseCallback, Exception e) {
        owner = responseCallback;
        exception = e;
    }

    @Override
    public void run() {
        owner.callback.onFailure(exception);
    }

}
