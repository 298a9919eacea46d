/*
 * Retrofit interface for the course path GET. The path has no leading slash, so Retrofit resolves
 * it against the client's base URL.
 */
package com.velvadex.android.api.locationAndElevation;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Each map entry becomes one query parameter on the GET request.
 */
public interface CourseLocationAndElevationService {
    @GET("api/0.1/mobile/courses/location_and_elevation")
    Call<CourseLocationAndElevationResponseBody> getLocationAndElevation(@QueryMap Map<String, String> requestBody);
}
