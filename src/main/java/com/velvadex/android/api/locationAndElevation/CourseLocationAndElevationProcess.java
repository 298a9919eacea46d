/*
 * Keeps a course id from setCourseId. On execute it builds a Retrofit service on the
 * CustomUrlBuilder base URL and sends course_id, output=json and the app_info label in one
 * blocking call.
 */
package com.velvadex.android.api.locationAndElevation;

import com.velvadex.android.api.AuthenticatedRetrofitClient;
import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.api.LegacyApiHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fetches the path of one course with its elevations. execute blocks and throws IOException on
 * network failure, so it must run off the main thread.
 */
public class CourseLocationAndElevationProcess
{
    @Inject
    AuthenticatedRetrofitClient retrofitClient;
    @Inject
    CustomUrlBuilder customUrlBuilder;
    @Inject
    LegacyApiHelper legacyApiHelper;

    /**
     * Read at execute time; it is 0 until setCourseId is called, and is then sent as course_id=0.
     */
    private int courseId;

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public Response<CourseLocationAndElevationResponseBody> execute() throws IOException {
        CourseLocationAndElevationService apiInterface = retrofitClient.getClient(customUrlBuilder.getBaseUrl()).create(CourseLocationAndElevationService.class);
        Call<CourseLocationAndElevationResponseBody> call = apiInterface.getLocationAndElevation(generateRequestBody());
        // Returns for HTTP error statuses too, when body() is null, so check isSuccessful before
        // reading the points.
        return call.execute();
    }

    private Map<String, String> generateRequestBody() {
        // A HashMap, so the order of the query parameters is not fixed.
        Map<String, String> requestBody = new HashMap<String, String>();
        requestBody.put("output", "json");
        requestBody.put("course_id", Integer.toString(courseId));
        requestBody.put("app_info", legacyApiHelper.getAppInfoValue());
        return requestBody;
    }
}
