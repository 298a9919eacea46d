/*
 * Workout type that adds an extension data string to the base workout.
 */
package com.ua.zenvenix.premium.workout;

public interface Workout extends com.ua.zenvenix.workout.Workout{

    String getExtensionData();
}
