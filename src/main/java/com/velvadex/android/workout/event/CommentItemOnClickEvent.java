/*
 * Carries the ActivityStory of a tapped comment row as an event; its only state is the story
 * passed to the constructor, which getActivityStory returns unchanged.
 */
package com.velvadex.android.workout.event;

import com.velvadex.android.event.type.AbstractEvent;
import com.ua.zenvenix.activitystory.ActivityStory;

public class CommentItemOnClickEvent extends AbstractEvent {

    private ActivityStory activityStory;

    public CommentItemOnClickEvent(ActivityStory activityStory) {
        this.activityStory = activityStory;
    }

    @Override
    public String getEventName() {
        return "CommentItemOnClickEvent";
    }

    public ActivityStory getActivityStory() {
        return activityStory;
    }
}
