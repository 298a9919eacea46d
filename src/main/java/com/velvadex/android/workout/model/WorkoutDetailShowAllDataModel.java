/*
 * Holds two flags for the view-more-data control: whether its button shows and whether the workout
 * is record equipped; both start false and are set separately by callers.
 */
package com.velvadex.android.workout.model;

public class WorkoutDetailShowAllDataModel {

    private boolean shouldShowViewMoreDataButton;
    private boolean isRecordEquipped;

    public WorkoutDetailShowAllDataModel() {
    }

    public boolean shouldShowViewMoreDataButton() {
        return shouldShowViewMoreDataButton;
    }

    public void setShouldShowViewMoreDataButton(boolean shouldShowViewMoreDataButton) {
        this.shouldShowViewMoreDataButton = shouldShowViewMoreDataButton;
    }

    public boolean isRecordEquipped() {
        return isRecordEquipped;
    }

    public void setRecordEquipped(boolean recordEquipped) {
        isRecordEquipped = recordEquipped;
    }
}
