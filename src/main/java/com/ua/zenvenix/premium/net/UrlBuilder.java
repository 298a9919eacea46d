/*
 * Extends the base URL builder with one method per premium endpoint. Each returns a java.net.URL
 * for the referenced entity or collection; live tracking creation takes no reference.
 */
package com.ua.zenvenix.premium.net;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.premium.livetracking.LiveTracking;

import java.net.URL;

/**
 * The URLs of the premium resources: terms of service, their acceptance, and live tracking.
 */
public interface UrlBuilder extends com.ua.zenvenix.internal.net.UrlBuilder {

    URL buildGetTosUrl(Reference tosReference);

    URL buildGetTosPagedCollectionUrl(EntityListRef tosEntityListRef);

    URL buildGetUserTosAcceptanceUrl(Reference userTosAcceptanceReference);

    URL buildSaveUserTosAcceptanceUrl(Reference userTosAcceptanceReference);

    URL buildCreateLiveTrackerUrl();

    URL buildFetchLiveTrackerUrl(Reference liveTrackReference);

    URL buildPatchLiveTrackerUrl(Reference liveTrackReference);

    URL buildDeleteLiveTrackerUrl(Reference liveTrackReference);

    /**
     * Takes the generic EntityListRef of LiveTracking, whereas the terms collection method takes a
     * raw EntityListRef.
     */
    URL buildFetchLiveTrackerListUrl(EntityListRef<LiveTracking> reference);
}
