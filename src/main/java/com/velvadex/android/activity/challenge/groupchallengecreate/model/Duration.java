/*
 * Lists the period choices for a challenge, each with a label resource and an event label. It
 * converts between these constants, their labels, their list positions and library Period values.
 * CUSTOM has no Period, and any Period that matches no other constant maps back to CUSTOM.
 */
package com.velvadex.android.activity.challenge.groupchallengecreate.model;

import android.content.Context;

import com.velvadex.android.R;
import com.ua.zenvenix.internal.Period;

/**
 * Enum class for duration modes
 */
public enum Duration {

    DAY(R.string.dayChallenge, "Day"),
    WEEK(R.string.week, "Week"),
    MONTH(R.string.month, "Month"),
    CUSTOM(R.string.custom, "Custom");

    private int resourceId;
    private String eventLabel;

    Duration(int resourceId, String eventLabel) {
        this.resourceId = resourceId;
        this.eventLabel = eventLabel;
    }

    public String getString(Context context) {
        return context.getString(resourceId);
    }

    public String getEventLabel() {
        return eventLabel;
    }

    public Period getPeriod() {
        switch (this) {
            case DAY:
                return Period.ONE_DAY;
            case WEEK:
                return Period.ONE_WEEK;
            case MONTH:
                return Period.ONE_MONTH;
            // CUSTOM has no fixed period, so callers of getPeriod must handle a null result.
            case CUSTOM:
            default:
                return null;
        }
    }

    public static Duration getType(Context context, String enumString) {
        for (Duration duration : Duration.values()) {
            if (duration.getString(context).equals(enumString)) {
                return duration;
            }
        }
        return null;
    }

    /**
     * A position outside 0 to 3 throws ArrayIndexOutOfBoundsException.
     */
    public static Duration getType(int position) {
        return Duration.values()[position];
    }

    /**
     * Matches by comparing toString values, not references, so Period.ONE_WEEK finds WEEK. A null
     * or unmatched period returns CUSTOM instead of null, unlike the other getType overloads.
     */
    public static Duration getType(Period period) {
        if (period != null) {
            for (Duration duration : Duration.values()) {
                if (duration.getPeriod() != null) {
                    if (duration.getPeriod().toString().equals(period.toString())) {
                        return duration;
                    }
                }
            }
            return CUSTOM;
        }
        return CUSTOM;
    }

    /**
     * Labels come in declaration order, so an index here matches getType(index).
     */
    public static String[] getAllValues(Context context) {
        String[] values = new String[values().length];
        for (int i = 0; i < values.length; i++) {
            values[i] = values()[i].getString(context);
        }
        return values;
    }
}
