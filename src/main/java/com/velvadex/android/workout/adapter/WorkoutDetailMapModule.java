/*
 * Binds WorkoutDetailMapModel to constant type 2 and position 1; Dagger creates it through the
 * package-private @Inject constructor.
 */
package com.velvadex.android.workout.adapter;

import com.velvadex.android.workout.model.WorkoutDetailMapModel;

import javax.inject.Inject;

public class WorkoutDetailMapModule extends WorkoutDetailModule<WorkoutDetailMapModel> {
	
	@Inject
	WorkoutDetailMapModule() {
		// Required for Dagger
	}

	@Override
	protected int getType() {
		return 2;
	}

	@Override
	protected int getPosition() {
		return 1;
	}

}
