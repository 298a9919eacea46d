/*
 * Keeps every fetched page and a flat list of their items. The last page's next-page ref decides
 * whether a loading footer is shown, and binding that footer asks the subclass's fetchList for the
 * next page. A loading flag allows one fetch at a time, and a generation counter lets clear drop
 * answers to fetches made before it. With a query set, a list of matching unfiltered indexes is
 * rebuilt after every data change and the footer is hidden, so paging while filtering goes through
 * loadAllEntityLists.
 */
package com.velvadex.android.ui.widget;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.ui.view.BaseRecyclerAdapter;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Resource;
import com.ua.zenvenix.UaException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Paged recycler adapter over entity lists: pages are appended in order to one flat list of
 * items, and a loading footer is shown while the last page has a next one; binding the footer
 * fetches that page. A query filter can narrow the rows shown; positions given to subclasses are
 * then filtered positions, which {@link #getUnFilteredPosition(int)} turns into indexes of
 * {@link #getObjects()}.
 */
public abstract class BaseEntityListAdapter<T extends Resource> extends BaseRecyclerAdapter<RecyclerView.ViewHolder>
        implements FetchCallback<EntityList<T>> {

    private static final int VIEW_TYPE_DATA = 0;
    private static final int VIEW_TYPE_LOADING_FOOTER = 1;

    /**
     * Pages in fetch order; only the last one's next page is used, and this list is what instance
     * state saves.
     */
    private final ArrayList<EntityList<T>> entityLists = new ArrayList<>();
    private final List<T> objects = new ArrayList<>();
    /**
     * Unfiltered index of each row shown while a filter is on; null without a filter.
     */
    private List<Integer> filteredPositions;
    private String query;
    /**
     * True from the start of a fetch until its answer or a clear; it keeps repeated footer binds
     * from fetching the same page twice.
     */
    private boolean loading;
    /**
     * While true, each successful page starts the next fetch until none is left or one fails.
     */
    private boolean loadAll;
    /**
     * Counts clears, so that a page fetched before the last clear is dropped.
     */
    private int generation;

    public abstract void fetchList(EntityListRef<T> entityListRef, FetchCallback<EntityList<T>> fetchCallback);

    public abstract RecyclerView.ViewHolder onCreateDataHolder(ViewGroup parent, int viewType);

    public abstract void onBindDataHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder onCreateLoadingFooter(ViewGroup parent, int viewType);

    public abstract void onBindLoadingFooter(RecyclerView.ViewHolder holder, int position);

    /**
     * Whether the item at the given unfiltered position matches the query. Every item matches
     * unless a subclass says otherwise.
     */
    public boolean compareWithQuery(String query, T object, int position) {
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits one past the last data row; with a filter on there is no footer, and no
        // position equals the count.
        return position == getDataCount() ? VIEW_TYPE_LOADING_FOOTER : VIEW_TYPE_DATA;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING_FOOTER) {
            return onCreateLoadingFooter(parent, viewType);
        }
        return onCreateDataHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_LOADING_FOOTER) {
            onBindLoadingFooter(holder, position);
            // The footer comes into view: fetch the next page.
            loadNext();
        } else {
            onBindDataHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return getDataCount() + (hasLoadingFooter() ? 1 : 0);
    }

    private int getDataCount() {
        return filteredPositions != null ? filteredPositions.size() : objects.size();
    }

    /**
     * The footer shows only while unfiltered rows remain to be fetched.
     */
    private boolean hasLoadingFooter() {
        // Filtered lists do not page on scroll; loadAllEntityLists fills them instead.
        return filteredPositions == null && getNextPage() != null;
    }

    private EntityListRef<T> getNextPage() {
        return entityLists.isEmpty() ? null : entityLists.get(entityLists.size() - 1).getNextPage();
    }

    public T getObject(int position) {
        // Positions are filtered positions: with a filter of [2, 5], position 1 returns
        // objects[5].
        return objects.get(getUnFilteredPosition(position));
    }

    /**
     * The unfiltered items, in the order fetched. Changes to it change the adapter's data.
     */
    public List<T> getObjects() {
        return objects;
    }

    public int getUnFilteredPosition(int position) {
        return filteredPositions != null ? filteredPositions.get(position) : position;
    }

    public boolean isEmpty() {
        return objects.isEmpty();
    }

    public void addList(EntityList<T> entityList) {
        addEntityList(entityList);
        refilter();
        notifyDataSetChanged();
    }

    /**
     * Adds the items whose id is not in the list yet, in order.
     *
     * @return the items added
     */
    public List<T> addUniqueList(EntityList<T> entityList) {
        Set<String> ids = new HashSet<>();
        for (T object : objects) {
            ids.add(getId(object));
        }

        List<T> added = new ArrayList<>();
        for (T object : entityList.getAll()) {
            // HashSet.add returns false for an id already seen, so duplicates within the new page
            // are dropped too. Items with no ref share the null id, so at most one of them is
            // kept.
            if (ids.add(getId(object))) {
                added.add(object);
            }
        }

        // The page is kept even if nothing from it was added, so paging continues from its next
        // page.
        entityLists.add(entityList);
        objects.addAll(added);
        refilter();
        notifyDataSetChanged();
        return added;
    }

    private void addEntityList(EntityList<T> entityList) {
        // Null pages are ignored, so callers need not check.
        if (entityList != null) {
            entityLists.add(entityList);
            objects.addAll(entityList.getAll());
        }
    }

    private static String getId(Resource object) {
        return object.getRef() != null ? object.getRef().getId() : null;
    }

    public void clear() {
        entityLists.clear();
        objects.clear();
        loadAll = false;
        // Reset here because an answer ignored by the generation check never resets it.
        loading = false;
        // Bumped so a fetch still on its way is ignored: one started at generation 2 answers after
        // clear made it 3 and is dropped.
        generation++;
        refilter();
        notifyDataSetChanged();
    }

    /**
     * Fetches the page after the last one, unless one is on its way or there is none.
     */
    public void loadNext() {
        EntityListRef<T> next = getNextPage();
        if (!loading && next != null) {
            loading = true;
            // Captured per request and compared on arrival with the current generation.
            final int requestGeneration = generation;
            fetchList(next, new FetchCallback<EntityList<T>>() {
                @Override
                public void onFetched(EntityList<T> entityList, UaException exception) {
                    if (requestGeneration == generation) {
                        BaseEntityListAdapter.this.onFetched(entityList, exception);
                    }
                }
            });
        }
    }

    /**
     * Fetches every remaining page, one after the other, so that a filter covers all items.
     */
    public void loadAllEntityLists() {
        loadAll = true;
        loadNext();
    }

    @Override
    public void onFetched(EntityList<T> entityList, UaException exception) {
        // Cleared on failure too, so the next footer bind retries the same page.
        loading = false;
        if (exception == null) {
            if (entityList != null) {
                addList(entityList);
            }
            if (loadAll) {
                loadNext();
            }
        } else {
            // A failed page ends a load-all run; it does not restart on its own.
            loadAll = false;
            MmfLogger.error("BaseEntityListAdapter couldn't load next page.", exception);
        }
    }

    /**
     * Shows only the items that match the query.
     */
    public void filterItems(String query) {
        this.query = query;
        refilter();
        notifyDataSetChanged();
    }

    /**
     * Checks one item against the current filter again, e.g. once data it is matched on arrives.
     */
    public void filterItem(T object) {
        if (filteredPositions == null) {
            return;
        }
        // Found by equals; an item not in the list is ignored.
        int position = objects.indexOf(object);
        // Only adds: an item that no longer matches keeps its row until the next refilter.
        if (position >= 0 && !filteredPositions.contains(position) && compareWithQuery(query, object, position)) {
            // Rows stay in the unfiltered order.
            int insertAt = 0;
            // filteredPositions stays ascending: with [1, 4, 7] and position 5 the loop stops at
            // 2, giving [1, 4, 5, 7] and one inserted row.
            while (insertAt < filteredPositions.size() && filteredPositions.get(insertAt) < position) {
                insertAt++;
            }
            filteredPositions.add(insertAt, position);
            notifyItemInserted(insertAt);
        }
    }

    public void removeFilter() {
        query = null;
        // Set directly instead of refiltering; the footer comes back if pages remain.
        filteredPositions = null;
        notifyDataSetChanged();
    }

    private void refilter() {
        // Only a null query means no filter; any other string, an empty one included, goes through
        // compareWithQuery.
        if (query == null) {
            filteredPositions = null;
            return;
        }
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            if (compareWithQuery(query, objects.get(i), i)) {
                positions.add(i);
            }
        }
        filteredPositions = positions;
    }

    public void onSavedInstanceState(String prefix, Bundle outState) {
        // Only the pages are saved; the flat list is rebuilt from them on restore.
        outState.putParcelableArrayList(prefix, entityLists);
    }

    public void onRestoreInstanceState(String prefix, Bundle savedInstanceState) {
        ArrayList<EntityList<T>> saved = savedInstanceState.getParcelableArrayList(prefix);
        if (saved != null) {
            // Pages are appended to whatever the adapter already holds.
            for (EntityList<T> entityList : saved) {
                addEntityList(entityList);
            }
            refilter();
            notifyDataSetChanged();
        }
    }
}
