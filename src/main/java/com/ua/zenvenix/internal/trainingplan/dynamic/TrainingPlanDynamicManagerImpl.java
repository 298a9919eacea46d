/*
 * Exposes create, patch, fetch and delete for dynamic training plans by forwarding each call to
 * the generic AbstractManager operations. Those operations run with the cache settings, memory and
 * disk caches, entity service and executor passed in. Each operation comes in a blocking form that
 * returns the result or throws UaException, and an asynchronous form that returns a Request and
 * reports through a callback. Fetch, patch and delete are keyed by a TrainingPlanRef rather than
 * by a reference of the dynamic plan itself.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic;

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

public class TrainingPlanDynamicManagerImpl extends AbstractManager<TrainingPlanDynamic> implements TrainingPlanDynamicManager {

    public TrainingPlanDynamicManagerImpl(CacheSettings settings,
                                          Cache cache,
                                          DiskCache<TrainingPlanDynamic> diskCache,
                                          EntityService<TrainingPlanDynamic> entityService,
                                          ExecutorService executorService) {
        super(settings, cache, diskCache, entityService, executorService);
    }

    @Override
    public TrainingPlanDynamicBuilder getBuilder() {
        // Returns a new empty builder on each call, for assembling a plan to create.
        return new TrainingPlanDynamicBuilderImpl();
    }

    @Override
    public TrainingPlanDynamicBuilder getBuilderPatch(TrainingPlanDynamic resource) {
        // Seeds the builder from an existing resource, for use before a patch.
        return new TrainingPlanDynamicBuilderImpl(resource);
    }

    @Override
    public TrainingPlanDynamic createTrainingPlanDynamic(TrainingPlanDynamic trainingPlanDynamic) throws UaException {
        return this.create(trainingPlanDynamic);
    }

    @Override
    public Request createTrainingPlanDynamic(TrainingPlanDynamic trainingPlanDynamic, CreateCallback<TrainingPlanDynamic> callback) {
        return this.create(trainingPlanDynamic, callback);
    }

    @Override
    public TrainingPlanDynamic patchTrainingPlanDynamic(TrainingPlanDynamic trainingPlanDynamic, TrainingPlanRef trainingPlanRef) throws UaException {
        return this.patch(trainingPlanDynamic, trainingPlanRef);
    }

    @Override
    public Request patchTrainingPlanDynamic(TrainingPlanDynamic trainingPlanDynamic, TrainingPlanRef trainingPlanRef, CreateCallback<TrainingPlanDynamic> callback) {
        // The asynchronous patch reports its result through a CreateCallback, the same callback
        // type that create uses.
        return this.patch(trainingPlanDynamic, trainingPlanRef, callback);
    }

    @Override
    public TrainingPlanDynamic fetchTrainingPlanDynamic(TrainingPlanRef trainingPlanRef) throws UaException {
        return this.fetch(trainingPlanRef);
    }

    @Override
    public Request fetchTrainingPlanDynamic(TrainingPlanRef trainingPlanRef, FetchCallback<TrainingPlanDynamic> callback) {
        return this.fetch(trainingPlanRef, callback);
    }

    @Override
    public TrainingPlanRef deleteTrainingPlanDynamic(TrainingPlanRef trainingPlanRef) throws UaException {
        // Returns the reference that was deleted, as the base delete yields it.
        return this.delete(trainingPlanRef);
    }

    @Override
    public Request deleteTrainingPlanDynamic(TrainingPlanRef trainingPlanRef, DeleteCallback<TrainingPlanRef> callback) {
        return this.delete(trainingPlanRef, callback);
    }
}
