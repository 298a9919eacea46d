/*
 * Collects rows in order, skipping nulls, and packs them into a Bundle under KEY_SELECTION_ITEMS,
 * where SelectionListActivity reads them back.
 */
package com.ua.dalnelia.ui;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Extras of a {@link SelectionListActivity}: its rows in order.
 */
public class SelectionListBundleBuilder {

    public static final String KEY_SELECTION_ITEMS = "selectionItems";

    private final ArrayList<SelectionListItem> items = new ArrayList<>();

    public SelectionListBundleBuilder addSelectionItem(SelectionListItem item) {
        if (item != null) {
            items.add(item);
        }
        return this;
    }

    public Bundle build() {
        Bundle bundle = new Bundle();
        // Each build puts in a fresh copy, so adding items afterwards does not change a Bundle
        // that was already built.
        bundle.putParcelableArrayList(KEY_SELECTION_ITEMS, new ArrayList<>(items));
        return bundle;
    }
}
