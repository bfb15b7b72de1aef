/*
 * Update prompt that cannot be cancelled. It shows release notes from ConfigPrefs, and it either
 * installs a downloaded APK or runs a version check that decides whether the app may continue.
 * Tapping update asks for storage permission. A grant leads to startDownload, which saves the file
 * into the cache through HttpUtils and a DownloadResponseCallback; installApk then opens the
 * system installer. Closing the dialog, a denied or failed request, or a failed download each end
 * in checkVersion. Background callbacks reach the views only by posting to the shared static
 * mainHandler.
 */
package com.ixsavio.epsilonartshare.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.ixsavio.banner.util.AppUtils;
import com.ixsavio.banner.util.MarketUtils;
import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.util.ConfigPrefs;
import com.ixsavio.epsilonartshare.bean.MainEvent;
import com.ixsavio.epsilonartshare.request.callback.DownloadCallback;
import com.ixsavio.epsilonartshare.http.HttpUtils;
import com.ixsavio.epsilonartshare.result.InformationConfigsResult;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.List;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class UpdateVersionDialog2 extends DialogFragment implements View.OnClickListener {
    /**
     * Read in onCreate from the arguments under key SP_NAME. It stays null when there are no
     * arguments, and checkVersion then returns without doing anything.
     */
    private InformationConfigsResult versionInfo;
    private TextView tvUpdate;
    private TextView tvContent;
    private TextView tvTitle;
    private ImageView closeButton;
    private RxPermissions mRxPermission;
    /**
     * Called after the fragment's own dismissal handling, but only when non-null.
     */
    private DialogInterface.OnDismissListener mOnDismissListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            versionInfo = (InformationConfigsResult) arguments.getSerializable("SP_NAME");
        }
        // Back presses and outside taps no longer close the dialog; the key listener set in
        // onStart also swallows back presses.
        setCancelable(false);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update_version, container, false);
        closeButton = view.findViewById(R.id.btn_close);
        tvContent = view.findViewById(R.id.tv_update_content);
        tvUpdate = view.findViewById(R.id.tv_update);
        tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.update_title);
        // Close starts enabled. startDownload disables it, and onClick uses that state to tell
        // that a download is running.
        closeButton.setEnabled(true);
        closeButton.setOnClickListener(this);
        tvUpdate.setOnClickListener(this);
        // When no new-version content is stored, the layout's default text stays in place.
        if (ConfigPrefs.getAndroidNewVersionContent()!=null){
            tvContent.setText(ConfigPrefs.getAndroidNewVersionContent());
        }
        return view;
    }




    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null)
            mOnDismissListener.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attributes = window.getAttributes();

        // 设置遮罩的透明度
        attributes.dimAmount = 0f;
        // 设置对话框的位置
        attributes.y = -100;

        // Applies the zero dim amount and the y offset of -100 set above. With the center gravity
        // set next, that lifts the dialog 100 pixels above the middle.
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
        Dialog dialog = getDialog();
        if (dialog != null) {

            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Width is three quarters of the display width, so a 1080 px wide screen gives 810 px;
            // height wraps the content.
            dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
        }
        //屏蔽返回键
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // Only the back key's ACTION_DOWN is consumed. Every other key or action
                    // returns false and goes to default handling.
                    if ((keyCode == KeyEvent.KEYCODE_BACK)
                            && event.getAction() == KeyEvent.ACTION_DOWN) {

                        return true;
                    } else {

                        return false; //默认返回 false
                    }

                }
            });

        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Removes the title bar and makes the window background transparent, so only the
            // inflated layout shows.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Shared by all instances and bound to the Looper of the thread that initializes this class.
     * Each permission and download callback below posts through it before it touches views or the
     * fragment.
     */
    static Handler mainHandler = new Handler(Looper.myLooper());

    /**
     * Takes the remote version from getAndroidOldVersion and the local one from
     * MarketUtils.getVersionName. If versionInfo is null or either string is empty, the dialog
     * simply stays open. A negative compareVersion(local, remote) dismisses the dialog and
     * finishes the host activity. Any other result dismisses it and posts a MainEvent of type 17
     * to the default EventBus. Any exception is printed and the dialog is dismissed.
     */
    final void checkVersion() {
        try {
            if (versionInfo == null) return;
            String remote = versionInfo.getAndroidOldVersion();
            String local = MarketUtils.getVersionName();
            if (TextUtils.isEmpty(remote) || TextUtils.isEmpty(local)) {
                return;
            }
            if (UpdateVersionDialog.compareVersion(local, remote) < 0) {
                //版本强制更新，退出应用
                dismissDialog();
                getActivity().finish();
            } else {
                dismissDialog();
                EventBus.getDefault().post(new MainEvent().setMsgType(17));
            }
        } catch (Exception e) {
            e.printStackTrace();
            dismissDialog();
        }
    }

    /**
     * Disables both buttons, so the update button cannot start a second download and onClick
     * treats close as busy. It then downloads versionInfo's domestic URL to ArtShare.apk in the
     * cache directory, using the same path every time.
     */
    final void startDownload() {
        if (tvUpdate != null) {
            tvUpdate.setEnabled(false);
        }
        if (closeButton != null) {
            closeButton.setEnabled(false);
        }
        tvUpdate.setText(getString(R.string.update) + "...");
        File file = new File(getActivity().getCacheDir(), "ArtShare.apk");
        download(versionInfo.getAndroidDomesticUrl(), file, new DownloadCallback() {
            @Override
            public void onProgress(long current, long total) {
                // The value is shown as-is with a percent sign, so 25 appears as "25%". Updates
                // come in off the view's thread, which is why they are posted.
                mainHandler.post(() -> tvUpdate.setText(current + "%"));
            }

            @Override
            public void onSuccess(File file) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Installation must run on the handler's thread because installApk touches
                        // the activity and the buttons.
                        installApk(file);
                    }
                });
            }

            @Override
            public void onFailure(Throwable throwable) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // After a failed download the toast is followed by checkVersion. That
                        // closes the dialog instead of re-enabling the buttons for another try.
                        ToastUtils.show(getString(R.string.download_error));
                        checkVersion();
                    }
                });
            }
        });
    }

    /**
     * Restores the update button's label and enables both buttons again; installApk calls it after
     * each install attempt.
     */
    private void resetButtons() {
        if (tvUpdate != null) {
            tvUpdate.setEnabled(true);
            tvUpdate.setText(getString(R.string.update));
        }
        if (closeButton != null) {
            closeButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                // Close is disabled while a download is running, so a tap then only shows an
                // in-progress toast.
                if (closeButton.isEnabled()) {
                    checkVersion();
                } else {
                    ToastUtils.show(getString(R.string.update) + "...");
                }
                break;
            //下载更新
            case R.id.tv_update:
                requestPermissionAndDownload();
                break;
        }
    }

    private void requestPermissionAndDownload() {
        // Each tap builds a new RxPermissions bound to this fragment and keeps it in
        // mRxPermission.
        mRxPermission = new RxPermissions(this);
        // Results are observed on the io scheduler, so both consumers post to mainHandler before
        // calling back into the dialog.
        mRxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .observeOn(io.reactivex.schedulers.Schedulers.io()).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        checkVersion();
                    }
                });
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (granted) {
                    // A grant runs startDownload through DownloadRunnable; a denial runs
                    // checkVersion through CheckVersionRunnable, and in that case nothing is
                    // downloaded.
                    mainHandler.post(new DownloadRunnable(UpdateVersionDialog2.this));
                } else {
                    mainHandler.post(new CheckVersionRunnable(UpdateVersionDialog2.this));
                }
            }
        });
    }

    /**
     * Re-enables close, then dismisses the fragment; checkVersion calls this whenever it closes
     * the dialog.
     */
    private void dismissDialog() {
        if (closeButton != null) {
            closeButton.setEnabled(true);
        }
        dismiss();
    }

    /**
     * Creates the parent directories only when the target file does not exist yet, then enqueues
     * the request asynchronously. DownloadResponseCallback gets this dialog, the target file and
     * the caller's callback.
     */
    private void download(String url, File file, DownloadCallback callback) {
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }
        HttpUtils.httpAPI.downloadFile(url).enqueue(new DownloadResponseCallback(this, file, callback));
    }

    /**
     * Does nothing for names that do not end in .apk. From Android N on, the file is shared
     * through the FileProvider authority packageName + ".fileprovider" with a read grant, because
     * file URIs cannot be passed to other apps there. Older releases get a plain file URI.
     */
    private void installApk(File target) {
        if (target.getName().endsWith(".apk")) {// 判断所下载文件是否为apk文件
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri contentUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    contentUri = FileProvider.getUriForFile(AppUtils.getApplication(), AppUtils.getApplication().getPackageName() + ".fileprovider", target);
                } else {
                    contentUri = Uri.fromFile(target);
                }
                // 设置将要操作的文件转换成Uri,及文件格式
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                // Grants read and write access on the URI to every package whose activity can
                // handle the install intent.
                List<ResolveInfo> resolveInfos = getActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resolveInfos) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    getActivity().grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                // 启动安装界面
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                resetButtons();
            } finally {
                // Runs whether the installer started or an exception was caught, so the buttons
                // can be used again once control returns.
                resetButtons();
            }
        }
    }

}
