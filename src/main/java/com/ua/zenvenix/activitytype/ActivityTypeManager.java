package com.ua.zenvenix.activitytype;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * Each fetch has a blocking form that throws UaException and an asynchronous form that reports
 * through a callback and returns the Request.
 */
public interface ActivityTypeManager {

    /**
     * Get an activity type that is specified by an {@link ActivityTypeRef}
     *
     * @param ref reference to an {@link ActivityType}
     * @return {@link ActivityType}
     */
    public ActivityType fetchActivityType(final ActivityTypeRef ref) throws UaException;

    /**
     * Get an activity type that is specified by an {@link ActivityTypeRef}
     *
     * @param ref reference to an {@link ActivityType}
     * @param callback returning the {@link ActivityType}
     * @return the request for the fetch.
     */
    public Request fetchActivityType(final ActivityTypeRef ref, final FetchCallback<ActivityType> callback);

    /**
     * Get a list of all available {@link ActivityType}s
     *
     * @return a list containing all available {@link ActivityType}s
     */
    public EntityList<ActivityType> fetchActivityTypeList() throws UaException;

    /**
     * Get a list of all available {@link ActivityType}s
     *
     * @param callback the list of {@link ActivityType}s.
     * @return the request for the fetch.
     */
    public Request fetchActivityTypeList(final FetchCallback<EntityList<ActivityType>> callback);

    /**
     * Loads a default activity type list from the given stream provider into the cache, so later
     * list fetches can be served without the network; failures surface as UaException.
     */
    public void preCacheDefaultActivityTypeList(ActivityTypeInputStreamProvider activityTypeInputStreamProvider) throws UaException;


}
