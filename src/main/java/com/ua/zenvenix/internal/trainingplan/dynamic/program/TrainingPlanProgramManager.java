/*
 * Callback-only access to training programs: one by TrainingPlanProgramRef, or a list by
 * TrainingPlanProgramListRef. Each call returns a Request for the pending fetch.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.program;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;

/**
 * Fetches training programs.
 */
public interface TrainingPlanProgramManager {

    Request fetchProgram(TrainingPlanProgramRef ref, FetchCallback<TrainingPlanProgram> callback);

    Request fetchProgramList(TrainingPlanProgramListRef ref, FetchCallback<EntityList<TrainingPlanProgram>> callback);
}
