/*
 * Gson fills the single output field from the reply's top-level JSON, and getOutput returns it
 * unchanged.
 */
package com.velvadex.android.api.courseUserHistory;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the course user history reply; the history is under the JSON key output.
 */
public class CourseUserHistoryRequestResponseBody
{
    @SerializedName("output")
    private CourseUserHistory output;

    public CourseUserHistory getOutput() {
        return output;
    }
}
