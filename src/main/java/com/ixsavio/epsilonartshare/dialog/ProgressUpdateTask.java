/*
 * Runnable posted once per written chunk; it reports download progress as a whole percent.
 */
package com.ixsavio.epsilonartshare.dialog;

class ProgressUpdateTask implements Runnable {

    final DownloadResponseCallback outer;
    final long downloaded;
    final long total;

    ProgressUpdateTask(DownloadResponseCallback downloadCallback, long downloaded, long total) {
        this.outer = downloadCallback;
        this.downloaded = downloaded;
        this.total = total;
    }

    @Override
    public void run() {
        // Float math avoids integer truncation: 4096 of 16384 bytes gives 0.25 * 100 = 25.
        outer.callback.onProgress((int) (downloaded * 1.0f / total * 100), total);
    }
}
