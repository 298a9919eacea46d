/*
 * Lists the five kinds of group challenge. Each one carries a label string resource, an icon, a
 * suggested-name string and a fixed event label, and maps to the DataType and DataField that
 * measure it. The static getType overloads find a constant by its displayed label, list position,
 * DataField or field id. The label and field lookups return null when nothing matches, while the
 * position lookup does no range check. getAllValues builds the labels in declaration order, so
 * position i in that array matches getType(i).
 */
package com.velvadex.android.activity.challenge.groupchallengecreate.model;

import android.content.Context;

import com.velvadex.android.R;
import com.ua.zenvenix.datapoint.BaseDataTypes;
import com.ua.zenvenix.datapoint.DataField;
import com.ua.zenvenix.datapoint.DataType;

/**
 * Enum class for challenge modes
 */
public enum ChallengeType {

    STEPS(R.string.most_steps, R.drawable.steps_challenge_icon, R.string.most_steps_suggestion, "Most Steps"),
    WORKOUTS(R.string.most_workouts, R.drawable.workouts_challenge_icon, R.string.most_workouts_suggestion, "Most Workouts"),
    DISTANCE(R.string.most_distance, R.drawable.distance_challenge_icon, R.string.most_distance_suggestion, "Most Distance"),
    CALORIES(R.string.most_calories, R.drawable.calories_challenge_icon, R.string.most_calories_suggestion, "Most Calories Burned"),
    WORKOUT_TIME(R.string.most_workout_time, R.drawable.time_challenge_icon, R.string.most_workouts_suggestion, "Most Workout Time");

    public static final String ARG_CHALLENGE_TYPE = "ChallengeType";
    private int resourceId;
    private int imageId;
    private int suggestedNameId;
    private String eventLabel;

    ChallengeType(int resourceId, int imageId, int suggestedNameId, String eventLabel) {
        this.resourceId = resourceId;
        this.imageId = imageId;
        this.suggestedNameId = suggestedNameId;
        this.eventLabel = eventLabel;
    }

    public String getString(Context context) {
        return context.getString(resourceId);
    }

    public String getSuggestedString(Context context) {
        return context.getString(suggestedNameId);
    }

    public int getIcon() {
        return imageId;
    }

    public String getEventLabel() {
        return eventLabel;
    }

    /**
     * WORKOUTS, WORKOUT_TIME and DISTANCE share the sessions summary type; only the field from
     * getDataField tells them apart.
     */
    public DataType getDataType() {
        DataType dataType;
        switch (this) {
            case STEPS:
                dataType = BaseDataTypes.TYPE_STEPS_SUMMARY;
                break;
            case CALORIES:
                dataType = BaseDataTypes.TYPE_ENERGY_EXPENDED_SUMMARY;
                break;
            case WORKOUTS:
            case WORKOUT_TIME:
            case DISTANCE:
                dataType = BaseDataTypes.TYPE_SESSIONS_SUMMARY;
                break;
            // Reached only if a constant is added without a case here, since every current
            // constant has one.
            default:
                throw new NullPointerException("Unable to find data type.");
        }
        return dataType;
    }

    public DataField getDataField() {
        DataField dataField;
        switch (this) {
            case STEPS:
                dataField = BaseDataTypes.FIELD_STEPS_SUM;
                break;
            case CALORIES:
                dataField = BaseDataTypes.FIELD_ENERGY_EXPENDED_SUM;
                break;
            case WORKOUTS:
                dataField = BaseDataTypes.FIELD_SESSIONS_SUM;
                break;
            case WORKOUT_TIME:
                dataField = BaseDataTypes.FIELD_SESSIONS_DURATION_SUM;
                break;
            case DISTANCE:
                dataField = BaseDataTypes.FIELD_SESSIONS_DISTANCE_SUM;
                break;
            default:
                throw new NullPointerException("Unable to find data type.");
        }
        return dataField;
    }

    /**
     * Compares against each label resolved through the given context, so the match depends on the
     * strings the context resolves. Returns null when no label equals enumString.
     */
    public static ChallengeType getType(Context context, String enumString) {
        for (ChallengeType challengeType : ChallengeType.values()) {
            if (challengeType.getString(context).equals(enumString)) {
                return challengeType;
            }
        }
        return null;
    }

    /**
     * A position outside 0 to 4 throws ArrayIndexOutOfBoundsException.
     */
    public static ChallengeType getType(int position) {
        return ChallengeType.values()[position];
    }

    /**
     * Matches on the field's id rather than on the object itself. A null dataField throws
     * NullPointerException when getId is called.
     */
    public static ChallengeType getType(DataField dataField) {
        for (ChallengeType challengeType : ChallengeType.values()) {
            if (challengeType.getDataField().getId().equals(dataField.getId())) {
                return challengeType;
            }
        }
        return null;
    }

    /**
     * Returns null when no constant's field id equals dataFieldId, including when dataFieldId is
     * null.
     */
    public static ChallengeType getType(String dataFieldId) {
        for (ChallengeType challengeType : ChallengeType.values()) {
            if (challengeType.getDataField().getId().equals(dataFieldId)) {
                return challengeType;
            }
        }
        return null;
    }

    /**
     * Index i holds the label of values()[i].
     */
    public static String[] getAllValues(Context context) {
        String[] values = new String[values().length];
        for (int i = 0; i < values.length; i++) {
            values[i] = values()[i].getString(context);
        }
        return values;
    }
}
