/*
 * Exposes the session template reference that the workout object of an activity story points to.
 */
package com.ua.zenvenix.internal.activitystory;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.workout.template.session.SessionTemplate;

/**
 * The workout object of an activity story.
 */
public interface ActivityStoryWorkoutObject {

    EntityRef<SessionTemplate> getSessionTemplateRef();
}
