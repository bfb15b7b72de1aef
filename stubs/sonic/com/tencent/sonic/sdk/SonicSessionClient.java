package com.tencent.sonic.sdk;

/**
 * Stand-in for the VasSonic SDK (com.tencent.sonic.sdk): only the members this app calls.
 * The app's side of a session: the session loads its page through loadUrl, and the app's
 * WebView callbacks report back through pageFinish and requestResource.
 */
public abstract class SonicSessionClient {

    private SonicSession session;

    void bindSession(SonicSession session) {
        this.session = session;
    }

    /** Tells the bound session that the WebView is set up, so the session loads its page. */
    public boolean clientReady() {
        return session != null && session.onClientReady();
    }

    /** Called from the WebView's onPageFinished; with no cache to refresh, nothing is left to do. */
    public void pageFinish(String url) {
    }

    /** Called from shouldInterceptRequest; null lets the WebView load the resource itself. */
    public Object requestResource(String url) {
        return session != null ? session.onClientRequestResource(url) : null;
    }

    /** Loads url into the client's WebView. */
    public abstract void loadUrl(String url);
}
