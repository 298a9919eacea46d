/*
 * Wraps the RouteCourseTO of a clicked course in an event; the object is kept by reference as
 * given, so changes made to it elsewhere show through getCourseInfo.
 */
package com.velvadex.android.workout.event;

import com.velvadex.android.api.routeCourses.model.RouteCourseTO;
import com.velvadex.android.event.type.AbstractEvent;

public class CourseOnClickEvent extends AbstractEvent {

    private RouteCourseTO courseInfo;

    public CourseOnClickEvent(RouteCourseTO courseInfo) {
        this.courseInfo = courseInfo;
    }

    @Override
    public String getEventName() {
        return "CourseOnClickEvent";
    }

    public RouteCourseTO getCourseInfo() {
        return courseInfo;
    }
}
