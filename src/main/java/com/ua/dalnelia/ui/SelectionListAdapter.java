/*
 * Binds each row by handing the list entry at that position to the holder, which fills its own
 * views. The list, the row layout id and the tap callback are kept for subclasses when they create
 * holders.
 */
package com.ua.dalnelia.ui;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * Adapter of a selection list; subclasses make the rows' view holders.
 */
public abstract class SelectionListAdapter extends RecyclerView.Adapter<SelectionListViewHolder> {

    protected final List<SelectionListItem> listItems;
    protected final int listItemViewId;
    protected final SelectionListAdapterCallback callback;

    public SelectionListAdapter(List<SelectionListItem> listItems, int listItemViewId, SelectionListAdapterCallback callback) {
        this.listItems = listItems;
        this.listItemViewId = listItemViewId;
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(SelectionListViewHolder holder, int pos) {
        // This assumes listItems is not null here; getItemCount reports 0 for a null list, so no
        // bind is requested in that case.
        holder.setItem(listItems.get(pos));
    }

    @Override
    public int getItemCount() {
        return listItems != null ? listItems.size() : 0;
    }
}
