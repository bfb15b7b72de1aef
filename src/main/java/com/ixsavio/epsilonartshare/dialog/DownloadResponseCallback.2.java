package com.ixsavio.epsilonartshare.dialog;

import com.ixsavio.epsilonartshare.download.callback.DownloadCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

class DownloadResponseCallback implements Callback<ResponseBody> {

    final File file;

    final DownloadCallback callback;

    DownloadResponseCallback(UpdateVersionDialog2 updateVersionDialog2, File file, DownloadCallback callback) {
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        InputStream is = null;
        byte[] buf = new byte[8192];
        int len = 0;
        FileOutputStream fos = null;
        try {
            long total = response.a().contentLength();
            long sum = 0;
            is = response.a().byteStream();
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                fos.flush();
                sum += len;
                final long cur = sum;

                UpdateVersionDialog2.mainHandler.post(new ProgressRunnable(this, cur, total));

            }
            file.setReadable(true, false);
            file.setWritable(true, true);

            UpdateVersionDialog2.mainHandler.post(new SuccessRunnable(this));
        } catch (final Exception e) {
            e.printStackTrace();
            UpdateVersionDialog2.mainHandler.post(new ErrorRunnable(this, e));
        } finally {
            try {
                if (is != null)
                    is.close();
                if (fos != null)
                    fos.close();
            } catch (final Exception e) {
                UpdateVersionDialog2.mainHandler.post(new CloseErrorRunnable(this, e));
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, final Throwable throwable) {
        UpdateVersionDialog2.mainHandler.post(new ThrowableRunnable(this, throwable));
    }

}
