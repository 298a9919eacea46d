/*
 * Creates workout ratings by handing them to the inherited create methods of AbstractManager. The
 * service and executor it is given do the work.
 */
package com.ua.zenvenix.internal.workoutrating;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.EntityService;

import java.util.concurrent.ExecutorService;

/**
 * No cache: a rating goes straight to the service.
 */
public class WorkoutRatingMangerImpl extends AbstractManager<WorkoutRating> implements WorkoutRatingManger {

    public WorkoutRatingMangerImpl(EntityService<WorkoutRating> service, ExecutorService executorService) {
        // Only the service and executor are supplied; the three leading AbstractManager arguments
        // are null.
        super(null, null, null, service, executorService);
    }

    @Override
    public WorkoutRating createRating(WorkoutRating workoutRating) throws UaException {
        // Runs on the calling thread and propagates the service's UaException.
        return create(workoutRating);
    }

    @Override
    public Request createRating(WorkoutRating workoutRating, CreateCallback<WorkoutRating> callback) {
        // The returned Request stands for the pending call made through the inherited asynchronous
        // create.
        return create(workoutRating, callback);
    }
}
