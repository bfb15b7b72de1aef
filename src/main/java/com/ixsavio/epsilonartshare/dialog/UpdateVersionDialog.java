/*
 * Shows a non-cancelable update prompt built from an InformationConfigsResult passed in the
 * fragment arguments. The update button opens a market app when one is available. Otherwise it
 * asks for storage permission, downloads the APK into the cache directory through
 * DownloadResponseCallback, shows the percent on the button and then launches the package
 * installer. Closing the dialog, denying permission or a failed download all end in
 * checkUpdateResult, which compares the installed version with the minimum version. Below the
 * minimum it finishes the host activity; otherwise it dismisses the dialog and posts an event. The
 * static uiHandler is shared with DownloadResponseCallback, which posts every download report
 * through it.
 */
package com.ixsavio.epsilonartshare.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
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
import androidx.fragment.app.FragmentActivity;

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

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 自定义弹框
 */

public class UpdateVersionDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set in onCreate from the arguments; when it stays null, checkUpdateResult returns without
     * closing the dialog.
     */
    private InformationConfigsResult versionInfo;

    private TextView titleView, contentText;

    private ImageView closeButton;
    private TextView updateButton;

    private RxPermissions permissions;
    /**
     * Static and read by DownloadResponseCallback; it binds to the looper of whichever thread
     * first initializes this class.
     */
    static Handler uiHandler = new Handler(Looper.myLooper());

    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Restores the buttons that startDownload disabled; the null checks cover calls made before
     * onCreateView has set the views.
     */
    private void resetUpdateButton() {
        if (updateButton != null) {
            updateButton.setEnabled(true);
            updateButton.setText(getString(R.string.update));
        }
        if (closeButton != null) {
            closeButton.setEnabled(true);
        }
    }

    /**
     * Disables both buttons so that, while the download runs, tapping close only shows the
     * in-progress toast (see onClick). Reports already arrive through uiHandler and are posted to
     * it once more before they touch the views.
     */
    final void startDownload() {
        if (updateButton != null) {
            updateButton.setEnabled(false);
        }
        if (closeButton != null) {
            closeButton.setEnabled(false);
        }
        updateButton.setText(getString(R.string.update) + "...");

        // A fixed name, so each download overwrites the last one, and its .apk suffix passes the
        // check in installApk.
        File destFile = new File(getActivity().getCacheDir(), "ArtShare.apk");

        download(versionInfo.getAndroidUrl(), destFile, new DownloadCallback() {
            @Override
            public void onProgress(long percent, long total) {
                // percent is the 0 to 100 value computed in ProgressUpdateTask.
                uiHandler.post(() -> updateButton.setText(percent + "%"));
            }

            @Override
            public void onSuccess(File apkFile) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        installApk(apkFile);
                    }
                });
            }

            @Override
            public void onFailure(Throwable throwable) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 下载失败时提示
                        ToastUtils.show(getString(R.string.download_error));
                        // After the toast, this either finishes the activity or dismisses the
                        // dialog, depending on the version check.
                        checkUpdateResult();
                    }
                });
            }
        });
    }

    /**
     * 下载文件并回调响应式回调接口
     *
     * @param url          下载链接
     * @param destPath     保存路径
     * @param downCallback 下载回调（成功/失败/进度）
     */
    private void download(String url, File destPath, DownloadCallback downCallback) {
        // Parent directories are created only when the target file does not exist yet.
        if (!destPath.exists()) {
            destPath.getParentFile().mkdirs();
        }

        //调用网络接口
        Call<ResponseBody> call = HttpUtils.httpAPI.downloadFile(url);

        // enqueue returns at once; the body is written to destPath and reported by
        // DownloadResponseCallback.
        call.enqueue(new DownloadResponseCallback(this, destPath, downCallback));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close) {
            // The close button is disabled only during a download, so a tap at that time just
            // repeats the progress toast.
            if (closeButton.isEnabled()) {
                checkUpdateResult();
            } else {
                ToastUtils.show(getString(R.string.update) + "...");
            }

        } else if (id == R.id.tv_update) {
            // The market route wins; the in-app download runs only when no market is available.
            if (MarketUtils.isMarketAvailable(getContext())) {
                openMarket(getContext());
            } else {
                requestStoragePermission();
            }
        }

    }

    /**
     * 读取版本信息参数
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // The key has to match the one written in show().
            versionInfo = (InformationConfigsResult) bundle.getSerializable("SP_NAME");
        }
        // Non-cancelable, so the dialog closes only through dismissDialog.
        setCancelable(false);
    }

    /**
     * 创建Dialog样式
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update_version, container, false);
        //获取界面上的组件
        closeButton = view.findViewById(R.id.btn_close);
        contentText = view.findViewById(R.id.tv_update_content);
        updateButton = view.findViewById(R.id.tv_update);

        titleView = view.findViewById(R.id.tv_title);
        titleView.setText(R.string.update_title);

        closeButton.setEnabled(true);

        closeButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);

        // 最新版本信息
        if (ConfigPrefs.getAndroidNewVersionContent() != null) {
            contentText.setText(ConfigPrefs.getAndroidNewVersionContent());
        }
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (null != dismissListener) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置背景透明
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.dimAmount = 0.f;
        // With centered gravity this moves the dialog 100 px up from the center of the screen.
        wlp.y = -100;
        window.setAttributes(wlp);
        window.setGravity(Gravity.CENTER);

        //设置弹出框的宽度
        Dialog dialog = getDialog();
        if (null != dialog) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // A screen 1080 px wide gives a dialog 810 px wide.
            int width = (int) (dm.widthPixels * 0.75);
            dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        //拦截返回键
        if (dialog != null) {
            // Returning true consumes the back key's down event, so back does nothing here.
            dialog.setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void requestStoragePermission() {
        permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                checkUpdateResult();
                            }
                        });

                    }
                }).subscribe(granted -> {
                    if (granted) {
                        // Only a granted permission starts the download; a denial goes straight to
                        // the version check.
                        uiHandler.post(() -> startDownload());
                    } else {
                        uiHandler.post(() -> checkUpdateResult());
                    }
                });
    }

    /**
     * Closes the prompt according to the minimum version. With current "1.2.0" and minimum "1.3",
     * compareVersion returns -1, so the activity is finished. Missing info or an empty version
     * string leaves the dialog open.
     */
    final void checkUpdateResult() {
        try {
            if (versionInfo == null) return;
            String oldVersion = versionInfo.getAndroidOldVersion();
            String currentVersion = MarketUtils.getVersionName();
            if (TextUtils.isEmpty(oldVersion) || TextUtils.isEmpty(currentVersion)) {
                return;
            }
            // 获取最小版本比对
            if (compareVersion(currentVersion, oldVersion) < 0) {
                dismissDialog();
                getActivity().finish(); // 结束当前 Activity
            } else {
                dismissDialog(); // 自动隐藏弹窗
                // The message type 17 is what listeners of MainEvent receive.
                EventBus.getDefault().post(new MainEvent().setMsgType(17));
            }
        } catch (Exception e) {
            e.printStackTrace();
            dismissDialog(); // 发生异常也隐藏弹窗
        }
    }

    /**
     * Compares dot-separated versions part by part as numbers, so "1.9.0" < "1.10.0". When the
     * shared parts are equal, the one with fewer parts is older, as in "1.0" < "1.0.0".
     */
    public static int compareVersion(String a, String b) {
        // Splitting on a literal dot turns "2.0.9" into three parts; compared with "2.1", the
        // second part decides (0 < 1), so the result is -1.
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.min(pa.length, pb.length); i++) {
            int result = Long.compare(versionPart(pa[i]), versionPart(pb[i]));
            if (result != 0) {
                return result;
            }
        }
        return Integer.compare(pa.length, pb.length);
    }

    private static long versionPart(String part) {
        // Keeps only the leading digits of the trimmed part: "3beta" gives 3, and "rc1" gives an
        // empty string, which counts as 0.
        String digits = part.trim().replaceAll("^(\\d*).*$", "$1");
        // A run of digits too long for a long makes parseLong throw NumberFormatException.
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /**
     * Re-enables close before dismissing, in case a download had disabled it.
     */
    private void dismissDialog() {
        if (closeButton != null) {
            closeButton.setEnabled(true);  // 重新启用关闭按钮
        }
        // 隐藏弹窗的代码
        dismiss(); // 隐藏当前附着的弹窗
    }

    /**
     * 显示Dialog
     */
    public static void show(FragmentActivity context, InformationConfigsResult value) {
        Bundle bundle = new Bundle();
        // This key is the one onCreate reads; the tag passed to show() below names the fragment.
        bundle.putSerializable("SP_NAME", value);
        UpdateVersionDialog instance = new UpdateVersionDialog();
        instance.setArguments(bundle);
        instance.show(context.getSupportFragmentManager(), "updateVersionDialog");
    }

    private void openMarket(Context context) {
        try {
            // A false result means no market could be launched, so a toast is shown; exceptions
            // are swallowed.
            if (!MarketUtils.launchMarket(context)) {
                ToastUtils.show(getString(R.string.please_install_browser_google_play));
            }
        } catch (Exception e) {
            // 忽略打开失败
        }
    }


    /**
     * Starts the system installer for the downloaded file; files without the .apk suffix are
     * ignored.
     */
    private void installApk(File apkFile) {
        if (!apkFile.getName().endsWith(".apk")) {
            return;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Uri contentUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                contentUri = FileProvider.getUriForFile(
                        AppUtils.getApplication(),
                        AppUtils.getApplication().getPackageName() + ".fileprovider",
                        apkFile
                );
            } else {
                contentUri = Uri.fromFile(apkFile);
            }

            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");

            // 授权所有可能安装该 APK 的应用
            List<ResolveInfo> resInfoList = getActivity()
                    .getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            for (ResolveInfo resInfo : resInfoList) {
                String packageName = resInfo.activityInfo.packageName;
                getActivity().grantUriPermission(packageName, contentUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            // 启动安装
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            resetUpdateButton();
        } finally {
            resetUpdateButton();
        }
    }

}
