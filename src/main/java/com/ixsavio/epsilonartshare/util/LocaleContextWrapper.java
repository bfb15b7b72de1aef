/*
 * Builds a Context whose resources resolve in a chosen locale: it applies the locale to the base
 * resources' configuration and creates a configuration context from that. On API 24 and above it
 * also sets the locale list, while below that only the single locale is set. Callers wrap their
 * base context with the result so that strings and layouts load in that language.
 */
package com.ixsavio.epsilonartshare.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public class LocaleContextWrapper extends ContextWrapper {
    protected LocaleContextWrapper() {
        super(null);
    }
    /**
     * Returns a context whose resources resolve in locale.
     */
    public static ContextWrapper wrapWithLocale(Context baseContext, Locale locale) {
        Resources resources = baseContext.getResources();
        Configuration configuration = resources.getConfiguration();
        Context localeContext;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale);
            LocaleList localeList = new LocaleList(locale);
            // Also sets the process-wide default LocaleList, so other locale-dependent formatting
            // follows locale from here on.
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
            localeContext = baseContext.createConfigurationContext(configuration);
        } else {
            configuration.setLocale(locale);
            localeContext = baseContext.createConfigurationContext(configuration);
        }
        // The result is wrapped again in a plain ContextWrapper so callers receive the declared
        // ContextWrapper type.
        return new ContextWrapper(localeContext);
    }
}
