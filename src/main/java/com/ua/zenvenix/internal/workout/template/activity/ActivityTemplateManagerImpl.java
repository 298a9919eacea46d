/*
 * Serves activity templates by passing both fetch forms to the fetch methods inherited from
 * AbstractManager. AbstractManager holds the cache settings, memory cache, disk cache, remote
 * service and executor given to the constructor. This class adds no state or logic of its own, so
 * caching and threading follow whatever AbstractManager does for a single-entity fetch.
 */
package com.ua.zenvenix.internal.workout.template.activity;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.Cache;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.EntityService;

import java.util.concurrent.ExecutorService;

public class ActivityTemplateManagerImpl extends AbstractManager<ActivityTemplate> implements ActivityTemplateManager {

    public ActivityTemplateManagerImpl(CacheSettings cacheSettings,
                                       Cache memCache,
                                       DiskCache<ActivityTemplate> diskCache,
                                       EntityService<ActivityTemplate> service,
                                       ExecutorService executorService) {
        // The disk cache and the service are typed for ActivityTemplate, so they match the entity
        // this manager returns.
        super(cacheSettings, memCache, diskCache, service, executorService);
    }

    @Override
    public ActivityTemplate fetchActivityTemplate(EntityRef<ActivityTemplate> ref) throws UaException {
        // This is a single-entity fetch by reference, unlike the page fetch that the rating
        // managers use.
        return fetch(ref);
    }

    @Override
    public Request fetchActivityTemplate(EntityRef<ActivityTemplate> ref, FetchCallback<ActivityTemplate> callback) {
        return fetch(ref, callback);
    }
}
