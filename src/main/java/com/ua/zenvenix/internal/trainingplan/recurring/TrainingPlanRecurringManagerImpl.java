/*
 * Implements the recurring-plan manager purely by delegation. Every public method passes its
 * arguments to the matching create, patch, fetch or delete method inherited from AbstractManager.
 * It returns that method's result unchanged, so any change in behaviour belongs in the base class,
 * not here.
 */
package com.ua.zenvenix.internal.trainingplan.recurring;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.Cache;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.EntityService;
import com.ua.zenvenix.internal.trainingplan.TrainingPlanRef;

import java.util.concurrent.ExecutorService;

/**
 * Thin adapter that maps the training-plan-specific method names onto the generic create, patch,
 * fetch and delete logic of AbstractManager, which owns the caching and executor handling.
 */
public class TrainingPlanRecurringManagerImpl extends AbstractManager<TrainingPlanRecurring> implements TrainingPlanRecurringManager {

    /**
     * The disk cache, entity service and executor are handed to the base class unchanged; this
     * class keeps no state of its own.
     */
    public TrainingPlanRecurringManagerImpl(CacheSettings settings,
                                          Cache cache,
                                          DiskCache<TrainingPlanRecurring> diskCache,
                                          EntityService<TrainingPlanRecurring> entityService,
                                          ExecutorService executorService) {
        super(settings, cache, diskCache, entityService, executorService);
    }



    @Override
    public TrainingPlanRecurring createTrainingPlanRecurring(TrainingPlanRecurring trainingPlanRecurring) throws UaException {
        // Blocking form: returns the base create's result directly and lets any UaException reach
        // the caller.
        return this.create(trainingPlanRecurring);
    }

    @Override
    public Request createTrainingPlanRecurring(TrainingPlanRecurring trainingPlanRecurring, CreateCallback<TrainingPlanRecurring> callback) {
        // Callback form: the result or error goes to the callback, and the returned Request is
        // whatever the base create returns.
        return this.create(trainingPlanRecurring, callback);
    }

    @Override
    public TrainingPlanRecurring patchTrainingPlanRecurring(TrainingPlanRecurring trainingPlanRecurring, TrainingPlanRef trainingPlanRef) throws UaException {
        // Patching is addressed by the training plan reference, not by an id stored on the recurring
        // plan.
        return this.patch(trainingPlanRecurring, trainingPlanRef);
    }

    @Override
    public Request patchTrainingPlanRecurring(TrainingPlanRecurring trainingPlanRecurring, TrainingPlanRef trainingPlanRef, CreateCallback<TrainingPlanRecurring> callback) {
        // The patch result is delivered through a CreateCallback typed for recurring plans.
        return this.patch(trainingPlanRecurring, trainingPlanRef, callback);
    }

    @Override
    public TrainingPlanRecurring fetchTrainingPlanRecurring(TrainingPlanRef trainingPlanRef) throws UaException {
        // Delegates to the base fetch by reference; any UaException it throws reaches the caller.
        return this.fetch(trainingPlanRef);
    }

    @Override
    public Request fetchTrainingPlanRecurring(TrainingPlanRef trainingPlanRef, FetchCallback<TrainingPlanRecurring> callback) {
        // Same fetch with a callback; the returned Request is whatever the base method returns.
        return this.fetch(trainingPlanRef, callback);
    }

    @Override
    public TrainingPlanRef deleteTrainingPlanRecurring(TrainingPlanRef trainingPlanRef) throws UaException {
        // Returns the reference that was deleted rather than the deleted entity.
        return this.delete(trainingPlanRef);
    }

    @Override
    public Request deleteTrainingPlanRecurring(TrainingPlanRef trainingPlanRef, DeleteCallback<TrainingPlanRef> callback) {
        // The callback receives the TrainingPlanRef that was deleted.
        return this.delete(trainingPlanRef, callback);
    }
}
