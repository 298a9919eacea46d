/*
 * Leaderboard entry holding a rank and a value as either a Long or a Double.
 */
package com.ua.zenvenix.activitystory;

import android.os.Parcelable;

/**
 * One entry of a challenge leaderboard.
 */
public interface ActivityStoryGroupLeaderboard extends Parcelable {

    int getRank();

    Long getValueLong();

    Double getValueDouble();
}
