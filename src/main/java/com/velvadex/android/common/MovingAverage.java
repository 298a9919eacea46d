package com.velvadex.android.common;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Class that represents a moving average over the last N values that are
 * added.  Reports the current average using getAverage(); an average
 * recomputed from the stored values is available from recalculateAvg()
 * (runs in O(n) time).
 */
public class MovingAverage<T extends Number>
{
    /**
     * the values stored in the average
     */
    private LinkedList<T> values = new LinkedList<T>();

    /**
     * the maximum size the average holds
     */
    private int maxSize = 0;

    /**
     * the current value of the average
     */
    private float avg = 0;

    /**
     * Constructor of the Moving Average
     * @param maxSize the Moving Average is designed to store this many objects
     * or less in its average.
     * @throws RuntimeException if maxSize is negative
     */
    public MovingAverage(int maxSize) throws RuntimeException
    {
        // A size of 0 is accepted, but addValue then ignores every value and the average stays 0.
        if (maxSize < 0)
        {
            throw new RuntimeException("Can not have a size less than 0");
        }

        this.maxSize = maxSize;
    }

    /**
     * Returns the number of values in the average
     * @return the current size of the average
     */
    public int size()
    {
        return values.size();
    }

    /**
     * Returns true if the collection is full
     * @return true if the collection is full
     */
    public boolean isFull()
    {
        return (values.size() == maxSize);
    }

    /**
     * Returns the current value of this average
     * @return the current value of this average
     */
    public float getAverage()
    {
        return avg;
    }

    /**
     * Adds a new value to the average.  Will remove the first value in the
     * list if the average is full.
     * @param value the new value to include in the average
     */
    public void addValue(T value)
    {
        float val = value.floatValue();

        // Infinite and NaN inputs are dropped, so they never enter the history; the recovery
        // branch below only runs if avg itself has become invalid.
        if (maxSize <= 0 || Float.isInfinite(val) || Float.isNaN(val)) return;

        // if there are no infinities or NaNs in the history, proceed with the
        // normal moving average calculation
        if (!Float.isInfinite(avg) && !Float.isNaN(avg))
        {
            if(values.size() == maxSize)
            {
                // replace the oldest value with the new one
                avg = ((maxSize * avg) - values.getFirst().floatValue() + val) / maxSize;

                values.removeFirst();
                values.addLast(value);
            }
            else
            {
                // add the new value to the chain (works until it becomes full)
                int size = values.size();
                // Running mean while the window is filling. With size 2, avg 3 and val 6, the
                // result is (6 + 6) / 3 = 4.
                avg = ((avg * size) + val) / (size + 1);

                values.addLast(value);
            }
        }
        else
        {
            // store the value
            values.addLast(value);

            // get rid of any excess history
            while (values.size() > maxSize)
            {
                values.removeFirst();
            }

            // recalculate the average
            avg = recalculateAvg();
        }
    }

    /**
     * Clears all stored values and resets the average to 0.
     */
    public void reset()
    {
        this.values = new LinkedList<>();
        this.avg = 0;
    }
    
    /**
     * Returns the parsed average based solely on the values currently stored
     * in the average.  This is an O(n) operation, but useful in error recovery
     * when the moving average encounters INVALID data
     * @return the re-calculated moving average (NaN in the case of no
     *         values)
     */
    protected float recalculateAvg()
    {
        float notAvg = 0;
        for(T curVal : values)
        {
            notAvg += curVal.floatValue();
        }

        // With no values this is 0/0, which gives NaN.
        return notAvg / (float)values.size();
    }
}
