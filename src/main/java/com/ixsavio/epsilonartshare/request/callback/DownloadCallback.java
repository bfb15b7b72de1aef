/*
 * Receives download progress against a maximum, the finished file, or the failure cause.
 */
package com.ixsavio.epsilonartshare.request.callback;

import java.io.File;

public interface DownloadCallback{

    void onProgress(long progress,long max);

    void onSuccess(File apkFile);

    void onFailure(Throwable error);
}
