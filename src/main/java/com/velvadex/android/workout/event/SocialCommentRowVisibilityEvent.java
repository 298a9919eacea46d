/*
 * Signals whether the social comment row should be shown; the flag is fixed at construction and
 * has no setter, so each change in visibility needs a new event.
 */
package com.velvadex.android.workout.event;

import com.velvadex.android.event.type.AbstractEvent;

public class SocialCommentRowVisibilityEvent extends AbstractEvent {

    private boolean isVisible;

    public SocialCommentRowVisibilityEvent(boolean isVisible) {
        this.isVisible = isVisible;
    }

    @Override
    public String getEventName() {
        return "SocialCommentRowVisibilityEvent";
    }

    public boolean isVisible() {
        return isVisible;
    }
}
