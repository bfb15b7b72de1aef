/*
 * Runnable posted when writing the download fails; it hands the caught exception to the callback's
 * onFailure.
 */
package com.ixsavio.epsilonartshare.dialog;

class DownloadErrorTask implements Runnable {

    final DownloadResponseCallback outer;
    final Exception e;

    DownloadErrorTask(DownloadResponseCallback downloadCallback, Exception e) {
        this.outer = downloadCallback;
        this.e = e;
    }

    @Override
    public void run() {
        outer.callback.onFailure(e);
    }
}
