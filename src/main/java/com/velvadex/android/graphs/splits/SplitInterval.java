/*
 * Lists the selectable split lengths, each with an integer code and a distance in miles or
 * kilometres, and converts between codes, constants and display text. The constructor sets the
 * distance from the code; AUTOMATIC keeps 0, and getDistance resolves it to a concrete distance.
 */
package com.velvadex.android.graphs.splits;

import android.content.Context;

import com.velvadex.android.R;
import com.ua.zenvenix.MeasurementSystem;

public enum SplitInterval {
    AUTOMATIC(0),
    TENTH(1),
    QUARTER(2),
    HALF(3),
    ONE(4),
    TWO(5),
    FIVE(6),
    TEN(7),
    TWENTY(8);

    private int value;
    private float distance;

    /**
     * A code without a case below, which among the constants is only AUTOMATIC's 0, leaves the
     * distance at 0.
     */
    SplitInterval(int i){
        value = i;
        switch(value)
        {
            case 1:
                distance = 0.1f;
                break;
            case 2:
                distance = 0.25f;
                break;
            case 3:
                distance = 0.5f;
                break;
            case 4:
                distance = 1f;
                break;
            case 5:
                distance = 2;
                break;
            case 6:
                distance = 5;
                break;
            case 7:
                distance = 10;
                break;
            case 8:
                distance = 20;
                break;
            default:
                distance = 0;
        }
    }

    /**
     * Looks a constant up by its code rather than its ordinal; an unknown code falls back to
     * AUTOMATIC.
     */
    public static SplitInterval parse(int val) {
        for(SplitInterval interval : SplitInterval.values())
        {
            if(interval.toInt() == val)
                return interval;
        }
        return AUTOMATIC;
    }

    public static int size() {
        return SplitInterval.values().length;
    }

    /**
     * Indexes by ordinal, which matches the codes as declared; a val outside 0 to 8 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getName(Context context, int val, MeasurementSystem measurementSystem) {
        return SplitInterval.values()[val].getDisplayString(context, measurementSystem);
    }

    public int toInt() {
        return value;
    }

    /**
     * AUTOMATIC's stored distance is 0, which passes the first test, so it returns ONE's distance
     * of 1; every other constant returns its own distance.
     */
    public float getDistance() {
        float d = distance;
        switch(this)
        {
            case AUTOMATIC:
                if(d<=20)
                    d = ONE.distance;
                else if(d<=100)
                    d = FIVE.distance;
                else if(d <= 200)
                    d = TEN.distance;
                else {
                    d = TWENTY.distance;
                }
                break;
        }
        return d;
    }

    public String getDisplayString(Context context, MeasurementSystem measurementSystem) {
        boolean isImperial = measurementSystem == MeasurementSystem.IMPERIAL;
        String type = context.getString(isImperial ? R.string.mile : R.string.km);
        String s;
        switch(this) {
            case AUTOMATIC:
                s = context.getString(R.string.automatic);
                break;
            case TENTH:
            case HALF:
                // TENTH and HALF print one decimal, e.g. 0.5, QUARTER needs two for 0.25, and
                // whole distances are cast to int, e.g. 20; each is followed by the unit string,
                // and String.format uses the default locale, so the decimal separator can vary.
                s = String.format("%1.1f %s", distance, type);
                break;
            case QUARTER:
                s = String.format("%1.2f %s", distance, type);
                break;
            default:
                s = String.format("%d %s", (int)distance, type);
                break;
        }
        return s;
    }
}
