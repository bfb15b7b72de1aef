/*
 * Runnable that, when run, passes its stored Exception to onFailure on the callback of the owning
 * DownloadResponseCallback.
 */
package com.ixsavio.epsilonartshare.dialog;

class CloseErrorRunnable implements Runnable {
    final DownloadResponseCallback owner;

    final Exception exception;

    CloseErrorRunnable(DownloadResponseCallback downloadCallback, Exception e) {
        owner = downloadCallback;
        exception = e;
    }

    @Override
    public void run() {
        owner.callback.onFailure(exception);
    }

}
