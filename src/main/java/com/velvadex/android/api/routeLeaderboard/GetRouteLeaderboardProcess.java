/*
 * Fetches the leaderboard for one route: setRouteId stores the id, and execute builds a
 * RouteLeaderboardService on the base URL from customUrlBuilder and sends the query built by
 * generateRequestBody. If setRouteId is never called, the request carries id 0.
 */
package com.velvadex.android.api.routeLeaderboard;

import com.velvadex.android.api.AuthenticatedRetrofitClient;
import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.api.LegacyApiHelper;
import com.velvadex.android.api.courseLeaderboard.CourseLeaderboardRequestBodyHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

public class GetRouteLeaderboardProcess
{
    @Inject
    AuthenticatedRetrofitClient retrofitClient ;
    @Inject
    CourseLeaderboardRequestBodyHelper courseLeaderboardRequestBodyHelper;
    @Inject
    CustomUrlBuilder customUrlBuilder;
    @Inject
    LegacyApiHelper legacyApiHelper;

    private long routeId;

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }

    /**
     * Runs synchronously and blocks the calling thread; a network failure surfaces as IOException,
     * while a non-2xx status still returns a Response.
     */
    public Response<RouteLeaderboardRequestResponseBody> execute() throws IOException {
        RouteLeaderboardService apiInterface = retrofitClient.getClient(customUrlBuilder.getBaseUrl()).create(RouteLeaderboardService.class);
        Call<RouteLeaderboardRequestResponseBody> call = apiInterface.getRouteLeaderboard(generateRequestBody(routeId));
        return call.execute();


    }

    /**
     * For route 42 the query becomes output=json, id=42, limit=25 and app_info taken from
     * legacyApiHelper.
     */
    private  Map<String, String> generateRequestBody(long routeId) {
        Map<String, String> requestBody = new HashMap<String, String>();
        requestBody.put("output", "json");
        requestBody.put("id", Long.toString(routeId));
        requestBody.put("limit", Integer.toString(25));
        requestBody.put("app_info", legacyApiHelper.getAppInfoValue());
 
        return requestBody;
    }
}
