/*
 * Computes the readiness band that AtlasBaselineUtil uses. getModerateDifference is called first,
 * and its result is then passed to both limit methods, so the band is symmetric around the
 * baseline's air time mean. A null baseline gives 0 for every value.
 */
package com.ua.qualevel.control.jumptest;

import io.uacf.dataseries.sdk.datapoint.generated.JumpBaseline;

/**
 * Jump test band math. Air times are in seconds. A jump test is scored against its baseline: the
 * band of normal readiness is the baseline mean plus or minus a moderate difference, which is a
 * fixed share of the baseline's standard deviation.
 */
public class AtlasJumpTestCalculator {

    /**
     * Share of the air time standard deviation that counts as a moderate difference.
     */
    public static final float MODERATE_DIFFERENCE_FACTOR = 0.6f;

    /**
     * @return the moderate difference of the baseline, or 0 without a baseline
     */
    public static float getModerateDifference(JumpBaseline baseline) {
        if (baseline == null) {
            return 0f;
        }
        // For example, a standard deviation of 0.05 s gives a moderate difference of 0.03 s.
        return baseline.getAirTimeStandardDeviation() * MODERATE_DIFFERENCE_FACTOR;
    }

    public static float getLowerBandLimit(JumpBaseline baseline, float moderateDifference) {
        // With a mean of 0.50 and a difference of 0.03, the band runs from 0.47 to 0.53. Without a
        // baseline both limits are 0, whatever difference is passed.
        return baseline == null ? 0f : baseline.getAirTimeMean() - moderateDifference;
    }

    public static float getUpperBandLimit(JumpBaseline baseline, float moderateDifference) {
        return baseline == null ? 0f : baseline.getAirTimeMean() + moderateDifference;
    }
}
