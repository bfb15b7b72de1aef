/*
 * Runnable posted when the Retrofit call itself fails; it forwards the throwable to the download
 * callback's onFailure.
 */
package com.ixsavio.epsilonartshare.dialog;

class FailureTask implements Runnable {

    final DownloadResponseCallback outer;
    final Throwable t;

    FailureTask(DownloadResponseCallback downloadCallback, Throwable t) {
        this.outer = downloadCallback;
        this.t = t;
    }

    @Override
    public void run() {
        outer.callback.onFailure(t);
    }
}
