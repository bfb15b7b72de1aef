/*
 * Wraps an OkHttp response body so that reading it reports download progress. The listener is
 * looked up by URL in ProgressInterceptor.LISTENER_MAP once, at construction. source() wraps the
 * real source a single time in a ProgressSource, whose read keeps a running byte count, calls the
 * listener when the whole percent changes, and drops the listener once the count reaches the
 * content length.
 */
package com.ixsavio.epsilonartshare.common.glide;

import androidx.annotation.Nullable;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
    private ResponseBody responseBody;
    private ProgressListener listener;
    private BufferedSource source;

    public ProgressResponseBody(String url, ResponseBody responseBody) {
        this.responseBody = responseBody;
        // Looked up once, so a listener registered for this URL after construction is not seen; it
        // may be null.
        this.listener = ProgressInterceptor.LISTENER_MAP.get(url);
    }

    @Override
    public long contentLength() {
        return this.responseBody.contentLength();
    }

    @Nullable
    @Override
    public MediaType contentType() {
        return this.responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        // Built lazily and then reused, so every reader reads through the same ProgressSource and
        // its one byte count.
        if (this.source == null) {
            this.source = Okio.buffer(new ProgressSource(this.responseBody.source()));
        }
        return this.source;
    }
    private class ProgressSource extends ForwardingSource {
        long totalBytesRead = 0L;
        int lastPercent;

        ProgressSource(Source source) {
            super(source);
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            long bytesRead = super.read(sink, byteCount);
            long fullLength = ProgressResponseBody.this.responseBody.contentLength();
            if (bytesRead == -1L) {
                // At end of stream, read returns -1, so the count is set to the full length and
                // the last percent comes out as 100.
                this.totalBytesRead = fullLength;
            } else {
                this.totalBytesRead += bytesRead;
            }

            // Computed in float and then truncated, so 33,333 of 100,000 bytes gives 33.333,
            // reported as 33.
            int percent = (int)(this.totalBytesRead * 100.0F / (float)fullLength);
            if (ProgressResponseBody.this.listener != null && percent != this.lastPercent) {
                ProgressResponseBody.this.listener.onProgress(percent);
            }

            if (ProgressResponseBody.this.listener != null && this.totalBytesRead == fullLength) {
                // Cleared once the count reaches the content length, so reads after that make no
                // more listener calls.
                ProgressResponseBody.this.listener = null;
            }

            // Updated on every read, whether or not the listener was called.
            this.lastPercent = percent;
            return bytesRead;
        }
    }
}
