/*
 * Gson wraps the route courses reply in this object; getOutput returns null when the key output is
 * missing, so check it before reading courses.
 */
package com.velvadex.android.api.routeCourses;

import com.google.gson.annotations.SerializedName;
import com.velvadex.android.api.routeCourses.model.RouteCourses;

/**
 * Body of the route courses reply; the courses are under the JSON key output.
 */
public class RouteCourseRequestResponseBody
{
    @SerializedName("output")
    private RouteCourses output;

    public RouteCourses getOutput() {
        return output;
    }
}
