/*
 * Runnable that calls startDownload on the held UpdateVersionDialog when run, keeping a strong
 * reference to that dialog until then.
 */
package com.ixsavio.epsilonartshare.dialog;

class LegacyDownloadRunnable implements Runnable {
    final UpdateVersionDialog dialog;

    LegacyDownloadRunnable(UpdateVersionDialog updateVersionDialog) {
        dialog = updateVersionDialog;
    }

    @Override
    public void run() {
        dialog.startDownload();
    }

}
