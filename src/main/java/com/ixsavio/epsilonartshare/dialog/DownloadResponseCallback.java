/*
 * Streams a Retrofit response body into a file and reports progress, success or failure to a
 * DownloadCallback. Each report is wrapped in one of the task Runnables and posted to a handler
 * taken from the dialog class that built this callback, so the DownloadCallback runs on that
 * handler's thread.
 */
package com.ixsavio.epsilonartshare.dialog;

import android.os.Handler;

import com.ixsavio.epsilonartshare.request.callback.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class DownloadResponseCallback implements Callback<ResponseBody> {

    final File file;
    final DownloadCallback callback;
    // The calling dialog's handler: progress and results are posted through it.
    final Handler handler;

    /**
     * The dialog argument only selects which static handler is used; it is not stored.
     */
    DownloadResponseCallback(UpdateVersionDialog updateVersionDialog, File file, DownloadCallback callback) {
        this.file = file;
        this.callback = callback;
        this.handler = UpdateVersionDialog.uiHandler;
    }

    DownloadResponseCallback(UpdateVersionDialog2 updateVersionDialog2, File file, DownloadCallback callback) {
        this.file = file;
        this.callback = callback;
        this.handler = UpdateVersionDialog2.mainHandler;
    }


    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        InputStream is = null;
        OutputStream os = null;
        try {
            ResponseBody body = response.body();
            // OkHttp returns -1 here when the length is unknown.
            long contentLength = body.contentLength();
            is = body.byteStream();

            os = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long downloadedLength = 0;
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
                os.flush();
                downloadedLength += len;

                // 每次写入后，回调进度更新UI
                handler.post(new ProgressUpdateTask(this, downloadedLength, contentLength));
            }

            // 设置可读权限（供安装器读取）
            this.file.setReadable(true, false);         // 可读
            this.file.setWritable(true, true);
            // 写完后通知下载成功
            handler.post(new DownloadCompleteTask(this));
        } catch (Exception e) {
            e.printStackTrace();
            // 出现异常时通知下载失败
            handler.post(new DownloadErrorTask(this, e));
        } finally {
            // A close failure is reported even after success was posted, so onFailure can follow
            // onSuccess.
            try {
                if (is != null) is.close();
                if (os != null) os.close();
            } catch (Exception e) {
                handler.post(new StreamCloseErrorTask(this, e));
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        handler.post(new FailureTask(this, t));
    }

}
