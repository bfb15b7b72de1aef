/*
 * Handles push broadcasts. When a pass-through message arrives, it posts a heads-up notification
 * whose tap comes back to this same receiver as a NOTIFICATION_OPENED broadcast; on that tap it
 * opens a dialog or fetches notice details. The parsed push fields live in instance fields set by
 * onReceive and read by showNotification, so extraJson must be set before the notification is
 * built. Three presenter fields run network requests, and their callbacks save the user, show a
 * notice dialog or post a refresh event on the EventBus. The remaining actions are matched and
 * ignored.
 */
package com.ixsavio.epsilonartshare.common.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.ixsavio.banner.util.AppUtils;
import com.ixsavio.banner.util.SpUtils;
import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.activity.ActivityStackManager;
import com.ixsavio.epsilonartshare.util.DialogManager;
import com.ixsavio.epsilonartshare.util.NotificationHelper;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.bean.MainEvent;
import com.ixsavio.epsilonartshare.bean.PushExtra;
import com.ixsavio.epsilonartshare.http.HttpConfig;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.request.UserPresenter;
import com.ixsavio.epsilonartshare.result.NoticeDetailsResult;
import com.ixsavio.epsilonartshare.result.UserResult;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class MyReceiver extends BroadcastReceiver {

    /**
     * Set on each received message or tap and placed into the notification's pending intent, so a
     * tap can reparse the same extra.
     */
    private String extraJson = null;
    private PushExtra pushExtra;
    private String title = "";
    private String message = "";

    /**
     * Builds and posts one notification under the given id. The same id is the PendingIntent
     * request code, so notifications with different ids keep separate tap intents, while reusing
     * an id replaces both the notification and its intent. The extra comes from the extraJson
     * field, not from a parameter.
     */
    private void showNotification(int id, String title, String content) {
        Context context = ActivityStackManager.getInstance().getTopActivity();
        // The intent targets this receiver class with the NOTIFICATION_OPENED action, so tapping
        // the notification lands in the matching case of onReceive.
        Intent intent = new Intent(context, MyReceiver.class);
        intent.setAction("cn.artshare.android.intent.NOTIFICATION_OPENED");
        intent.putExtra("cn.artshare.android.EXTRA", extraJson);
        intent.putExtra("cn.artshare.android.TITLE", title);
        intent.putExtra("cn.artshare.android.MESSAGE", content);
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same request code and an
        // equal intent, so a tap always delivers the extras written just above.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(AppUtils.getApplication(),
                id/*唯一的requestCode，用来区分每个不同的PendingIntent，这样点击通知后才会弹出不同的dialog*/,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // On Android 8 and later a notification needs an existing channel, so the "msg" channel
        // that the builder below posts to is created first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "msg";
            String channelName = AppUtils.getApplication().getString(R.string.notification_new_msg);
            NotificationHelper.createChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
        }

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.setBigContentTitle(title).setSummaryText("").bigText(content);

        // High priority lets the notification show as heads-up. The pending intent is sent only
        // when the notification is tapped.
        Notification notification = new NotificationCompat.Builder(AppUtils.getApplication(), "msg")
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.xtest)
                .setLargeIcon(BitmapFactory.decodeResource(AppUtils.getApplication().getResources(), R.mipmap.ic_launcher))
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setFullScreenIntent(null, true)
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .setStyle(style)
                .build();
        // Posting with an id that is already shown replaces that notification.
        NotificationHelper.getNotificationManager().notify(id, notification);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            String action = intent.getAction();

            // Broadcasts without an action or extras carry nothing to handle.
            if (action == null || bundle == null) {
                return;
            }
            switch (action) {
                case "cn.artshare.android.intent.REGISTRATION":
                    break;
                // Message type 3 is posted before any parsing, so it fires even when the JSON
                // below fails to parse.
                case "cn.artshare.android.intent.MESSAGE_RECEIVED":
                    // 一般用于透传接收
                    EventBus.getDefault().post(new MainEvent().setMsgType(3));
                    extraJson = bundle.getString("cn.artshare.android.EXTRA");
                    pushExtra = HttpConfig.buildGson().fromJson(extraJson, PushExtra.class);
                    title = bundle.getString("cn.artshare.android.TITLE");
                    message = bundle.getString("cn.artshare.android.MESSAGE");
                    // Ids run from 0 to 10 and wrap. A stored 10 shows notification 10 and saves 0
                    // as the next id, so the twelfth message reuses the slot of the first.
                    int id = SpUtils.getDefault().getInt("NOTICE_ID");
                    int nextId = id + 1;
                    // The title, message and extraJson fields must already be set here, because
                    // showNotification reads extraJson directly.
                    showNotification(id, title, message);
                    // 通知 id 在 0~10 之间循环使用
                    if (nextId > 10) {
                        nextId = 0;
                    }
                    SpUtils.getDefault().putInt("NOTICE_ID", nextId);
                    if (pushExtra != null) {
                        // Types 401 and 403 clear the stored user. Any other type refreshes the
                        // user record through userCallback, which saves the reply.
                        if(Integer.valueOf(403).equals(pushExtra.getType()) || Integer.valueOf(401).equals(pushExtra.getType())){
                            UserPrefs.logout();
                        }else{
                            userCallback.loadUserInfo(UserPrefs.getUserId());
                        }
                        if (pushExtra.getType() != null) {
                            // Types 50 through 99 additionally post message type 5.
                            if (pushExtra.getType() >= 50 && pushExtra.getType() < 100) {
                                EventBus.getDefault().post(new MainEvent().setMsgType(5));
                            }
                        }
                    }
                    break;
                case "cn.artshare.android.intent.NOTIFICATION_RECEIVED":
                    break;
                case "cn.artshare.android.intent.NOTIFICATION_OPENED":
                    // 处理点击通知后的意图
                    extraJson = bundle.getString("cn.artshare.android.EXTRA");
                    Gson gson = HttpConfig.buildGson();
                    pushExtra = gson.fromJson(extraJson, PushExtra.class);
                    if (pushExtra != null) {
                        // Types 13 to 73 and type 75 open a confirm dialog on the top activity.
                        // For example, 74 and 12 both fall through to the detail request instead.
                        if (pushExtra.getType() != null && (pushExtra.getType() == 75
                            || (pushExtra.getType() > 12 && pushExtra.getType() < 74))) {
                            DialogManager.showConfirm(ActivityStackManager.getInstance().getTopActivity(), pushExtra.getType());
                        } else {
                            // For 401 and 403 the app is shut down after 100 ms, but only while it
                            // is in the foreground; in the background nothing happens here.
                            if (Integer.valueOf(403).equals(pushExtra.getType()) || Integer.valueOf(401).equals(pushExtra.getType())) {
                                if (ActivityStackManager.isAppInForeground(AppUtils.getApplication())) {
                                    ActivityStackManager.getInstance().killAppDelayed(AppUtils.getApplication(), 100L);
                                }
                            } else {
                                noticeCallback.loadNoticeDetails(pushExtra.getNoticeId() + "");
                            }
                        }
                        // Every parsed tap marks the notice read, whichever branch ran above, and
                        // a success posts message type 3.
                        stringCallback.readNotices(pushExtra.getNoticeId() + "");
                        // Type 102 also posts message type 8.
                        if (Integer.valueOf(102).equals(pushExtra.getType())) {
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
            // Any exception, including malformed JSON rejected by Gson, is printed and ends
            // handling of this broadcast without rethrowing.
            e.printStackTrace();
        }
    }

    /**
     * Loads one notice's details. On success the params string is parsed as JSON into ParamsInfo,
     * and the notice dialog opens on the top activity; a parse failure is printed and no dialog
     * appears.
     */
    private UserPresenter<NoticeDetailsResult> noticeCallback = new UserPresenter<>(new LoadCallback<NoticeDetailsResult>() {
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
            // Only the error code is shown, not the message.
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
     * Marks a notice read; success posts message type 3 so listeners refresh.
     */
    private UserPresenter<String> stringCallback = new UserPresenter<>(new LoadCallback<String>() {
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

    //用户信息
    private UserPresenter<UserResult> userCallback = new UserPresenter<>(new LoadCallback<UserResult>() {
        @Override
        public void onSuccess(UserResult response) {
            //保存用户信息
            UserPrefs.saveUser(response);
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

}
