/*
 * Fetches a session template by reference, either blocking or through a callback. Both forms
 * delegate to AbstractManager, which is built from the cache settings, memory cache, disk cache,
 * remote service and executor passed to the constructor.
 */
package com.ua.zenvenix.internal.workout.template.session;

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

public class SessionTemplateManagerImpl extends AbstractManager<SessionTemplate> implements SessionTemplateManager {

    public SessionTemplateManagerImpl(CacheSettings cacheSettings, Cache cache, DiskCache<SessionTemplate> sessionTemplateDiskCache, EntityService<SessionTemplate> sessionTemplateEntityService, ExecutorService executor) {
        super(cacheSettings, cache, sessionTemplateDiskCache, sessionTemplateEntityService, executor);
    }

    @Override
    public SessionTemplate fetchSessionTemplate(EntityRef<SessionTemplate> sessionTemplateRef) throws UaException {
        // This blocking form returns the template or throws UaException.
        return fetch(sessionTemplateRef);
    }

    @Override
    public Request fetchSessionTemplate(EntityRef<SessionTemplate> sessionTemplateRef, FetchCallback<SessionTemplate> callback) {
        // This asynchronous form returns the Request produced by the base fetch, and the template
        // arrives through the callback.
        return fetch(sessionTemplateRef, callback);
    }
}
