/*
 * Dagger binding that builds the singleton ActivityTypeManagerHelper. attach resolves five
 * bindings through the Linker, getDependencies reports three as constructor dependencies and two
 * as field dependencies, and get constructs the helper and then fills its injected fields. attach
 * must run before get or injectMembers, because every binding field is null until then.
 */
package com.velvadex.android.dal.workouts.pending;

import android.content.Context;

import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.common.RecordSettingsStorage;
import com.velvadex.android.dal.workouts.WorkoutDatabase;
import com.ua.zenvenix.activitytype.ActivityTypeManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * This is the Injection class used to instantiate the ActivityTypeManagerHelper class
 */
public final class ActivityTypeManagerHelper$$InjectAdapter extends Binding<ActivityTypeManagerHelper> {
    /**
     * Bindings for the three constructor arguments, read only inside get.
     */
    private Binding<Context> parameter_appContext;
    private Binding<ActivityTypeManager> parameter_activityTypeManager;
    private Binding<WorkoutDatabase> parameter_workoutDatabase;
    private Binding<MmfSystemTime> field_mmfSystemTime;
    private Binding<RecordSettingsStorage> field_recordSettingsStorage;

    public ActivityTypeManagerHelper$$InjectAdapter() {
        // The first key provides the type and the second injects members. The true flag marks the
        // binding as a singleton, matching @Singleton on the helper.
        super("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", "members/com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", true, ActivityTypeManagerHelper.class);
    }

    @Override
    public void attach(Linker linker) {
        // The key carries the ForApplication qualifier, so only the Context bound under that
        // qualifier satisfies it, not any plain Context.
        parameter_appContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", ActivityTypeManagerHelper.class, getClass().getClassLoader());
        parameter_activityTypeManager = (Binding<ActivityTypeManager>) linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", ActivityTypeManagerHelper.class, getClass().getClassLoader());
        parameter_workoutDatabase = (Binding<WorkoutDatabase>) linker.requestBinding("com.velvadex.android.dal.workouts.WorkoutDatabase", ActivityTypeManagerHelper.class, getClass().getClassLoader());
        field_mmfSystemTime = (Binding<MmfSystemTime>) linker.requestBinding("com.velvadex.android.common.MmfSystemTime", ActivityTypeManagerHelper.class, getClass().getClassLoader());
        field_recordSettingsStorage = (Binding<RecordSettingsStorage>) linker.requestBinding("com.velvadex.android.common.RecordSettingsStorage", ActivityTypeManagerHelper.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(parameter_appContext);
        getBindings.add(parameter_activityTypeManager);
        getBindings.add(parameter_workoutDatabase);
        // Field bindings go in the members set so the linker knows they are needed for
        // injectMembers, separately from construction.
        injectMembersBindings.add(field_mmfSystemTime);
        injectMembersBindings.add(field_recordSettingsStorage);
    }

    @Override
    public ActivityTypeManagerHelper get() {
        // Constructor arguments are supplied first and fields only afterwards, so mmfSystemTime
        // and recordSettingsStorage are still null while the helper's constructor runs.
        ActivityTypeManagerHelper result = new ActivityTypeManagerHelper(parameter_appContext.get(), parameter_activityTypeManager.get(), parameter_workoutDatabase.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ActivityTypeManagerHelper object) {
        // Each field gets whatever instance its binding returns at the time of the call.
        object.mmfSystemTime = field_mmfSystemTime.get();
        object.recordSettingsStorage = field_recordSettingsStorage.get();
    }
}
