/*
 * Checks WorkoutTrimmerHelper's window arithmetic against hand-built workouts. helperFor wraps a
 * real distance time series in two dynamic proxies: the helper reaches it through
 * getTimeSeriesData and then getDistanceTimeSeries, and every other interface method answers null.
 * The tests narrow the window with the start and end updates and compare distance, time and pace
 * against values worked out from the samples.
 */
package com.velvadex.android.activity.record;

import com.ua.zenvenix.workout.TimeSeriesData;
import com.ua.zenvenix.workout.TimeSeriesImpl;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutDistanceEntry;
import com.ua.zenvenix.workout.WorkoutDistanceEntryImpl;

import org.junit.Test;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;

/**
 * The trim window's distance and pace, from a workout whose cumulative distance series is
 * 0 m at 0 s, 100 m at 30 s, 250 m at 60 s, 400 m at 90 s and 500 m at 120 s.
 */
public class WorkoutTrimmerHelperTest {

    private static final double DELTA = 1e-9;

    private static WorkoutTrimmerHelper helperFor(double[][] offsetsAndDistances) {
        final TimeSeriesImpl<WorkoutDistanceEntry> distances = new TimeSeriesImpl<>();
        // Each row is an offset in seconds followed by cumulative meters, listed in time order.
        for (double[] sample : offsetsAndDistances) {
            distances.add(new WorkoutDistanceEntryImpl(sample[0], sample[1]));
        }
        final TimeSeriesData data = (TimeSeriesData) Proxy.newProxyInstance(TimeSeriesData.class.getClassLoader(),
                new Class[]{TimeSeriesData.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // Only this method gives an answer; every other call on the series holder
                        // returns null.
                        return method.getName().equals("getDistanceTimeSeries") ? distances : null;
                    }
                });
        Workout workout = (Workout) Proxy.newProxyInstance(Workout.class.getClassLoader(),
                new Class[]{Workout.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return method.getName().equals("getTimeSeriesData") ? data : null;
                    }
                });
        return new WorkoutTrimmerHelper(workout);
    }

    private static WorkoutTrimmerHelper standardHelper() {
        // Cumulative meters: 100 in the first 30 s, 150 in each of the next two intervals, 100 in
        // the last.
        return helperFor(new double[][]{{0, 0}, {30, 100}, {60, 250}, {90, 400}, {120, 500}});
    }

    @Test
    public void untrimmedWindowCoversTheWholeWorkout() {
        WorkoutTrimmerHelper helper = standardHelper();

        assertEquals(120, helper.getTotalActiveTime(), DELTA);
        // The last sample minus the first: 500 − 0 = 500 m.
        assertEquals(500, helper.calculateDistance(), DELTA);
        // 120 s over 500 m
        assertEquals(0.24, helper.calculatePace(), DELTA);
    }

    @Test
    public void trimmedWindowCountsOnlyTheDistanceInsideIt() {
        WorkoutTrimmerHelper helper = standardHelper();
        helper.updateDistanceTimeSeriesStart(30);
        // For the window 30–90 s, the distance is 400 − 100 = 300 m.
        helper.updateDistanceTimeSeriesEnd(90);

        assertEquals(300, helper.calculateDistance(), DELTA);
        assertEquals(60, helper.calculateTime(30, 90), DELTA);
        // 60 s over 300 m
        assertEquals(0.2, helper.calculatePace(), DELTA);

        // Between samples the last sample at or before the offset counts: 45 s reads 100 m,
        // 100 s reads 400 m.
        helper.updateDistanceTimeSeriesStart(45);
        helper.updateDistanceTimeSeriesEnd(100);
        assertEquals(300, helper.calculateDistance(), DELTA);
    }

    @Test
    public void windowWithoutDistanceHasNoPace() {
        // Both samples are at 0 m, so distance is 0, and pace is expected to be 0 rather than time
        // divided by zero distance.
        WorkoutTrimmerHelper helper = helperFor(new double[][]{{0, 0}, {60, 0}});

        assertEquals(0, helper.calculateDistance(), DELTA);
        assertEquals(0, helper.calculatePace(), DELTA);
    }
}
