/*
 * Runnable that, when run, reports success to the owning DownloadResponseCallback's callback and
 * passes it the file that owner holds.
 */
package com.ixsavio.epsilonartshare.dialog;

class SuccessRunnable implements Runnable {
    final DownloadResponseCallback owner;

    SuccessRunnable(DownloadResponseCallback downloadCallback) {
        owner = downloadCallback;
    }

    @Override
    public void run() {
        owner.callback.onSuccess(owner.file);
    }

}
