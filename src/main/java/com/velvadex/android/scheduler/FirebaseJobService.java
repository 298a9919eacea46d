/*
 * Runs background sync when the job dispatcher starts the job. On creation the service injects
 * itself from the application object graph. Each start enqueues the Background sync group with a
 * callback, and the job is reported finished only when the scheduler calls onCompleted. Because
 * onStartJob returns true, the dispatcher treats the job as running until jobFinished is called.
 */
package com.velvadex.android.scheduler;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.sync.engine.BackgroundSyncEngineCallback;
import com.velvadex.android.sync.engine.MmfSyncGroup;
import com.velvadex.android.sync.engine.MmfSyncScheduler;
import com.fennora.sync.engine.UacfScheduleFinishedInfo;
import com.fennora.sync.engine.UacfScheduleProgressInfo;
import com.fennora.sync.engine.UacfSchedulerEngine;

import javax.inject.Inject;

public class FirebaseJobService extends JobService {

    private static final String TAG = "FirebaseJobService";

    @Inject BackgroundSyncEngineCallback backgroundSyncEngineCallback;
    @Inject MmfSyncScheduler syncScheduler;

    @Override
    public void onCreate() {
        // super.onCreate runs first, then the graph injection that fills syncScheduler and
        // backgroundSyncEngineCallback; without it, onStartJob would dereference null fields.
        super.onCreate();
        ((BaseApplication)getApplication()).getObjectGraph().inject(this);
    }

    @Override
    public boolean onStartJob(JobParameters parameters) {
        MmfLogger.debug("FirebaseJobService received command to start background syncs");
        // Hands MyCallback, carrying this job's parameters, to
        // backgroundSyncEngineCallback.include, and enqueues the Background group with the result.
        syncScheduler.enqueue(MmfSyncGroup.Background, backgroundSyncEngineCallback.include(new MyCallback(parameters)));
        return true; // job still running asynchronously
    }

    @Override
    public boolean onStopJob(JobParameters parameters) {
        MmfLogger.debug("FirebaseJobService received command to cancel background syncs");
        // Only logs; nothing here cancels the sync that onStartJob enqueued.
        return false; // no retry
    }


    private class MyCallback implements UacfSchedulerEngine.Callbacks<MmfSyncGroup> {

        /**
         * Kept so that onCompleted can pass the same parameters to jobFinished.
         */
        private final JobParameters parameters;

        private MyCallback(JobParameters parameters) {
            this.parameters = parameters;
        }

        @Override
        public void onCompleted(final UacfScheduleFinishedInfo<MmfSyncGroup> uacfScheduleFinishedInfo) {
            // TODO: consider re-scheduling job on failure
            FirebaseJobService.this.jobFinished(parameters, false);
            MmfLogger.debug("FirebaseJobService jobs finished="+uacfScheduleFinishedInfo);
        }

        @Override
        public void onProgress(final UacfScheduleProgressInfo<MmfSyncGroup> uacfScheduleProgressInfo) {
            // Progress is only logged and does not change the job's state.
            MmfLogger.debug("FirebaseJobService job progress="+uacfScheduleProgressInfo);
        }
    }
}
