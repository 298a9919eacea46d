/*
 * Declares the operations on training plan sessions: fetching one by ref, fetching a page by list
 * ref, patching and deleting. Each operation comes twice. One form blocks and returns the result
 * or throws UaException; the other takes a callback and returns a Request. There is no create
 * method, which matches the service refusing create and save URLs.
 */
package com.ua.zenvenix.internal.trainingplan.session;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;

/**
 * Fetches, patches and deletes the sessions of training plans.
 */
public interface TrainingPlanSessionManager {

    TrainingPlanSession fetchTrainingPlanSession(TrainingPlanSessionRef ref, CachePolicy cachePolicy) throws UaException;

    Request fetchTrainingPlanSession(TrainingPlanSessionRef ref, CachePolicy cachePolicy, FetchCallback<TrainingPlanSession> callback);

    EntityList<TrainingPlanSession> fetchTrainingPlanSessions(TrainingPlanSessionListRef ref, CachePolicy cachePolicy) throws UaException;

    Request fetchTrainingPlanSessions(TrainingPlanSessionListRef ref, CachePolicy cachePolicy, FetchCallback<EntityList<TrainingPlanSession>> callback);

    /**
     * session carries the changed fields, and ref names the session on the server that they apply
     * to.
     */
    TrainingPlanSession patchTrainingPlanSession(TrainingPlanSession session, TrainingPlanSessionRef ref) throws UaException;

    Request patchTrainingPlanSession(TrainingPlanSession session, TrainingPlanSessionRef ref, CreateCallback<TrainingPlanSession> callback);

    TrainingPlanSessionRef deleteTrainingPlanSession(TrainingPlanSessionRef ref) throws UaException;

    Request deleteTrainingPlanSession(TrainingPlanSessionRef ref, DeleteCallback<TrainingPlanSessionRef> callback);
}
