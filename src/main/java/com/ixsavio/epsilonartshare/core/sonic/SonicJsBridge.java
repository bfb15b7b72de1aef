package com.ixsavio.epsilonartshare.core.sonic;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Added to the page's WebView as "sonic". Page script reads from it the time the activity began
 * loading the page (the intent's "loadUrlTime" extra).
 */
public class SonicJsBridge {

    private final Intent intent;

    /**
     * sessionClient is null when no Sonic session could be created and the page loads directly;
     * the bridge reads only the intent, so it works either way.
     */
    public SonicJsBridge(SonicBridgeClient sessionClient, Intent intent) {
        this.intent = intent;
    }

    /**
     * Returns a JSON object with "loadUrlTime" in milliseconds, or -1 if the intent has none.
     */
    @JavascriptInterface
    public String getPerformance() {
        JSONObject result = new JSONObject();
        try {
            result.put("loadUrlTime", intent.getLongExtra("loadUrlTime", -1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}
