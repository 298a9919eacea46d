/*
 * Gson maps the reply's top-level output object onto the field here. When the key is missing,
 * getOutput returns null, so callers must check it.
 */
package com.velvadex.android.api.courseLeaderboard;

import com.google.gson.annotations.SerializedName;
import com.velvadex.android.api.courseLeaderboard.model.CourseLeaderboard;

/**
 * Body of the course leaderboard reply; the leaderboard is under the JSON key output.
 */
public class CourseLeaderboardRequestResponseBody
{
    @SerializedName("output")
    private CourseLeaderboard output;

    public CourseLeaderboard getOutput() {
        return output;
    }
}
