/*
 * Builds the arguments of a settings list fragment. The identifier and title go straight into a
 * Bundle, while rows collect in a list that build() adds under KEY_SETTINGS_ITEMS.
 */
package com.ua.dalnelia.ui.setting;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Arguments of a {@link SettingsListFragment}: its identifier (tag), title and rows in order.
 */
public class SettingsFragmentBundleBuilder {

    /**
     * Shared with SettingsListFragment, which reads the rows back under this key.
     */
    public static final String KEY_SETTINGS_ITEMS = "settingsItems";

    private final Bundle bundle = new Bundle();
    private final ArrayList<SettingsListItem> items = new ArrayList<>();

    public SettingsFragmentBundleBuilder setIdentifier(String identifier) {
        bundle.putString("identifier", identifier);
        return this;
    }

    public SettingsFragmentBundleBuilder setTitleStringId(int titleStringId) {
        bundle.putInt("titleStringId", titleStringId);
        return this;
    }

    public SettingsFragmentBundleBuilder addSettingsItem(SettingsListItem item) {
        // Null rows are dropped, so the list never holds a null.
        if (item != null) {
            items.add(item);
        }
        return this;
    }

    public Bundle build() {
        Bundle result = new Bundle(bundle);
        // Both the bundle and the list are copied, so rows added after build() leave earlier
        // results unchanged; the rows themselves are the same objects.
        result.putParcelableArrayList(KEY_SETTINGS_ITEMS, new ArrayList<>(items));
        return result;
    }
}
