package com.ua.ralteto.ui.setting;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ua.dalnelia.ui.setting.SettingsListAdapter;
import com.ua.dalnelia.ui.setting.SettingsListAdapterCallback;
import com.ua.dalnelia.ui.setting.SettingsListItem;
import com.ua.dalnelia.ui.setting.SettingsListViewHolder;

import java.util.List;

/**
 * Settings list adapter whose first item is the header showing battery and heart rate; viewType 0
 * to 3 pick the layout.
 */
public class JblHrmSettingsListAdapter extends SettingsListAdapter {
    private static final int HEADER_ITEM_LOCATION = 0; //location of the descriptive text item that is the first item in our list
    private static final int SETTINGS_LIST_INVALID_ITEM_INDEX = -1;
    private SettingsListViewHolder headerHolder;

    /** Constructor to instantiate this adapter.
     * @param settingsList A list of setting items to be displayed in the list.
     * @param callback The callback to hand button clicks and interactions to the class instantiating this adapter.
     */
    public JblHrmSettingsListAdapter(List<? extends SettingsListItem> settingsList, int headerViewId, int listViewId, int categoryViewId, int listViewWithButtonId, SettingsListAdapterCallback callback) {
        super(settingsList, headerViewId, listViewId, categoryViewId, listViewWithButtonId, callback);
    }

    @Override
    public SettingsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        SettingsListViewHolder holder;

        switch (viewType) {
            case 0 : // header item
                View headerView = inflater.inflate(headerViewId, parent, false);
                holder = new JblHrmSettingsListHeaderViewHolder(headerView, callback);
                break;

            case 1 : // list item
                View listItemView = inflater.inflate(listViewId, parent, false);
                holder = new JblHrmSettingsListItemViewHolder(listItemView, callback);
                break;

            case 2 : // category header
                View categoryView = inflater.inflate(categoryViewId, parent, false);
                holder = new JblHrmSettingsListItemViewHolder(categoryView, callback);
                break;

            case 3 : // list item with button
                View listWithButtonView = inflater.inflate(listViewWithButtonId, parent, false);
                holder = new JblHrmSettingsListWithButtonItemViewHolder(listWithButtonView, callback);
                break;

            // Unknown view types fall back to the base adapter.
            default:
                holder = super.onCreateViewHolder(parent, viewType);
        }

        return holder;
    }

    /**
     * The last-bound header holder is kept so headerUpdated can refresh it without rebinding the
     * whole list.
     */
    @Override
    public void onBindViewHolder(SettingsListViewHolder holder, int pos) {
        SettingsListItem item = settingsList.get(pos);

        //If header item then bind the holder for updates
        if (item.getType() == 0) {
            headerHolder = holder;
        }
        holder.setItem(item);
    }

    /** Use this method to fully refresh the header item. */
    public void headerUpdated() {
        // Refreshes only if a header has been bound and the list is non-empty; otherwise this call
        // does nothing.
        if (headerHolder != null && settingsList != null && !settingsList.isEmpty()) {
            headerHolder.setItem(settingsList.get(HEADER_ITEM_LOCATION));
        }
    }

    /**
     * Get the header.
     * @return JblSettingsListItem retrieved from index specified or null.
     */
    public JblSettingsListItem getHeaderItem() {
        // The cast assumes index 0 holds a JblSettingsListItem; any other type throws
        // ClassCastException.
        return settingsList.size() > HEADER_ITEM_LOCATION ? (JblSettingsListItem)settingsList.get(HEADER_ITEM_LOCATION) : null;
    }

    /**
     * Used to search for the item with the identifier provided. If not found will return (-1).
     * @param identifier Item to get the index of.
     * @return Index of the item specified. If not found will return (-1).
     */
    public int getItemIndexWithIdentifier(@NonNull String identifier) {
        int itemIndex = SETTINGS_LIST_INVALID_ITEM_INDEX;

        // Identifiers are compared ignoring case, and the first match wins on duplicates; an item
        // with a null identifier throws here.
        if(settingsList.size() > HEADER_ITEM_LOCATION && identifier != null) {
            for(SettingsListItem item : settingsList) {
                if(item.getIdentifier().equalsIgnoreCase(identifier)) {
                    // indexOf returns the first equal element, which may not be this exact item if
                    // the list holds equal duplicates.
                    itemIndex = settingsList.indexOf(item);
                    break;
                }
            }
        }
        return itemIndex;
    }

    /**
     * Retrieve the item with the specified identifier.
     * @param identifier Identifier to search and retrieve.
     * @return JblSettingsListItem retrieved from index specified or null.
     */
    public JblSettingsListItem getItemWithIdentifier(@NonNull String identifier) {
        int itemIndex = getItemIndexWithIdentifier(identifier);
        // Returns null when no match is found; a match that is not a JblSettingsListItem throws
        // ClassCastException.
        return (itemIndex > SETTINGS_LIST_INVALID_ITEM_INDEX) ? (JblSettingsListItem)settingsList.get(itemIndex) : null;
    }
}
