/*
 * Every 8 hours, for an authenticated user, reads the server-side feature set through
 * FeatureManager and caches seven feature flags as booleans in the featureChecker preferences
 * file. blockingTask fetches the set, writes every flag in one editor, then posts
 * FeatureCheckerRetrieveEvent. The getters later read those booleans back without a network call.
 * As a singleton, one instance and its timestamp and flags are shared across the object graph.
 */
package com.velvadex.android.checker;

import android.content.SharedPreferences;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.FeatureCheckerRetrieveEvent;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.feature.FeatureManager;
import com.ua.zenvenix.internal.feature.FeatureSet;

import javax.inject.Inject;
import javax.inject.Singleton;

@Deprecated
@Singleton
public class FeatureChecker extends Checker {
	/**
	 * The same file holds the base class's lastCheck timestamp and the cached flags, so clear()
	 * drops both at once.
	 */
	public static final String PREF_NAME = "featureChecker";
	// key(s)
	private static final String FEATURE_GOOGLE_FIT = "google_fit";
	/**
	 * Feature names as the server reports them; each has a matching local preference key in the
	 * block below.
	 */
	private static final String FEATURE_WEATHER = "android_weather_v1";
	private static final String FEATURE_NOTIFICATION_INBOX = "android_notification_inbox_v1";
    private static final String FEATURE_FRIEND_CHALLENGE = "friendchallenge_android";
	private static final String FEATURE_USER_GOAL = "usergoal_android";
	private static final String FEATURE_NEW_TRAINING_PLANS = "new_trainingplans_android";
	private static final String FEATURE_PREMIUM_MENU_UPGRADE_COLOR_TEST = "premium_color_menu_B";

	// value(s)
	private static final String PREF_HAS_GOOGLE_FIT = "hasGoogleFit";
	private static final String PREF_HAS_WEATHER = "hasWeather";
	/**
	 * Public, unlike the other keys, so code outside this class can read this flag by key from the
	 * featureChecker file.
	 */
	public static final String PREF_HAS_NOTIFICATION_INBOX = "hasNotificationInbox";
    private static final String PREF_HAS_FRIEND_CHALLENGE = "hasFriendChallenge";
	private static final String PREF_HAS_USER_GOAL = "hasUserGoal";
	private static final String PREF_HAS_NEW_TRAINING_PLANS = "hasNewTrainingplans";
	private static final String PREF_HAS_PREMIUM_MENU_UPGRADE_COLOR_TEST = "hasPremiumColorMenu";

    private static final long RECHECK_DURATION_MS = 28800000L;  // 8 hours in milli-seconds

	@Inject protected EventBus eventBus;
	@Inject FeatureManager featureManager;

	@Override
	protected boolean isUserAuthenticationRequired() {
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
			// If getFeatures throws UaException, nothing is written and no event is posted. The
			// base class records the start time regardless, so the old flags stay until the next
			// 8-hour recheck.
			FeatureSet featureSet = featureManager.getFeatures();

			boolean hasGoogleFitEnabled = featureSet.hasFeatureAvailable(FEATURE_GOOGLE_FIT);
            boolean hasFriendChallengeEnabled = featureSet.hasFeatureAvailable(FEATURE_FRIEND_CHALLENGE);
			boolean hasUserGoalEnabled = featureSet.hasFeatureAvailable(FEATURE_USER_GOAL);
			boolean hasNewTrainingPlansEnabled = featureSet.hasFeatureAvailable(FEATURE_NEW_TRAINING_PLANS);
			boolean hasNotificationInbox = featureSet.hasFeatureAvailable(FEATURE_NOTIFICATION_INBOX);
			boolean hasWeatherEnabled = featureSet.hasFeatureAvailable(FEATURE_WEATHER);
			boolean hasPremiumColorEnabled = featureSet.hasFeatureAvailable(FEATURE_PREMIUM_MENU_UPGRADE_COLOR_TEST);

			// store values in proper pref file
			SharedPreferences.Editor editor = getPreferences().edit();
			editor.putBoolean(PREF_HAS_GOOGLE_FIT, hasGoogleFitEnabled);
            editor.putBoolean(PREF_HAS_FRIEND_CHALLENGE, hasFriendChallengeEnabled);
			editor.putBoolean(PREF_HAS_USER_GOAL, hasUserGoalEnabled);
			editor.putBoolean(PREF_HAS_NEW_TRAINING_PLANS, hasNewTrainingPlansEnabled);
			editor.putBoolean(PREF_HAS_NOTIFICATION_INBOX, hasNotificationInbox);
			editor.putBoolean(PREF_HAS_WEATHER, hasWeatherEnabled);
			editor.putBoolean(PREF_HAS_PREMIUM_MENU_UPGRADE_COLOR_TEST, hasPremiumColorEnabled);
			// A single apply writes all seven flags together. The in-memory preferences are updated
			// before the event below is posted, so listeners that call the getters see the new
			// values.
			editor.apply();

			eventBus.postAsync(new FeatureCheckerRetrieveEvent());

		} catch (UaException e) {
			MmfLogger.error("FeatureChecker failed to check for available features", e);
		}
	}

    /**
     * Returns false when no fetch has succeeded yet or after clear(), since false is the default
     * for a missing key.
     */
    public boolean hasNotificationInboxFeature() {
        return getPreferences().getBoolean(PREF_HAS_NOTIFICATION_INBOX, false);
    }

	public boolean hasWeatherFeature() {
		return getPreferences().getBoolean(PREF_HAS_WEATHER, false);
	}

	public boolean hasPremiumMenuUpgradeColorFeature() {
		return getPreferences().getBoolean(PREF_HAS_PREMIUM_MENU_UPGRADE_COLOR_TEST, false);
	}
}
