/*
 * Parcelable, so a story's title text and its fill-in values can travel in Android bundles
 * together with the story.
 */
package com.ua.zenvenix.activitystory;

import android.os.Parcelable;

import java.util.Map;

/**
 * How to title a story: a text with "{name}" places, and the values of those places.
 */
public interface ActivityStoryTemplate extends Parcelable {

    String getTitleTemplate();

    Map<String, Object> getTitleArgs();
}
