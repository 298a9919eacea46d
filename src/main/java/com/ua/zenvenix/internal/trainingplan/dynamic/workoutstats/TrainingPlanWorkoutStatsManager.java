/*
 * Callback-only fetch of a plan's workout statistics by reference, returning a Request for the
 * pending call.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats;

import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;

/**
 * Fetches training plan workout statistics.
 */
public interface TrainingPlanWorkoutStatsManager {

    Request fetchWorkoutStats(TrainingPlanWorkoutStatsRef trainingPlanWorkoutStatsRef, FetchCallback<TrainingPlanWorkoutStats> fetchCallback);
}
