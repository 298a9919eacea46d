/*
 * Carries both the ActivityStory and the View of a long-pressed comment row, fixed at construction
 * and read back through getters, so a receiver gets the story together with the exact View that
 * was pressed.
 */
package com.velvadex.android.workout.event;

import android.view.View;

import com.velvadex.android.event.type.AbstractEvent;
import com.ua.zenvenix.activitystory.ActivityStory;

public class CommentItemOnLongClickEvent extends AbstractEvent {

    private ActivityStory activityStory;
    private View view;

    public CommentItemOnLongClickEvent(ActivityStory activityStory, View view) {
        this.activityStory = activityStory;
        this.view = view;
    }

    @Override
    public String getEventName() {
        return "CommentItemOnLongClickEvent";
    }

    public ActivityStory getActivityStory() {
        return activityStory;
    }

    public View getView() {
        return view;
    }
}
