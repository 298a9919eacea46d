/*
 * Gson maps each course of a route courses reply onto this object and its two nested stat holders;
 * callers read the course fields, then the course stats and the user's achievements. The nested
 * classes and AchievementTO are Serializable as well, since Java serialization of the outer object
 * writes them too.
 */
package com.velvadex.android.api.routeCourses.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * One course on a route, with its stats and the signed-in user's stats on it. Serializable, as
 * it travels in fragment arguments. Filled by Gson; absent keys stay null.
 */
public class RouteCourseTO implements Serializable
{
    /**
     * A primitive, so it reads 0 when the key is absent, never null.
     */
    @SerializedName("course_id")
    private int courseId;

    @SerializedName("course_name")
    private String courseName;

    @SerializedName("course_thumbnail")
    private String courseThumbnail;

    @SerializedName("course_stats")
    private CourseStatsTO courseStatsTO;

    @SerializedName("user_stats")
    private UserStatsTO userStatsTO;

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    /**
     * Url of the course's map image, or null.
     */
    public String getCourseThumbnail() {
        return courseThumbnail;
    }

    public CourseStatsTO getCourseStatsTO() {
        return courseStatsTO;
    }

    public UserStatsTO getUserStatsTO() {
        return userStatsTO;
    }

    /**
     * Distance and ascent are boxed, so a missing value is null, and unboxing it without a check
     * throws NullPointerException.
     */
    public static class CourseStatsTO implements Serializable
    {
        @SerializedName("distance")
        private Double distance;

        @SerializedName("ascent")
        private Double ascent;

        /**
         * Length in metres.
         */
        public Double getDistance() {
            return distance;
        }

        /**
         * Total climb in metres, or null.
         */
        public Double getAscent() {
            return ascent;
        }
    }

    public static class UserStatsTO implements Serializable
    {
        @SerializedName("achievements")
        private List<AchievementTO> achievements;

        /**
         * Never null: an absent list reads as empty.
         */
        public List<AchievementTO> getAchievements() {
            // The empty list is the shared immutable one, so callers must not add to the returned
            // list.
            return achievements != null ? achievements : Collections.<AchievementTO>emptyList();
        }
    }
}
