/*
 * Read-only view of a workout shown in a story: its summary values, text, privacy, place, mentions
 * and highlights, plus references to the workout, its activity type and its attributions.
 */
package com.ua.zenvenix.activitystory;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.autocomplete.Mention;
import com.ua.zenvenix.location.Location;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.workout.WorkoutAttributionRef;
import com.ua.zenvenix.workout.WorkoutRef;

import java.util.List;

/**
 * A workout a story is about, with its summary values.
 */
public interface ActivityStoryWorkoutObject extends ActivityStoryObject {

    Double getDistance();

    Double getAveragePace();

    Double getAverageSpeed();

    String getTitle();

    String getActivityTypeId();

    List<ActivityStoryHighlight> getHighlights();

    String getNotes();

    Privacy getPrivacy();

    Integer getSteps();

    Double getAvgCadence();

    /**
     * Unlike the other values, duration is a primitive long, so it can never be null.
     */
    long getDuration();

    Integer getEnergyBurned();

    List<Mention> getMentions();

    Location getLocation();

    EntityRef<ActivityType> getActivityTypeRef();

    WorkoutRef getWorkoutRef();

    List<WorkoutAttributionRef> getWorkoutAttributionRefList();
}
