/*
 * Serves the single list of campaigns through the page fetch inherited from AbstractManager, and
 * searches that list for an activity type. findRatingCampaign fetches the list on every call, so
 * its cost and freshness are those of the page fetch. It reads the time once per search.
 */
package com.ua.zenvenix.internal.workoutrating;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.cache.Cache;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.EntityService;
import com.ua.zenvenix.internal.LinkListRef;
import com.ua.zenvenix.internal.TimeSource;
import com.ua.zenvenix.internal.net.UrlBuilderInternalImpl;

import java.util.concurrent.ExecutorService;

/**
 * Reads all campaigns (through the caches, as the settings say) and picks the one that runs for
 * an activity type at the time source's "now".
 */
public class RatingCampaignManagerImpl extends AbstractManager<RatingCampaign> implements RatingCampaignManager {

    /**
     * The one list of campaigns, also the key it is cached under.
     */
    private static final EntityListRef<RatingCampaign> CAMPAIGNS_REF =
            new LinkListRef<RatingCampaign>(UrlBuilderInternalImpl.RATING_CAMPAIGN_URL);

    /**
     * Clock that supplies "now" in findRatingCampaign; it may be null, in which case
     * System.currentTimeMillis is used instead.
     */
    private final TimeSource timeSource;

    public RatingCampaignManagerImpl(CacheSettings cacheSettings,
                                     Cache memCache,
                                     DiskCache<RatingCampaign> diskCache,
                                     EntityService<RatingCampaign> service,
                                     ExecutorService executorService,
                                     TimeSource timeSource) {
        super(cacheSettings, memCache, diskCache, service, executorService);
        this.timeSource = timeSource;
    }

    @Override
    public EntityList<RatingCampaign> fetchRatingCampaignList() throws UaException {
        // The ref is always the same, because RatingCampaignService ignores the ref when it builds
        // the URL; the ref still tells the manager which page it is fetching.
        return fetchPage(CAMPAIGNS_REF);
    }

    @Override
    public RatingCampaign findRatingCampaign(ActivityTypeRef activityTypeRef) throws UaException {
        // A missing activity type can have no campaign, and returning early also skips the fetch.
        if (activityTypeRef == null) {
            return null;
        }
        EntityList<RatingCampaign> campaigns = fetchRatingCampaignList();
        if (campaigns == null) {
            return null;
        }
        // Read once, so every campaign is judged at the same instant.
        long now = timeSource != null ? timeSource.currentTimeMillis() : System.currentTimeMillis();
        // Returns the first match in list order, so if two campaigns overlap for one type, the one
        // earlier in the list wins.
        for (RatingCampaign campaign : campaigns.getAll()) {
            if (campaign.appliesTo(activityTypeRef.getId(), now)) {
                return campaign;
            }
        }
        // Also reached for an empty list, or when the ref's id is null, since appliesTo rejects a
        // null type id.
        return null;
    }
}
