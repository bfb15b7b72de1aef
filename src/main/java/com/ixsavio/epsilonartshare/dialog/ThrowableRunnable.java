/*
 * Runnable that, when run, delivers a stored Throwable (not just an Exception) to onFailure on the
 * owning DownloadResponseCallback's callback.
 */
package com.ixsavio.epsilonartshare.dialog;

class ThrowableRunnable implements Runnable {
    final DownloadResponseCallback owner;

    final Throwable throwable;

    ThrowableRunnable(DownloadResponseCallback downloadCallback, Throwable throwable) {
        owner = downloadCallback;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        owner.callback.onFailure(throwable);
    }

}
