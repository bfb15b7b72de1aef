/*
 * Receives push broadcasts in two formats, turns each into a notification, and then handles the
 * tap. In mode 1 the type and notice id arrive as plain ints in the extras; in mode 2 they sit
 * inside a JSON extra parsed into PushExtra. onReceive records the title, message, type, notice
 * id, extra and mode in static fields and calls dispatchNotice, which posts a notification whose
 * tap is broadcast back here as NOTIFICATION_OPENED. The tap either starts MainActivity when no
 * activity is open, or shows a confirm or notice dialog or logs out, and then marks the notice
 * read. Because the state is static, each broadcast sees the values left by the previous one.
 */
package com.ixsavio.epsilonartshare.common.push;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixsavio.banner.util.AppUtils;
import com.ixsavio.banner.util.MarketUtils;
import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.activity.ActivityStackManager;
import com.ixsavio.epsilonartshare.activity.MainActivity;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.util.DialogManager;
import com.ixsavio.epsilonartshare.util.NotificationHelper;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.bean.MainEvent;
import com.ixsavio.epsilonartshare.bean.PushExtra;
import com.ixsavio.epsilonartshare.http.HttpConfig;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.request.UserPresenter;
import com.ixsavio.epsilonartshare.result.NoticeDetailsResult;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class MyReceiver1 extends BroadcastReceiver {
    /**
     * This is an instance field, unlike the others, and is set only when a mode 2 message is
     * parsed.
     */
    private PushExtra pushExtra;
    private static String title = "";
    private static String message = "";
    /**
     * Kept statically between broadcasts: in mode 2, dispatchNotice puts this value, taken from
     * the latest received message, into the tap intent.
     */
    private static String extraJson;
    private static int type;
    private static int noticeId;
    /**
     * Every notification uses request code 1. With FLAG_CANCEL_CURRENT, each new notification
     * therefore replaces the earlier PendingIntent for this receiver and action, and the tap
     * carries the newest extras.
     */
    private static int requestCode = 1;
    private static int mode = 2; // 1: 类型和通知id直接放在bundle中, 2: 放在EXTRA的json数据中

    /**
     * Copies all arguments into the static fields first, so later taps and broadcasts see them
     * even when nothing is shown. With show true it posts a notification whose tap intent carries
     * the data in that mode's format. In mode 1 with show false it performs the tap handling at
     * once instead, and mode 2 with show false does nothing. Any other mode only updates the
     * fields.
     */
    public void dispatchNotice(boolean show, Context context, int noticeId, String title, String message, int type, int mode){
        MyReceiver1.mode = mode;
        MyReceiver1.title = title;
        MyReceiver1.noticeId = noticeId;
        MyReceiver1.message = message;
        MyReceiver1.type = type;
        if(mode == 1){
            if (show) {
                Intent intent = new Intent(context, MyReceiver1.class);
                // Mode 1 tap intents carry the type and id under bundle_type and bundle_noticeid,
                // which the NOTIFICATION_OPENED case checks first.
                intent.putExtra("bundle_type", type);
                intent.putExtra("cn.artshare.android.TITLE", title);
                intent.putExtra("cn.artshare.android.MESSAGE", message);
                intent.putExtra("bundle_noticeid", noticeId);
                intent.setAction("cn.artshare.android.intent.NOTIFICATION_OPENED");
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                        requestCode,
                        intent, PendingIntent.FLAG_CANCEL_CURRENT);
                NotificationHelper.showNotification(context,
                        context.getString(R.string.default_notification_channel_id),
                        title,
                        message,
                        pendingIntent);
            } else {
                // Types 13 to 73 and type 75 show a confirm dialog. Types 401 and 403 end the app
                // after 100 ms, but only if it is in the foreground. Any other type, for example
                // 74, loads the notice details.
                if (type == 75 || (type > 12 && type < 74)) {
                    DialogManager.showConfirm(ActivityStackManager.getInstance().getTopActivity(), type);
                } else {
                    if (type == 403 || type == 401) {
                        if (ActivityStackManager.isAppInForeground(AppUtils.getApplication())) {
                            ActivityStackManager.getInstance().killAppDelayed(AppUtils.getApplication(), 100L);
                        }
                    } else {
                        noticeCallback.loadNoticeDetails(noticeId + "");
                    }
                }
                // Runs for every type, so the notice is marked read even when a dialog or shutdown
                // was chosen.
                stringCallback.readNotices(noticeId + "");
                if (type == 102) {
                    EventBus.getDefault().post(new MainEvent().setMsgType(8));
                }
            }
        } else if(mode == 2){
            if (show) {
                Intent intent = new Intent(context, MyReceiver1.class);
                intent.setAction("cn.artshare.android.intent.NOTIFICATION_OPENED");
                // The JSON comes from the static extraJson rather than a parameter, so it must
                // already hold a received message's extra when mode 2 is used.
                intent.putExtra("cn.artshare.android.EXTRA", extraJson);
                intent.putExtra("cn.artshare.android.TITLE", title);
                intent.putExtra("cn.artshare.android.MESSAGE", message);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                        requestCode,
                        intent, PendingIntent.FLAG_CANCEL_CURRENT);
                NotificationHelper.showNotification(context,
                        context.getString(R.string.default_notification_channel_id),
                        title,
                        message,
                        pendingIntent);
            }
        }
    }

    /**
     * Static, so one presenter serves every receiver instance. On success the params string is
     * parsed into ParamsInfo and the notice dialog opens on the top activity; a failure shows only
     * the error code.
     */
    private static UserPresenter<NoticeDetailsResult> noticeCallback = new UserPresenter<>(new LoadCallback<NoticeDetailsResult>() {
        @Override
        public void onSuccess(NoticeDetailsResult response) {
            if (response != null) {
                try {
                    String json = response.getParams();
                    Gson gson = new Gson();
                    response.setParamsInfo(gson.fromJson(json, NoticeDetailsResult.ParamsInfo.class));
                    DialogManager.showNotice(ActivityStackManager.getInstance().getTopActivity(), response, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(String error_code, String error_msg) {
            ToastUtils.show(error_code);
        }

        @Override
        public void onFailure(String error_code) {

        }

        @Override
        public void onComplete() {
        }
    });

    /**
     * Marks a notice read and posts message type 3 on success.
     */
    private static UserPresenter<String> stringCallback = new UserPresenter<>(new LoadCallback<String>() {
        @Override
        public void onSuccess(String response) {
            EventBus.getDefault().post(new MainEvent().setMsgType(3));
        }

        @Override
        public void onFailure(String error_code, String error_msg) {
        }

        @Override
        public void onFailure(String error_code) {

        }

        @Override
        public void onComplete() {

        }
    });

    /**
     * Sends a logout request for the current user. Only a successful reply clears the local user
     * data, and completion shows the loading dialog.
     */
    private UserPresenter<String> sessionCallback = new UserPresenter<>(new LoadCallback<String>() {
        @Override
        public void onSuccess(String response) {
            //清除本地用户信息
            UserPrefs.logout();
        }

        @Override
        public void onFailure(String error_code, String error_msg) {

        }

        @Override
        public void onFailure(String error_code) {

        }

        @Override
        public void onComplete() {
            LoadingDialog.showLoading();
        }
    });

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            String action = intent.getAction();

            // Broadcasts missing an action or extras are dropped.
            if (action == null || bundle == null) {
                return;
            }
            switch (action) {
                case "cn.artshare.android.intent.REGISTRATION":
                    break;
                case "cn.artshare.android.intent.MESSAGE_RECEIVED":
                    // 一般用于透传接收
                    extraJson = bundle.getString("cn.artshare.android.EXTRA");
                    // An empty or absent EXTRA string selects mode 1; any text selects mode 2.
                    if(TextUtils.isEmpty(extraJson)){
                        mode = 1;
                    }else{
                        mode = 2;
                    }
                    title = bundle.getString("cn.artshare.android.TITLE");
                    message = bundle.getString("cn.artshare.android.MESSAGE");
                    if(mode == 1){
                        // In mode 1 the type is read as an int from the EXTRA key and the notice
                        // id from the NOTIFICATION_TYPE key. Bundle.getInt yields 0 when a key is
                        // missing or holds another type.
                        type = bundle.getInt("cn.artshare.android.EXTRA");
                        try{
                            noticeId = bundle.getInt("cn.artshare.android.NOTIFICATION_TYPE");
                        }catch (Exception e){
                            e.printStackTrace();
                            noticeId = 0;
                        }
                        // A type of 0 posts no notification, though the event and logout checks
                        // below still run.
                        if(type != 0){
                            dispatchNotice(true, context, noticeId, title, message, type, mode);
                        }
                    }else if(mode == 2){
                        pushExtra = HttpConfig.buildGson().fromJson(extraJson, PushExtra.class);
                        // A null type or notice id in the JSON becomes 0, so a JSON message
                        // without a type posts no notification.
                        type = pushExtra.getType() != null ? pushExtra.getType() : 0;
                        noticeId = pushExtra.getNoticeId() != null ? pushExtra.getNoticeId() : 0;
                        if(type != 0){
                            dispatchNotice(true, context, noticeId, title, message, type, mode);
                        }
                    }
                    // Posted for every received message, before the type checks.
                    EventBus.getDefault().post(new MainEvent().setMsgType(3));

                    // For 401 and 403 a logout request is sent rather than clearing the data at
                    // once. Other types from 50 through 99 post message type 5.
                    if (type == 403 || type == 401) {
                        sessionCallback.logout(UserPrefs.getUserId());
                    }else{
                        if (type != 0) {
                            if (type >= 50 && type < 100) {
                                EventBus.getDefault().post(new MainEvent().setMsgType(5));
                            }
                        }
                    }


                    break;
                case "cn.artshare.android.intent.NOTIFICATION_RECEIVED":
                    break;
                case "cn.artshare.android.intent.NOTIFICATION_OPENED":
                    // Handling proceeds only when MarketUtils reports the package named here as
                    // installed.
                    boolean isart = MarketUtils.isAppInstalled(context, "com.ixsavio.epsilonartshare");
                    // 处理点击通知后的意图
                    if(isart){ //安装了app才处理
                        // Mode 1 taps carry bundle_type; otherwise the EXTRA JSON is parsed. If
                        // neither is present, type and noticeId keep the values left by the
                        // previous broadcast.
                        if (bundle.containsKey("bundle_type")) {
                            type = bundle.getInt("bundle_type");
                            noticeId = bundle.getInt("bundle_noticeid");
                        } else if (!TextUtils.isEmpty(bundle.getString("cn.artshare.android.EXTRA"))) {
                            PushExtra clicked = HttpConfig.buildGson().fromJson(bundle.getString("cn.artshare.android.EXTRA"), PushExtra.class);
                            type = clicked.getType();
                            noticeId = clicked.getNoticeId();
                        }
                        // Title and message are replaced only when the tap carried a title;
                        // otherwise the static values remain.
                        if (bundle.containsKey("cn.artshare.android.TITLE")) {
                            title = bundle.getString("cn.artshare.android.TITLE");
                            message = bundle.getString("cn.artshare.android.MESSAGE");
                        }
                        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
                        // With no open activity, the data is handed to MainActivity under bundle_
                        // keys and the method returns at once. On this path readNotices and the
                        // type 102 event below are skipped.
                        if(topActivity == null){
                            Intent i = new Intent(context, MainActivity.class);
                            bundle.putString("bundle_title",title);
                            bundle.putInt("bundle_type", type);
                            bundle.putInt("bundle_noticeid", noticeId);
                            bundle.putString("bundle_content", message);
                            i.putExtras(bundle);//可以将Bundle放入到Intent中
                            i.addCategory(Intent.CATEGORY_LAUNCHER);
                            // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a
                            // non-activity context such as this receiver's.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            context.startActivity(i);
                            return;
                        }else{
                            // Uses the type and id carried in the extras of the clicked intent.
                            if (type == 75
                                    || (type > 12 && type < 74)) {
                                DialogManager.showConfirm(ActivityStackManager.getInstance().getTopActivity(), type);
                            } else {
                                // Unlike dispatchNotice, a tap with 401 or 403 clears local user
                                // data directly instead of ending the app. An exception there is
                                // printed, and handling continues to readNotices.
                                if (type == 403 || type == 401) {
                                    try{
                                        UserPrefs.logout();
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                } else {
                                    noticeCallback.loadNoticeDetails(noticeId + "");
                                }
                            }
                        }
                        // Reached only when an activity is open; it marks the notice read for
                        // every type.
                        stringCallback.readNotices(noticeId + "");
                        // Type 102 also posts message type 8.
                        if (type == 102) {
                            EventBus.getDefault().post(new MainEvent().setMsgType(8));
                        }
                    }
                    break;
                case "cn.artshare.android.intent.ACTION_RICHPUSH_CALLBACK":
                    break;
                case "cn.artshare.android.intent.CONNECTION":
                    // 连接状态改变的意图
                    break;
            }
        } catch (Exception e) {
            // Any exception, including a JSON parse failure, is printed and ends this broadcast
            // without rethrowing.
            e.printStackTrace();
        }
    }
}
