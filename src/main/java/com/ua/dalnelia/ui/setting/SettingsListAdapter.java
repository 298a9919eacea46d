/*
 * Builds the rows of a RecyclerView from a list of settings items. Each item's getType becomes the
 * view type, onCreateViewHolder picks a layout and holder for it, and onBindViewHolder hands the
 * item to the holder. The layout ids and the callback given at construction are shared by every
 * holder.
 */
package com.ua.dalnelia.ui.setting;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Adapter of a settings list: the item's type is the row's view type.
 */
public class SettingsListAdapter extends RecyclerView.Adapter<SettingsListViewHolder> {

    /**
     * Held by reference, not copied; a null list shows as empty.
     */
    protected final List<? extends SettingsListItem> settingsList;
    protected final int headerViewId;
    protected final int listViewId;
    protected final int categoryViewId;
    protected final int listViewWithButtonId;
    protected final SettingsListAdapterCallback callback;

    public SettingsListAdapter(List<? extends SettingsListItem> settingsList, int headerViewId, int listViewId,
                               int categoryViewId, int listViewWithButtonId, SettingsListAdapterCallback callback) {
        this.settingsList = settingsList;
        this.headerViewId = headerViewId;
        this.listViewId = listViewId;
        this.categoryViewId = categoryViewId;
        this.listViewWithButtonId = listViewWithButtonId;
        this.callback = callback;
    }

    @Override
    public int getItemViewType(int position) {
        return settingsList.get(position).getType();
    }

    @Override
    public SettingsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            // Type 0 gets the header holder, while types 2 and 3 use the item holder with their
            // own layouts. Type 1 and any other value fall through to the plain list layout.
            case 0: // header item
                return new SettingsListHeaderViewHolder(inflater.inflate(headerViewId, parent, false), callback);
            case 2: // category header
                return new SettingsListItemViewHolder(inflater.inflate(categoryViewId, parent, false), callback);
            case 3: // list item with button
                return new SettingsListItemViewHolder(inflater.inflate(listViewWithButtonId, parent, false), callback);
            default: // list item
                return new SettingsListItemViewHolder(inflater.inflate(listViewId, parent, false), callback);
        }
    }

    @Override
    public void onBindViewHolder(SettingsListViewHolder holder, int pos) {
        holder.setItem(settingsList.get(pos));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the methods that call get on it are not reached.
        return settingsList != null ? settingsList.size() : 0;
    }
}
