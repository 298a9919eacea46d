/*
 * Declares a blocking fetch and a callback fetch of one page of badges, taking a list ref such as
 * the one RatingCampaign.getBadgesRef returns.
 */
package com.ua.zenvenix.internal.workoutrating;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * Fetches the badges of a rating campaign.
 */
public interface RatingBadgeManager {

    EntityList<RatingBadge> fetchBadges(EntityListRef<RatingBadge> ref) throws UaException;

    Request fetchBadges(EntityListRef<RatingBadge> ref, FetchCallback<EntityList<RatingBadge>> callback);
}
