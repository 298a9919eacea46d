/*
 * Holds the course list and a show flag for the courses section; the flag is set on its own and is
 * not derived from whether the list is empty.
 */
package com.velvadex.android.workout.model;

import com.velvadex.android.api.routeCourses.model.RouteCourseTO;

import java.util.ArrayList;
import java.util.List;

public class WorkoutDetailCoursesModel {

    private boolean shouldShowCourses;
    private final List<RouteCourseTO> coursesList = new ArrayList<>();

    public WorkoutDetailCoursesModel() {
    }

    public boolean shouldShowCourses() {
        return shouldShowCourses;
    }

    public void setShouldShowCourses(boolean shouldShowCourses) {
        this.shouldShowCourses = shouldShowCourses;
    }

    public List<RouteCourseTO> getCoursesList() {
        return coursesList;
    }

    public void setCoursesList(List<RouteCourseTO> courses) {
        // Passing the list from getCoursesList clears it before addAll reads it, leaving it empty;
        // null throws after the clear.
        coursesList.clear();
        coursesList.addAll(courses);
    }
}
