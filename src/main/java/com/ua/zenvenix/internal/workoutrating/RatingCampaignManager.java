package com.ua.zenvenix.internal.workoutrating;

import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityTypeRef;

/**
 * Finds the rating campaign that runs for an activity type.
 */
public interface RatingCampaignManager {

    /**
     * @return the campaign that rates workouts of the activity type now, or null when none does.
     */
    RatingCampaign findRatingCampaign(ActivityTypeRef activityTypeRef) throws UaException;
}
