/*
 * Stateless functions over jump tests and baselines. createBaselineContext splits the user's tests
 * into those inside the current baseline's span, those before it (dropped) and those after it.
 * From that split it derives the state, days left, band limits and the number of jumps still
 * needed. createBaseline turns a list of tests into the mean and sample standard deviation of
 * their air times. All times are compared as epoch milliseconds through startMillis and endMillis:
 * a missing end falls back to the start, and a missing start counts as 0.
 */
package com.ua.qualevel.control.jumptest.baseline;

import com.ua.qualevel.control.jumptest.AtlasJumpTestCalculator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.uacf.dataseries.sdk.datapoint.base.DataValue;
import io.uacf.dataseries.sdk.datapoint.generated.JumpBaseline;
import io.uacf.dataseries.sdk.datapoint.generated.JumpTest;
import io.uacf.userday.sdk.Time;

/**
 * Baseline rules: a baseline is made from {@link #JUMPS_FOR_BASELINE} jump tests (the mean and the
 * standard deviation of their air times, spanning the first to the last of them) and stays in force
 * for {@link #BASELINE_DURATION_DAYS} days after its last jump test. Jump tests after the current
 * baseline count towards the next one.
 */
public class AtlasBaselineUtil {

    public static final int JUMPS_FOR_BASELINE = 5;
    public static final long BASELINE_DURATION_DAYS = 30;

    /**
     * @return the jump test that ended last, or null for a null or empty list
     */
    public static JumpTest getLatestJumpTest(List<JumpTest> jumpTests) {
        JumpTest latest = null;
        if (jumpTests != null) {
            for (JumpTest jumpTest : jumpTests) {
                // Null entries are skipped. When two tests end at the same time, the earlier entry
                // in the list wins, because only a strictly later end replaces the current latest.
                if (jumpTest != null && (latest == null || endMillis(jumpTest) > endMillis(latest))) {
                    latest = jumpTest;
                }
            }
        }
        return latest;
    }

    /**
     * @return the baseline made from the jump tests, or null when there are fewer than two
     */
    public static JumpBaseline createBaseline(List<JumpTest> jumpTests) {
        // Two is the smallest count a sample standard deviation allows, since its divisor n - 1
        // would be 0 for a single test.
        if (jumpTests == null || jumpTests.size() < 2) {
            return null;
        }
        double sum = 0;
        // Both trackers start at the first test, so every test, including the first, is compared
        // against a real value.
        JumpTest first = jumpTests.get(0);
        JumpTest last = jumpTests.get(0);
        for (JumpTest jumpTest : jumpTests) {
            // Entries must not be null; this loop does not skip them.
            sum += jumpTest.getAirTime();
            if (startMillis(jumpTest) < startMillis(first)) {
                first = jumpTest;
            }
            if (endMillis(jumpTest) > endMillis(last)) {
                last = jumpTest;
            }
        }
        // For example, air times 0.50, 0.52 and 0.48 give a mean of 0.50 and squares summing to
        // 0.0008, so the standard deviation is sqrt(0.0008 / 2) = 0.02.
        double mean = sum / jumpTests.size();
        double squares = 0;
        for (JumpTest jumpTest : jumpTests) {
            double diff = jumpTest.getAirTime() - mean;
            squares += diff * diff;
        }
        // Sample standard deviation.
        double standardDeviation = Math.sqrt(squares / (jumpTests.size() - 1));
        // The baseline spans from the earliest start to the latest end among the tests, and stores
        // the mean first, then the standard deviation, both as floats.
        return new JumpBaseline(first.getStart(), last.getEnd(),
                Arrays.asList(new DataValue((float) mean), new DataValue((float) standardDeviation)));
    }

    /**
     * Works out the baseline state at the given time.
     *
     * @param jumpTests every jump test of the user up to now
     * @param currentBaseline the latest baseline, or null
     * @param firstBaseline true when the current baseline is the user's first (or there is none)
     * @param now the time to judge expiry by
     */
    public static AtlasBaselineContext createBaselineContext(List<JumpTest> jumpTests, JumpBaseline currentBaseline,
                                                             boolean firstBaseline, Date now) {
        // Each test goes to at most one list. With a baseline, a test ending at or before the
        // baseline's end is either inside its span (used) or started before it (dropped). Every
        // later test, and every test when there is no baseline, counts towards the next baseline.
        List<JumpTest> usedForCurrent = new ArrayList<>();
        List<JumpTest> towardsNext = new ArrayList<>();
        if (jumpTests != null) {
            for (JumpTest jumpTest : jumpTests) {
                // For example, with a baseline spanning day 1 to day 10, a test on day 5 is used,
                // one on day 0 is dropped, and one on day 12 counts towards the next baseline.
                if (currentBaseline != null && endMillis(jumpTest) <= endMillis(currentBaseline)) {
                    if (startMillis(jumpTest) >= startMillis(currentBaseline)) {
                        usedForCurrent.add(jumpTest);
                    }
                } else {
                    towardsNext.add(jumpTest);
                }
            }
        }

        long daysRemaining = 0;
        int state;
        float lower = 0f;
        float upper = 0f;
        if (currentBaseline == null) {
            state = towardsNext.isEmpty() ? AtlasBaselineContext.STATE_NO_JUMP_TESTS
                    : AtlasBaselineContext.STATE_BUILDING_BASELINE;
        } else {
            // Expiry is BASELINE_DURATION_DAYS after the baseline's latest end, whatever the value
            // of now.
            long expiry = endMillis(currentBaseline) + TimeUnit.DAYS.toMillis(BASELINE_DURATION_DAYS);
            long remaining = expiry - now.getTime();
            // TimeUnit truncates: 29 days and 23 hours left gives 29. Less than a day left gives 0
            // days but still counts as active, because the state check uses the milliseconds.
            daysRemaining = remaining > 0 ? TimeUnit.MILLISECONDS.toDays(remaining) : 0;
            if (remaining > 0) {
                state = AtlasBaselineContext.STATE_ACTIVE_BASELINE;
            } else {
                // Once the baseline has expired, tests made since it mean a new baseline is being
                // built; no such tests means the state is expired.
                state = towardsNext.isEmpty() ? AtlasBaselineContext.STATE_BASELINE_EXPIRED
                        : AtlasBaselineContext.STATE_BUILDING_BASELINE;
            }
            // The band limits come from the current baseline even when it has expired.
            float moderate = AtlasJumpTestCalculator.getModerateDifference(currentBaseline);
            lower = AtlasJumpTestCalculator.getLowerBandLimit(currentBaseline, moderate);
            upper = AtlasJumpTestCalculator.getUpperBandLimit(currentBaseline, moderate);
        }
        // For example, 3 tests towards the next baseline give 2, and 7 give 0 rather than -2.
        int jumpsUntilNext = Math.max(0, JUMPS_FOR_BASELINE - towardsNext.size());

        List<JumpTest> all = new ArrayList<>(usedForCurrent);
        all.addAll(towardsNext);
        // The latest test is chosen only from the used and towards-next lists, so a test dropped
        // from before the baseline never becomes the latest.
        return new AtlasBaselineContext(state, currentBaseline, getLatestJumpTest(all), usedForCurrent, towardsNext,
                jumpsUntilNext, daysRemaining, lower, upper, firstBaseline);
    }

    private static long startMillis(io.uacf.dataseries.sdk.datapoint.base.DataPoint point) {
        Time start = point.getStart();
        // A missing start counts as epoch 0, which sorts before any real time.
        return start != null ? start.asDate().getTime() : 0;
    }

    private static long endMillis(io.uacf.dataseries.sdk.datapoint.base.DataPoint point) {
        Time end = point.getEnd();
        // A missing end falls back to the start, so a point without an end is treated as an
        // instant.
        return end != null ? end.asDate().getTime() : startMillis(point);
    }
}
