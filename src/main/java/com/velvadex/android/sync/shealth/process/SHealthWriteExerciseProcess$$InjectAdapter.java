/*
 * Dagger 1 binding that builds SHealthWriteExerciseProcess with its no-argument constructor and
 * then fills its three package-visible injected fields. The linker calls attach first to resolve
 * one binding per field; get and injectMembers then read those bindings, so neither works before
 * attach has run.
 */
package com.velvadex.android.sync.shealth.process;

import com.velvadex.android.sync.shealth.SHealthConnectManager;
import com.velvadex.android.sync.shealth.jobs.SHealthJobHelper;
import com.ua.zenvenix.workout.WorkoutManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injection adapter for {@link SHealthWriteExerciseProcess}.
 * Allows the Dependency Injection container to resolve the dependencies of a
 * {@code SHealthWriteExerciseProcess}.
 */
public final class SHealthWriteExerciseProcess$$InjectAdapter extends Binding<SHealthWriteExerciseProcess> {

	/**
	 * Each binding is set in attach and stays null until then, so injectMembers relies on attach
	 * having run.
	 */
	private Binding<WorkoutManager> workoutManager;
	private Binding<SHealthConnectManager> sHealthConnectManager;
	private Binding<SHealthJobHelper> sHealthJobHelper;
	
    /**
     * Registers both the provide key and the members key for the class; NOT_SINGLETON makes each
     * get call build a fresh instance.
     */
    public SHealthWriteExerciseProcess$$InjectAdapter() {
        super("com.velvadex.android.sync.shealth.process.SHealthWriteExerciseProcess",
        		"members/com.velvadex.android.sync.shealth.process.SHealthWriteExerciseProcess",
						NOT_SINGLETON, SHealthWriteExerciseProcess.class);
    }

    @SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		// Each key is the field type's fully qualified name with no qualifier, so it must match
		// how a module provides that type.
		workoutManager = (Binding<WorkoutManager>) linker.requestBinding(
				"com.ua.zenvenix.workout.WorkoutManager", SHealthWriteExerciseProcess.class, getClass()
						.getClassLoader());
		sHealthConnectManager = (Binding<SHealthConnectManager>) linker.requestBinding(
				"com.velvadex.android.sync.shealth.SHealthConnectManager", SHealthWriteExerciseProcess.class, getClass()
        				.getClassLoader());
		sHealthJobHelper = (Binding<SHealthJobHelper>) linker.requestBinding(
				"com.velvadex.android.sync.shealth.jobs.SHealthJobHelper", SHealthWriteExerciseProcess.class, getClass()
						.getClassLoader());
	}

	/**
	 * All three bindings go to the members set and none to the get set, because the constructor
	 * takes no arguments and every dependency arrives through field injection.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(workoutManager);
		injectMembersBindings.add(sHealthConnectManager);
		injectMembersBindings.add(sHealthJobHelper);
	}

	@Override
	public SHealthWriteExerciseProcess get() {
		SHealthWriteExerciseProcess result = new SHealthWriteExerciseProcess();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(SHealthWriteExerciseProcess object) {
		object.workoutManager = workoutManager.get();
		object.sHealthConnectManager = sHealthConnectManager.get();
		object.sHealthJobHelper = sHealthJobHelper.get();
	}
}
