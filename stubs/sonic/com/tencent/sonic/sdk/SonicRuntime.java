package com.tencent.sonic.sdk;

import android.content.Context;

/**
 * Stand-in for the VasSonic SDK (com.tencent.sonic.sdk): only the members this app calls.
 * The host app's runtime: it hands the engine the application context.
 */
public abstract class SonicRuntime {

    protected final Context context;

    public SonicRuntime(Context context) {
        this.context = context;
    }
}
