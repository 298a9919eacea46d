/*
 * Turns the leaderboard filters into string pairs and adds the fixed output=json and the app_info
 * label from LegacyApiHelper. GetCourseLeaderboardProcess hands the resulting map to Retrofit.
 */
package com.velvadex.android.api.courseLeaderboard;

import com.velvadex.android.api.LegacyApiHelper;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Builds the query of a course leaderboard request. Each map entry becomes one query parameter.
 */
public class CourseLeaderboardRequestBodyHelper
{
    private final LegacyApiHelper legacyApiHelper;

    @Inject
    public CourseLeaderboardRequestBodyHelper(LegacyApiHelper legacyApiHelper) {
        this.legacyApiHelper = legacyApiHelper;
    }

    /**
     * The leaderboard of one course for one calendar month (1-12) and activity type, narrowed to
     * a gender and an age range; ages of 0 and 0 mean all ages.
     */
    public Map<String, String> generateRequestBody(int courseId, String activityTypeId, int year, int month,
                                                   String gender, int minAge, int maxAge) {
        // A HashMap, so the order of the query parameters is not fixed.
        Map<String, String> requestBody = new HashMap<String, String>();
        requestBody.put("output", "json");
        requestBody.put("course_id", Integer.toString(courseId));
        // Retrofit's @QueryMap rejects null values when the call is built, so activityTypeId and
        // gender must not be null.
        requestBody.put("activity_type_id", activityTypeId);
        requestBody.put("year", Integer.toString(year));
        requestBody.put("month", Integer.toString(month));
        requestBody.put("gender", gender);
        // Ages go out as given, so 0 and 0 send min_age=0&max_age=0.
        requestBody.put("min_age", Integer.toString(minAge));
        requestBody.put("max_age", Integer.toString(maxAge));
        requestBody.put("app_info", legacyApiHelper.getAppInfoValue());
        return requestBody;
    }
}
