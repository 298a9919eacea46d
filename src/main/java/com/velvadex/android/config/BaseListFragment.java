/*
 * Stores the adapter in a field and pushes it to the list view whenever both exist. If the view is
 * already there, setListAdapter pushes it at once; otherwise onActivityCreatedSafe pushes it once
 * the view hierarchy is built.
 */
package com.velvadex.android.config;

import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * BaseFragment whose layout holds a ListView with the id android.R.id.list, like the platform's
 * ListFragment; the adapter may be set before or after the view exists.
 */
public abstract class BaseListFragment extends BaseFragment {

    private ListAdapter listAdapter;

    public void setListAdapter(ListAdapter adapter) {
        listAdapter = adapter;
        // Before the view is created this is null, so the adapter is only stored and applied
        // later.
        ListView listView = getListView();
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    public ListAdapter getListAdapter() {
        return listAdapter;
    }

    @Override
    public void onActivityCreatedSafe(Bundle savedInstanceState) {
        ListView listView = getListView();
        // A null adapter is skipped here, while setListAdapter(null) with a view present does
        // clear the list.
        if (listView != null && listAdapter != null) {
            listView.setAdapter(listAdapter);
        }
    }

    /**
     * Null until the fragment's view is created.
     */
    public ListView getListView() {
        View view = getView();
        // Returns null if the layout has no view with that id, and throws ClassCastException if
        // that view is not a ListView.
        return view != null ? (ListView) view.findViewById(android.R.id.list) : null;
    }
}
