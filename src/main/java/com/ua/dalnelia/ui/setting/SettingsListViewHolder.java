/*
 * Base holder for settings rows. It keeps the row view and the callback, and forwards taps with
 * the item bound at that moment. setItem stores the item, then calls the subclass's setup.
 */
package com.ua.dalnelia.ui.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View holder of a settings row; the row is tapped through to the callback.
 */
public abstract class SettingsListViewHolder extends RecyclerView.ViewHolder {

    protected final View view;
    protected final SettingsListAdapterCallback callback;
    protected SettingsListItem listItem;

    public SettingsListViewHolder(View itemView, SettingsListAdapterCallback callback) {
        super(itemView);
        this.view = itemView;
        this.callback = callback;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the first bind, or without a callback, do nothing. The item is read
                // at tap time, so it is the one bound last.
                if (SettingsListViewHolder.this.callback != null && listItem != null) {
                    SettingsListViewHolder.this.callback.onSettingsItemClicked(v, listItem);
                }
            }
        });
    }

    /**
     * Shows the item.
     */
    public void setItem(SettingsListItem listItem) {
        // Stored first, because setup reads listItem.
        this.listItem = listItem;
        setup();
    }

    protected abstract void setup();
}
