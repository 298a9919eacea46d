/*
 * Holds the string keys that the workout code uses as field names when talking to the API. The
 * class is package-private and holds only static constants.
 */
package com.velvadex.android.dal.workouts;

class ApiKeys {
    public static final String WORKOUT_KEY = "workout_key";
    public static final String WORKOUT_ATTRIBUTIONS = "attributions";

    /**
     * This has the same value as WORKOUT_USER_ID, so either constant reads and writes the same
     * user_id field.
     */
    public static final String USER_ID = "user_id";
    public static final String TIMESERIES_POINTS_IGNORED = "ignored";

    public static final String WORKOUT_LIST = "workouts";

    public static final String PRIVACY = "privacy_setting";

    /**
     * The value ends with a slash, so the next path part can be appended directly.
     */
    public static final String API_PART_WORKOUTS = "workouts/";

    /* General workout fields for create, edit, view */
    public static final String WORKOUT_ID = "workout_id";
    public static final String WORKOUT_USER_ID = "user_id";
    /**
     * The constant name and the key string differ, and the server field is workout_description.
     */
    public static final String WORKOUT_NAME = "workout_description";
    public static final String WORKOUT_NOTES = "notes";
    public static final String WORKOUT_PRIVACY = "workout_privacy_setting";
    public static final String WORKOUT_START_TIME = "workout_start_time";
    public static final String WORKOUT_END_TIME = "workout_end_time";
    public static final String WORKOUT_DATE = "workout_date";
    public static final String WORKOUT_DATE_RAW = "raw_workout_date";
    public static final String WORKOUT_TIME_SECONDS = "time_taken";
    public static final String WORKOUT_USER_GEAR_ID = "user_gear";
    public static final String WORKOUT_ROUTE_ID = "route_id";
    public static final String WORKOUT_SHOE_ID = "shoe_id";

    /**
     * The units appear only in the constant names, here and in the distance key. The key strings
     * themselves carry no unit.
     */
    public static final String WORKOUT_WEIGHT_LBS = "weight";

    public static final String WORKOUT_EFFORT = "effort_level"; //scored by user
    public static final String WORKOUT_QUALITY = "quality_level"; //scored by user
    public static final String WORKOUT_WILLPOWER = "willpower"; //scored by user

    public static final String WORKOUT_METS = "mets";
    public static final String WORKOUT_CALORIES = "calories_burned";
    public static final String WORKOUT_CREATED_DATE = "created_date";
    /**
     * Unlike the updated-date pair, this key is spelled create_date_raw and not created_date_raw,
     * so use the exact string.
     */
    public static final String WORKOUT_CREATED_DATE_RAW = "create_date_raw";
    public static final String WORKOUT_UPDATED_DATE = "updated_date";
    public static final String WORKOUT_UPDATED_DATE_RAW = "updated_date_raw";
    public static final String WORKOUT_COMPLETED = "completed_flag"; //boolean
    public static final String WORKOUT_DISTANCE_MILES = "distance";
    public static final String WORKOUT_POWER_AVG = "avg_power";
    public static final String WORKOUT_POWER_MAX = "max_power";
    public static final String WORKOUT_POWER_MIN = "min_power";

    public static final String WORKOUT_PARENT_TYPE_ID = "parent_workout_type_id";
    public static final String WORKOUT_TYPE_ID = "workout_type_id";
    public static final String WORKOUT_ACTIVITY_TYPE_ID = "activity_type_id";
    public static final String WORKOUT_ROUTE_NAME = "route_name";
    public static final String WORKOUT_ROUTE_KEY = "route_key";
    public static final String WORKOUT_TYPE_NAME = "workout_type_name";

    public static final String WORKOUT_REPETITIONS = "number_of_repetitions";

    /* Derived workout fields, view only */
    public static final String WORKOUT_SPEED_MIN = "min_speed";
    public static final String WORKOUT_SPEED_AVG = "avg_speed";
    public static final String WORKOUT_SPEED_MAX = "max_speed";
    public static final String WORKOUT_PACE_MIN = "min_pace";
    public static final String WORKOUT_PACE_AVG = "avg_pace";
    public static final String WORKOUT_PACE_MAX = "max_pace";
    public static final String WORKOUT_CADENCE_MIN = "min_cadence";
    public static final String WORKOUT_CADENCE_AVG = "avg_cadence";
    public static final String WORKOUT_CADENCE_MAX = "max_cadence";
    public static final String WORKOUT_STEPS = "number_of_steps";
    /**
     * max_hr, min_hr and avg_hr are the heart-rate keys for the view-only block.
     */
    public static final String WORKOUT_HEARTRATE_MAX= "max_hr";
    public static final String WORKOUT_HEARTRATE_MIN = "min_hr";
    public static final String WORKOUT_HEARTRATE_AVG = "avg_hr";
    /**
     * count is a plain key that belongs to none of the metric groups above.
     */
    public static final String WORKOUT_COUNT = "count";
}
