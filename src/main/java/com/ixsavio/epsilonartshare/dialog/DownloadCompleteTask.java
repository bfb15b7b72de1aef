/*
 * Runnable posted after a finished download; it passes the written file to the download callback's
 * onSuccess.
 */
package com.ixsavio.epsilonartshare.dialog;

class DownloadCompleteTask implements Runnable {

    final DownloadResponseCallback outer;

    DownloadCompleteTask(DownloadResponseCallback downloadCallback) {
        this.outer = downloadCallback;
    }

    @Override
    public void run() {
        outer.callback.onSuccess(outer.file);
    }
}
