/*
 * Offers create, fetch, list, update and delete for live trackers by handing each data call to the
 * shared manager base, which gets the caches, entity service and executor at construction. Each
 * operation has two forms: a blocking one that returns the result or throws UaException, and one
 * that takes a callback and returns a Request handle. Builders for new or existing trackers are
 * also handed out here.
 */
package com.ua.zenvenix.premium.livetracking;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.Cache;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.EntityService;

import java.util.concurrent.ExecutorService;

/**
 * Implementation of {@link LiveTrackingManager}.
 */
public class LiveTrackingManagerImpl extends AbstractManager<LiveTracking> implements LiveTrackingManager {

    /**
     * Instantiates a new live tracking manager.
     */
    public LiveTrackingManagerImpl(final CacheSettings cacheSettings,
                                   final Cache memCache,
                                   final DiskCache<LiveTracking> diskCache,
                                   final EntityService<LiveTracking> resourceService,
                                   final ExecutorService executor) {
        super(cacheSettings, memCache, diskCache, resourceService, executor);
    }

    @Override
    public LiveTrackingBuilder getLiveTrackerBuilder() {
        // Returns a fresh builder on each call, so no builder state is shared between callers.
        return new LiveTrackingBuilderImpl();
    }

    @Override
    public LiveTrackingBuilder getLiveTrackerBuilder(final LiveTracking liveTracking) {
        // Editing variant: the builder is constructed from the given tracker.
        return new LiveTrackingBuilderImpl(liveTracking);
    }

    @Override
    public EntityList<LiveTracking> fetchLiveTrackerList(LiveTrackingListRef ref) throws UaException {
        // A list is fetched as one page, addressed by the list ref.
        return fetchPage(ref);
    }

    @Override
    public Request fetchLiveTrackerList(LiveTrackingListRef ref, FetchCallback<EntityList<LiveTracking>> callback) {
        return fetchPage(ref, callback);
    }

    @Override
    public LiveTracking fetchLiveTracker(LiveTrackingRef ref) throws UaException {
        return fetch(ref);
    }

    @Override
    public Request fetchLiveTracker(LiveTrackingRef ref, FetchCallback<LiveTracking> callback) {
        return fetch(ref, callback);
    }

    @Override
    public LiveTracking createLiveTracker(LiveTracking entity) throws UaException {
        return create(entity);
    }

    @Override
    public Request createLiveTracker(LiveTracking entity, CreateCallback<LiveTracking> callback) {
        return create(entity, callback);
    }

    @Override
    public void updateLiveTracker(LiveTracking entity, LiveTrackingRef ref) throws UaException {
        // Updates use the base patch call with the target ref, not a save.
        patch(entity, ref);
    }

    @Override
    public Request updateLiveTracker(LiveTracking entity, LiveTrackingRef ref, CreateCallback<LiveTracking> callback) {
        // The async update reports its outcome through a CreateCallback.
        return patch(entity, ref, callback);
    }

    @Override
    public void deleteLiveTracker(LiveTrackingRef ref) throws UaException {
        delete(ref);
    }

    @Override
    public Request deleteLiveTracker(LiveTrackingRef ref, DeleteCallback<LiveTrackingRef> callback) {
        // The delete callback is typed on the ref, not on the entity.
        return delete(ref, callback);
    }
}
