/*
 * Serves training plan programs to callers through the caching and fetching logic of
 * AbstractManager. A single program is fetched by its reference and a page of programs by a list
 * reference, and each result arrives through the given callback. The caches, service and executor
 * passed at construction are held by the base class.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.program;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.cache.Cache;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.EntityService;

import java.util.concurrent.ExecutorService;

/**
 * Implementation of a {@link TrainingPlanProgramManager}
 *
 */
public class TrainingPlanProgramManagerImpl extends AbstractManager<TrainingPlanProgram> implements TrainingPlanProgramManager {

    /**
     * Every dependency goes straight to the base class, and this class keeps no state of its own.
     */
    public TrainingPlanProgramManagerImpl(CacheSettings cacheSettings, Cache memCache,
                                          DiskCache<TrainingPlanProgram> diskCache, EntityService<TrainingPlanProgram> service, ExecutorService executor) {
        super(cacheSettings, memCache, diskCache, service, executor);
    }

    @Override
    public Request fetchProgram(TrainingPlanProgramRef ref, FetchCallback<TrainingPlanProgram>
            callback) {
        // Delegates unchanged to the base fetch and returns its Request.
        return fetch(ref, callback);
    }

    @Override
    public Request fetchProgramList(TrainingPlanProgramListRef ref,
                          FetchCallback<EntityList<TrainingPlanProgram>> callback) {
        // Uses the base class's paged fetch, so the callback receives an EntityList rather than a
        // single program.
        return fetchPage(ref, callback);
    }
}
