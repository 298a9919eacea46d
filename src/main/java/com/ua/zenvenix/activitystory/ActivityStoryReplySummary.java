/*
 * Read-only view of a story's replies, Parcelable so it can travel with the story between Android
 * components.
 */
package com.ua.zenvenix.activitystory;

import android.os.Parcelable;

import java.util.List;

/**
 * The comments or likes of a story: their count, whether the current user is among them, and the
 * newest few.
 */
public interface ActivityStoryReplySummary extends Parcelable {

    int getTotalCount();

    boolean isReplied();

    List<ActivityStory> getItems();
}
