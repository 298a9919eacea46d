/*
 * Holds the filter values that setParams stores. On execute it builds a Retrofit service against
 * the CustomUrlBuilder base URL, has CourseLeaderboardRequestBodyHelper turn the values into query
 * parameters, and runs the call synchronously.
 */
package com.velvadex.android.api.courseLeaderboard;

import com.velvadex.android.api.AuthenticatedRetrofitClient;
import com.velvadex.android.api.CustomUrlBuilder;

import java.io.IOException;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fetches the leaderboard of one course. Set the parameters first; execute blocks and throws
 * IOException on network failure, so it must run off the main thread.
 */
public class GetCourseLeaderboardProcess
{
    @Inject
    AuthenticatedRetrofitClient retrofitClient;
    @Inject
    CourseLeaderboardRequestBodyHelper courseLeaderboardRequestBodyHelper;
    @Inject
    CustomUrlBuilder customUrlBuilder;

    /**
     * Until setParams runs these stay 0 and null. They are read at execute time, so a later
     * setParams changes the next call.
     */
    private int courseId;
    private String activityTypeId;
    private int year;
    private int month;
    private String gender;
    private int minAge;
    private int maxAge;

    /**
     * @param month 1-12
     */
    public void setParams(int courseId, String activityTypeId, int year, int month, String gender, int minAge, int maxAge) {
        this.courseId = courseId;
        this.activityTypeId = activityTypeId;
        this.year = year;
        this.month = month;
        this.gender = gender;
        this.minAge = minAge;
        this.maxAge = maxAge;
    }

    public Response<CourseLeaderboardRequestResponseBody> execute() throws IOException {
        // A new service is created on every execute, and the base URL is read again each time.
        CourseLeaderboardService apiInterface = retrofitClient.getClient(customUrlBuilder.getBaseUrl()).create(CourseLeaderboardService.class);
        Call<CourseLeaderboardRequestResponseBody> call = apiInterface.getCourseLeaderboard(
                courseLeaderboardRequestBodyHelper.generateRequestBody(courseId, activityTypeId, year, month, gender, minAge, maxAge));
        // Returns even for HTTP error statuses, when Retrofit's body() is null, so check
        // isSuccessful first.
        return call.execute();
    }
}
