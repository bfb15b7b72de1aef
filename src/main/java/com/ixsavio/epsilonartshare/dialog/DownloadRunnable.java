/*
 * Runnable that calls startDownload on the held UpdateVersionDialog2; the dialog posts it once
 * storage permission is granted.
 */
package com.ixsavio.epsilonartshare.dialog;

class DownloadRunnable implements Runnable {
    final UpdateVersionDialog2 dialog;

    DownloadRunnable(UpdateVersionDialog2 updateVersionDialog2) {
        dialog = updateVersionDialog2;
    }

    @Override
    public void run() {
        dialog.startDownload();
    }

}
