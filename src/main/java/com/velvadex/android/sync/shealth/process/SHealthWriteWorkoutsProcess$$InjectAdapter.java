/*
 * Dagger 1 binding for SHealthWriteWorkoutsProcess, built like the single-exercise adapter but
 * with six injected fields. attach asks the linker for one binding per field, and getDependencies
 * reports them all as members dependencies. get constructs the process and copies each binding's
 * current value into the matching field. The order attach, then get or injectMembers, is required
 * because the binding fields start null.
 */
package com.velvadex.android.sync.shealth.process;

import android.content.Context;

import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.sync.shealth.SHealthConnectManager;
import com.velvadex.android.sync.shealth.jobs.SHealthJobHelper;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.WorkoutManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injection adapter for {@link SHealthWriteWorkoutsProcess}.
 * Allows the Dependency Injection container to resolve the dependencies of a
 * {@code SHealthWriteWorkoutsProcess}.
 */
public final class SHealthWriteWorkoutsProcess$$InjectAdapter extends Binding<SHealthWriteWorkoutsProcess> {

	private Binding<Context> context;
    private Binding<MmfSystemTime> mmfSystemTime;
	private Binding<WorkoutManager> workoutManager;
    private Binding<UserManager> userManager;
    private Binding<SHealthConnectManager> sHealthConnectManager;
    private Binding<SHealthJobHelper> sHealthJobHelper;

    /**
     * NOT_SINGLETON means every get returns a new process, so its lazily opened SharedPreferences
     * cache belongs to that one instance.
     */
    public SHealthWriteWorkoutsProcess$$InjectAdapter() {
        super("com.velvadex.android.sync.shealth.process.SHealthWriteWorkoutsProcess",
        		"members/com.velvadex.android.sync.shealth.process.SHealthWriteWorkoutsProcess",
						NOT_SINGLETON, SHealthWriteWorkoutsProcess.class);
    }

    @SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		// The key puts the @ForApplication qualifier before the type name, so only a Context bound
		// with that qualifier satisfies it, matching the annotation on the process's context
		// field.
		context = (Binding<Context>) linker.requestBinding(
				"@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", SHealthWriteWorkoutsProcess.class, getClass()
						.getClassLoader());
        // The remaining keys are bare type names, so a qualified provider for any of these types
        // would not match.
        mmfSystemTime = (Binding<MmfSystemTime>) linker.requestBinding(
                "com.velvadex.android.common.MmfSystemTime", SHealthWriteWorkoutsProcess.class, getClass()
                        .getClassLoader());
		workoutManager = (Binding<WorkoutManager>) linker.requestBinding(
				"com.ua.zenvenix.workout.WorkoutManager", SHealthWriteWorkoutsProcess.class, getClass()
        				.getClassLoader());
		userManager = (Binding<UserManager>) linker.requestBinding(
				"com.ua.zenvenix.premium.user.UserManager", SHealthWriteWorkoutsProcess.class, getClass()
        				.getClassLoader());
        sHealthConnectManager = (Binding<SHealthConnectManager>) linker.requestBinding(
                "com.velvadex.android.sync.shealth.SHealthConnectManager", SHealthWriteWorkoutsProcess.class, getClass()
                        .getClassLoader());
        sHealthJobHelper = (Binding<SHealthJobHelper>) linker.requestBinding(
                "com.velvadex.android.sync.shealth.jobs.SHealthJobHelper", SHealthWriteWorkoutsProcess.class, getClass()
                        .getClassLoader());
    }

	/**
	 * With a no-argument constructor there is nothing for the get set; all six bindings are field
	 * (members) dependencies.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(context);
        injectMembersBindings.add(mmfSystemTime);
		injectMembersBindings.add(workoutManager);
		injectMembersBindings.add(userManager);
        injectMembersBindings.add(sHealthConnectManager);
        injectMembersBindings.add(sHealthJobHelper);
    }

	@Override
	public SHealthWriteWorkoutsProcess get() {
		SHealthWriteWorkoutsProcess result = new SHealthWriteWorkoutsProcess();
		injectMembers(result);
		return result;
	}

	/**
	 * Calls get on each binding every time, so the scoping the providing module sets for each type
	 * decides whether instances are shared between processes.
	 */
	@Override
	public void injectMembers(SHealthWriteWorkoutsProcess object) {
		object.context = context.get();
        object.mmfSystemTime = mmfSystemTime.get();
        object.workoutManager = workoutManager.get();
		object.userManager = userManager.get();
        object.sHealthConnectManager = sHealthConnectManager.get();
        object.sHealthJobHelper = sHealthJobHelper.get();
    }
}
