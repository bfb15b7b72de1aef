package com.ixsavio.epsilonartshare.util;

/**
 * Holds the language code LanguageManager last resolved (1 simplified Chinese, 2 traditional
 * Chinese, 3 English, 4 French). A single instance, in the shape of a Kotlin object.
 */
public final class LanguageStore {

    public static final LanguageStore INSTANCE = new LanguageStore();

    private int language = 3;

    private LanguageStore() {
    }

    public void setLanguage(int language) {
        this.language = language;
    }
}
