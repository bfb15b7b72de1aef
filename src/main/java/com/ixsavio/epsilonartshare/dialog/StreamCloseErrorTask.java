/*
 * Runnable posted when closing the download streams fails; it reports that exception through the
 * callback's onFailure.
 */
package com.ixsavio.epsilonartshare.dialog;

class StreamCloseErrorTask implements Runnable {

    final DownloadResponseCallback outer;
    final Exception e;

    StreamCloseErrorTask(DownloadResponseCallback downloadCallback, Exception e) {
        this.outer = downloadCallback;
        this.e = e;
    }

    @Override
    public void run() {
        outer.callback.onFailure(e);
    }
}
