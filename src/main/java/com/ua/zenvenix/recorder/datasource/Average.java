/*
 * Keeps only a running sum and a count, so the mean needs no storage per value; null values are
 * skipped and not counted.
 */
package com.ua.zenvenix.recorder.datasource;

/**
 * The running average of the values added since the last reset.
 */
public class Average<T extends Number> {

    private double sum;
    private long count;

    public Average() {
    }

    public void addValue(T value) {
        if (value != null) {
            sum += value.doubleValue();
            count++;
        }
    }

    /**
     * @return the average, or 0 when no value was added.
     */
    public double getAverage() {
        // E.g. adding 2, 4 and null leaves a sum of 6 and a count of 2, so the result is 3.
        return count == 0 ? 0 : sum / count;
    }

    public long getCount() {
        return count;
    }

    public void reset() {
        sum = 0;
        count = 0;
    }
}
