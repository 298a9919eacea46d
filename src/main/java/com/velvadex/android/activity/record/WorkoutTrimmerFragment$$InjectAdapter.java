/*
 * Dagger members-injection binding that fills the injected fields of WorkoutTrimmerFragment. At
 * link time `attach` looks up one binding per dependency by its key string, and `getDependencies`
 * reports every one of them as a members-injection dependency. `injectMembers` copies each
 * binding's current instance into the fragment's package-visible fields, then hands the object to
 * the BaseFragment members binding. `get` builds a fragment with the no-argument constructor and
 * injects it. `attach` must run before `get` or `injectMembers`, because the binding fields stay
 * null until it does.
 */
package com.velvadex.android.activity.record;

import android.content.Context;

import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.activity.format.WorkoutNameFormat;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.workouts.WorkoutDatabase;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.velvadex.android.graphs.line.LineGraphHelper;
import com.velvadex.android.map.MapController;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger Injector that injects dependencies into WorkoutTrimmerFragment.
 */
public final class WorkoutTrimmerFragment$$InjectAdapter extends Binding<WorkoutTrimmerFragment> {
    /**
     * The key for this binding carries the ForActivity qualifier, so only a Context provided under
     * that qualified key can satisfy it, not an unqualified Context.
     */
    private Binding<Context> context;
    private Binding<MapController> mapController;
    private Binding<DistanceFormat> distanceFormat;
    private Binding<DurationFormat> durationFormat;
    private Binding<PaceSpeedFormat> paceSpeedFormat;
    private Binding<WorkoutConverter> workoutConverter;
    private Binding<WorkoutDatabase> workoutDatabase;
    private Binding<WorkoutNameFormat> workoutNameFormat;
    private Binding<UserManager> userManager;
    private Binding<PendingWorkoutManager> pendingWorkoutManager;
    private Binding<LineGraphHelper> graphHelper;
    private Binding<ActivityTypeManager> activityTypeManager;
    /**
     * Members binding for the superclass, used so that fields declared on BaseFragment are
     * injected as well.
     */
    private Binding<BaseFragment> supertype;

    public WorkoutTrimmerFragment$$InjectAdapter() {
        // The arguments are the provide key (the bare class name), the members key (the same name
        // with a "members/" prefix), false so the binding is not a singleton and each `get`
        // creates a fresh fragment, and the class that requires it.
        super("com.velvadex.android.activity.record.WorkoutTrimmerFragment", "members/com.velvadex.android.activity.record.WorkoutTrimmerFragment", false, WorkoutTrimmerFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each key string must match exactly the key a module binds. Qualified keys take the form
        // "@qualifier()/type" and plain keys are the fully qualified type name.
        context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", WorkoutTrimmerFragment.class, getClass().getClassLoader());
        mapController = (Binding<MapController>) linker.requestBinding("com.velvadex.android.map.MapController", WorkoutTrimmerFragment.class, getClass().getClassLoader());
        distanceFormat = (Binding<DistanceFormat>) linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat", WorkoutTrimmerFragment.class, getClass().getClassLoader());
        durationFormat = (Binding<DurationFormat>) linker.requestBinding("com.velvadex.android.activity.format.DurationFormat", WorkoutTrimmerFragment.class, getClass().getClassLoader());
        paceSpeedFormat = (Binding<PaceSpeedFormat>) linker.requestBinding("com.velvadex.android.activity.format.PaceSpeedFormat", WorkoutTrimmerFragment.class, getClass().getClassLoader());
        workoutConverter = (Binding<WorkoutConverter>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.WorkoutConverter", WorkoutTrimmerFragment.class, getClass().getClassLoader());
        workoutDatabase = (Binding<WorkoutDatabase>) linker.requestBinding("com.velvadex.android.dal.workouts.WorkoutDatabase", WorkoutTrimmerFragment.class, getClass().getClassLoader());
        workoutNameFormat = (Binding<WorkoutNameFormat>) linker.requestBinding("com.velvadex.android.activity.format.WorkoutNameFormat", WorkoutTrimmerFragment.class, getClass().getClassLoader());
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", WorkoutTrimmerFragment.class, getClass().getClassLoader());
        pendingWorkoutManager = (Binding<PendingWorkoutManager>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.PendingWorkoutManager", WorkoutTrimmerFragment.class, getClass().getClassLoader());
        graphHelper = (Binding<LineGraphHelper>) linker.requestBinding("com.velvadex.android.graphs.line.LineGraphHelper", WorkoutTrimmerFragment.class, getClass().getClassLoader());
        activityTypeManager = (Binding<ActivityTypeManager>) linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", WorkoutTrimmerFragment.class, getClass().getClassLoader());
        // This request uses the "members/" key and two extra flags, so it asks for BaseFragment's
        // field injector rather than a provider of BaseFragment instances.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", WorkoutTrimmerFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Everything goes into the members set and nothing into `getBindings`, because the
        // fragment is built with a no-argument constructor and needs no dependency at construction
        // time.
        injectMembersBindings.add(context);
        injectMembersBindings.add(mapController);
        injectMembersBindings.add(distanceFormat);
        injectMembersBindings.add(durationFormat);
        injectMembersBindings.add(paceSpeedFormat);
        injectMembersBindings.add(workoutConverter);
        injectMembersBindings.add(workoutDatabase);
        injectMembersBindings.add(workoutNameFormat);
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(pendingWorkoutManager);
        injectMembersBindings.add(graphHelper);
        injectMembersBindings.add(activityTypeManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public WorkoutTrimmerFragment get() {
        WorkoutTrimmerFragment result = new WorkoutTrimmerFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(WorkoutTrimmerFragment object) {
        // The subclass fields are assigned first. The superclass binding runs last, at the end of
        // this method.
        object.context = context.get();
        object.mapController = mapController.get();
        object.distanceFormat = distanceFormat.get();
        object.durationFormat = durationFormat.get();
        object.paceSpeedFormat = paceSpeedFormat.get();
        object.workoutConverter = workoutConverter.get();
        object.workoutDatabase = workoutDatabase.get();
        object.workoutNameFormat = workoutNameFormat.get();
        object.userManager = userManager.get();
        object.pendingWorkoutManager = pendingWorkoutManager.get();
        object.graphHelper = graphHelper.get();
        object.activityTypeManager = activityTypeManager.get();
        supertype.injectMembers(object);
    }
}
