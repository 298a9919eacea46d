/*
 * Maps a Locale to a Promotional.PrivacyStandard by upper-casing its country and looking it up in
 * a string table read from a raw resource. The table is parsed with the app's shared Gson once, on
 * the first lookup, and then kept in memory. Any missing table, country or enum name gives null
 * rather than an exception.
 */
package com.velvadex.android.activity.login;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.GsonFactory;
import com.ua.zenvenix.internal.promotional.Promotional;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

/**
 * Finds the privacy standard (US, EU1, EU2) that applies to a locale's country, from the bundled
 * raw JSON table that maps upper-case country codes to standard names. Returns null when the
 * country is not listed or the table cannot be read; callers then leave promotions opted out.
 * The read does file I/O, so it runs on a background task.
 */
public class PrivacyStandardHelper {

    @ForApplication
    @Inject
    Context context;

    /**
     * Null until the first successful read. It stays null after a failed read, so each later
     * lookup tries the resource again.
     */
    private Map<String, String> standards;

    @Inject
    public PrivacyStandardHelper() {
    }

    public Promotional.PrivacyStandard findPrivacyStandard(Locale locale) {
        // The table is read before the locale is checked, so even a call with a null locale
        // triggers the first load.
        Map<String, String> table = getStandards();
        if (table == null || locale == null) {
            return null;
        }
        // Upper-casing with Locale.US keeps the key independent of the device language; for
        // example, country "fr" is looked up as "FR".
        String name = table.get(locale.getCountry().toUpperCase(Locale.US));
        if (name == null) {
            return null;
        }
        try {
            // The stored name must spell an enum constant exactly: if a country maps to "EU1",
            // this returns PrivacyStandard.EU1, and a name with no matching constant is logged and
            // gives null.
            return Promotional.PrivacyStandard.valueOf(name);
        } catch (IllegalArgumentException e) {
            MmfLogger.error("Unknown privacy standard " + name);
            return null;
        }
    }

    /**
     * Synchronized, so two threads doing the first lookup at the same time read and parse the
     * resource only once.
     */
    private synchronized Map<String, String> getStandards() {
        if (standards == null) {
            try {
                InputStream is = context.getResources().openRawResource(R.raw.privacy_standards);
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                Type type = new TypeToken<Map<String, String>>(){}.getType();
                standards = GsonFactory.getInstance().fromJson(br, type);
            } catch (RuntimeException e) {
                // Resources.NotFoundException or JsonParseException
                MmfLogger.error("Unable to read the privacy standards.", e);
            }
        }
        return standards;
    }
}
