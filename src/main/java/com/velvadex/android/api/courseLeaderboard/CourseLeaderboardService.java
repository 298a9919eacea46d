/*
 * Retrofit interface for the leaderboard GET. The path has no leading slash, so Retrofit resolves
 * it relative to the client's base URL.
 */
package com.velvadex.android.api.courseLeaderboard;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Each map entry becomes one query parameter on the GET request.
 */
public interface CourseLeaderboardService {
    @GET("api/0.1/mobile/courses/leaderboard")
    Call<CourseLeaderboardRequestResponseBody> getCourseLeaderboard(@QueryMap Map<String, String> requestBody);
}
