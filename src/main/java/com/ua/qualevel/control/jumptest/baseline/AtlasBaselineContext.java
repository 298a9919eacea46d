/*
 * Snapshot of the user's baseline standing that the screens read. Every field is filled by
 * AtlasBaselineUtil.createBaselineContext, and nothing here computes or checks them. Both jump
 * lists are copied on construction, so later changes to the caller's lists do not show through.
 * The getters hand out those copies directly, so changes made through a getter do alter this
 * context.
 */
package com.ua.qualevel.control.jumptest.baseline;

import java.util.ArrayList;
import java.util.List;

import io.uacf.dataseries.sdk.datapoint.generated.JumpBaseline;
import io.uacf.dataseries.sdk.datapoint.generated.JumpTest;

/**
 * Where the user stands with their jump test baseline, made by
 * {@link AtlasBaselineUtil#createBaselineContext}. The state is one of the STATE_* values; band
 * limits are air times in seconds.
 */
public class AtlasBaselineContext {

    /**
     * No jump test yet.
     */
    public static final int STATE_NO_JUMP_TESTS = 0;
    /**
     * Jump tests are being collected towards a baseline.
     */
    public static final int STATE_BUILDING_BASELINE = 1;
    /**
     * The baseline is too old and no new jump test was made since.
     */
    public static final int STATE_BASELINE_EXPIRED = 2;
    /**
     * A baseline is in force.
     */
    public static final int STATE_ACTIVE_BASELINE = 3;

    /**
     * Expected to be one of the STATE_* constants; no check enforces this.
     */
    private final int state;
    private final JumpBaseline currentBaseline;
    /**
     * The later-ending test among the used and towards-next lists, or null when both lists are
     * empty.
     */
    private final JumpTest latestJumpTest;
    private final List<JumpTest> jumpsUsedForCurrentBaseline;
    private final List<JumpTest> jumpsTowardsNextBaseline;
    /**
     * Never below 0 as AtlasBaselineUtil computes it; for example, 7 tests towards the next
     * baseline give 0.
     */
    private final int jumpsUntilNextBaseline;
    /**
     * Whole days left before the current baseline expires; 0 when there is no baseline or it has
     * expired.
     */
    private final long daysRemainingInBaseline;
    /**
     * Both limits are 0 when there is no current baseline.
     */
    private final float lowerBandLimit;
    private final float upperBandLimit;
    /**
     * Passed through from the caller; it is not derived from the lists.
     */
    private final boolean firstBaseline;

    public AtlasBaselineContext(int state, JumpBaseline currentBaseline, JumpTest latestJumpTest,
                                List<JumpTest> jumpsUsedForCurrentBaseline, List<JumpTest> jumpsTowardsNextBaseline,
                                int jumpsUntilNextBaseline, long daysRemainingInBaseline,
                                float lowerBandLimit, float upperBandLimit, boolean firstBaseline) {
        this.state = state;
        this.currentBaseline = currentBaseline;
        this.latestJumpTest = latestJumpTest;
        // Throws NullPointerException on a null list; AtlasBaselineUtil always passes non-null
        // lists.
        this.jumpsUsedForCurrentBaseline = new ArrayList<>(jumpsUsedForCurrentBaseline);
        this.jumpsTowardsNextBaseline = new ArrayList<>(jumpsTowardsNextBaseline);
        this.jumpsUntilNextBaseline = jumpsUntilNextBaseline;
        this.daysRemainingInBaseline = daysRemainingInBaseline;
        this.lowerBandLimit = lowerBandLimit;
        this.upperBandLimit = upperBandLimit;
        this.firstBaseline = firstBaseline;
    }

    public int getState() {
        return state;
    }

    public JumpBaseline getCurrentBaseline() {
        return currentBaseline;
    }

    public JumpTest getLatestJumpTest() {
        return latestJumpTest;
    }

    public List<JumpTest> getJumpsUsedForCurrentBaseline() {
        // Returns the copy held here, so changes made through the returned list alter this
        // context.
        return jumpsUsedForCurrentBaseline;
    }

    public List<JumpTest> getJumpsTowardsNextBaseline() {
        return jumpsTowardsNextBaseline;
    }

    public int getJumpsUntilNextBaseline() {
        return jumpsUntilNextBaseline;
    }

    public long getDaysRemainingInBaseline() {
        return daysRemainingInBaseline;
    }

    public float getLowerBandLimit() {
        return lowerBandLimit;
    }

    public float getUpperBandLimit() {
        return upperBandLimit;
    }

    public boolean isFirstBaseline() {
        return firstBaseline;
    }
}
