/*
 * Shows settings rows taken from the fragment's arguments in a RecyclerView built in code, with
 * the adapter supplied by a subclass. onCreate reads the rows, and onCreateView builds the list
 * view around that same ArrayList. The add and remove methods change the list and then tell the
 * adapter, so the adapter must keep the list it is given rather than a copy.
 */
package com.ua.dalnelia.ui.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A list of settings rows from the fragment's arguments (see {@link SettingsFragmentBundleBuilder});
 * subclasses supply the adapter.
 */
public abstract class SettingsListFragment extends Fragment {

    /**
     * Starts empty, so the list is never null, even without arguments or rows.
     */
    protected ArrayList<SettingsListItem> settingsListItems = new ArrayList<>();
    protected RecyclerView recyclerView;
    /**
     * Null until onCreateView runs; the add and remove methods check for this, so they also work
     * before the view exists.
     */
    private RecyclerView.Adapter<? extends SettingsListViewHolder> listAdapter;

    protected abstract RecyclerView.Adapter<? extends SettingsListViewHolder> getSettingsListAdapter(
            ArrayList<? extends SettingsListItem> listItems);

    public abstract SettingsListAdapterCallback getSettingsListAdapterCallback();

    /**
     * The row at the position changed.
     */
    public abstract void onSettingItemUpdated(int position);

    /**
     * The fragment became the one shown.
     */
    public abstract void fragmentSelected();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key leaves the empty list in place.
            ArrayList<SettingsListItem> items = arguments.getParcelableArrayList(SettingsFragmentBundleBuilder.KEY_SETTINGS_ITEMS);
            if (items != null) {
                settingsListItems = items;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new RecyclerView is built on every call, since onCreateView runs again whenever the
        // view is recreated. A new adapter is requested each time as well.
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        listAdapter = getSettingsListAdapter(settingsListItems);
        recyclerView.setAdapter(listAdapter);
        return recyclerView;
    }

    /**
     * Inserts a row at the position (clamped to the list).
     */
    public void addSettingsListItem(SettingsListItem item, int position) {
        // The position is clamped, so add never throws. For example, -3 becomes 0, and 10 on a
        // 4-row list becomes 4, which appends the row.
        int index = Math.max(0, Math.min(position, settingsListItems.size()));
        settingsListItems.add(index, item);
        if (listAdapter != null) {
            listAdapter.notifyItemInserted(index);
        }
    }

    /**
     * Removes the row at the position, if there is one.
     */
    public void removeSettingsListItem(int position) {
        // Out-of-range positions are ignored rather than throwing; the notification uses the same
        // index that was removed.
        if (position >= 0 && position < settingsListItems.size()) {
            settingsListItems.remove(position);
            if (listAdapter != null) {
                listAdapter.notifyItemRemoved(position);
            }
        }
    }
}
