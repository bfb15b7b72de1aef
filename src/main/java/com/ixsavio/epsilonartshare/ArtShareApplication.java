package com.ixsavio.epsilonartshare;

import android.app.Application;
import android.app.NotificationManager;

import com.ixsavio.banner.util.AppUtils;
import com.ixsavio.epsilonartshare.common.utils.stripe.StripeUtils;
import com.ixsavio.epsilonartshare.util.NotificationHelper;

/**
 * Sets up what the app reads from its first screen on: AppUtils (application, logger, toasts and
 * activity tracking), the notification channel that MyReceiver1 posts to, and the Stripe session.
 */
public class ArtShareApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.init(this);
        // MyReceiver1 posts to this channel id but never creates it.
        NotificationHelper.createChannel(getString(R.string.default_notification_channel_id),
                getString(R.string.notification_new_msg), NotificationManager.IMPORTANCE_HIGH);
        // The card screens read the Stripe customer session before "Add a new card" starts one.
        StripeUtils.initCustomerSession();
    }
}
