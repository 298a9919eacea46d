/*
 * Parcelable highlight with a key, a thumbnail URL and a boxed Double percentile, which the type
 * allows to be null.
 */
package com.ua.zenvenix.activitystory;

import android.os.Parcelable;

/**
 * A notable value of a workout story, with how it ranks (its percentile) among others.
 */
public interface ActivityStoryHighlight extends Parcelable {

    String getKey();

    Double getPercentile();

    String getThumbnailUrl();
}
