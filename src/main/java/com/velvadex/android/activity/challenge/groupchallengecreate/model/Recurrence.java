/*
 * Lists whether a challenge runs once or repeats, each with a label resource and an event label,
 * and looks constants up by displayed label or by list position.
 */
package com.velvadex.android.activity.challenge.groupchallengecreate.model;

import android.content.Context;

import com.velvadex.android.R;

/**
 * Enum class for recurrence modes
 */
public enum Recurrence {

    ONE_TIME(R.string.one_time, "One Time"),
    RECURRING(R.string.recurring_label, "Recurring");

    private int resourceId;
    private String eventLabel;

    Recurrence(int resourceId, String eventLabel) {
        this.resourceId = resourceId;
        this.eventLabel = eventLabel;
    }

    public String getString(Context context) {
        return context.getString(resourceId);
    }

    public String getEventLabel() {
        return eventLabel;
    }


    /**
     * Matches against the labels resolved through the given context, and returns null when none
     * equals enumString.
     */
    public static Recurrence getType(Context context, String enumString) {
        for (Recurrence recurrence : Recurrence.values()) {
            if (recurrence.getString(context).equals(enumString)) {
                return recurrence;
            }
        }
        return null;
    }

    /**
     * Only 0 and 1 are valid; any other position throws ArrayIndexOutOfBoundsException.
     */
    public static Recurrence getType(int position) {
        return Recurrence.values()[position];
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
