/*
 * Keeps a route id and an optional course id. On execute it builds a Retrofit service on the
 * CustomUrlBuilder base URL and sends one blocking GET whose query carries either the course or
 * the route.
 */
package com.velvadex.android.api.routeCourses;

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
 * Fetches the courses laid on one route, or one course by its id. execute blocks and throws IOException on network
 * failure, so it must run off the main thread.
 */
public class GetRouteCourseProcess
{
    @Inject
    AuthenticatedRetrofitClient retrofitClient;
    @Inject
    CustomUrlBuilder customUrlBuilder;
    @Inject
    LegacyApiHelper legacyApiHelper;

    private long routeId;
    /**
     * Null until setCourseId is called. Nothing clears it, so every later execute of this instance
     * asks for the course and ignores the route id.
     */
    private Integer courseId;

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }

    /**
     * Asks for this one course instead of a route's courses.
     */
    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public Response<RouteCourseRequestResponseBody> execute() throws IOException {
        RouteCourseService apiInterface = retrofitClient.getClient(customUrlBuilder.getBaseUrl()).create(RouteCourseService.class);
        Call<RouteCourseRequestResponseBody> call = apiInterface.getRouteCourses(generateRequestBody());
        return call.execute();
    }

    private Map<String, String> generateRequestBody() {
        Map<String, String> requestBody = new HashMap<String, String>();
        requestBody.put("output", "json");
        // E.g. calling only setRouteId(42) sends route_id=42. After setCourseId(7) as well,
        // course_id=7 goes out and route_id is left off.
        if (courseId != null) {
            requestBody.put("course_id", Integer.toString(courseId));
        } else {
            // routeId is 0 when setRouteId was never called.
            requestBody.put("route_id", Long.toString(routeId));
        }
        requestBody.put("app_info", legacyApiHelper.getAppInfoValue());
        return requestBody;
    }
}
