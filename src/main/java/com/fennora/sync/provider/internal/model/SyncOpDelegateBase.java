/*
 * Subclasses supply the four abstract answers; cursor reads and writes are done here on the
 * subclass's SharedPreferences, one string per mode. getPrefs is called on every cursor access.
 */
package com.fennora.sync.provider.internal.model;

import android.content.SharedPreferences;

import com.fennora.sync.provider.sdk.model.SyncItemHandler;
import com.fennora.sync.provider.sdk.model.SyncMode;

import java.util.Collection;

/**
 * Tells a {@link SyncOpBase} what to sync: the resources, their handlers, the import modes in
 * order, and where the import cursors are kept.
 */
public abstract class SyncOpDelegateBase {

    /**
     * A mode named NOTIFICATIONS is stored under "sync_cursor_NOTIFICATIONS"; two modes with the
     * same name share one cursor.
     */
    private static final String CURSOR_KEY_PREFIX = "sync_cursor_";

    public abstract Collection<String> getSupportedResourceNames();

    public abstract SyncItemHandler getHandlerForResource(String resource);

    public abstract Collection<SyncMode> getOrderedListOfImportModes();

    public abstract SharedPreferences getPrefs();

    public String getCursor(SyncMode mode) {
        // Null when nothing is stored, which makes SyncApi.fetch leave the cursor out.
        return getPrefs().getString(cursorKey(mode), null);
    }

    public void setCursor(SyncMode mode, String cursor) {
        // apply updates the in-memory preferences at once and writes to disk later, so the next
        // getCursor already sees the new value.
        getPrefs().edit().putString(cursorKey(mode), cursor).apply();
    }

    /**
     * Forgets where the import of these modes stood, so their next import starts from the
     * beginning.
     */
    public void purgeStateForImportModes(SyncMode... modes) {
        // A null array changes nothing; all removals are committed together in one apply.
        if (modes == null) {
            return;
        }
        final SharedPreferences.Editor editor = getPrefs().edit();
        for (SyncMode mode : modes) {
            editor.remove(cursorKey(mode));
        }
        editor.apply();
    }

    private static String cursorKey(SyncMode mode) {
        return CURSOR_KEY_PREFIX + mode.name();
    }
}
