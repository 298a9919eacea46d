/*
 * Keeps the adapter's rows as one list and answers BaseAdapter's count, item and id queries from
 * it, while subclasses build the row views with the shared inflater. addItems and clear never
 * change the current list in place: they build a new list, swap the reference and then notify, so
 * the attached list view redraws after each change.
 */
package com.velvadex.android.gear;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base list adapter for the gear screens: holds the items in order and leaves the row views to
 * the subclass, which inflates them with {@link #inflater}.
 */
public abstract class ListAdapter<T> extends BaseAdapter {

    protected final LayoutInflater inflater;

    private List<T> items = new ArrayList<T>();

    public ListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * @param newItems items to show; null adds nothing
     * @param replace true to replace the current items, false to append after them
     */
    public void addItems(List<T> newItems, boolean replace) {
        // Building a new list, rather than calling addAll on items, means a list returned earlier
        // by getItems is not altered by this call.
        List<T> updated = replace ? new ArrayList<T>() : new ArrayList<T>(items);
        if (newItems != null) {
            updated.addAll(newItems);
        }
        items = updated;
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public void clear() {
        items = new ArrayList<T>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item gets a different id once items before it are
        // added or removed.
        return position;
    }
}
