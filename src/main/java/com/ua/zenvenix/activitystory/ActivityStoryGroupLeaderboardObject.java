/*
 * Story object pairing one leaderboard entry with the time the challenge ended.
 */
package com.ua.zenvenix.activitystory;

import java.util.Date;

/**
 * The standing of the current user when a challenge ended.
 */
public interface ActivityStoryGroupLeaderboardObject extends ActivityStoryObject {

    ActivityStoryGroupLeaderboard getResult();

    Date getEndTime();
}
