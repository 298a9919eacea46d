/*
 * Keeps a sum and a count under one lock, so an average is never read between the update of one
 * and the other. For example, adding 2 and then 3 gives 2.5, and a null value is skipped without
 * being counted.
 */
package com.velvadex.android.common;

/**
 * Running average of every value added since the last reset.
 */
public class Average<T extends Number> {
    private double sum = 0;
    private int count = 0;

    public synchronized void addValue(T value) {
        if (value == null) {
            return;
        }
        sum += value.doubleValue();
        count++;
    }

    /**
     * @return the average, 0 when nothing was added.
     */
    public synchronized float getAverage() {
        return count == 0 ? 0f : (float) (sum / count);
    }

    public synchronized void reset() {
        sum = 0;
        count = 0;
    }
}
