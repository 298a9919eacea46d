/*
 * Implements WorkoutManager by delegating create, fetch, fetchPage, update and delete to
 * AbstractManager. Those methods work through the memory cache, the WorkoutDatabase disk cache and
 * the EntityService passed in at construction. Only the callback form of fetchWorkout is written
 * out here: it runs the blocking fetchWorkout on the executor, because that method first rewrites
 * the ref to ask for time series or not. Create and update check for a null workout before
 * delegating.
 */
package com.ua.zenvenix.workout;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.SaveCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.Cache;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.concurrent.FetchRequest;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.EntityService;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.user.UserManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Runs the workout service through the caches of {@link AbstractManager}.
 */
public class WorkoutManagerImpl extends AbstractManager<Workout> implements WorkoutManager {

    protected final UserManager userManager;

    public WorkoutManagerImpl(UserManager userManager,
                              CacheSettings cacheSettings,
                              Cache memCache,
                              WorkoutDatabase diskCache,
                              EntityService<Workout> entityService,
                              ExecutorService executorService) {
        super(cacheSettings, memCache, diskCache, entityService, executorService);
        this.userManager = userManager;
    }

    @Override
    public WorkoutBuilder getWorkoutBuilderCreate() {
        return new WorkoutBuilderImpl();
    }

    @Override
    public WorkoutBuilder getWorkoutBuilderUpdate(Workout original, boolean overwriteTimeSeries) {
        return new WorkoutBuilderImpl(original, overwriteTimeSeries);
    }

    @Override
    public Workout createWorkout(Workout workout) throws UaException {
        Precondition.isNotNull(workout, "workout");
        return super.create(workout);
    }

    @Override
    public Request createWorkout(Workout workout, CreateCallback<Workout> callback) {
        Precondition.isNotNull(workout, "workout");
        return super.create(workout, callback);
    }

    @Override
    public Workout fetchWorkout(WorkoutRef ref, boolean fetchTimeSeries) throws UaException {
        Precondition.isNotNull(ref, "ref");
        // The fields builder turns the given ref into one that does or does not request time
        // series, and the base fetch receives that ref and not the original.
        return super.fetch(WorkoutRef.getFieldBuilder(ref).setTimeSeriesField(fetchTimeSeries).build());
    }

    @Override
    public Request fetchWorkout(final WorkoutRef ref, final boolean fetchTimeSeries, FetchCallback<Workout> callback) {
        final FetchRequest<Workout> request = new FetchRequest<>(callback);
        // The task runs on the executor held by AbstractManager and calls the blocking
        // fetchWorkout, so both forms go through the same ref rewrite and null check.
        final Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // On success the request completes with the workout and a null error; only a
                    // UaException reaches the error branch.
                    request.done(fetchWorkout(ref, fetchTimeSeries), null);
                } catch (UaException error) {
                    request.done(null, error);
                }
            }
        });
        // The future is attached after submit, so the returned Request is tied to the running
        // task.
        request.setFuture(future);
        return request;
    }

    @Override
    public EntityList<Workout> fetchWorkoutList(EntityListRef<Workout> ref) throws UaException {
        return super.fetchPage(ref);
    }

    @Override
    public EntityList<Workout> fetchWorkoutList(EntityListRef<Workout> ref, CachePolicy cachePolicy) throws UaException {
        return super.fetchPage(ref, cachePolicy);
    }

    @Override
    public Request fetchWorkoutList(EntityListRef<Workout> ref, FetchCallback<EntityList<Workout>> callback) {
        return super.fetchPage(ref, callback);
    }

    @Override
    public Workout updateWorkout(Workout workout) throws UaException {
        Precondition.isNotNull(workout, "workout");
        return super.update(workout);
    }

    @Override
    public Request updateWorkout(Workout workout, SaveCallback<Workout> callback) {
        Precondition.isNotNull(workout, "workout");
        return super.update(workout, callback);
    }

    @Override
    public WorkoutRef deleteWorkout(WorkoutRef ref) throws UaException {
        // The ref goes to the base class with no null check here, unlike create and update.
        return super.delete(ref);
    }

    @Override
    public Request deleteWorkout(WorkoutRef ref, DeleteCallback<WorkoutRef> callback) {
        return super.delete(ref, callback);
    }
}
