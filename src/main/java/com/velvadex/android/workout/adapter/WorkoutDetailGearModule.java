/*
 * Binds WorkoutDetailGearModel to constant type 10 and position 9; its package-private @Inject
 * constructor lets Dagger create it.
 */
package com.velvadex.android.workout.adapter;

import com.velvadex.android.workout.model.WorkoutDetailGearModel;

import javax.inject.Inject;

public class WorkoutDetailGearModule extends WorkoutDetailModule<WorkoutDetailGearModel> {
	
	@Inject
	WorkoutDetailGearModule() {
        // Required for Dagger
	}

	@Override
	protected int getType() {
		return 10;
	}

	@Override
	protected int getPosition() {
		return 9;
	}

}
