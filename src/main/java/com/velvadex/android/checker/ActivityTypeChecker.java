/*
 * A Checker whose blocking task fetches the activity type list through ActivityTypeManager. It
 * needs no signed-in user, and it has its own preferences name and a one-day recheck window.
 */
package com.velvadex.android.checker;

import android.text.format.DateUtils;

import com.velvadex.android.common.MmfLogger;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.UaException;

import javax.inject.Inject;

/**
 * Refreshes the cached list of activity types from the server once a day, so the activity type
 * pickers can be served from the cache.
 */
public class ActivityTypeChecker extends Checker {

    private static final String PREF_NAME = "activityTypeChecker";

    private static final long RECHECK_DURATION_MS = DateUtils.DAY_IN_MILLIS;

    @Inject
    ActivityTypeManager activityTypeManager;

    @Override
    protected boolean isUserAuthenticationRequired() {
        return false;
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
            activityTypeManager.fetchActivityTypeList();
        } catch (UaException e) {
            MmfLogger.warn("ActivityTypeChecker failed to refresh activity types.", e);
        }
    }
}
