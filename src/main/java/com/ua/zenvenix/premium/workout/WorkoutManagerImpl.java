/*
 * Extends the base workout manager so premium workouts can be fetched with extension data, created
 * with an optional place check-in, and updated. Each blocking method has an asynchronous twin that
 * runs it on the inherited executor and reports the result or UaException through a request object
 * tied to the task's Future. Creating with a place first creates a checkin for the current user
 * and stores its href on the workout, then delegates to the base createWorkout. Results from the
 * base class are cast to the premium Workout type.
 */
package com.ua.zenvenix.premium.workout;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.SaveCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.Cache;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.checkin.Checkin;
import com.ua.zenvenix.checkin.CheckinManager;
import com.ua.zenvenix.concurrent.CreateRequest;
import com.ua.zenvenix.concurrent.FetchRequest;
import com.ua.zenvenix.concurrent.SaveRequest;
import com.ua.zenvenix.internal.EntityService;
import com.ua.zenvenix.place.Place;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserManager;
import com.ua.zenvenix.workout.WorkoutDatabase;
import com.ua.zenvenix.workout.WorkoutRef;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Extension of {@link com.ua.zenvenix.workout.WorkoutManagerImpl} with extra method handling Premium extend sub-entity
 * {@link Checkin}.
 */
public class WorkoutManagerImpl extends com.ua.zenvenix.workout.WorkoutManagerImpl
        implements WorkoutManager {

    /**
     * Used only when a workout is created with a place reference; set once by the constructor.
     */
    private CheckinManager checkinManager;

    public WorkoutManagerImpl(CheckinManager checkinManager,
                              UserManager userManager,
                              CacheSettings cacheSettings,
                              Cache memCache,
                              WorkoutDatabase diskCache,
                              EntityService<com.ua.zenvenix.workout.Workout> entityService,
                              ExecutorService executorService) {
        // The base class receives every collaborator except the checkin manager; the userManager
        // and executor fields used below come from it.
        super(userManager, cacheSettings, memCache, diskCache, entityService, executorService);
        this.checkinManager = checkinManager;
    }

    @Override
    public WorkoutBuilder getWorkoutBuilderCreate() {
        return new WorkoutBuilderImpl();
    }

    /**
     * Both update overloads return the premium builder, whether given a base or a premium workout.
     */
    @Override
    public WorkoutBuilder getWorkoutBuilderUpdate(final com.ua.zenvenix.workout.Workout workout, boolean invalidateTimeSeries) {
        return new WorkoutBuilderImpl(workout, invalidateTimeSeries);
    }

    @Override
    public WorkoutBuilder getWorkoutBuilderUpdate(final Workout workout, boolean invalidateTimeSeries) {
        return new WorkoutBuilderImpl(workout, invalidateTimeSeries);
    }

    @Override
    public Workout fetchWorkout(EntityRef<Workout> ref, boolean setTimeSeriesField) throws UaException {
        // Only the id is copied, so the fetch is keyed purely by id whatever else the ref carries.
        WorkoutRef workoutRef = WorkoutRef.getBuilder().setId(ref.getId()).build();
        // Extension data is always requested; time series data only when setTimeSeriesField is
        // true.
        WorkoutRef fieldSetRef = WorkoutRef.getFieldBuilder(workoutRef).setExtensionDataField(true).setTimeSeriesField(setTimeSeriesField).build();
        return (Workout) super.fetch(fieldSetRef);
    }

    @Override
    public Request fetchWorkout(final EntityRef<Workout> ref, final boolean setTimeSeriesField, final FetchCallback<Workout> callback) {
        // The request is created before submitting so the background task can complete it with
        // done.
        final FetchRequest<Workout> request = new FetchRequest<>(callback);
        final Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // A successful fetch passes the workout with a null error; a UaException
                    // passes a null workout with the error.
                    request.done(fetchWorkout(ref, setTimeSeriesField), null);
                } catch (UaException error) {
                    request.done(null, error);
                }
            }
        });
        // The Future is attached after submit, linking the returned request to the background
        // task.
        request.setFuture(future);
        return request;
    }

    @Override
    public Workout createWorkout(Workout workout) throws UaException {
        // Casting null to EntityRef<Place> selects the place overload rather than the one taking a
        // CreateCallback.
        return createWorkout(workout, (EntityRef<Place>) null);
    }

    @Override
    public Request createWorkout(final Workout workout, final CreateCallback<Workout> callback) {
        // A null place means no checkin is created.
        return createWorkout(workout, null, callback);
    }

    @Override
    public Workout createWorkout(Workout workout, EntityRef<Place> placeRef) throws UaException {
        // The checkin is created before the workout, so a UaException from createCheckin stops the
        // workout from being created at all.
        if (placeRef != null) {
            EntityRef<User> user = userManager.getCurrentUserRef();
            Checkin checkin = checkinManager.createCheckin(user, placeRef);
            ((WorkoutImpl) workout).checkinHref = checkin.getRef().getHref();
        }
        return (Workout) super.createWorkout(workout);
    }

    @Override
    public Request createWorkout(final Workout workout,
                                 final EntityRef<Place> placeRef,
                                 final CreateCallback<Workout> callback) {
        final CreateRequest<Workout> request = new CreateRequest<>(callback);
        final Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs the place-aware synchronous create, including any checkin, on the
                    // executor thread.
                    request.done(createWorkout(workout, placeRef), null);
                } catch (UaException error) {
                    request.done(null, error);
                }
            }
        });
        request.setFuture(future);
        return request;
    }

    @Override
    public Workout updateWorkout(Workout workout) throws UaException {
        // No checkin handling is done on update; the base update result is cast back to the
        // premium type.
        return (Workout) super.update(workout);
    }

    @Override
    public Request updateWorkout(final Workout workout, final SaveCallback<Workout> callback) {
        // Same pattern as the async fetch, completing a SaveRequest instead.
        final SaveRequest<Workout> request = new SaveRequest<>(callback);
        final Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    request.done(updateWorkout(workout), null);
                } catch (UaException error) {
                    request.done(null, error);
                }
            }
        });
        request.setFuture(future);
        return request;
    }

}
