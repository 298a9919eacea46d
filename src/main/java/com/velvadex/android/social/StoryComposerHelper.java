/*
 * Converts workout story data into ordered lists of ComposerStatModel entries, each holding a stat
 * type, a formatted value and a label. convertComposition takes the values of the composition's
 * LAYOUT layer and maps each one through the Value overload, which reads the workout's aggregates.
 * convertHighlightsForStoryComposer maps story highlights by their string key through the
 * highlight overload and pads the list to three entries. All formatters and the Context are
 * @Inject fields that the constructor never sets, so an instance must be member-injected before
 * any conversion runs. Unrecognised keys or values become EMPTY placeholders with the value "0.0".
 */
package com.velvadex.android.social;

import android.content.Context;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.CadenceFormat;
import com.velvadex.android.activity.format.CaloriesFormat;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.activity.format.WorkoutNameFormat;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.ui.model.ComposerStatModel;
import com.velvadex.android.ui.model.LayoutStatType;
import com.ua.zenvenix.activitystory.ActivityStoryHighlight;
import com.ua.zenvenix.activitystory.ActivityStoryWorkoutObject;
import com.ua.zenvenix.activitystory.attachmentcomposition.AttachmentComposition;
import com.ua.zenvenix.activitystory.attachmentcomposition.AttachmentCompositionLayer;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.heartrate.HeartRateZonesManager;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutAggregates;
import com.ua.zenvenix.workout.WorkoutManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class StoryComposerHelper {
    /**
     * Keys compared against ActivityStoryHighlight.getKey() in the highlight switch; a String
     * switch uses equals, so only an exact, case-sensitive match is recognised, and any other key
     * falls to the EMPTY default.
     */
    static final String TYPE_DISTANCE = "distance";
    static final String TYPE_SPEED = "avg_speed";
    static final String TYPE_PACE = "avg_pace";
    static final String TYPE_DURATION = "duration";
    static final String TYPE_ENERGY = "energy_burned";

    /**
     * Also used by getRouteImageUrl to find the highlight that carries the route thumbnail.
     */
    static final String TYPE_ROUTE = "route";
    static final String TYPE_STEPS = "steps";
    static final String TYPE_CADENCE = "cadence";

    /**
     * The ForActivity qualifier makes the graph supply the activity-scoped Context, which provides
     * resource strings and the pace and speed labels.
     */
    @ForActivity
    @Inject
    Context context;
    @Inject
    WorkoutNameFormat workoutNameFormat;
    @Inject
    DistanceFormat distanceFormat;
    @Inject
    PaceSpeedFormat paceSpeedFormat;
    @Inject
    DurationFormat durationFormat;
    @Inject
    CaloriesFormat caloriesFormat;
    @Inject
    CadenceFormat cadenceFormat;
    @Inject
    WorkoutManager workoutManager;
    @ForActivity
    @Inject
    ImageCache imageCache;
    @Inject
    ActivityTypeManager activityTypeManager;
    /**
     * Read only by the INTENSITY case, which derives heart-rate zones from the workout's maximum
     * heart rate.
     */
    @Inject
    HeartRateZonesManager heartRateZonesManager;

    /**
     * Leaves every field null; the instance is usable only after member injection, which the
     * inject adapter's get() performs immediately after construction.
     */
    public StoryComposerHelper() {
    }

    /**
     * Returns one model per value of the LAYOUT layer, in that layer's order; unlike the highlight
     * path, the result is not padded.
     */
    public List<ComposerStatModel> convertComposition(AttachmentComposition composition, Workout workout, ActivityStoryWorkoutObject workoutObject, ActivityType activityType) {
        List<ComposerStatModel> viewItems = new ArrayList<>();
        AttachmentCompositionLayer compositionLayer = null;

        List<AttachmentCompositionLayer> layers = composition.getLayers();
        for (AttachmentCompositionLayer layer : layers) {
            // The loop does not stop at the first match, so if two layers have type LAYOUT, the
            // later one is used.
            if (layer.getType() == AttachmentCompositionLayer.Type.LAYOUT) {
                compositionLayer = layer;
            }
        }

        // With no LAYOUT layer, the empty list is returned.
        if (compositionLayer != null) {
            List<AttachmentCompositionLayer.Value> values = compositionLayer.getValues();
            for (AttachmentCompositionLayer.Value value : values) {
                viewItems.add(convertHighlightForStoryComposer(value, workout, workoutObject, activityType));
            }
        }

        return viewItems;
    }

    /**
     * Maps each highlight in order and then appends EMPTY entries as needed, so one highlight
     * yields 1 + 2 = 3 models, while five highlights yield five models with nothing dropped.
     */
    public List<ComposerStatModel> convertHighlightsForStoryComposer(ActivityStoryWorkoutObject workoutObject){
        List<ActivityStoryHighlight> highlights = workoutObject.getHighlights();
        List<ComposerStatModel> viewItems = new ArrayList<>();
        for (ActivityStoryHighlight highlight : highlights) {
            viewItems.add(convertHighlightForStoryComposer(highlight, workoutObject));
        }
        // pad with empty items so at least three stats are shown
        while (viewItems.size() < 3) {
            // Each padding entry is the same model the default case builds for an unknown key.
            viewItems.add(new ComposerStatModel(LayoutStatType.EMPTY, String.valueOf(0.0), context.getResources().getString(LayoutStatType.EMPTY.getDisplayString())));
        }
        return viewItems;
    }

    /**
     * Selects the stat type and formatter from the highlight key and reads the numbers from the
     * story's workout object, not from workout aggregates. A null key makes the String switch
     * throw NullPointerException.
     */
    public ComposerStatModel convertHighlightForStoryComposer(ActivityStoryHighlight highlight, ActivityStoryWorkoutObject workoutObject) {
        switch (highlight.getKey()) {
            case TYPE_DISTANCE:
                return new ComposerStatModel(LayoutStatType.DISTANCE, distanceFormat.format(workoutObject.getDistance()), distanceFormat.getLabelWithUnits(false));
            case TYPE_PACE:
                return new ComposerStatModel(LayoutStatType.AVG_PACE, paceSpeedFormat.getPace(workoutObject.getAveragePace(), true), context.getResources().getString(R.string.feed_workout_highlight_pace));
            case TYPE_SPEED:
                return new ComposerStatModel(LayoutStatType.AVG_SPEED, paceSpeedFormat.getSpeed(workoutObject.getAveragePace()), context.getResources().getString(R.string.feed_workout_highlight_speed));
            case TYPE_DURATION:
                // The (int) cast drops any fractional part before formatShort, so 3599.9 becomes
                // 3599.
                return new ComposerStatModel(LayoutStatType.DURATION, durationFormat.formatShort((int) workoutObject.getDuration()), context.getResources().getString(R.string.feed_workout_highlight_duration));
            case TYPE_ENERGY:
                // The energy is truncated to an int and formatted as joules.
                return new ComposerStatModel(LayoutStatType.CALORIES, caloriesFormat.formatFromJoules(workoutObject.getEnergyBurned().intValue(), false, false), context.getResources().getString(LayoutStatType.CALORIES.getDisplayString()));
            case TYPE_STEPS:
                return new ComposerStatModel(LayoutStatType.DISTANCE, workoutObject.getSteps().toString(), context.getResources().getString(R.string.feed_workout_highlight_steps));
            case TYPE_CADENCE:
                return new ComposerStatModel(LayoutStatType.AVG_CADENCE, context.getResources().getString(R.string.feed_workout_highlight_cadence), context.getResources().getString(R.string.feed_workout_highlight_steps));
            case TYPE_ROUTE:
                // A route entry has the placeholder value "0.0" and passes the highlight's
                // thumbnail URL as the fourth argument.
                return new ComposerStatModel(LayoutStatType.MAP, String.valueOf(0.0), context.getResources().getString(LayoutStatType.MAP.getDisplayString()), highlight.getThumbnailUrl());
            default:
                return new ComposerStatModel(LayoutStatType.EMPTY, String.valueOf(0.0), context.getResources().getString(LayoutStatType.EMPTY.getDisplayString()));
        }
    }

    /**
     * Maps a composition layout value to a model using the workout's aggregates; the story object
     * is consulted only for the MAP thumbnail.
     */
    public ComposerStatModel convertHighlightForStoryComposer(AttachmentCompositionLayer.Value value, Workout workout, ActivityStoryWorkoutObject workoutObject, ActivityType activityType) {
        // Switching on a null enum throws NullPointerException, so a null value is treated as
        // EMPTY first.
        if (value == null) {
            value = AttachmentCompositionLayer.Value.EMPTY;
        }

        // Aggregates are read before the switch, so workout must be non-null even for EMPTY or MAP
        // values.
        WorkoutAggregates aggregates = workout.getAggregates();

        switch (value) {
            case DISTANCE:
                return new ComposerStatModel(LayoutStatType.DISTANCE, distanceFormat.format(aggregates.getDistanceTotal()), distanceFormat.getLabelWithUnits(false));
            case AVG_PACE:
                // The guard prevents division by zero; a zero or negative average yields EMPTY.
                // For an average of 2.5, the reciprocal 1 / 2.5 = 0.4 is passed to formatPace.
                if(aggregates.getSpeedAvg() > 0.0){
                    double speed = 1 / ((aggregates.getSpeedAvg()));
                    return new ComposerStatModel(LayoutStatType.AVG_PACE, paceSpeedFormat.formatPace(speed, true, true), paceSpeedFormat.getPaceLabel(context, true, false));
                }
                return new ComposerStatModel(LayoutStatType.EMPTY, String.valueOf(0.0), context.getResources().getString(LayoutStatType.EMPTY.getDisplayString()));
            case AVG_SPEED:
                // This case uses the same guard and reciprocal as AVG_PACE, so a zero or negative
                // average again produces EMPTY.
                if(aggregates.getSpeedAvg() > 0.0) {
                    double speed = 1 / ((aggregates.getSpeedAvg()));
                    return new ComposerStatModel(LayoutStatType.AVG_SPEED, paceSpeedFormat.formatSpeed(speed, true), paceSpeedFormat.getSpeedLabel(context, true, false));
                }
                return new ComposerStatModel(LayoutStatType.EMPTY, String.valueOf(0.0), context.getResources().getString(LayoutStatType.EMPTY.getDisplayString()));
            case AVG_HEART_RATE:
                // toString is called directly, so a null heart-rate average throws
                // NullPointerException.
                return new ComposerStatModel(LayoutStatType.AVG_HR, aggregates.getHeartRateAvg().toString(), context.getResources().getString(LayoutStatType.AVG_HR.getDisplayString()));
            case DURATION:
                return new ComposerStatModel(LayoutStatType.DURATION, durationFormat.formatShort(aggregates.getActiveTimeTotal().intValue()), context.getResources().getString(R.string.feed_workout_highlight_duration));
            case CALORIES:
                return new ComposerStatModel(LayoutStatType.CALORIES, caloriesFormat.formatFromJoules(aggregates.getMetabolicEnergyTotal().longValue(), false, false), context.getResources().getString(LayoutStatType.CALORIES.getDisplayString()));
            case AVG_STRIDE_CADENCE:
                String cadence = "-";
                // A missing cadence average is shown as "-"; otherwise intValue truncates, so
                // 172.8 is shown as 172.
                if(aggregates.getCadenceAvg() != null){
                    cadence = cadenceFormat.format(aggregates.getCadenceAvg().intValue(), activityType, false);
                }
                return new ComposerStatModel(LayoutStatType.AVG_CADENCE, cadence, cadenceFormat.getAvgLabel(activityType));
            case INTENSITY:
                // Zones are computed from the maximum heart rate and passed back to the aggregates
                // to average intensity; intValue truncates, so 83.6 is shown as 83 inside the
                // formatted_percent string.
                Double intensityAvg = aggregates.getIntensityAvg(heartRateZonesManager.calculateHeartRateZonesWithMaxHeartRate(aggregates.getHeartRateMax()));
                return new ComposerStatModel(LayoutStatType.INTENSITY, String.format(context.getString(R.string.formatted_percent), intensityAvg.intValue()), context.getResources().getString(LayoutStatType.INTENSITY.getDisplayString()));
            case MAP:
                // Either branch yields a MAP model; when there is no route highlight or no workout
                // object, the URL argument is null.
                String routeImageUrl = getRouteImageUrl(workoutObject);
                if(routeImageUrl != null){
                    return new ComposerStatModel(LayoutStatType.MAP, String.valueOf(0.0), context.getResources().getString(LayoutStatType.MAP.getDisplayString()), routeImageUrl);
                }
                return new ComposerStatModel(LayoutStatType.MAP, String.valueOf(0.0), context.getResources().getString(LayoutStatType.MAP.getDisplayString()), null);
            default:
                return new ComposerStatModel(LayoutStatType.EMPTY, String.valueOf(0.0), context.getResources().getString(LayoutStatType.EMPTY.getDisplayString()));
        }
    }

    /**
     * Returns the thumbnail URL of the first highlight whose key is "route", or null when
     * workoutObject is null or no highlight matches.
     */
    private String getRouteImageUrl(ActivityStoryWorkoutObject workoutObject){
        if(workoutObject != null){
            List<ActivityStoryHighlight> highlights = workoutObject.getHighlights();
            for (ActivityStoryHighlight highlight : highlights) {
                if(highlight.getKey().equals(TYPE_ROUTE)){
                    return highlight.getThumbnailUrl();
                }
            }
        }

        return null;
    }

}
