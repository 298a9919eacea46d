/*
 * A Checker with a one-day window and its own preferences name; its task fetches the rating
 * campaign list.
 */
package com.velvadex.android.checker;

import android.text.format.DateUtils;

import com.velvadex.android.common.MmfLogger;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.workoutrating.RatingCampaignManager;

import javax.inject.Inject;

/**
 * Refreshes the rating campaigns once a day, so the workout-finish screen finds the campaign for
 * an activity type without waiting on the network.
 */
public class RatingCampaignChecker extends Checker {

    private static final String PREF_NAME = "ratingCampaignChecker";

    private static final long RECHECK_DURATION_MS = DateUtils.DAY_IN_MILLIS;

    @Inject
    RatingCampaignManager ratingCampaignManager;

    @Override
    protected boolean isUserAuthenticationRequired() {
        // Unlike the other checkers here, this one declares that a signed-in user is required.
        return true;
    }

    @Override
    protected long getRecheckDurationInMillis() {
        return RECHECK_DURATION_MS;
    }

    @Override
    protected String getPreferencesName() {
        return PREF_NAME;
    }

    @Override
    protected void blockingTask() {
        try {
            ratingCampaignManager.fetchRatingCampaignList();
        } catch (UaException e) {
            // The exception is logged and swallowed, so the task ends normally on failure.
            MmfLogger.warn("RatingCampaignChecker failed to refresh rating campaigns.", e);
        }
    }
}
