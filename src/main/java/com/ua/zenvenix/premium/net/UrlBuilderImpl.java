package com.ua.zenvenix.premium.net;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.premium.livetracking.LiveTracking;

import java.net.URL;

public class UrlBuilderImpl extends com.ua.zenvenix.internal.net.v7.UrlBuilderImpl implements
        UrlBuilder {

    /**
     * These paths are joined onto the base URL; the %s forms are filled with a reference id.
     */
    public static final String TOS = "/v7.2/tos/";
    public static final String LIVE_TRACKER = "/v7.2/live_tracker/";
    public static final String LIVE_TRACKER_WITH_ID = "/v7.2/live_tracker/%s/";
    public static final String USER_TOS_ACCEPTANCE = "/v7.2/user_tos_acceptance/";
    public static final String USER_TOS_ACCEPTANCE_SAVE = "/v7.2/user_tos_acceptance/%s/";

    /***
     * Constructor
     */
    public UrlBuilderImpl() {
        // NOOP
    }

    /**
     * Constructs this object
     *
     * @param baseUrl
     *            the base urls to use for all urls
     */
    public UrlBuilderImpl(String baseUrl) {
        super(baseUrl);
    }

    @Override
    public URL buildGetTosUrl(Reference tosReference) {
        // The reference href already carries the path and any query, so nothing is formatted in
        // here.
        return getUrl(null, getBaseUrl(), tosReference.getHref());
    }

    @Override
    public URL buildGetTosPagedCollectionUrl(EntityListRef tosEntityListRef) {
        return getUrl(null, getBaseUrl(), tosEntityListRef.getHref());
    }

    @Override
    public URL buildGetUserTosAcceptanceUrl(Reference userTosAcceptanceReference) {
        return getUrl(null, getBaseUrl(), userTosAcceptanceReference.getHref());
    }

    @Override
    public URL buildSaveUserTosAcceptanceUrl(Reference userTosAcceptanceReference) {
        // Saving uses the reference id rather than its href, so the reference must carry a
        // non-null id.
        return getUrl(null, getBaseUrl(), USER_TOS_ACCEPTANCE_SAVE,
                userTosAcceptanceReference.getId());
    }

    /**
     * Returns the URL for creating a Live Track
     *
     * @return a URL for constructing HTTP request.
     */
    @Override
    public URL buildCreateLiveTrackerUrl() {
        // Creation posts to the collection path, so no id is needed.
        return getUrl(null, getBaseUrl(), LIVE_TRACKER);
    }

    /**
     * Returns the URL for fetching a Live Track
     *
     * @param liveTrackReference
     *            reference to the Live Track the service will fetch.
     * @return a URL for constructing HTTP request.
     */
    @Override
    public URL buildFetchLiveTrackerUrl(Reference liveTrackReference) {
        // Fetch, patch and delete share one URL and differ only by HTTP method.
        return getUrl(null, getBaseUrl(), LIVE_TRACKER_WITH_ID, liveTrackReference.getId());
    }

    /**
     * Returns the URL for patching the live tracking.
     *
     * @param liveTrackReference
     *            reference to the live tracking the service will patch.
     * @return a URL for constructing HTTP request.
     */
    @Override
    public URL buildPatchLiveTrackerUrl(Reference liveTrackReference) {
        return getUrl(null, getBaseUrl(), LIVE_TRACKER_WITH_ID, liveTrackReference.getId());
    }

    /**
     * Returns the URL for deleting a live tracking.
     *
     * @param liveTrackReference
     *            reference to the live tracking the service will delete.
     * @return a URL for constructing HTTP request.
     */
    @Override
    public URL buildDeleteLiveTrackerUrl(Reference liveTrackReference) {
        return getUrl(null, getBaseUrl(), LIVE_TRACKER_WITH_ID, liveTrackReference.getId());
    }

    /**
     * Returns the URL for fetching a list of live trackings.
     *
     * @param reference
     *            reference to the live tracking list the service will fetch.
     * @return a URL for constructing HTTP request.
     */
    @Override
    public URL buildFetchLiveTrackerListUrl(EntityListRef<LiveTracking> reference) {
        // The list href may already hold paging parameters, so it is used unchanged.
        return getUrl(null, getBaseUrl(), reference.getHref());
    }

}
