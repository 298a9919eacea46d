/*
 * Holds the workout notes and the stat items for the stats section, with a notes visibility flag
 * that starts true and a hasNotes flag that is set separately rather than derived from
 * workoutNotes.
 */
package com.velvadex.android.workout.model;

import com.velvadex.android.stats.StatItem;

import java.util.ArrayList;
import java.util.List;

public class WorkoutDetailStatsModel {

    private String workoutNotes;
    private boolean isNotesVisiable = true;
    private boolean hasNotes;
    private final List<StatItem> statItemList = new ArrayList<>();

    public WorkoutDetailStatsModel() {
    }

    public String getWorkoutNotes() {
        return workoutNotes;
    }

    public void setWorkoutNotes(String workoutNotes) {
        this.workoutNotes = workoutNotes;
    }

    public List<StatItem> getStatItemList() {
        return statItemList;
    }

    public void setStatItemList(List<StatItem> statList) {
        // The items are copied into the owned list; passing getStatItemList() itself empties it,
        // and null throws after the clear.
        statItemList.clear();
        statItemList.addAll(statList);
    }

    public boolean hasNotes() {
        return hasNotes;
    }

    public void setHasNotes(boolean hasNotes) {
        this.hasNotes = hasNotes;
    }

    public void setNotesVisible(boolean isVisible){
        isNotesVisiable = isVisible;
    }

    public boolean isNotesVisiable() {
        return isNotesVisiable;
    }
}
