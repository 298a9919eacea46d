/*
 * Every operation comes in two forms: a blocking one that returns the result or throws
 * UaException, and one taking a callback that returns a Request handle. The builders from here
 * produce the entities passed to create and update.
 */
package com.ua.zenvenix.premium.livetracking;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * Shares the current workout live and reads the live trackings of others.
 */
public interface LiveTrackingManager {

    LiveTrackingBuilder getLiveTrackerBuilder();

    /**
     * Builder seeded with the values of the given tracking.
     */
    LiveTrackingBuilder getLiveTrackerBuilder(LiveTracking liveTracking);

    EntityList<LiveTracking> fetchLiveTrackerList(LiveTrackingListRef ref) throws UaException;

    Request fetchLiveTrackerList(LiveTrackingListRef ref, FetchCallback<EntityList<LiveTracking>> callback);

    LiveTracking fetchLiveTracker(LiveTrackingRef ref) throws UaException;

    Request fetchLiveTracker(LiveTrackingRef ref, FetchCallback<LiveTracking> callback);

    LiveTracking createLiveTracker(LiveTracking entity) throws UaException;

    Request createLiveTracker(LiveTracking entity, CreateCallback<LiveTracking> callback);

    /**
     * Takes both the new values and the ref of the tracking to change. The blocking form returns
     * nothing, while the callback form reports through CreateCallback.
     */
    void updateLiveTracker(LiveTracking entity, LiveTrackingRef ref) throws UaException;

    Request updateLiveTracker(LiveTracking entity, LiveTrackingRef ref, CreateCallback<LiveTracking> callback);

    void deleteLiveTracker(LiveTrackingRef ref) throws UaException;

    Request deleteLiveTracker(LiveTrackingRef ref, DeleteCallback<LiveTrackingRef> callback);
}
