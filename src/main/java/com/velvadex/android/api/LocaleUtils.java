/*
 * Two static helpers read a locale's language and country. One builds an Accept-Language style tag
 * from the default locale; the other gives a lowercase language code and falls back to English.
 */
package com.velvadex.android.api;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Language codes of the device locale in the forms the API and the web site take.
 */
public class LocaleUtils {
    private static final String DEFAULT_WEB_LANGUAGE = "en";

    private LocaleUtils() {
    }

    /**
     * The default locale as an Accept-Language tag, e.g. "en-US", or just "en" when the locale has
     * no country; null when it has no language either.
     */
    public static String getDefaultLocaleToIsoLanguageCode() {
        Locale locale = Locale.getDefault();
        if (locale == null || TextUtils.isEmpty(locale.getLanguage())) {
            return null;
        }
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // E.g. pt_BR gives "pt-BR", while a bare "fr" locale gives "fr".
        return TextUtils.isEmpty(country) ? language : language + "-" + country;
    }

    /**
     * The language part of the web site's paths for the given locale, e.g. "en" or "zh"; "en" when
     * the locale gives none.
     */
    public static String getWebSiteLanguageFromDeviceLocale(Locale locale) {
        if (locale == null || TextUtils.isEmpty(locale.getLanguage())) {
            return DEFAULT_WEB_LANGUAGE;
        }
        // Locale.US keeps the lowercasing free of locale rules such as the Turkish dotless i.
        return locale.getLanguage().toLowerCase(Locale.US);
    }
}
