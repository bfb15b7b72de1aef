/*
 * Runnable that calls checkVersion on the held UpdateVersionDialog2 when run; the dialog posts it
 * when storage permission is denied.
 */
package com.ixsavio.epsilonartshare.dialog;

class CheckVersionRunnable implements Runnable {
    final UpdateVersionDialog2 dialog;

    CheckVersionRunnable(UpdateVersionDialog2 updateVersionDialog2) {
        dialog = updateVersionDialog2;
    }

    @Override
    public void run() {
        dialog.checkVersion();
    }

}
