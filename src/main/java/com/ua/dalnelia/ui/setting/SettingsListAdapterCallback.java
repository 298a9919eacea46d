/*
 * Receives the tapped row's view and its item from a settings list holder.
 */
package com.ua.dalnelia.ui.setting;

import android.view.View;

/**
 * Told when a settings row is tapped.
 */
public interface SettingsListAdapterCallback {

    void onSettingsItemClicked(View view, SettingsListItem listItem);
}
