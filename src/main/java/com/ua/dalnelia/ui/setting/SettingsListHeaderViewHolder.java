/*
 * Holder of the header row. setup is final and forwards to setupHeaderItem, which subclasses
 * override to fill the header; by default the row stays as inflated.
 */
package com.ua.dalnelia.ui.setting;

import android.view.View;

/**
 * View holder of the header row of a settings list.
 */
public class SettingsListHeaderViewHolder extends SettingsListViewHolder {

    public SettingsListHeaderViewHolder(View itemView, SettingsListAdapterCallback callback) {
        super(itemView, callback);
    }

    @Override
    protected final void setup() {
        setupHeaderItem();
    }

    /**
     * Fills the header from {@link #listItem}.
     */
    protected void setupHeaderItem() {
    }
}
