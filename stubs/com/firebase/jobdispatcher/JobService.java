// Stand-in for firebase-jobdispatcher's JobService (not served). Each start command the service
// receives (the dispatcher's com.firebase.jobdispatcher.ACTION_EXECUTE intent, with the job's tag
// in the "tag" extra) runs one job through onStartJob. A job that returns false is done at once;
// one that returns true runs until jobFinished. The service stops itself when no job is left, and
// a job still running when the service is destroyed gets onStopJob.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

public abstract class JobService extends Service {

    private final List<JobParameters> runningJobs = new ArrayList<>();

    /**
     * Starts the job; true means it goes on in the background until jobFinished is called.
     */
    public abstract boolean onStartJob(JobParameters job);

    /**
     * The job is stopped before it finished; true asks for it to be run again.
     */
    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String tag = intent == null ? null : intent.getStringExtra("tag");
        JobParameters job = new JobParameters(tag);
        synchronized (runningJobs) {
            runningJobs.add(job);
        }
        if (!onStartJob(job)) {
            jobFinished(job, false);
        }
        return START_NOT_STICKY;
    }

    /**
     * Called by the job when its work is done. needsReschedule is accepted: this stand-in
     * dispatcher keeps no schedule to put the job back on.
     */
    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        synchronized (runningJobs) {
            if (!runningJobs.remove(job)) {
                return;
            }
            if (runningJobs.isEmpty()) {
                stopSelf();
            }
        }
    }

    @Override
    public void onDestroy() {
        List<JobParameters> stopped;
        synchronized (runningJobs) {
            stopped = new ArrayList<>(runningJobs);
            runningJobs.clear();
        }
        for (JobParameters job : stopped) {
            onStopJob(job);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
