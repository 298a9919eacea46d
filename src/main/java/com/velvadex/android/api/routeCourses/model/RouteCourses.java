/*
 * Gson-bound holder for the courses list, the object that RouteCourseRequestResponseBody.getOutput
 * returns.
 */
package com.velvadex.android.api.routeCourses.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The courses laid on one route. Serializable, as the workout detail model writes it to its
 * parcel.
 */
public class RouteCourses implements Serializable
{
    @SerializedName("courses")
    private List<RouteCourseTO> courses;

    /**
     * Null when the reply has no courses key; an empty array gives an empty list.
     */
    public List<RouteCourseTO> getCourses() {
        return courses;
    }
}
