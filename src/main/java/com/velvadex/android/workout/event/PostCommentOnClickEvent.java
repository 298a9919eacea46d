/*
 * Carries the comment text entered for posting; the String is stored as given, with no trimming or
 * null or empty check, so receivers must handle those.
 */
package com.velvadex.android.workout.event;

import com.velvadex.android.event.type.AbstractEvent;

public class PostCommentOnClickEvent extends AbstractEvent {

    private String commentText;

    public PostCommentOnClickEvent(String commentText) {
        this.commentText = commentText;
    }

    @Override
    public String getEventName() {
        return "PostCommentOnClickEvent";
    }

    public String getCommentText() {
        return commentText;
    }
}
