/*
 * Implements the session manager by handing every call to the generic AbstractManager methods. The
 * base is built from the cache settings, memory and disk caches, entity service and executor
 * passed in. Single sessions go through fetch and pages through fetchPage, while patch and delete
 * take a session ref. The blocking and callback forms map one to one onto the base's overloads, so
 * caching and threading come entirely from AbstractManager.
 */
package com.ua.zenvenix.internal.trainingplan.session;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.Cache;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.EntityService;

import java.util.concurrent.ExecutorService;

/**
 * Maps the session method names onto AbstractManager, which owns the caching and executor handling.
 */
public class TrainingPlanSessionManagerImpl extends AbstractManager<TrainingPlanSession> implements TrainingPlanSessionManager {

    /**
     * All five parts go straight to the base class. The entity service given here decides which
     * URLs the calls reach.
     */
    public TrainingPlanSessionManagerImpl(CacheSettings settings,
                                          Cache cache,
                                          DiskCache<TrainingPlanSession> diskCache,
                                          EntityService<TrainingPlanSession> entityService,
                                          ExecutorService executorService) {
        super(settings, cache, diskCache, entityService, executorService);
    }

    @Override
    public TrainingPlanSession fetchTrainingPlanSession(TrainingPlanSessionRef ref, CachePolicy cachePolicy) throws UaException {
        return this.fetch(ref, cachePolicy);
    }

    @Override
    public Request fetchTrainingPlanSession(TrainingPlanSessionRef ref, CachePolicy cachePolicy, FetchCallback<TrainingPlanSession> callback) {
        return this.fetch(ref, cachePolicy, callback);
    }

    @Override
    public EntityList<TrainingPlanSession> fetchTrainingPlanSessions(TrainingPlanSessionListRef ref, CachePolicy cachePolicy) throws UaException {
        // Uses fetchPage, so the href of the list ref, with its date range and other parameters,
        // names the page.
        return this.fetchPage(ref, cachePolicy);
    }

    @Override
    public Request fetchTrainingPlanSessions(TrainingPlanSessionListRef ref, CachePolicy cachePolicy, FetchCallback<EntityList<TrainingPlanSession>> callback) {
        return this.fetchPage(ref, cachePolicy, callback);
    }

    @Override
    public TrainingPlanSession patchTrainingPlanSession(TrainingPlanSession session, TrainingPlanSessionRef ref) throws UaException {
        // Passes both the changed session and the ref of the session to change; the base decides
        // how they become a request.
        return this.patch(session, ref);
    }

    @Override
    public Request patchTrainingPlanSession(TrainingPlanSession session, TrainingPlanSessionRef ref, CreateCallback<TrainingPlanSession> callback) {
        return this.patch(session, ref, callback);
    }

    @Override
    public TrainingPlanSessionRef deleteTrainingPlanSession(TrainingPlanSessionRef ref) throws UaException {
        // Returns whatever the base delete returns for this ref.
        return this.delete(ref);
    }

    @Override
    public Request deleteTrainingPlanSession(TrainingPlanSessionRef ref, DeleteCallback<TrainingPlanSessionRef> callback) {
        return this.delete(ref, callback);
    }
}
