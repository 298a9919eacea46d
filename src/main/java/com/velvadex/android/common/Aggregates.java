/*
 * Running aggregator: addValue folds each non-null number into a sum, count, max and min under the
 * object lock, and the getters return them as floats.
 */
package com.velvadex.android.common;

/**
 * Average, maximum and minimum of every value added.
 */
public class Aggregates<T extends Number> {
    private double sum = 0;
    private int count = 0;
    private double max = 0;
    private double min = 0;

    public synchronized void addValue(T value) {
        if (value == null) {
            return;
        }
        double v = value.doubleValue();
        // The first value seeds max and min, since starting from 0 would leave min at 0 for
        // all-positive input. For example, adding 4, 8 and null gives an average of 6, a min of 4
        // and a max of 8.
        if (count == 0) {
            max = v;
            min = v;
        } else {
            max = Math.max(max, v);
            min = Math.min(min, v);
        }
        sum += v;
        count++;
    }

    /**
     * @return the average, 0 when nothing was added.
     */
    public synchronized float getAverage() {
        return count == 0 ? 0f : (float) (sum / count);
    }

    /**
     * Reads 0 before any value is added.
     */
    public synchronized float getMax() {
        return (float) max;
    }

    public synchronized float getMin() {
        return (float) min;
    }
}
