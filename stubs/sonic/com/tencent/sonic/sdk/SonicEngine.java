package com.tencent.sonic.sdk;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the VasSonic SDK (com.tencent.sonic.sdk): only the members this app calls.
 * The process-wide engine: it is created once and makes one session per page URL.
 */
public class SonicEngine {

    private static SonicEngine sInstance;

    /** Sessions not yet destroyed, by URL. */
    private final Map<String, SonicSession> runningSessions = new HashMap<>();

    /** True once createInstance has run, so getInstance may be called. */
    public static synchronized boolean isGetInstanceAllowed() {
        return sInstance != null;
    }

    public static synchronized SonicEngine createInstance(SonicRuntime runtime, SonicConfig config) {
        if (sInstance == null) {
            sInstance = new SonicEngine();
        }
        return sInstance;
    }

    public static synchronized SonicEngine getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("SonicEngine::createInstance() needs to be called before SonicEngine::getInstance()!");
        }
        return sInstance;
    }

    /**
     * Returns a new session for url, or null when url is empty or a session for it is still
     * running.
     */
    public synchronized SonicSession createSession(String url, SonicSessionConfig sessionConfig) {
        if (TextUtils.isEmpty(url) || runningSessions.containsKey(url)) {
            return null;
        }
        SonicSession session = new SonicSession(url);
        runningSessions.put(url, session);
        return session;
    }

    synchronized void removeSession(SonicSession session) {
        runningSessions.remove(session.getUrl());
    }
}
