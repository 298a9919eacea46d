/*
 * Holds one field between the reply's output object and StandingsTO, exposing only what Gson sets.
 */
package com.velvadex.android.api.courseLeaderboard.model;

import com.google.gson.annotations.SerializedName;

/**
 * The leaderboard of one course for the month asked for. Filled by Gson; the standings are null
 * when the key is absent.
 */
public class CourseLeaderboard
{
    @SerializedName("standings")
    private StandingsTO standings;

    public StandingsTO getStandings() {
        return standings;
    }
}
