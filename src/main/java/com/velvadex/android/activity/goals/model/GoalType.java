/*
 * Defines the three goal measures, each tying a label string, challenge image, event label and
 * dashboard icon to the DataField and DataType that hold its totals. getAllValues lists labels in
 * ordinal order, so getType can map a chosen index back to its measure. getByDataField recovers
 * the measure from a data field.
 */
package com.velvadex.android.activity.goals.model;

import android.content.Context;

import com.velvadex.android.R;
import com.ua.zenvenix.datapoint.BaseDataTypes;
import com.ua.zenvenix.datapoint.DataField;
import com.ua.zenvenix.datapoint.DataType;

public enum GoalType {
    WORKOUTS(R.string.number_of_workout, R.drawable.workouts_challenge_icon, "Number of Workouts", BaseDataTypes.FIELD_SESSIONS_SUM, BaseDataTypes.TYPE_SESSIONS_SUMMARY, R.drawable.ic_workouts),
    DISTANCE(R.string.distance, R.drawable.distance_challenge_icon, "Distance", BaseDataTypes.FIELD_DISTANCE_SUM, BaseDataTypes.TYPE_DISTANCE_SUMMARY, R.drawable.ic_distance),
    DURATION(R.string.duration, R.drawable.time_challenge_icon, "Duration", BaseDataTypes.FIELD_SESSIONS_DURATION_SUM, BaseDataTypes.TYPE_SESSIONS_SUMMARY, R.drawable.ic_duration);

    public int resourceId;
    public int imageId;
    public String eventLabel;
    public DataField dateField;
    public DataType dateType;
    public int dashboardIconResId;

    GoalType(int resourceId, int imageId, String eventLabel, DataField dateField, DataType dataType, int dashboardIconResId) {
        this.resourceId = resourceId;
        this.imageId = imageId;
        this.eventLabel = eventLabel;
        this.dateField = dateField;
        this.dateType = dataType;
        this.dashboardIconResId = dashboardIconResId;
    }

    public String getString(Context context) {
        return context.getString(resourceId);
    }

    public static String[] getAllValues(Context context) {
        String[] values = new String[GoalType.values().length];
        for (int i = 0; i < values.length; i++) {
            values[i] = GoalType.values()[i].getString(context);
        }
        return values;
    }

    public static GoalType getType(int value) {
        // value must be an ordinal from 0 to 2; anything else throws
        // ArrayIndexOutOfBoundsException.
        return GoalType.values()[value];
    }

    public static GoalType getByDataField(DataField dateField) {
        for(GoalType type : GoalType.values()) {
            // Matches on the field id rather than the data type, because WORKOUTS and DURATION
            // share TYPE_SESSIONS_SUMMARY; dateField must be non-null, and an id that matches no
            // constant returns null.
            if(dateField.getId().equals(type.dateField.getId())) {
                return type;
            }
        }
        return null;
    }
}
