/*
 * Holds the state of a workout's social section: whether it is shown, like status, like count and
 * a formatted like string, comments with their count and loaded flag, comment-row visibility and
 * focus, and the user's privacy level. Callers write through setters and a view reads back through
 * getters. No field is computed from another.
 */
package com.velvadex.android.workout.model;

import android.text.SpannableString;

import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.privacy.Privacy;

import java.util.ArrayList;
import java.util.List;

public class WorkoutDetailSocialModel {

    private boolean shouldDisplaySocial;
    private boolean isUserWorkout;
    private boolean isLikedByUser;
    private boolean hasCommentsLoaded;
    /**
     * likesCount and commentsCount are stored apart from the comments list, and nothing here keeps
     * commentsCount equal to getComments().size(), so update both together when they should match.
     */
    private int likesCount;
    private int commentsCount;
    private boolean showCommentRow;
    private boolean focusOnComment;
    private SpannableString likeString;
    /**
     * The list object is final and created once; getComments returns it live, so edits made
     * through the getter change the model directly.
     */
    private final List<ActivityStory> comments = new ArrayList<>();
    private Privacy.Level userPrivacyLevel;

    public WorkoutDetailSocialModel() {
    }

    public boolean shouldDisplaySocial() {
        return shouldDisplaySocial;
    }

    public void setShouldDisplaySocial(boolean shouldDisplaySocial) {
        this.shouldDisplaySocial = shouldDisplaySocial;
    }

    public boolean isLikedByUser() {
        return isLikedByUser;
    }

    public void setLikedByUser(boolean likedByUser) {
        isLikedByUser = likedByUser;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public SpannableString getLikeString() {
        return likeString;
    }

    public void setLikeString(SpannableString likeString) {
        this.likeString = likeString;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public boolean isUserWorkout() {
        return isUserWorkout;
    }

    public void setUserWorkout(boolean userWorkout) {
        isUserWorkout = userWorkout;
    }

    public boolean hasCommentsLoaded() {
        return hasCommentsLoaded;
    }

    public void setHasCommentsLoaded(boolean hasLoaded) {
        this.hasCommentsLoaded = hasLoaded;
    }

    public List<ActivityStory> getComments() {
        return comments;
    }

    public void setComments(List<ActivityStory> comments) {
        // Copies the elements, so later changes to the caller's list are not seen; passing
        // getComments() itself empties it because clear runs before addAll, and null throws after
        // the clear.
        this.comments.clear();
        this.comments.addAll(comments);
    }

    public boolean isFocusOnComment() {
        return focusOnComment;
    }

    public void setFocusOnComment(boolean focusOnComment) {
        this.focusOnComment = focusOnComment;
    }

    public boolean showCommentRow() {
        return showCommentRow;
    }

    public void setShowCommentRow(boolean showCommentRow) {
        this.showCommentRow = showCommentRow;
    }

    public Privacy.Level getUserPrivacyLevel() {
        return userPrivacyLevel;
    }

    public void setUserPrivacyLevel(Privacy.Level userPrivacyLevel) {
        this.userPrivacyLevel = userPrivacyLevel;
    }
}
