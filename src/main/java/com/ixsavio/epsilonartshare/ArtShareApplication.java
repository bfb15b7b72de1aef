package com.ixsavio.epsilonartshare;

import android.app.Application;
import android.app.NotificationManager;

import com.ixsavio.banner.util.AppUtils;
import com.ixsavio.epsilonartshare.util.NotificationHelper;

/**
 * Sets up what the app reads from its first screen on: AppUtils (application, logger, toasts and
 * activity tracking) and the notification channel that MyReceiver1 posts to.
 */
public class ArtShareApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.init(this);
        // MyReceiver1 posts to this channel id but never creates it.
        NotificationHelper.createChannel(getString(R.string.default_notification_channel_id),
                getString(R.string.notification_new_msg), NotificationManager.IMPORTANCE_HIGH);
    }
}
