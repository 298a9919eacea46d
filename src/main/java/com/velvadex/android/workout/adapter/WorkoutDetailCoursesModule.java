/*
 * Binds WorkoutDetailCoursesModel to constant type 9 and position 8, with an @Inject constructor
 * so Dagger can create the module.
 */
package com.velvadex.android.workout.adapter;

import com.velvadex.android.workout.model.WorkoutDetailCoursesModel;

import javax.inject.Inject;

public class WorkoutDetailCoursesModule extends WorkoutDetailModule<WorkoutDetailCoursesModel> {
	
	@Inject
	protected WorkoutDetailCoursesModule() {
		// Required for Dagger injection.
	}

	@Override
	protected int getType() {
		return 9;
	}

	@Override
	protected int getPosition() {
		return 8;
	}
	
}
