/*
 * Reads the rows from the launching intent's extras and then builds the screen from the subclass's
 * layout. It makes that layout's toolbar the action bar, with a back button, and attaches the
 * subclass's adapter to the layout's RecyclerView as a vertical list.
 */
package com.ua.dalnelia.ui;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen listing the rows of its extras (see {@link SelectionListBundleBuilder}). Subclasses give
 * the layout, its list and toolbar ids, and the adapter, and handle the taps.
 */
public abstract class SelectionListActivity extends UiActivity implements SelectionListAdapterCallback {

    /**
     * Starts empty so an adapter built from it gets an empty list when the extras carry no rows;
     * when they do carry rows, the list is replaced, not appended to.
     */
    protected List<SelectionListItem> listItems = new ArrayList<>();

    @LayoutRes
    protected abstract int getLayoutId();

    @IdRes
    protected abstract int getRecyclerViewId();

    @IdRes
    protected abstract int getToolbarLayoutId();

    protected abstract SelectionListAdapter getSelectionListAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            ArrayList<SelectionListItem> items = extras.getParcelableArrayList(SelectionListBundleBuilder.KEY_SELECTION_ITEMS);
            if (items != null) {
                listItems = items;
            }
        }
        setContentView(getLayoutId());
        // Order matters: setToolbarLayout looks the toolbar up in the view tree that
        // setContentView has just installed, so calling it earlier would find nothing.
        setToolbarLayout(getToolbarLayoutId());
        showActionBar(true);
        showBackButton(true);
        RecyclerView recyclerView = (RecyclerView) findViewById(getRecyclerViewId());
        // A layout without that id leaves the screen with no list rather than failing.
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The adapter is requested only after listItems has been set, so an adapter built from
            // listItems at this point sees the rows from the extras.
            recyclerView.setAdapter(getSelectionListAdapter());
        }
    }
}
