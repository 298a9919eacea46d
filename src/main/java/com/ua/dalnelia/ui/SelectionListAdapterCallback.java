/*
 * Implemented by SelectionListActivity; view holders call it with the tapped view and the item
 * bound to that row.
 */
package com.ua.dalnelia.ui;

import android.view.View;

/**
 * Told when a selection list row is tapped.
 */
public interface SelectionListAdapterCallback {

    void onSelectionListItemClicked(View view, SelectionListItem listItem);
}
