/*
 * Retrofit interface for the user-history GET; Retrofit resolves its relative path against the
 * base URL given to the client.
 */
package com.velvadex.android.api.courseUserHistory;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Each map entry becomes one query parameter on the GET request.
 */
public interface CourseUserHistoryService {
    @GET("api/0.1/mobile/courses/user_history")
    Call<CourseUserHistoryRequestResponseBody> getCourseUserHistory(@QueryMap Map<String, String> requestBody);
}
