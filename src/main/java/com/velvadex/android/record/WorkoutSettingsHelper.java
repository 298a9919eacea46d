/*
 * Builds short display strings for record-screen settings: a one-line summary of the voice
 * coaching goal, and a readable label for the start delay. Each public method checks its input,
 * picks a case, and formats values through the injected duration, distance and pace/speed
 * formatters. All text comes from string resources through the application context. The fields are
 * only filled by injection, after construction, so an instance made directly with new has null
 * formatters and a null context.
 */
package com.velvadex.android.record;

import android.content.Context;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.settings.record.RecordStartDelay;
import com.velvadex.android.dal.settings.voice.CoachingSettings;
import com.velvadex.android.dal.settings.voice.VoiceSettings;
import com.velvadex.android.sponsorship.SponsorshipManager;
import com.velvadex.android.trainingplan.TrainingPlanSettings;
import com.ua.zenvenix.internal.trainingplan.exercise.type.TrainingPlanExerciseType;

import javax.inject.Inject;

public class WorkoutSettingsHelper {

    @Inject
    DurationFormat durationFormat;

    @Inject
    DistanceFormat distanceFormat;

    @Inject
    PaceSpeedFormat paceSpeedFormat;

    @Inject
    SponsorshipManager sponsorshipManager;

    @ForApplication
    @Inject
    Context context;

    /**
     * Returns an upper-cased "off" text when there are no settings, no coaching settings, no
     * coaching type, or coaching is disabled. Otherwise it fills type, value and unit according to
     * the coaching type and combines them through the coachingSummaryFormat resource.
     */
    public String getCoachingSettingText(VoiceSettings voiceSettings) {

        String settingText;
        // value and type start as null and unit as empty. The duration, interval and training-plan
        // cases leave unit empty, and the default case passes type and value on as null.
        String value = null;
        String type = null;
        String unit = "";

        // The checks run left to right, so each getter is only reached on an object already found
        // non-null.
        if(voiceSettings == null || voiceSettings.getCoachingSettings() == null || voiceSettings.getCoachingSettings().getType() == null
                || !voiceSettings.getCoachingEnabled()) {
            return getString(R.string.off).toUpperCase();
        } else {
            CoachingSettings coachingSettings = voiceSettings.getCoachingSettings();

            switch (coachingSettings.getType()) {
                case GOAL_DISTANCE:
                    // The goal distance in meters goes to formatLong. The unit label is chosen
                    // separately, from the same useImperialForDistance flag, as a lower-cased mile
                    // or km text.
                    value = distanceFormat.formatLong(coachingSettings.getGoalDistanceMeters(), false);
                    type = getString(R.string.distance);
                    unit = distanceFormat.useImperialForDistance() ? getString(R.string.mileText).toLowerCase() : getString(R.string.kmText).toLowerCase();
                    break;
                case GOAL_SPEED:
                    // A missing goal speed counts as 0. The speed is converted with
                    // metersPerSecondToSecondsPerMeter before being passed to formatSpeed.
                    double goalSpeed = coachingSettings.getGoalSpeedMetersPerSecond() != null ? coachingSettings.getGoalSpeedMetersPerSecond() : 0;
                    double goalSpeedTemp = Utils.metersPerSecondToSecondsPerMeter(goalSpeed);
                    value = paceSpeedFormat.formatSpeed(goalSpeedTemp, true);
                    type = getString(R.string.speed);
                    unit = distanceFormat.useImperialForDistance() ? getString(R.string.milePerHour) : getString(R.string.kmPerHour);
                    break;
                case GOAL_PACE:
                    // Pace reads the same goal speed field as the speed case, with the same
                    // null-to-0 fallback and conversion, and is then formatted as a pace instead.
                    double goalPace = coachingSettings.getGoalSpeedMetersPerSecond() != null ? coachingSettings.getGoalSpeedMetersPerSecond() : 0;
                    double goalPaceTemp = Utils.metersPerSecondToSecondsPerMeter(goalPace);
                    value = paceSpeedFormat.formatPace(goalPaceTemp, true, true);
                    type = getString(R.string.pace);
                    // No unit label is added for pace, so the summary ends with the formatted pace
                    // value.
                    unit = "";
                    break;
                case GOAL_DURATION:
                    value = durationFormat.formatShort((coachingSettings.getGoalDurationSec()));
                    type = getString(R.string.duration);
                    break;
                case INTERVAL_DURATION:
                    // A missing on or off interval time counts as 0 seconds. Each time is
                    // formatted short, and the two are joined by the coachingTimeSettingsShort
                    // resource.
                    int on = coachingSettings.getIntervalOnSec() != null ? coachingSettings.getIntervalOnSec() : 0;
                    int off = coachingSettings.getIntervalOffSec() != null ? coachingSettings.getIntervalOffSec() : 0;
                    value = getString(R.string.coachingTimeSettingsShort, durationFormat.formatShort(on), durationFormat.formatShort(off));
                    type = getString(R.string.intervals);
                    break;
                case GOAL_TRAINING_PLAN:
                    // The value is the short name of the current session type from the shared
                    // training plan settings. It is empty when there is no session type.
                    TrainingPlanSettings trainingPlanSettings = TrainingPlanSettings.getInstance(context);
                    value = getShortName(trainingPlanSettings.getCurrentSessionType());
                    type = getString(R.string.coachingTypeTrainingPlan);
                    break;
                default:
                    break;
            }

            // The format resource receives type, value and unit in that order.
            settingText = getString(R.string.coachingSummaryFormat, type, value, unit);
            return settingText;
        }
    }


    /**
     * Turns a delay in milliseconds into a label. Zero gives the upper-cased "off" text. Below one
     * minute it shows whole seconds, otherwise whole minutes, with integer division dropping any
     * remainder. For example, 45000 ms gives "45" seconds, and 90000 ms (at or above one minute)
     * gives "1" minute.
     */
    public String getDelayStartFriendly(long delay) {
        String delayText = null;

        if (delay == 0L) {
            delayText = getString(R.string.off).toUpperCase();
        } else if (delay < RecordStartDelay.ONE_MIN.toMillis()) {
            delayText = delay / 1000 + " " + getString(R.string.strSeconds);
        } else if (delay >= RecordStartDelay.ONE_MIN.toMillis()) {
            delayText = delay / (1000 * 60) + " " + getString(R.string.strMinutes);
        }

        return delayText;
    }

    /**
     * Resolves a resource id against the injected context, substituting any formatArgs into the
     * format string.
     */
    private String getString(int id, Object... formatArgs) {
        return context.getString(id, formatArgs);
    }

    /**
     * Maps a training plan exercise type to an upper-cased short name. Several types share a name:
     * both jogging types use the jog text, both easy types the easy text, three interval types the
     * interval text, and tempo, tempo intervals, marathon and half marathon all use the tempo
     * text. A null or unlisted type gives an empty string.
     */
    private String getShortName(TrainingPlanExerciseType trainingPlanExerciseType) {
        String shortName = "";

        if (trainingPlanExerciseType == null) {
            return shortName;
        }

        switch (trainingPlanExerciseType) {
            case WALKING:
                shortName = getString(R.string.tp_exercise_type_shortname_walk).toUpperCase();
                break;
            case JOGGING:
                shortName = getString(R.string.tp_exercise_type_shortname_jog).toUpperCase();
                break;
            case JOGGING_STRIDES:
                shortName = getString(R.string.tp_exercise_type_shortname_jog).toUpperCase();
                break;
            case EASY:
                shortName = getString(R.string.tp_exercise_type_shortname_easy).toUpperCase();
                break;
            case EASY_STRIDES:
                shortName = getString(R.string.tp_exercise_type_shortname_easy).toUpperCase();
                break;
            case WALKING_INTERVALS:
                shortName = getString(R.string.tp_exercise_type_shortname_interval).toUpperCase();
                break;
            case FAST_INTERVALS:
                shortName = getString(R.string.tp_exercise_type_shortname_interval).toUpperCase();
                break;
            case INTERVAL:
                shortName = getString(R.string.tp_exercise_type_shortname_interval).toUpperCase();
                break;
            case TEMPO_INTERVALS:
                shortName = getString(R.string.tp_exercise_type_shortname_tempo).toUpperCase();
                break;
            case MARATHON:
                shortName = getString(R.string.tp_exercise_type_shortname_tempo).toUpperCase();
                break;
            case HALF_MARATHON:
                shortName = getString(R.string.tp_exercise_type_shortname_tempo).toUpperCase();
                break;
            case TEMPO:
                shortName = getString(R.string.tp_exercise_type_shortname_tempo).toUpperCase();
                break;
            case LONG_INTERVALS:
                shortName = getString(R.string.tp_exercise_type_shortname_long).toUpperCase();
                break;
            case LONG_RUN:
                shortName = getString(R.string.tp_exercise_type_shortname_long).toUpperCase();
                break;
            case TEST:
                shortName = getString(R.string.tp_exercise_type_shortname_test).toUpperCase();
                break;
            case RACE:
                shortName = getString(R.string.tp_exercise_type_shortname_race).toUpperCase();
                break;
            default:
                break;
        }

        return shortName;
    }

}
