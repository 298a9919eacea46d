/*
 * Exercise kinds a plan session can contain. SerializedName maps each kind to the lowercase
 * snake_case string used in JSON, e.g. LONG_RUN as "long_run".
 */
package com.ua.zenvenix.internal.trainingplan.exercise.type;

import com.google.gson.annotations.SerializedName;

/**
 * The kind of an exercise in a plan session; UNKNOWN for kinds this app does not know.
 */
public enum TrainingPlanExerciseType {
    @SerializedName("run")
    RUN,
    @SerializedName("race")
    RACE,
    @SerializedName("cross_training")
    CROSS_TRAINING,
    @SerializedName("rest")
    REST,
    @SerializedName("walking")
    WALKING,
    @SerializedName("jogging")
    JOGGING,
    @SerializedName("jogging_strides")
    JOGGING_STRIDES,
    @SerializedName("easy")
    EASY,
    @SerializedName("easy_strides")
    EASY_STRIDES,
    @SerializedName("walking_intervals")
    WALKING_INTERVALS,
    @SerializedName("fast_intervals")
    FAST_INTERVALS,
    @SerializedName("interval")
    INTERVAL,
    @SerializedName("tempo_intervals")
    TEMPO_INTERVALS,
    @SerializedName("marathon")
    MARATHON,
    @SerializedName("half_marathon")
    HALF_MARATHON,
    @SerializedName("tempo")
    TEMPO,
    @SerializedName("long_intervals")
    LONG_INTERVALS,
    @SerializedName("long_run")
    LONG_RUN,
    @SerializedName("test")
    TEST,
    /**
     * Matches only the literal string "unknown"; this enum by itself does not map other unmatched
     * strings here.
     */
    @SerializedName("unknown")
    UNKNOWN
}
