/*
 * Binds the shared JSON-table cache to campaigns by giving it the entity name "rating_campaign"
 * and RatingCampaignImpl as the class that rows are parsed back into. One instance is kept in a
 * static field and created on first use.
 */
package com.ua.zenvenix.internal.workoutrating;

import android.content.Context;

import com.ua.zenvenix.internal.AbstractEntityList;
import com.ua.zenvenix.internal.LinkListRef;

/**
 * SQLite cache of rating campaigns. Each row keeps the remote id and the whole campaign as JSON.
 */
public class RatingCampaignDatabase extends RatingJsonDatabase<RatingCampaign> {

    private static RatingCampaignDatabase mInstance;

    public static RatingCampaignDatabase getInstance(Context context) {
        if (mInstance == null) {
            // Only the application context is kept, so the instance never holds on to an Activity
            // passed in by a caller.
            mInstance = new RatingCampaignDatabase(context.getApplicationContext());
        }
        return mInstance;
    }

    RatingCampaignDatabase(Context context) {
        super(context, "rating_campaign", RatingCampaignImpl.class);
    }

    @Override
    protected AbstractEntityList<RatingCampaign, LinkListRef> newEntityList() {
        // Rows read back are gathered into a RatingCampaignList.
        return new RatingCampaignList();
    }
}
