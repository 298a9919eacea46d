/*
 * Single shared entry point for workout data. Lookups take a fresh retriever or task from an
 * injected Provider, set its callback or time range, and start it, while time-series writes go
 * through one private single-thread executor. All injected fields are filled by the injection
 * adapter after the protected constructor runs, so no method may be called before injection
 * finishes.
 */
package com.velvadex.android.dal.workouts;

import android.content.Context;

import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.ResponseCallback;
import com.velvadex.android.dal.Retriever;
import com.velvadex.android.dal.workouts.timeseries.RecordTimeSeriesRetriever;
import com.velvadex.android.dal.workouts.timeseries.TimeSeries;
import com.velvadex.android.dal.workouts.timeseries.TimeSeriesResponse;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class WorkoutManager {

    public static interface RecordTimeSeriesListCallback extends ResponseCallback<TimeSeriesResponse> {
    }

    public static interface WorkoutInfoCallback extends ResponseCallback<WorkoutInfo> {
    }

    @Inject
    WorkoutDatabase workoutDatabase;

    @ForApplication
    @Inject
    Context context;

    @Inject
    Provider<WorkoutInfoByLocalIdRetriever> workoutInfoByLocalIdRetrieverProvider;

    @Inject
    Provider<RecordTimeSeriesRetriever> recordTimeSeriesRetrieverProvider;

    @Inject
    Provider<DeleteAllLocalWorkoutInfoTask> deleteAllLocalWorkoutInfoProvider;

    /**
     * Only one worker thread, so time-series saves run one at a time, in the order they were
     * submitted, off the caller's thread.
     */
    private Executor executor = Executors.newSingleThreadExecutor();

    protected WorkoutManager() {
    }

    /**
     * Persists a time series point on a background thread.
     */
    public void addTimeSeries(TimeSeries point) {
        // The database reference is captured now, so workoutDatabase must already be injected when
        // this is called.
        executor.execute(new AddTimeSeriesRunnable(workoutDatabase, point));
    }

    public void deleteAllLocalWorkoutInfo() {
        // Each call takes a task from the provider rather than reusing a stored one.
        DeleteAllLocalWorkoutInfoTask deleteAllWorkoutInfoTask = deleteAllLocalWorkoutInfoProvider.get();
        deleteAllWorkoutInfoTask.execute();
    }

    /**
     * Result is delivered to the callback; the retriever is returned so the caller can keep a
     * handle on the running lookup.
     */
    public Retriever<?, ?, ?> getRecordTimeSeries(String recordUuid, RecordTimeSeriesListCallback callback) {
        RecordTimeSeriesRetriever recordTimeSeriesRetriever = recordTimeSeriesRetrieverProvider.get();
        recordTimeSeriesRetriever.setCallback(callback);
        recordTimeSeriesRetriever.execute(recordUuid);
        return recordTimeSeriesRetriever;
    }

    /**
     * Synchronous: calls retrieveData directly on the caller's thread, with no callback, and the
     * time range applies only to this retriever instance.
     */
    public TimeSeriesResponse getRecordTimeSeriesLocations(String recordUuid, long startTime, long endTime) {
        RecordTimeSeriesRetriever recordTimeSeriesRetriever = recordTimeSeriesRetrieverProvider.get();
        recordTimeSeriesRetriever.setTimeRange(startTime, endTime);
        return recordTimeSeriesRetriever.retrieveData(recordUuid);
    }


    public Retriever<?, ?, ?> getWorkoutInfoByLocalId(String localId, WorkoutInfoCallback callback) {
        WorkoutInfoByLocalIdRetriever retriever = workoutInfoByLocalIdRetrieverProvider.get();
        retriever.setCallback(callback);
        retriever.execute(localId);
        return retriever;
    }

    /**
     * Delegates to WorkoutDatabase.deleteAllWorkoutInfoNotPendingWorkout and returns null, since
     * the result type is Void.
     */
    public static class DeleteAllLocalWorkoutInfoTask extends ExecutorTask<Void, Void, Void> {

        @Inject
        WorkoutDatabase workoutDatabase;

        @Override
        protected Void onExecute(Void... voids) {
            workoutDatabase.deleteAllWorkoutInfoNotPendingWorkout();
            return null;
        }

    }

    /**
     * Stores the database and point at construction so that run, later on the executor thread,
     * needs no injected state.
     */
    public static class AddTimeSeriesRunnable implements Runnable {

        private WorkoutDatabase workoutDatabase;
        private TimeSeries point;

        public AddTimeSeriesRunnable(WorkoutDatabase workoutDatabase, TimeSeries point) {
            this.workoutDatabase = workoutDatabase;
            this.point = point;
        }

        @Override
        public void run() {
            workoutDatabase.saveTimeSeries(point);
        }
    }
}
