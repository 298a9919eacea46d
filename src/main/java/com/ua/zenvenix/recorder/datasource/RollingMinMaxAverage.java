/*
 * Keeps the last windowSize values as doubles in a deque, evicting the oldest when it is full.
 * Min, max and mean are computed by scanning the whole window on each call, so every query costs
 * time in proportion to the window size.
 */
package com.ua.zenvenix.recorder.datasource;

import java.util.ArrayDeque;

/**
 * The minimum, maximum and average of the last values added (a window of fixed size).
 */
public class RollingMinMaxAverage<T extends Number> {

    private final int windowSize;
    private final ArrayDeque<Double> values;

    public RollingMinMaxAverage(int windowSize) {
        // windowSize must be at least 1: with 0, the first add finds the deque's size equal to it,
        // and removeFirst throws on the empty deque.
        this.windowSize = windowSize;
        this.values = new ArrayDeque<>(windowSize);
    }

    public void addValue(T value) {
        if (value == null) {
            return;
        }
        // E.g. with windowSize 3, adding 1, 5, 2, 4 drops the 1 and leaves 5, 2, 4: max 5, min 2,
        // average 11/3.
        if (values.size() == windowSize) {
            values.removeFirst();
        }
        values.addLast(value.doubleValue());
    }

    /**
     * @return the largest value in the window, or 0 when it is empty.
     */
    public double getMax() {
        // Starting from negative infinity lets any value win, even a negative one; an empty window
        // starts at 0 and stays there.
        double max = values.isEmpty() ? 0 : Double.NEGATIVE_INFINITY;
        for (double v : values) {
            max = Math.max(max, v);
        }
        return max;
    }

    public double getMin() {
        double min = values.isEmpty() ? 0 : Double.POSITIVE_INFINITY;
        for (double v : values) {
            min = Math.min(min, v);
        }
        return min;
    }

    public double getAverage() {
        if (values.isEmpty()) {
            return 0;
        }
        double sum = 0;
        for (double v : values) {
            sum += v;
        }
        return sum / values.size();
    }

    public void reset() {
        values.clear();
    }
}
