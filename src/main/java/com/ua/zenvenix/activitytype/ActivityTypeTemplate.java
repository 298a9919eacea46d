/*
 * Phrases for wording an activity type's workouts; the type is parcelable so ActivityTypeImpl can
 * write it into its own parcel.
 */
package com.ua.zenvenix.activitytype;

import android.os.Parcelable;

/**
 * How to speak of workouts of an activity type ("runs", "ran", "is running").
 */
public interface ActivityTypeTemplate extends Parcelable {

    String getActivitiesAre();

    String getUserActionPast();

    String getUserActionPresent();
}
