/*
 * Answers feature-flag questions by comparing the variant that UacfVariantSdk reports for a named
 * rollout with an expected variant name. It also reports rollout assignments to analytics and to
 * the log. Most flag methods pair one rollout key with one variant key and go through
 * variantNameEquals, so an unknown rollout or a variant with no name reads as false.
 * getRolloutAnalyticsProperties flattens every variant into a rollout-to-variant map, which
 * trackRolloutUserProperties sends as user properties. The four injected fields must be set by the
 * Dagger binding before any method runs.
 */
package com.velvadex.android.rollout;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.ua.zenvenix.premium.user.UserManager;

import io.uacf.core.app.SecureDeviceIdProviderImpl;
import io.uacf.rollouts.sdk.UacfVariantSdk;
import io.uacf.rollouts.sdk.model.UacfVariant;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RolloutManager {

    /**
     * Variant name shared by several rollouts below; RolloutVariantKeys holds the same literal.
     */
    public static final String ENABLED_V1 = "enabled-v1";

    public static final String ATLAS_EDU_SCREEN_ROLLOUT = "mmf-android-cha-edu-17-11";
    public static final String ATLAS_EDU_SCREEN_VARIANT = "control";

    public static final String COMMUNITY_FEED = "mmr-run-comm-feed-v1"; // Rollout
    public static final String COMMUNITY_FEED_TAB = "mmr-android-tab-name-17-6";

    public static final String PLUS_APP_DEPRECATION_ROLLOUT = "mmf-android-plusapp-deprecation-message-17-12-1";
    public static final String PLUS_APP_DEPRECATION_VARIANT = "showing_message";

    public static final String MVP_FREE_TRIAL = "mmf-and-mvp-free14-trial-17-4";

    private static final String TAG = "RolloutManager";

    private static final String COMMUNITY_METRICS_ROLLOUT = "mmf-and-comm-metrics-18-1";

    private static final String ACCOUNT_DELETE = "mmf-android-delete-user-17-4";

    private static final String WORKOUT_TRIM = "mmf-android-workout-trim-17-9";

    private static final String WORKOUT_LIST_UPSELL_ROLLOUT = "mmf-android-advanced-wkos-list-17-12";
    private static final String WORKOUT_LIST_UPDATED_UPSELL_VARIENT = "updated_design";

    private static final String MVP_FREE_TRIAL_ENABLED = "14_days_free";

    private static final String STORY_COMPOSER_ROLLOUT = "mmf-android-story-composer-17-8";

    private static final String GPS_RESET_ROLLOUT = "mmf-android-gps-reset-17-9";
    private static final String GPS_RESET_VARIANT = "enabled-v1";

    @Inject
    @ForApplication
    Context context;
    @Inject
    UacfVariantSdk uacfVariantSdk;
    @Inject
    UserManager userManager;
    @Inject
    AnalyticsManager analyticsManager;

    public void logAllVariants() {
        MyVariantsLoggingTask loggingTask = new MyVariantsLoggingTask();
        loggingTask.execute();
    }

    @SuppressWarnings("SimplifiableIfStatement")
    public boolean variantNameEquals(String rolloutName, String variantName) {
        // Null or empty expected names are rejected up front with IllegalArgumentException;
        // rolloutName is not checked here and goes straight to the SDK.
        if (TextUtils.isEmpty(variantName)) throw new IllegalArgumentException("variantName may not be null or empty");
        UacfVariant uacfVariant = uacfVariantSdk.getVariant(rolloutName);
        // An unknown rollout, or one with no variant name, counts as no match instead of throwing.
        // For example, if getVariant for WORKOUT_TRIM returns a variant named "control", the
        // result is false; if it returns "enabled-v1", the result is true.
        if (uacfVariant == null || uacfVariant.getVariantName() == null) return false;
        return TextUtils.equals(uacfVariant.getVariantName(), variantName);
    }

    /**
     * Returns true without consulting the variant SDK.
     */
    public boolean shouldShowNewPairingFlow() {
        return true;
    }


    public boolean shouldShowUpdatedWorkoutsUpsell() {
        return variantNameEquals(WORKOUT_LIST_UPSELL_ROLLOUT, WORKOUT_LIST_UPDATED_UPSELL_VARIENT);
    }

    public boolean isFreeTrialActive() {
        return variantNameEquals(MVP_FREE_TRIAL, MVP_FREE_TRIAL_ENABLED);
    }

    public boolean shouldShowPlusAppDeprecation() {
        return variantNameEquals(PLUS_APP_DEPRECATION_ROLLOUT, PLUS_APP_DEPRECATION_VARIANT);
    }

    public boolean shouldShowCommunityMetrics() {
        return variantNameEquals(COMMUNITY_METRICS_ROLLOUT, ENABLED_V1);
    }

    public void sendExperimentStarted(String rolloutName) {
        UacfVariant uacfVariant = uacfVariantSdk.getVariant(rolloutName);
        // Sends the start event only when the SDK has a named variant for this rollout; otherwise
        // it returns without any analytics call.
        if (uacfVariant == null || uacfVariant.getVariantName() == null) return;

        analyticsManager.trackExperimentStartEvent(rolloutName, uacfVariant.getVariantName(), uacfVariant.getVariantIndex());
    }

    public void trackRolloutUserProperties() {
        Map<String, Object> rollouts = getRolloutAnalyticsProperties();
        // The map is null only when the SDK's variant list is null; an empty list gives an empty
        // map, which is still sent.
        if (rollouts == null) {
            MmfLogger.warn("RolloutManager rollouts is null. abort trackRolloutUserProperties.");
            return;
        }

        analyticsManager.setAmplitudeUserProperties(rollouts);
    }

    public boolean shouldShowCommunityFeed() {
        // The expected literal is the same value as RolloutVariantKeys.COMMUNITY_FEED_ENABLED.
        return variantNameEquals(COMMUNITY_FEED, "chronological_feed");
    }

    public boolean shouldShowAccountDelete() {
        return variantNameEquals(ACCOUNT_DELETE, ENABLED_V1);
    }

    public boolean shouldShowWorkoutTrim() {
        return variantNameEquals(WORKOUT_TRIM, ENABLED_V1);
    }

    public boolean shouldGpsReset() {
        return variantNameEquals(GPS_RESET_ROLLOUT, GPS_RESET_VARIANT);
    }


    public Map<String, Object> getRolloutAnalyticsProperties() {
        List<UacfVariant> uacfVariants = uacfVariantSdk.getVariants();
        // Stays null when the SDK returns no list, so callers must handle a null result.
        ArrayMap<String, Object> rollouts = null;

        if(uacfVariants != null) {
            rollouts = new ArrayMap<String, Object>(uacfVariants.size());

            for (UacfVariant variant : uacfVariants) {
                // A missing variant name is stored as the string "null" so the rollout key still
                // appears. If two variants share a rollout name, the later one overwrites the
                // earlier one.
                String variantName = variant.getVariantName() != null ? variant.getVariantName() : "null";
                rollouts.put(variant.getRolloutName(), variantName);
            }
        }

        return rollouts;
    }

    /**
     * Background task that writes one info-level log entry with the current user id, the device id
     * and every rollout assignment with its version.
     */
    private class MyVariantsLoggingTask extends ExecutorTask<Void, Void, Void> {
        @Override
        protected Void onExecute(Void... params) {
            // Any exception from the user manager, the device id provider or the SDK is caught and
            // logged, so the task always returns null.
            try {
                String userId = "null";
                // The id stays the string "null" when getCurrentUserRef returns null.
                if (userManager.getCurrentUserRef() != null) {
                    userId = userManager.getCurrentUserRef().getId();
                }
                String deviceId = new SecureDeviceIdProviderImpl(context).get();
                List<UacfVariant> uacfVariants = uacfVariantSdk.getVariants();

                if(uacfVariants != null) {
                    StringBuilder builder = new StringBuilder("RolloutManager \n");
                    builder.append(" userId:").append(userId).append("\n");
                    builder.append(" deviceId:").append(deviceId).append("\n");
                    builder.append(" variants:").append("\n");
                    for (UacfVariant variant : uacfVariants) {
                        // Each line reads like "  rollout-name = variant-name  v3"; the raw
                        // variant name is appended, so a missing one prints as null.
                        builder.append("  ").append(variant.getRolloutName()).append(" = ")
                                .append(variant.getVariantName()).append("  v").append(variant.getRolloutVersion()).append("\n");
                    }
                    builder.append("end of variants.");
                    MmfLogger.info(builder.toString());
                } else {
                    MmfLogger.info("RolloutManager variants list is null.");
                }
            } catch(Exception ex) {
                MmfLogger.error("RolloutManager failed to log all variants.", ex);
            }

            return null;
        }
    }

}
