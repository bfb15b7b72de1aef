/*
 * Wraps the system NotificationManager for the app: it creates channels, posts big-text
 * notifications, cancels them, checks whether notifications are enabled and opens the settings
 * page for them. The manager is fetched once from the application context and kept in a static
 * field that every method shares. On API 26 and above, a channel must exist before a notification
 * is posted to its id. createChannel therefore has to run with the same channelId before
 * showNotification uses it.
 */
package com.ixsavio.epsilonartshare.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.ixsavio.banner.util.AppUtils;
import com.ixsavio.epsilonartshare.R;

public class NotificationHelper {
    private static NotificationManager manager;

    // 通知渠道id及名称

    public static void createChannel(String channelId, String channelName, int importance){

        NotificationManager notificationManager=getNotificationManager();
        // Below API 26 channels do not exist, so nothing is created and importance has no effect;
        // notifications there take their behaviour from the builder in showNotification.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.canBypassDnd();
            channel.enableLights(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET); //锁屏时隐藏通知
            channel.canShowBadge();
            channel.enableVibration(true);
            channel.getAudioAttributes();
            channel.getGroup();
            channel.setBypassDnd(true); //设置可绕过 请勿打扰模式
            channel.setVibrationPattern(new long[]{100, 100, 200}); //设置震动模式
            channel.shouldShowLights();
            channel.setShowBadge(true);

            channel.setLightColor(Color.RED);
            // Calling this again with an existing id does not reset a channel that was already
            // created.
            notificationManager.createNotificationChannel(channel);
        }
    }
    /**
     * Every notification uses this single id, so each showNotification replaces the previous one
     * instead of adding another.
     */
    private static int NOTIFICATION_ID = 1;

    /**
     * 获取通知管理者
     */
    public static NotificationManager getNotificationManager() {
        // Filled on first use and reused afterwards; AppUtils.getApplication() must already be
        // available at that point.
        if (null == manager) {
            manager = (NotificationManager) AppUtils.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * 前往设置打开通知
     */
    public static void openNotificationSettings() {
        Intent intent = null;
        // API 26 and above opens this app's notification page, API 21 to 25 opens the app details
        // page, and below 21 the intent stays null and nothing opens.
        if (Build.VERSION.SDK_INT >= 26) {
            intent=new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, AppUtils.getApplication().getPackageName());
        } else if (Build.VERSION.SDK_INT >= 21) {
            intent= new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package",
                    AppUtils.getApplication().getPackageName(), null));
        }
        if (intent!=null){
            // NEW_TASK is required because the activity is started from the application context
            // rather than from an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppUtils.getApplication().startActivity(intent);
        }
    }

    /**
     * 判断系统通知是否打开，
     * @return true表示系统通知权限已打开, false表示未打开
     */
    public static boolean areNotificationsEnabled() {
        NotificationManagerCompat notification = NotificationManagerCompat.from(AppUtils.getApplication());
        return notification.areNotificationsEnabled();
    }

    /**
     * 显示一条消息
     */
    public static void showNotification(Context context, String channelId, String contentTitle, String contentText, PendingIntent pendingIntent) {
        // 设置style
        NotificationCompat.BigTextStyle bigTextStyle= new NotificationCompat.BigTextStyle();
         // The summary line is left empty and the expanded view shows the full contentText.
         bigTextStyle
                 .setBigContentTitle(contentTitle)
                 .setSummaryText("")
                 .bigText(contentText);
        // channelId picks the channel on API 26 and above; the priority and sound set on the
        // builder govern older versions.
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(AppUtils.getApplication().getResources(), R.mipmap.ic_launcher))
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(pendingIntent)
                .setPriority(4)// 设置通知的重要程度：Android 7.1及以下版本
                .setDefaults(Notification.DEFAULT_SOUND)// 默认提示音
                .setStyle(bigTextStyle)// 样式
                .setAutoCancel(true) // 点击后取消
                .build();
        getNotificationManager().notify(NOTIFICATION_ID, notification);
    }

    /**
     * 取消所有的通知
     */
    public static void cancelAll() {
        // Removes every notification this app has posted, not only the one from showNotification.
        getNotificationManager().cancelAll();
    }
}
