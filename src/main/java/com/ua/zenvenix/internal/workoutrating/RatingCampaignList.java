/*
 * Ties AbstractEntityList to campaigns by naming the JSON key that holds the items and the
 * reference type built for its hrefs.
 */
package com.ua.zenvenix.internal.workoutrating;

import com.ua.zenvenix.internal.AbstractEntityList;
import com.ua.zenvenix.internal.LinkListRef;

/**
 * Paged list of rating campaigns, read from the "rating_campaigns" key.
 */
public class RatingCampaignList extends AbstractEntityList<RatingCampaign, LinkListRef> {
    private static final String LIST_KEY = "rating_campaigns";

    @Override
    protected String getListKey() {
        return LIST_KEY;
    }

    @Override
    protected LinkListRef createEntityListRef(String href) {
        // Each href becomes a LinkListRef of campaigns, the same reference type used for the
        // manager's fixed list ref.
        return new LinkListRef<RatingCampaign>(href);
    }
}
