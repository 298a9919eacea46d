/*
 * Contract for saving a workout's attachment composition and for storing a given composition under
 * an activity id.
 */
package com.ua.zenvenix.activitystory.attachmentcomposition;

import android.content.Context;

import com.ua.zenvenix.workout.Workout;

public interface AttachmentCompositionManager {
    void saveComposition(Context context, Workout workout);

    void storeCompositionInDatabase(Context context, AttachmentComposition composition, String activityId);
}
