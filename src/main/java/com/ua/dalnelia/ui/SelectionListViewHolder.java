/*
 * Each bind through setItem stores the row's item, installs a click listener and then lets the
 * subclass fill its views. The listener reads listItem at the moment of the tap, so it reports
 * whichever item is bound at that time.
 */
package com.ua.dalnelia.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View holder of a selection list row; a tap goes to the callback.
 */
public abstract class SelectionListViewHolder extends RecyclerView.ViewHolder {

    protected final View view;
    protected final SelectionListAdapterCallback callback;
    protected SelectionListItem listItem;

    public SelectionListViewHolder(View itemView, SelectionListAdapterCallback callback) {
        super(itemView);
        this.view = itemView;
        this.callback = callback;
    }

    public void setItem(SelectionListItem listItem) {
        this.listItem = listItem;
        // A new listener is created on every bind; subclasses can override getOnClickListener to
        // change how a tap is handled.
        view.setOnClickListener(getOnClickListener());
        setupListItem();
    }

    protected View.OnClickListener getOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null callback, taps are ignored.
                if (callback != null) {
                    callback.onSelectionListItemClicked(v, listItem);
                }
            }
        };
    }

    /**
     * Fills the row from {@link #listItem}.
     */
    protected abstract void setupListItem();
}
