package com.ixsavio.epsilonartshare.common.glide;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Entry point that returns the app's own request manager for a context.
 */
public final class GlideRequests {

    @NonNull
    public static AppRequestManager with(@NonNull Context context) {
        // The cast throws ClassCastException if the returned manager is not an AppRequestManager.
        return (AppRequestManager) com.bumptech.glide.Glide.with(context);
    }
}
