/*
 * Checks that MovingAverage keeps only the last N values in its window and discards NaN and
 * infinite values.
 */
package com.velvadex.android.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MovingAverageTest {

    @Test
    public void averagesOverTheLastValuesOnly() {
        MovingAverage<Integer> average = new MovingAverage<>(3);
        average.addValue(3);
        average.addValue(3);
        average.addValue(6);
        // (3 + 3 + 6) / 3 = 4.
        assertEquals(4f, average.getAverage(), 0.0001f);

        // the window is full: the oldest value leaves it
        average.addValue(9);
        // The first 3 leaves the window: (3 + 6 + 9) / 3 = 6, and the size stays at the window of
        // 3.
        assertEquals(6f, average.getAverage(), 0.0001f);
        assertEquals(3, average.size());
    }

    @Test
    public void dropsInvalidValues() {
        MovingAverage<Float> average = new MovingAverage<>(2);
        average.addValue(Float.NaN);
        average.addValue(Float.POSITIVE_INFINITY);
        average.addValue(2f);
        // Only 2f is kept, so the average is 2 over a size of 1.
        assertEquals(2f, average.getAverage(), 0.0001f);
        assertEquals(1, average.size());
    }
}
