package com.tencent.sonic.sdk;

/**
 * Stand-in for the VasSonic SDK (com.tencent.sonic.sdk): only the members this app calls.
 * A session for one page: once its client is bound and ready, it loads the page through the
 * client into the client's WebView.
 */
public class SonicSession {

    private final String url;

    private SonicSessionClient sessionClient;

    private boolean destroyed;

    SonicSession(String url) {
        this.url = url;
    }

    String getUrl() {
        return url;
    }

    /** Binds the client that shows this session's page; a session takes only one client. */
    public boolean bindClient(SonicSessionClient client) {
        if (sessionClient != null || destroyed) {
            return false;
        }
        sessionClient = client;
        client.bindSession(this);
        return true;
    }

    public SonicSessionClient getSessionClient() {
        return sessionClient;
    }

    /** Called through the client's clientReady(): loads the page into the client's WebView. */
    boolean onClientReady() {
        if (destroyed || sessionClient == null) {
            return false;
        }
        sessionClient.loadUrl(url);
        return true;
    }

    /**
     * This stand-in keeps no prefetched data, so it returns null and the WebView fetches the
     * resource itself.
     */
    Object onClientRequestResource(String url) {
        return null;
    }

    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        if (sessionClient != null) {
            sessionClient.bindSession(null);
            sessionClient = null;
        }
        SonicEngine.getInstance().removeSession(this);
    }
}
