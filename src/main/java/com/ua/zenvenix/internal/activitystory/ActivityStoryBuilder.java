/*
 * Extends the base activity story builder to also hold a place reference and a workout, and
 * setting a workout seeds the story status from that workout's notes, privacy level and social
 * settings.
 */
package com.ua.zenvenix.internal.activitystory;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.place.Place;
import com.ua.zenvenix.premium.workout.Workout;
import com.ua.zenvenix.privacy.Privacy;

public class ActivityStoryBuilder extends com.ua.zenvenix.activitystory.ActivityStoryBuilder {


    private EntityRef<Place> place;
    private Workout workout;

    public ActivityStoryBuilder setPlace(EntityRef<Place> place) {
        this.place = place;
        return this;
    }

    public EntityRef<Place> getPlace() {
        return place;
    }

    /**
     * The workout must not be null, since its privacy and notes are read right away.
     */
    public ActivityStoryBuilder setWorkout(Workout workout) {
        this.workout = workout;

        // Derive the status from the workout unless an object or social settings were already set
        if (object == null && socialSettings == null) {
            // A workout with no privacy makes the status private.
            Privacy.Level level = Privacy.Level.PRIVATE;
            if (workout.getPrivacy() != null) {
                level = workout.getPrivacy().getLevel();
            }
            setStatus(workout.getNotes(), level, workout.getSocialSettings());
        }

        return this;
    }

    public Workout getWorkout() {
        return workout;
    }

}
