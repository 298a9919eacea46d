/*
 * Starts and cancels the S Health read and write jobs through the job manager, and can also run
 * the same read-then-write sync directly on the calling thread when sync is enabled.
 * Single-workout saves and deletes are queued on one background thread. Each gets its process from
 * a provider when it runs, so the caller is never blocked and the queued work runs one at a time
 * in the order it was asked for.
 */
package com.velvadex.android.sync.shealth;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.scheduler.JobManager;
import com.velvadex.android.sync.shealth.jobs.SHealthReadExercisesJob;
import com.velvadex.android.sync.shealth.jobs.SHealthWriteExercisesJob;
import com.velvadex.android.sync.shealth.process.SHealthDeleteExerciseProcess;
import com.velvadex.android.sync.shealth.process.SHealthReadExercisesProcess;
import com.velvadex.android.sync.shealth.process.SHealthWriteExerciseProcess;
import com.velvadex.android.sync.shealth.process.SHealthWriteWorkoutsProcess;
import com.ua.zenvenix.workout.WorkoutRef;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Starts the S Health syncs: the daily read and write jobs, a blocking run of both for the sync
 * engine, and single-workout writes and deletes, which run on one background thread in the order
 * they were asked for.
 */
@Singleton
public class SHealthSyncManager {

    @Inject
    JobManager jobManager;

    @Inject
    SHealthConnectManager sHealthConnectManager;

    @Inject
    Provider<SHealthReadExercisesProcess> readExercisesProcessProvider;

    @Inject
    Provider<SHealthWriteWorkoutsProcess> writeWorkoutsProcessProvider;

    @Inject
    Provider<SHealthWriteExerciseProcess> writeExerciseProcessProvider;

    @Inject
    Provider<SHealthDeleteExerciseProcess> deleteExerciseProcessProvider;

    /**
     * One worker thread: a delete queued after a save of the same workout always runs after that
     * save has finished.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Fields are filled by injection after this constructor returns, so nothing here may use them.
     */
    @Inject
    public SHealthSyncManager() {
    }

    /**
     * The read job is scheduled before the write job; each can also be cancelled on its own.
     */
    public void startSHealthSyncs() {
        startSHealthReadSyncs();
        startSHealthWriteSyncs();
    }

    public void startSHealthReadSyncs() {
        jobManager.schedule(SHealthReadExercisesJob.class);
    }

    public void startSHealthWriteSyncs() {
        jobManager.schedule(SHealthWriteExercisesJob.class);
    }

    public void cancelSHealthReadSyncs() {
        jobManager.cancel(SHealthReadExercisesJob.class);
    }

    public void cancelSHealthWriteSyncs() {
        jobManager.cancel(SHealthWriteExercisesJob.class);
    }

    /**
     * Reads new exercises, then writes new workouts, on the calling thread. Each process checks
     * its own permission and returns when it has none.
     */
    public void startSHealthSyncsBlocking() {
        // When sync is switched off as a whole, both processes are skipped before any provider is
        // asked for one.
        if (!sHealthConnectManager.isSyncEnabled()) {
            MmfLogger.debug("SHealthSyncManager sync not enabled. bailing.");
            return;
        }
        // Read first, then write: the write starts only after the read has returned, and if the
        // read throws, the write does not run.
        readExercisesProcessProvider.get().process();
        writeWorkoutsProcessProvider.get().process();
    }

    public void saveWorkout(final WorkoutRef workoutRef) {
        // The workout ref is captured here and processed later on the worker thread; this method
        // returns at once.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                writeExerciseProcessProvider.get().process(workoutRef);
            }
        });
    }

    public void deleteWorkout(final WorkoutRef workoutRef) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                deleteExerciseProcessProvider.get().process(workoutRef);
            }
        });
    }
}
