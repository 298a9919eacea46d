/*
 * Lifecycle operations on dynamic plans. getBuilder starts a new plan, and getBuilderPatch starts
 * from an existing plan to change it. Create, patch, fetch and delete each have a blocking form
 * that throws UaException and a callback form that returns a Request.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.trainingplan.TrainingPlanRef;

/**
 * Creates, fetches, patches and deletes dynamic training plans.
 */
public interface TrainingPlanDynamicManager {

    TrainingPlanDynamicBuilder getBuilder();

    TrainingPlanDynamicBuilder getBuilderPatch(TrainingPlanDynamic resource);

    TrainingPlanDynamic createTrainingPlanDynamic(TrainingPlanDynamic trainingPlanDynamic) throws UaException;

    Request createTrainingPlanDynamic(TrainingPlanDynamic trainingPlanDynamic, CreateCallback<TrainingPlanDynamic> callback);

    /**
     * The plan to change is named by the separate TrainingPlanRef, not taken from the plan passed
     * in.
     */
    TrainingPlanDynamic patchTrainingPlanDynamic(TrainingPlanDynamic trainingPlanDynamic, TrainingPlanRef trainingPlanRef) throws UaException;

    /**
     * The patch result comes back through a CreateCallback, the same callback type that create
     * uses.
     */
    Request patchTrainingPlanDynamic(TrainingPlanDynamic trainingPlanDynamic, TrainingPlanRef trainingPlanRef, CreateCallback<TrainingPlanDynamic> callback);

    TrainingPlanDynamic fetchTrainingPlanDynamic(TrainingPlanRef trainingPlanRef) throws UaException;

    Request fetchTrainingPlanDynamic(TrainingPlanRef trainingPlanRef, FetchCallback<TrainingPlanDynamic> callback);

    TrainingPlanRef deleteTrainingPlanDynamic(TrainingPlanRef trainingPlanRef) throws UaException;

    Request deleteTrainingPlanDynamic(TrainingPlanRef trainingPlanRef, DeleteCallback<TrainingPlanRef> callback);
}
