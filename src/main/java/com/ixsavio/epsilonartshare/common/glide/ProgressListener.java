/*
 * Callback that receives a download's progress as a whole percent, as computed in
 * ProgressResponseBody.
 */
package com.ixsavio.epsilonartshare.common.glide;

public interface ProgressListener {
    void onProgress(int percent);
}
