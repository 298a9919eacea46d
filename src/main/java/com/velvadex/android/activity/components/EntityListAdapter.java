package com.velvadex.android.activity.components;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.velvadex.android.common.MmfLogger;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Resource;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.UaRequestFailedException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Paged adapter: pages are appended in order. mCounts holds cumulative starts: a leading 0, then
 * the running total after each page. mObjects is the flat list of all items. Example: pages of 20
 * and 15 give mCounts [0,20,35] and mCount 35.
 */
public abstract class EntityListAdapter<T extends Resource> extends BaseAdapter implements FetchCallback<EntityList<T>> {

    // As we fetch pages, these objects accumulate them.
    private int mCount = 0;
    private ArrayList<EntityList<T>> mEntityLists;
    private ArrayList<Integer> mCounts;
    protected LayoutInflater mInflater;
    private ArrayList<T> mObjects;
    private final Context mContext;
    private AtomicBoolean mLoading;
    // Counts clears, so that a page fetched before the last clear is dropped.
    private int mGeneration;

    public EntityListAdapter(Context context) {
        super();
        mEntityLists = new ArrayList<>();
        mCounts = new ArrayList<>();
        mObjects = new ArrayList<>();
        mContext = context;
        mLoading = new AtomicBoolean(false);
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Add 0 to the mCounts list so the binary search works in the simple case when only one page
        // is loaded.
        mCounts.add(0);
    }

    public void saveInstanceState(String key, Bundle outState) {
        // Only pages are saved; restore rebuilds counts and objects from them.
        outState.putParcelableArrayList(key, mEntityLists);
    }

    public void restoreInstanceState(String key, Bundle savedInstanceState) {
        ArrayList<EntityList<T>> entityListArrayList = savedInstanceState.getParcelableArrayList(key);

        if (entityListArrayList != null) {

            for (EntityList<T> c : entityListArrayList) {
                // Appends, so restoring into a non-empty adapter duplicates items.
                addCollection(c);
            }

            // Let anything using this adapter know the data has changed.
            notifyDataSetChanged();
        }
    }

    

    /**
     * Loads the page behind the given reference and reports it to the callback.
     */
    protected abstract void loadPage(EntityListRef<T> ref, FetchCallback<EntityList<T>> callback);

    protected abstract void fetchItem(Reference ref, FetchCallback<T> callback);

    public void loadPage(EntityListRef<T> ref) {
        loadPage(ref, this);
    }

    public void addCollection(EntityList<T> entityList) {
        if (entityList != null) {
            mObjects.addAll(entityList.getAll());
            mEntityLists.add(entityList);
            mCount = mCount + entityList.getSize();
            // Keeps mCounts one longer than mEntityLists; index i is page i's start.
            mCounts.add(mCount);
        }
    }

    /**
     * Refreshes the item.
     */
    public void refresh(final int position) {
        // getItem may trigger loading the next page as a side effect.
        T object = getItem(position);
        Reference ref = object.getRef();

        fetchItem(ref, new FetchCallback<T>() {
            @Override
            public void onFetched(T object, UaException exception) {

                if (exception == null) {
                    replace(object, position);
                }
                else if (exception instanceof UaRequestFailedException) {
                    // If the response is 404 then the resource was removed so delete it.
                    UaRequestFailedException realException = (UaRequestFailedException) exception;
                    // 404 means the item is gone and is dropped; other failures only log and leave
                    // the list unchanged.
                    if (realException.getResponseCode() == 404) {
                        MmfLogger.debug(String.format("Item at pos %d was removed", position));
                        remove(position);
                    }
                    else {
                        MmfLogger.error("Unable to refresh resource.", exception);
                    }
                }
            }
        });
    }

    public void remove(int position) {

        if ( position >= 0
                && position < mCount ) {

            // Get the index of the mEntityLists collection to which this position belongs
            // First, do binary search in the counts list
            int idx = Collections.binarySearch(mCounts, position);

            // If the idx is negative then the key was not found and the return value is -(insertion
            // index + 1). The collection holding the position is the one just before the
            // insertion index, i.e. insertion index - 1 = -idx - 2.

            // If idx >= 0 then we found the exact value we're looking for and can use it directly in
            // mEntityLists
            if (idx < 0) {
                // Example: mCounts [0,20,35] with position 27 gives -3, so idx 1 (the page
                // starting at 20). An exact hit like 20 is the start of page 1.
                idx = (-idx) - 2;
            }

            EntityList<T> collection = mEntityLists.get(idx);

            // Now that we have a collection to remove from, turn the original index into the index
            // in this collection.
            // We do this by first getting the start count for this collection. This is the total
            // number of items up to but not including this collection.
            int collectionPosition = mCounts.get(idx);

            int index = position - collectionPosition;

            // Local lists stay in sync only when the page reports a removal with non-null.
            T t = collection.remove(index);

            if (t != null) {
                // Update all counts for mCounts > idx
                for (int i = idx + 1, n = mCounts.size(); i < n; ++i) {
                    // Every later page start shifts down by one. Example: [0,20,35] removing from
                    // page 0 becomes [0,19,34].
                    mCounts.set(i, mCounts.get(i) - 1);
                }

                mCount = mCount - 1;
                mObjects.remove(position);
                notifyDataSetChanged();
            }
        }
    }

    public void replace(T object, int position) {

        if (position >= 0
                && position < mCount) {

            // Find the collection that holds this position.
            int idx = Collections.binarySearch(mCounts, position);

            // If idx >= 0 then we found the exact value we're looking for and can use it directly in
            // mEntityLists
            if (idx < 0) {
                idx = (-idx) - 2;
            }

            // Guard for a negative idx; mObjects is updated in any case.
            if (idx >= 0) {
                EntityList<T> collection = mEntityLists.get(idx);

                // Now that we have a collection to update, turn the original position into the position in
                // this collection.
                // We do this by first getting the start count for this collection. This is the total
                // number of items up to but not including this collection.
                int collectionPosition = mCounts.get(idx);

                int index = position - collectionPosition;

                collection.set(index, object);

            }

            mObjects.set(position, object);
            notifyDataSetChanged();
        }
    }

    public void loadNext() {
        MmfLogger.debug("Load next page.");

        // The CAS lets only one page load run at a time; onFetched clears the flag.
        if (mLoading.compareAndSet(false, true)) {

            if (mEntityLists.isEmpty()) {
                mLoading.set(false);
                MmfLogger.debug("No paged collections.");
            } else {
                EntityList<T> collection = mEntityLists.get(mEntityLists.size() - 1);
                // Paging continues from the last page's next reference; null means the end was
                // reached.
                EntityListRef<T> ref = collection.getNextPage();

                if (ref == null) {
                    mLoading.set(false);
                    MmfLogger.debug("No next page.");
                } else {
                    final int generation = mGeneration;
                    loadPage(ref, new FetchCallback<EntityList<T>>() {
                        @Override
                        public void onFetched(EntityList<T> list, UaException ex) {
                            if (generation == mGeneration) {
                                EntityListAdapter.this.onFetched(list, ex);
                            }
                        }
                    });
                }
            }
        }
        else {
            MmfLogger.debug("Already loading next page.");
        }
    }

    @Override
    public void onFetched(EntityList<T> list, UaException ex) {
        // The flag is cleared after any error, so loading never stays stuck on.
        try {
            if (ex == null) {
                addCollection(list);
                notifyDataSetChanged();
            } else {
                MmfLogger.error("Couldn't load next page.", ex);
            }
        } catch (Throwable t) {
            MmfLogger.error("Unexpected error.", t);
        }

        mLoading.set(false);
    }

    @Override
    public int getCount() {
        return mCount;
    }

    public int getNumCollections() {
        return mEntityLists.size();
    }


    /**
     * Only exact page starts match. Example: with [0,20,35], 20 gives page 1, 27 gives null, and
     * 35 (the final total) goes past the page list.
     */
    public EntityList<T> getCollectionOfItem( int position ) {
        // Binary search to get the index of the page collection to which this position belongs
        int idx = Collections.binarySearch(mCounts, position);

        EntityList<T> collection = null;

        // If the idx is negative then the key was not found and the return value is -(insertion
        // index + 1), where the insertion index is the index at which the key would be inserted.
        // If this is the case, return null because the position does not have a match in a page
        // collection.

        if ( idx >= 0 ) {
            collection = mEntityLists.get(idx);
        }

        return collection;
    }

    @Override
    public T getItem(int position) {

        // Prefetches when within 10 of the end. Example: count 35 triggers at position 25.
        if (position >= (getCount() - 10) && !mLoading.get()) {
            loadNext();
        }

        return mObjects.get(position);
    }

    public void addItem(int position, T object) {
        // Only mObjects changes; mCount and pages are not adjusted, so getCount ignores these
        // items.
        mObjects.add(position,object);
    }

    public void updateItem( int position, T object ) {

        if ( mObjects.size() > position ) {
            mObjects.set(position,object);
        }

    }



    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Resets mLoading; a page still in flight is dropped when it arrives.
     */
    public void clear() {
        mGeneration++;
        mLoading.set(false);
        mCount = 0;
        mEntityLists.clear();
        mObjects.clear();
        mCounts.clear();

        // Add 0 to the mCounts list so the binary search works.
        mCounts.add(0);
    }


}
