/*
 * Retrofit interface for a GET on mobile/routes/leaderboard.html, resolved against the client's
 * base URL; each map entry becomes one query parameter.
 */
package com.velvadex.android.api.routeLeaderboard;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface RouteLeaderboardService {
    @GET("mobile/routes/leaderboard.html")
    Call<RouteLeaderboardRequestResponseBody> getRouteLeaderboard(@QueryMap Map<String, String> requestBody);
}
