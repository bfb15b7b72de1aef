/*
 * Base for the app's activities that sets shared window behaviour and offers helpers for
 * subclasses. onCreate locks portrait, sets pan input mode and pushes the activity onto
 * ActivityStackManager; onDestroy removes it and dismisses the DialogManager confirm.
 * attachBaseContext and getResources shape the resources every screen reads. Navigation helpers
 * wrap startActivity and startActivityForResult, and checkLoginState gates actions behind a chain
 * of UserPrefs checks. Picker results with request code 188 are turned into paths and handed to
 * the callback set through setResultCallback.
 */
package com.ixsavio.epsilonartshare.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.activity.ActivityStackManager;
import com.ixsavio.epsilonartshare.activity.MainActivity;
import com.ixsavio.epsilonartshare.bean.MainEvent;
import com.ixsavio.epsilonartshare.util.DialogManager;
import com.ixsavio.epsilonartshare.util.LanguageManager;
import com.ixsavio.epsilonartshare.util.LocaleContextWrapper;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Receives the file paths from a PictureSelector result, one path per selected item, in
     * selection order.
     */
    public interface ResultCallback {

        void onResult(List<String> selectResults);
    }

    /**
     * Must be set before a request-code-188 result comes back, because onActivityResult calls the
     * stored callback directly.
     */
    public void setResultCallback(ResultCallback resultCallback) {

        this.mResultCallback = resultCallback;
    }

    protected ResultCallback mResultCallback;

    protected void openActivity(Class<?> goal) {

        startActivity(new Intent(this, goal));
    }

    @Override
    protected void attachBaseContext(Context newBase) {

        // The base context becomes whatever LocaleContextWrapper.wrapWithLocale returns for the
        // LanguageManager locale, and it is set before anything reads resources.
        super.attachBaseContext(LocaleContextWrapper.wrapWithLocale(newBase, LanguageManager.getInstance().getLocale()));
    }

    public void requestStoragePermissions() {

        RxPermissions rxPermissions = new RxPermissions(this);
        // Asks for two storage permissions and the camera permission; requestEach emits one
        // Permission result per name.
        rxPermissions.requestEach("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.CAMERA")
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {

                        if (permission.granted) {
                            // `permission.name` is granted !
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                        } else {
                            // Denied permission with ask never again
                            // Need to go to the settings
                        }
                    }
                });
    }

    /**
     * 按下时隐藏软键盘
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // On each finger-down the keyboard is hidden before the event is passed on. When nothing
        // has focus, a fresh unattached View is used so that getWindowToken has an object to be
        // called on.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            InputMethodManager manager =
                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (manager != null) {
                View currentFocus = getCurrentFocus();
                if (currentFocus == null) currentFocus = new View(this);
                manager.hideSoftInputFromWindow(
                        currentFocus.getWindowToken(), 0);
            }
            return super.dispatchTouchEvent(ev);
        }

        // Other actions go to the view hierarchy first; true is returned when a view consumes the
        // event, otherwise Activity's default dispatch handles it.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * @param goal
     * @param intent 如果有多个field同名，只会传递最后一个,所以将字段名设置为唯一的，也可以设置成数组
     */
    protected void openActivityWithIntent(Class<?> goal, Intent intent) {
        intent.setClass(this, goal);
        startActivity(intent);
    }

    /**
     * Checks run in order, and the first one that fails decides the result. If the user is not
     * logged in, MainActivity.class is handed to finishOtherActivities and a MainEvent of type 6
     * is posted. Otherwise an email state, user type or state of 0, or a state of 1, each shows
     * its own confirm dialog. Example: logged in, email state 1, user type 1 and state 0 requests
     * storage permissions, shows dialog 61 and returns false.
     */
    protected boolean checkLoginState() {
        if (!UserPrefs.isLoggedIn()) {  //未登陆
            ActivityStackManager.getInstance().finishOtherActivities(MainActivity.class);
            EventBus.getDefault().post(new MainEvent().setMsgType(6));
            return false;
        } else if (UserPrefs.getEmailState() == 0) {  //未认证
            DialogManager.showConfirm(this, 50);
            return false;
        } else if (UserPrefs.getUserType() == 0) {
            //未验证
            DialogManager.showConfirm(this, 9);
            return false;
        } else if (UserPrefs.getState() == 0) {
            requestStoragePermissions();
            DialogManager.showConfirm(this, 61);
            return false;
        } else if (UserPrefs.getState() == 1) {   //不通过
            DialogManager.showConfirm(this, 73);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public Resources getResources() {
        // Runs on every resource lookup and applies a default Configuration to the shared
        // Resources. This puts the font scale back to 1, so sp text sizes ignore the system font
        // setting.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 188 is handled, and each LocalMedia is
        // reduced to its path.
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            List<String> selectPicPath = new ArrayList<>();
            for (LocalMedia localMedia : selectList) {
                selectPicPath.add(localMedia.getPath());
            }
            mResultCallback.onResult(selectPicPath);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Portrait is forced, the window pans instead of resizing when the keyboard opens, and the
        // activity is registered with ActivityStackManager.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ActivityStackManager.getInstance().push(this);
    }

    @Override
    protected void onDestroy() {

        // Unregisters from the stack and dismisses the shared confirm dialog before the parent's
        // teardown runs.
        ActivityStackManager.getInstance().removeActivity(this);
        DialogManager.dismissConfirm();
        super.onDestroy();
    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    public void openActivityForResultWithIntent(Class<?> goal, Intent intent, int requestCode) {
        intent.setClass(this, goal);
        startActivityForResult(intent, requestCode);
    }

    public void openActivityForResult(Class<?> goal, int requestCode) {
        Intent intent = new Intent();
        openActivityForResultWithIntent(goal, intent, requestCode);
    }

    public void openActivityWithBundle(Class<?> goal, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, goal);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    private long lastBackTime = 0;

    /**
     * For the screens nothing is below: lastBackTime starts at 0, so the first back press always
     * shows the exit toast; a second one within 2000 ms exits the app.
     */
    protected void exitOnSecondBack() {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: a press at 10000 ms shows the toast and records 10000. A press at 11500 ms is
        // 1500 ms later, so exitApp runs. A press at 12500 ms instead would show the toast again
        // and restart the window.
        if (currentTimeMillis - lastBackTime > 2000) {
            ToastUtils.show(getString(R.string.exit_app) + getString(R.string.app_name));
            lastBackTime = currentTimeMillis;
        } else {
            ActivityStackManager.getInstance().exitApp();
        }
    }
}
