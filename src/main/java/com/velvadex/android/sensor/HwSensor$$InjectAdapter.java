/*
 * Injects five dependencies into the package-visible fields of an HwSensor through the Dagger 1
 * binding contract. The linker calls attach first, which looks up each dependency's binding by its
 * string key. getDependencies then reports those bindings so the linker can check they are all
 * resolved. Only after that may injectMembers copy their current values into a sensor.
 */
package com.velvadex.android.sensor;

import android.content.Context;

import com.velvadex.android.dal.workouts.WorkoutManager;
import com.velvadex.android.time.NtpSystemTime;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class to do DI injection for HwSensor
 */
public final class HwSensor$$InjectAdapter extends Binding<HwSensor> {
    private Binding<Context> context;
    private Binding<NtpSystemTime> ntpSystemTime;
    private Binding<WorkoutManager> workoutManager;
    private Binding<HwSensorManager> mHwSensorManager;
    private Binding<UserManager> userManager;

    public HwSensor$$InjectAdapter() {
        // The null provide key and the "members/" key make this binding inject fields into an
        // existing HwSensor rather than construct one.
        super(null, "members/com.velvadex.android.sensor.HwSensor", false, HwSensor.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // The key carries the ForApplication qualifier, so only a Context bound under that
        // qualifier satisfies it, not a plain Context.
        context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", HwSensor.class, getClass().getClassLoader());
        ntpSystemTime = (Binding<NtpSystemTime>) linker.requestBinding("com.velvadex.android.time.NtpSystemTime", HwSensor.class, getClass().getClassLoader());
        workoutManager = (Binding<WorkoutManager>) linker.requestBinding("com.velvadex.android.dal.workouts.WorkoutManager", HwSensor.class, getClass().getClassLoader());
        mHwSensorManager = (Binding<HwSensorManager>) linker.requestBinding("com.velvadex.android.sensor.HwSensorManager", HwSensor.class, getClass().getClassLoader());
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", HwSensor.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All five go in the members-injection set and none in getBindings, because no constructor
        // arguments are needed.
        injectMembersBindings.add(context);
        injectMembersBindings.add(ntpSystemTime);
        injectMembersBindings.add(workoutManager);
        injectMembersBindings.add(mHwSensorManager);
        injectMembersBindings.add(userManager);
    }

    @Override
    public void injectMembers(HwSensor object) {
        // Each get() relies on the field that attach assigned; calling this before attach leaves
        // the fields null and throws NullPointerException.
        object.context = context.get();
        object.ntpSystemTime = ntpSystemTime.get();
        object.workoutManager = workoutManager.get();
        object.mHwSensorManager = mHwSensorManager.get();
        object.userManager = userManager.get();
    }
}
