/*
 * Runnable that stores a current and a total count and, when run, reports them to the owning
 * DownloadResponseCallback's callback as an integer percentage plus the total.
 */
package com.ixsavio.epsilonartshare.dialog;

class ProgressRunnable implements Runnable {
    final DownloadResponseCallback owner;

    final long progress;
    final long total;

    ProgressRunnable(DownloadResponseCallback responseCallback, long cur, long total) {
        owner = responseCallback;
        progress = cur;
        this.total = total;
    }

    /**
     * Float math keeps long division from truncating to zero: progress 512 of total 2048 gives
     * 0.25 * 100 = 25. With total 0, the result is NaN (cast to 0) when progress is 0, or Infinity
     * (cast to Integer.MAX_VALUE) otherwise.
     */
    @Override
    public void run() {
        // reports the progress as a percentage of the total size
        owner.callback.onProgress((int) ((progress * 1.0f / total) * 100.0f), total);
    }

}
