/*
 * Fetches single sponsor campaigns and pages of them through AbstractManager. The caches,
 * settings, service and executor it needs are all passed to it at construction. Both fetch methods
 * return a Request and report their result through the given callback.
 */
package com.ua.zenvenix.internal.sponsorship;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.cache.Cache;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.EntityService;

import java.util.concurrent.ExecutorService;

/**
 * @hide
 */
public class SponsorcampaignManagerImpl extends AbstractManager<SponsorCampaign>
        implements SponsorCampaignManager {

    /**
     * Constructor
     */
    public SponsorcampaignManagerImpl(CacheSettings cacheSettings, Cache memCache, DiskCache<SponsorCampaign> diskCache, EntityService<SponsorCampaign> service, ExecutorService executorService) {
        super(cacheSettings, memCache, diskCache, service, executorService);
    }

    @Override
    public Request fetchCampaign(SponsorCampaignRef sponsorCampaignRef, FetchCallback<SponsorCampaign> fetchCallback) {
        // Calls the base fetch without a cache policy, so whatever default that method applies is
        // used.
        return fetch(sponsorCampaignRef, fetchCallback);
    }

    @Override
    public Request fetchCampaigns(SponsorCampaignListRef sponsorCampaignRef, FetchCallback<EntityList<SponsorCampaign>> fetchCallback) {
        // CACHE_ELSE_NETWORK looks for the page in the cache first and goes to the network only
        // when no cached page is found.
        return fetchPage(sponsorCampaignRef, CachePolicy.CACHE_ELSE_NETWORK, fetchCallback);
    }
}
