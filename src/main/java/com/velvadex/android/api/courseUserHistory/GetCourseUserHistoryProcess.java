/*
 * Stores a course and an activity type through setParams. On execute it builds a Retrofit service
 * on the CustomUrlBuilder base URL and sends the values, plus output=json and the app_info label,
 * as query parameters in one blocking call.
 */
package com.velvadex.android.api.courseUserHistory;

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
 * Fetches the signed-in user's history on one course. execute blocks and throws IOException on
 * network failure, so it must run off the main thread.
 */
public class GetCourseUserHistoryProcess
{
    @Inject
    AuthenticatedRetrofitClient retrofitClient;
    @Inject
    CustomUrlBuilder customUrlBuilder;
    @Inject
    LegacyApiHelper legacyApiHelper;

    /**
     * Read at execute time; until setParams runs they stay 0 and null.
     */
    private int courseId;
    private String activityTypeId;

    public void setParams(int courseId, String activityTypeId) {
        this.courseId = courseId;
        this.activityTypeId = activityTypeId;
    }

    public Response<CourseUserHistoryRequestResponseBody> execute() throws IOException {
        CourseUserHistoryService apiInterface = retrofitClient.getClient(customUrlBuilder.getBaseUrl()).create(CourseUserHistoryService.class);
        Call<CourseUserHistoryRequestResponseBody> call = apiInterface.getCourseUserHistory(generateRequestBody());
        // Returns for HTTP error statuses too, with a null body(), so check isSuccessful.
        return call.execute();
    }

    private Map<String, String> generateRequestBody() {
        Map<String, String> requestBody = new HashMap<String, String>();
        requestBody.put("output", "json");
        requestBody.put("course_id", Integer.toString(courseId));
        // Retrofit's @QueryMap rejects a null value, so setParams must get a non-null
        // activityTypeId.
        requestBody.put("activity_type_id", activityTypeId);
        requestBody.put("app_info", legacyApiHelper.getAppInfoValue());
        return requestBody;
    }
}
