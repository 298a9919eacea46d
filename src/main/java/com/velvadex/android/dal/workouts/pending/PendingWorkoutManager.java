/*
 * Manages workouts that are waiting to be saved. It builds PendingWorkout records from
 * WorkoutInfo, writes them and their time series to WorkoutDatabase, and starts asynchronous tasks
 * that create, process, delete and look up pending workouts. Its dependencies are injected fields,
 * so they are null until Dagger has filled them. Most operations follow one pattern: take a fresh
 * task from a Provider or construct one, configure it with setters, then call execute, and the
 * task later reports through one of the callback interfaces declared here. Two pieces of in-memory
 * state are shared across callers: a flag saying whether the processor is running, and a list of
 * recently saved workouts. Static helpers create random UUID ids, and only the record id is saved
 * to UserInfo.
 */
package com.velvadex.android.dal.workouts.pending;

import android.content.Context;
import android.content.Intent;

import com.velvadex.android.common.RecordStatsStorage;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.ResponseCallback;
import com.velvadex.android.dal.Retriever;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.PendingWorkoutSource;
import com.velvadex.android.dal.workouts.WorkoutDatabase;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.timeseries.TimeSeries;
import com.velvadex.android.storage.UserInfo;
import com.velvadex.android.sync.PendingWorkoutIntentService;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.Workout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class PendingWorkoutManager {
    @Inject
    WorkoutDatabase workoutDatabase;

    @Inject
    Provider<CreatePendingWorkoutTask> createPendingWorkoutProvider;

    @Inject
    Provider<ProcessAllPendingWorkoutRequest> processAllPendingWorkoutRequestProvider;

    @Inject
    Provider<ProcessPendingWorkoutRequest> processPendingWorkoutRequestProvider;

    @Inject
    Provider<DeletePendingWorkout> deletePendingWorkoutProvider;

    @Inject
    Provider<DeleteAllCompletePendingWorkoutTask> deleteAllCompletePendingWorkoutProvider;

    @Inject
    @ForApplication
    Context appContext;

    @Inject
    UserManager userManager;

    @Inject
    RecordStatsStorage recordStatsStorage;

    /**
     * Read through isPendingWorkoutProcessorRunning and changed only through the protected setter,
     * which is open to code in this package and to subclasses.
     */
    private boolean pendingWorkoutProcessRunning = false;

    /**
     * Grows through addRecentlySavedWorkout. Readers get a copy of the list, so they cannot change
     * this one.
     */
    private List<Workout> recentlySavedWorkouts = new ArrayList<>();

    public PendingWorkoutManager() {

    }

    /**
     * Both record-id methods are static synchronized, so they lock on the class and a create
     * cannot interleave with a read. Each call makes a new random UUID and overwrites the value
     * stored under "RecordLocalId", so getRecordLocalId returns the most recent one.
     */
    public synchronized static String createRecordLocalId() {
        String recordWorkoutId = UUID.randomUUID().toString();
        UserInfo.setUserInfoDataString("RecordLocalId", recordWorkoutId);
        return recordWorkoutId;
    }

    public synchronized static String getRecordLocalId() {
        return UserInfo.getUserInfoDataString("RecordLocalId");
    }

    /**
     * Unlike the record id, this id is not saved anywhere; each call returns a fresh UUID.
     */
    public static String createManualLocalId() {
        return UUID.randomUUID().toString();
    }

    /**
     * All setters must run before execute so the task sees its inputs. The running task is
     * returned to the caller.
     */
    public ExecutorTask createPendingWorkout(PendingWorkout pendingWorkout, WorkoutInfo workoutInfo, CreatePendingWorkoutCallback callback) {
        CreatePendingWorkoutTask request = createPendingWorkoutProvider.get();
        request.setPendingWorkout(pendingWorkout);
        request.setWorkoutInfo(workoutInfo);
        request.setCallback(callback);
        request.execute();

        return request;
    }

    /**
     * Saves the provided workoutInfo as a pendingSave
     */
    public void savePendingWorkoutInDatabaseSynchronous(PendingWorkout pendingWorkout, WorkoutInfo workoutInfo) throws PendingWorkoutDatabaseException {
        // Save workout to database
        if (workoutDatabase.saveWorkoutInfo(workoutInfo) == 0) {
            // A return value of 0 counts as failure. Throwing here stops the later steps, but this
            // method does not undo earlier writes: if the pending save at the end fails, the
            // workout info and time series saved before it stay in the database.
            throw new PendingWorkoutDatabaseException("Could Not Save workoutInfo in database");
        }

        // Save time series
        List<TimeSeries> timeSeriesList = workoutInfo.getTimeSeries();
        // A null or empty time series list skips this step with no error.
        if ((timeSeriesList != null) && !timeSeriesList.isEmpty()) {
            if (workoutDatabase.saveTimeSeriesList(timeSeriesList) == 0) {
                throw new PendingWorkoutDatabaseException("Could not save timeseries in database");
            }
        }

        // Save the pending save
        if (workoutDatabase.savePendingSave(pendingWorkout) == 0) {
            throw new PendingWorkoutDatabaseException("Could Not save pendingWorkout in database");
        }
    }

    /**
     * Creates a new PendingWorkout object
     */
    public PendingWorkout createPendingWorkoutFromWorkoutInfo(WorkoutInfo workoutInfo, PendingWorkoutSource source) {
        // Requires a current user; the same user id is written to both the passed workoutInfo,
        // which is changed in place, and the new PendingWorkout.
        workoutInfo.setUserId(userManager.getCurrentUser().getId());

        PendingWorkout pendingWorkout = new PendingWorkout();
        pendingWorkout.setWorkoutInfo(workoutInfo);
        pendingWorkout.setUserId(userManager.getCurrentUser().getId());
        // The photo URLs come from the stored record statistics rather than from workoutInfo.
        pendingWorkout.setPhotoInfo(recordStatsStorage.getWorkoutPhotoUrls());
        pendingWorkout.setSource(source);
        // A new record starts with no fatal error and marked ready.
        pendingWorkout.setFatalError(false);
        pendingWorkout.setReady(true);

        return pendingWorkout;
    }

    public void processAllPendingWorkoutAsync() {
        // No processing happens in this method: it only builds the process intent and broadcasts
        // it through the application context, and the work is done wherever that broadcast is
        // received.
        Intent intent = PendingWorkoutIntentService.createProcessIntent(appContext);
        appContext.sendBroadcast(intent);
    }

    public void deleteAllPendingWorkouts() {
        // No callback is set, so the caller gets no result or error from this delete.
        DeleteAllCompletePendingWorkoutTask request = deleteAllCompletePendingWorkoutProvider.get();
        request.execute();
    }

    public void deletePendingSave(PendingWorkout pendingSave, DeletePendingWorkoutCallback callback) {
        DeletePendingWorkout request = deletePendingWorkoutProvider.get();
        request.setCallback(callback);
        // The record to delete is passed to execute rather than through a setter.
        request.execute(pendingSave);
    }

    /**
     * Both count methods query the database on the calling thread.
     */
    public long getNotReadyPendingWorkoutCount() {
        return workoutDatabase.getNotReadyPendingWorkoutCount();
    }

    public long getReadyPendingSaveCount() {
        return workoutDatabase.getReadyPendingWorkoutCount();
    }

    public PendingWorkout getPendingWorkoutByReferenceKey(String referenceKey) {
        return workoutDatabase.getPendingWorkoutByReferenceKey(referenceKey);
    }

    public Retriever<?, ?, ?> getReadyPendingWorkout(GetPendingWorkoutCallback callback) {
        // These tasks are built directly with the database instead of coming from a Provider.
        GetReadyPendingWorkout request = new GetReadyPendingWorkout(workoutDatabase);
        request.setCallback(callback);
        request.execute();

        return request;
    }

    public Retriever<?, ?, ?> getNotReadyPendingWorkout(GetNotReadyPendingWorkoutCallback callback) {
        GetNotReadyPendingWorkout request = new GetNotReadyPendingWorkout(workoutDatabase);
        request.setCallback(callback);
        request.execute();

        return request;
    }

    public PendingWorkout getNotReadyPendingWorkout() {
        // The database read is synchronous, so this method refuses to run on a foreground thread;
        // the callback overload above is the non-blocking form.
        Utils.assertBackgroundThread();
        return workoutDatabase.getNextNotReadyPendingSaveWithWorkoutInfo();
    }

    public Retriever<?, ?, ?> processPendingWorkout(PendingWorkout pendingWorkout, ProcessPendingWorkoutCallback callback) {
        ProcessPendingWorkoutRequest request = processPendingWorkoutRequestProvider.get();
        request.setPendingWorkout(pendingWorkout);
        request.setCallback(callback);
        request.execute();

        return request;
    }

    public Retriever<?, ?, ?> processAllCompletePendingWorkout(ProcessAllPendingWorkoutCallback callback) {
        ProcessAllPendingWorkoutRequest request = processAllPendingWorkoutRequestProvider.get();
        request.setCallback(callback);
        request.execute();

        return request;
    }

    /**
     * Merges two lists that are assumed sorted by time offset, in the way merge sort merges two
     * runs. When offsets match, the old entry takes the new entry's stats and is kept. Example:
     * old offsets [0,10] and new offsets [10,20] produce old 0, then old 10 with the new stats
     * added, then new 20.
     */
    private List<TimeSeries> mergeTimeSeries(List<TimeSeries> oldList, List<TimeSeries> newList) {
        List<TimeSeries> updatedTimeSeries = new ArrayList<>();

        Iterator<TimeSeries> oldEntryItr = oldList.iterator();
        Iterator<TimeSeries> newEntryItr = newList.iterator();

        TimeSeries newEntry = null;
        TimeSeries oldEntry = null;
        // The loop keeps going while either side still holds an entry or has more to read.
        while ((newEntry != null)
                || (newEntry == null) && newEntryItr.hasNext()
                || (oldEntry != null)
                || (oldEntry == null) && oldEntryItr.hasNext()) {
            // A slot is refilled only when it is empty, so the entry not chosen in the last round
            // waits to be compared again.
            if ((newEntry == null) && newEntryItr.hasNext()) {
                newEntry = newEntryItr.next();
            }
            if ((oldEntry == null) && oldEntryItr.hasNext()) {
                oldEntry = oldEntryItr.next();
            }

            // When one side has run out, the other side is copied through in order.
            if (newEntry == null) {
                updatedTimeSeries.add(oldEntry);
                oldEntry = null;
            } else if (oldEntry == null) {
                updatedTimeSeries.add(newEntry);
                newEntry = null;
            } else if (newEntry.getTimeOffset() < oldEntry.getTimeOffset()) { // Entries are matched by time offset
                updatedTimeSeries.add(newEntry);
                newEntry = null;
            } else if (oldEntry.getTimeOffset() < newEntry.getTimeOffset()) {
                updatedTimeSeries.add(oldEntry);
                oldEntry = null;
            } else {
                // Same time offset, lets apply new stats to the old time series
                oldEntry.appendStatsFrom(newEntry);
                // The old TimeSeries object is changed in place and reused, so callers holding
                // oldList see the merged stats too.
                updatedTimeSeries.add(oldEntry);
                newEntry = null;
                oldEntry = null;
            }
        }

        return updatedTimeSeries;
    }

    public boolean isPendingWorkoutProcessorRunning() {
        return pendingWorkoutProcessRunning;
    }

    protected void setPendingWorkoutProcessorRunning(boolean pendingWorkoutProcessRunning) {
        this.pendingWorkoutProcessRunning = pendingWorkoutProcessRunning;
    }

    /**
     * Duplicates are not checked; adding the same workout twice lists it twice.
     */
    public void addRecentlySavedWorkout(Workout workout) {
        recentlySavedWorkouts.add(workout);
    }

    public List<Workout> getRecentlySavedWorkouts() {
        // Returns a snapshot; later additions do not show up in a list that was already returned.
        return new ArrayList<>(recentlySavedWorkouts);
    }

    public interface CreatePendingWorkoutCallback {
        void onSuccess();

        void onFailed();
    }

    public interface GetPendingWorkoutCallback extends ResponseCallback<List<PendingWorkout>> {
    }

    public interface GetNotReadyPendingWorkoutCallback extends ResponseCallback<PendingWorkout> {
    }

    public interface DeletePendingWorkoutCallback {
        void onSuccess();

        void onFailed();
    }

    public static class ProcessPendingWorkoutBeginEvent {
        private Workout workout;

        public ProcessPendingWorkoutBeginEvent(Workout workout) {
            this.workout = workout;
        }

        public Workout getWorkout() {
            return workout;
        }
    }

    public static class ProcessPendingWorkoutEndEvent {
        private Workout workout;
        private Result result;

        public ProcessPendingWorkoutEndEvent(Workout workout, Result result) {
            this.workout = workout;
            this.result = result;
        }

        public Workout getWorkout() {
            return workout;
        }

        public Result getResult() {
            return result;
        }
    }

    public enum Result {
        FATAL_ERROR,
        DUPLICATE,
        RETRY,
        RETRY_BACKOFF,
        SUCCESS
    }

    public interface ProcessPendingWorkoutCallback extends ResponseCallback<ProcessPendingWorkoutResponse> {
    }

    public static class ProcessPendingWorkoutResponse {
        private PendingWorkout pendingWorkout;
        /**
         * The null default is always overwritten by the constructor's argument.
         */
        private Result result = null;

        public ProcessPendingWorkoutResponse(PendingWorkout pendingWorkout, Result result) {
            this.pendingWorkout = pendingWorkout;
            this.result = result;
        }

        public PendingWorkout getPendingWorkout() {
            return pendingWorkout;
        }

        public Result getResult() {
            return result;
        }
    }

    public interface ProcessAllPendingWorkoutCallback extends ResponseCallback<ProcessAllPendingWorkoutResponse> {
    }

    public static class ProcessAllPendingWorkoutResponse {
        private boolean requestedRetry;
        private boolean requestedRetryBackoff;

        public ProcessAllPendingWorkoutResponse(boolean requestedRetry, boolean requestedRetryBackoff) {
            this.requestedRetry = requestedRetry;
            this.requestedRetryBackoff = requestedRetryBackoff;
        }

        public boolean isRequestedRetry() {
            // Returns true when either flag is set, so a backoff request also counts as a retry;
            // check isRequestedRetryBackoff to tell the two apart.
            return requestedRetry || requestedRetryBackoff;
        }

        public boolean isRequestedRetryBackoff() {
            return requestedRetryBackoff;
        }
    }
}
