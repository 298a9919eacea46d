/*
 * Lifecycle of recurring plans: create, patch, fetch and delete. Each comes as a blocking call
 * that throws UaException and as a callback call that returns a Request. Patch, fetch and delete
 * address the plan by TrainingPlanRef, and delete hands back that reference rather than the
 * removed plan.
 */
package com.ua.zenvenix.internal.trainingplan.recurring;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.trainingplan.TrainingPlanRef;

/**
 * Creates, fetches, patches and deletes recurring training plans.
 */
public interface TrainingPlanRecurringManager {



    TrainingPlanRecurring createTrainingPlanRecurring(TrainingPlanRecurring trainingPlanRecurring) throws UaException;

    Request createTrainingPlanRecurring(TrainingPlanRecurring trainingPlanRecurring, CreateCallback<TrainingPlanRecurring> callback);

    TrainingPlanRecurring patchTrainingPlanRecurring(TrainingPlanRecurring trainingPlanRecurring, TrainingPlanRef trainingPlanRef) throws UaException;

    /**
     * The patch result arrives through a CreateCallback, the same callback type that create uses.
     */
    Request patchTrainingPlanRecurring(TrainingPlanRecurring trainingPlanRecurring, TrainingPlanRef trainingPlanRef, CreateCallback<TrainingPlanRecurring> callback);

    TrainingPlanRecurring fetchTrainingPlanRecurring(TrainingPlanRef trainingPlanRef) throws UaException;

    Request fetchTrainingPlanRecurring(TrainingPlanRef trainingPlanRef, FetchCallback<TrainingPlanRecurring> callback);

    TrainingPlanRef deleteTrainingPlanRecurring(TrainingPlanRef trainingPlanRef) throws UaException;

    Request deleteTrainingPlanRecurring(TrainingPlanRef trainingPlanRef, DeleteCallback<TrainingPlanRef> callback);
}
