package com.ua.zenvenix.internal.workoutrating;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityTypeRef;

/**
 * Finds the rating campaign that runs for an activity type.
 */
public interface RatingCampaignManager {

    /**
     * @return all rating campaigns, from the cache while it is fresh, else from the server.
     */
    EntityList<RatingCampaign> fetchRatingCampaignList() throws UaException;

    /**
     * @return the campaign that rates workouts of the activity type now, or null when none does.
     */
    RatingCampaign findRatingCampaign(ActivityTypeRef activityTypeRef) throws UaException;
}
