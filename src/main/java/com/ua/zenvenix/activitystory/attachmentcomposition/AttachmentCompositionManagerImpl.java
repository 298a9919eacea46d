/*
 * Moves attachment compositions between a local Android database and the remote service.
 * storeCompositionInDatabase tags a composition with a workout id and adds it to the database.
 * saveComposition later reads the composition for a workout and creates it through the service
 * held by the base manager. The two calls are separate, so saveComposition has nothing to send
 * until a composition has been stored for that workout.
 */
package com.ua.zenvenix.activitystory.attachmentcomposition;

import android.content.Context;

import com.ua.zenvenix.UaException;
import com.ua.zenvenix.UaLog;
import com.ua.zenvenix.cache.Cache;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.EntityService;
import com.ua.zenvenix.workout.Workout;

import java.util.concurrent.ExecutorService;

public class AttachmentCompositionManagerImpl extends AbstractManager<AttachmentComposition> implements AttachmentCompositionManager {

    public AttachmentCompositionManagerImpl(CacheSettings cacheSettings, Cache cache, DiskCache<AttachmentComposition> diskCache, EntityService<AttachmentComposition> compositionService, ExecutorService executorService) {
        super(cacheSettings, cache, diskCache, compositionService, executorService);
    }

    @Override
    public void saveComposition(Context context, Workout workout) {
        // Get the stored composition from the local db; it is removed only after a successful upload.
        AttachmentCompositionDatabase db = AttachmentCompositionDatabase.getInstance(context);
        AttachmentComposition composition = db.getAttachmentComposition(workout);

        // A null result means nothing is stored for this workout, so the method returns without
        // any network call.
        if(composition != null) {
            try {
                service.create(composition);
            } catch (UaException e) {
                // On failure the error is logged and the method returns before the delete, so the
                // stored row stays for a later attempt; the exception is not passed to the caller.
                UaLog.error("Ran into exception try to save attachment composition: " + e);
                return;
            }
            db.deleteAttachmentComposition(workout);
        }
    }

    @Override
    public void storeCompositionInDatabase(Context context, AttachmentComposition attachmentComposition, String workoutId) {
        AttachmentCompositionDatabase db;
        // The workout id is set on the composition before the add, so the stored row carries the
        // workout it belongs to.
        attachmentComposition.setWorkoutRef(workoutId);
        db = AttachmentCompositionDatabase.getInstance(context);
        db.addAttachment(attachmentComposition);
    }

}
