/*
 * Runnable that calls checkUpdateResult on the held UpdateVersionDialog when run, keeping a strong
 * reference to that dialog until then.
 */
package com.ixsavio.epsilonartshare.dialog;

class LegacyCheckVersionRunnable implements Runnable {
    final UpdateVersionDialog dialog;

    LegacyCheckVersionRunnable(UpdateVersionDialog updateVersionDialog) {
        dialog = updateVersionDialog;
    }

    @Override
    public void run() {
        dialog.checkUpdateResult();
    }

}
