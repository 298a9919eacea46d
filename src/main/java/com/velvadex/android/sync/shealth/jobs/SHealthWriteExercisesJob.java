/*
 * Scheduler settings for writing exercises: network required, a 24-hour interval and a 60-second
 * window, the same as the read job.
 */
package com.velvadex.android.sync.shealth.jobs;

import com.velvadex.android.scheduler.Job;

public class SHealthWriteExercisesJob implements Job {

    @Override
    public boolean requiresNetwork() {
        return true;
    }

    @Override
    public int getIntervalInSeconds() {
        return 24 * 60 * 60; // 24 hours
    }

    @Override
    public int getIntervalWindowInSeconds() {
        return 60; // 1 minute
    }

}
