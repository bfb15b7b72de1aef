package com.tencent.sonic.sdk;

/**
 * Stand-in for the VasSonic SDK (com.tencent.sonic.sdk): only the members this app calls.
 * The engine's configuration; the app only builds the default one.
 */
public class SonicConfig {

    private SonicConfig() {
    }

    public static class Builder {

        public SonicConfig build() {
            return new SonicConfig();
        }
    }
}
