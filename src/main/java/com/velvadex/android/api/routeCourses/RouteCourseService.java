/*
 * Declares the Retrofit call that fetches a route's courses; the returned Call does nothing until
 * it is executed or enqueued.
 */
package com.velvadex.android.api.routeCourses;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Each map entry becomes one query parameter on the GET request.
 */
public interface RouteCourseService {
    /**
     * Retrofit rejects a null key or a null value in the query map.
     */
    @GET("api/0.1/mobile/routes/courses")
    Call<RouteCourseRequestResponseBody> getRouteCourses(@QueryMap Map<String, String> requestBody);
}
