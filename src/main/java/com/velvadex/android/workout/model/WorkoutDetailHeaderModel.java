/*
 * Collects the values shown in the workout detail header: the workout, its activity type, privacy
 * level and visibility, ownership and equipment flags, and a sync note with text and color. A
 * caller fills it through setters and a view reads it back through getters. No field here is
 * derived from another, so callers must keep related values consistent themselves.
 */
package com.velvadex.android.workout.model;

import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.workout.Workout;

public class WorkoutDetailHeaderModel {

    private ActivityType activityType;
    private Workout workout;
    private boolean isUserWorkout;
    private Privacy.Level privacyLevel;
    /**
     * Defaults to true, so privacy counts as visible until setPrivacyVisible(false) is called;
     * every other flag starts false, references start null and syncNoteColor starts at 0.
     */
    private boolean isPrivacyVisible = true;
    private boolean isRecordEquipped;
    private boolean showSyncNote;
    private String syncText;
    private int syncNoteColor;

    public WorkoutDetailHeaderModel(){
    }

    public Workout getWorkout() {
        return workout;
    }

    /**
     * This setter and the next four return this so they can be chained, e.g. new
     * WorkoutDetailHeaderModel().setWorkout(w).setActivityType(t).setPrivacyLevel(p); the sync and
     * ownership setters below return void and must be called as separate statements.
     */
    public WorkoutDetailHeaderModel setWorkout(Workout workout) {
        this.workout = workout;
        return this;
    }

    public boolean isRecordEquipped() {
        return isRecordEquipped;
    }

    public WorkoutDetailHeaderModel setRecordEquipped(boolean recordEquipped) {
        isRecordEquipped = recordEquipped;
        return this;
    }

    public ActivityType getActivityType() {
        return activityType;
    }

    public WorkoutDetailHeaderModel setActivityType(ActivityType activityType) {
        this.activityType = activityType;
        return this;
    }

    public Privacy.Level getPrivacyLevel() {
        return privacyLevel;
    }

    public WorkoutDetailHeaderModel setPrivacyLevel(Privacy.Level privacyLevel) {
        this.privacyLevel = privacyLevel;
        return this;
    }

    public WorkoutDetailHeaderModel setPrivacyVisible(boolean isPrivacyVisible){
        this.isPrivacyVisible = isPrivacyVisible;
        return this;
    }

    public boolean isPrivacyVisible(){
        return isPrivacyVisible;
    }

    public boolean showSyncNote() {
        return showSyncNote;
    }

    public void setShowSyncNote(boolean showSyncNote) {
        this.showSyncNote = showSyncNote;
    }

    public String getSyncText() {
        return syncText;
    }

    public void setSyncText(String syncText) {
        this.syncText = syncText;
    }

    public int getSyncNoteColor() {
        return syncNoteColor;
    }

    public void setSyncNoteColor(int syncNoteColor) {
        this.syncNoteColor = syncNoteColor;
    }

    public boolean isUserWorkout() {
        return isUserWorkout;
    }

    public void setUserWorkout(boolean isUserWorkout) {
        this.isUserWorkout = isUserWorkout;
    }
}
