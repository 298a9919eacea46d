/*
 * Fetches a training plan's workout statistics through the generic manager. At construction that
 * manager is given cache settings, the memory and disk caches, a service and an executor, and it
 * carries out the fetch itself.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats;

import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.cache.Cache;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.EntityService;

import java.util.concurrent.ExecutorService;

public class TrainingPlanWorkoutStatsManagerImpl extends AbstractManager<TrainingPlanWorkoutStats>
                                                 implements TrainingPlanWorkoutStatsManager {


    public TrainingPlanWorkoutStatsManagerImpl(CacheSettings cacheSettings, Cache memCache, DiskCache<TrainingPlanWorkoutStats> diskCache, EntityService<TrainingPlanWorkoutStats> service, ExecutorService executor) {
        super(cacheSettings, memCache, diskCache, service, executor);
    }

    @Override
    public Request fetchWorkoutStats(TrainingPlanWorkoutStatsRef trainingPlanWorkoutStatsRef, FetchCallback<TrainingPlanWorkoutStats> fetchCallback) {
        // Passes the ref and callback to the base fetch unchanged. The Request returned is the
        // base class's handle for that fetch.
        return fetch(trainingPlanWorkoutStatsRef, fetchCallback);
    }

}
