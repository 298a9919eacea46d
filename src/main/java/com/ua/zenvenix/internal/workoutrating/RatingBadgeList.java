/*
 * Ties AbstractEntityList to badges by naming the JSON key that holds the items and the reference
 * type built for its hrefs.
 */
package com.ua.zenvenix.internal.workoutrating;

import com.ua.zenvenix.internal.AbstractEntityList;
import com.ua.zenvenix.internal.LinkListRef;

/**
 * Paged list of the badges of a rating campaign, read from the "rating_badges" key.
 */
public class RatingBadgeList extends AbstractEntityList<RatingBadge, LinkListRef> {
    private static final String LIST_KEY = "rating_badges";

    @Override
    protected String getListKey() {
        return LIST_KEY;
    }

    @Override
    protected LinkListRef createEntityListRef(String href) {
        // Each href becomes a LinkListRef of badges, the same reference type that
        // RatingCampaignImpl.getBadgesRef builds.
        return new LinkListRef<RatingBadge>(href);
    }
}
