/*
 * Holds one workout with the shared formatters and turns its aggregates into display strings,
 * using 0 or a generic icon for anything missing. The activity type starts null and is set later
 * by WorkoutsListAdapter when its fetch completes. The selection flags are written by the adapter
 * and read by the view holder.
 */
package com.velvadex.android.activity.workout;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.DateTimeFormat;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutAttributionRef;

/**
 * One row of the workouts list: the workout, its activity type once fetched, and whether the list
 * is selecting and this row is selected. It formats the texts the row shows.
 */
public class WorkoutListItem {

    /**
     * Compared with each attribution ref's id in isRecordEquipped.
     */
    private static final String RECORD_EQUIPPED_ATTRIBUTION = "record_equipped";

    private final Workout workout;
    private final DurationFormat durationFormat;
    private final DistanceFormat distanceFormat;
    private final PaceSpeedFormat paceSpeedFormat;
    private final DateTimeFormat dateTimeFormat;
    private final ActivityTypeManagerHelper activityTypeManagerHelper;

    /**
     * Null until the adapter's activity type fetch succeeds; the icon and pace or speed text
     * depend on it.
     */
    private ActivityType activityType;
    private boolean selectionMode;
    private boolean selected;

    public WorkoutListItem(Workout workout, DurationFormat durationFormat, DistanceFormat distanceFormat,
                           PaceSpeedFormat paceSpeedFormat, DateTimeFormat dateTimeFormat,
                           ActivityTypeManagerHelper activityTypeManagerHelper) {
        this.workout = workout;
        this.durationFormat = durationFormat;
        this.distanceFormat = distanceFormat;
        this.paceSpeedFormat = paceSpeedFormat;
        this.dateTimeFormat = dateTimeFormat;
        this.activityTypeManagerHelper = activityTypeManagerHelper;
    }

    /**
     * Hands this item to the holder twice, for the workout fields and then the activity type
     * fields.
     */
    public void initViewHolder(WorkoutViewHolder holder) {
        holder.populateWorkout(this);
        holder.populateActivityType(this);
    }

    public Workout getWorkout() {
        return workout;
    }

    public void setActivityType(ActivityType activityType) {
        this.activityType = activityType;
    }

    public String getTitle() {
        return workout.getName();
    }

    public String getDate() {
        // A workout without a start time gets an empty date string.
        return workout.getStartTime() != null ? dateTimeFormat.formatWorkoutDate(workout.getStartTime()) : "";
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Recorded with connected shoes: an attribution ref with the id "record_equipped".
     */
    public boolean isRecordEquipped() {
        // A null attribution list counts as not equipped; the first matching ref ends the search.
        if (workout.getWorkoutAttributionRefList() != null) {
            for (WorkoutAttributionRef ref : workout.getWorkoutAttributionRefList()) {
                if (RECORD_EQUIPPED_ATTRIBUTION.equals(ref.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    public int getActivityTypeIcon() {
        // The generic activity icon stays until an activity type is set.
        return activityType != null ? activityTypeManagerHelper.getCustomImageResourceId(activityType) : R.drawable.activity_generic;
    }

    public boolean hasRoute() {
        return workout.getRouteRef() != null;
    }

    public String getDurationText() {
        Double activeTime = workout.getAggregates() != null ? workout.getAggregates().getActiveTimeTotal() : null;
        // Missing active time formats as 0, and a fractional total is truncated, so 125.9 becomes
        // 125.
        return durationFormat.formatShort(activeTime != null ? activeTime.longValue() : 0);
    }

    public String getDistanceText() {
        Double distance = workout.getAggregates() != null ? workout.getAggregates().getDistanceTotal() : null;
        // Missing distance formats as 0.
        return distanceFormat.format(distance != null ? distance : 0, true);
    }

    /**
     * Pace is the inverse of the average speed; no speed gives a pace of 0, shown as a dash.
     */
    public String getSpeedText() {
        Double speed = workout.getAggregates() != null ? workout.getAggregates().getSpeedAvg() : null;
        // A speed of 2.5 gives a pace of 0.4; a zero, negative or missing speed avoids the
        // division and uses 0.
        double pace = speed != null && speed > 0 ? 1 / speed : 0;
        // activityType may still be null here when its fetch has not finished.
        return paceSpeedFormat.getPaceOrSpeed(pace, activityType, true);
    }
}
