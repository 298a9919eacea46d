/*
 * Supplies and injects WorkoutAnalysisFragment instances for a Dagger 1 object graph. The linker
 * first calls attach, which looks up one binding per injected field by its key string, plus a
 * members-only binding for BaseFragment. getDependencies then reports all of them as
 * member-injection dependencies so the graph can link them. After linking, get builds a fragment
 * with its no-argument constructor, and injectMembers copies a value from each binding into the
 * fragment's fields before handing off to BaseFragment's own injection. The binding fields stay
 * null until attach runs, so get and injectMembers depend on that order.
 */
package com.velvadex.android.workout;

import com.velvadex.android.activity.format.DateTimeFormat;
import com.velvadex.android.activity.format.WorkoutNameFormat;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.graphs.line.LineGraphHelper;
import com.ua.zenvenix.heartrate.HeartRateZonesManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding} implementation for
 * com.velvadex.android.workout.WorkoutAnalysisFragment.
 *
 */
public final class WorkoutAnalysisFragment$$InjectAdapter extends Binding<WorkoutAnalysisFragment> {
    private Binding<EventBus> eventBus;
    private Binding<LineGraphHelper> graphHelper;
    private Binding<Provider<WorkoutAnalysisAdapter>> adapterProvider;
    private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
    private Binding<WorkoutDetailModelManager> workoutDetailModelManager;
    private Binding<DateTimeFormat> dateTimeFormat;
    private Binding<WorkoutNameFormat> workoutNameFormat;
    private Binding<UserManager> userManager;
    private Binding<HeartRateZonesManager> heartRateZonesManager;
    private Binding<BaseFragment> supertype;

    public WorkoutAnalysisFragment$$InjectAdapter() {
        // Both the provide key and the members key name the fragment, and false is the singleton
        // flag, so get creates a new fragment on every call.
        super("com.velvadex.android.workout.WorkoutAnalysisFragment", "members/com.velvadex.android.workout.WorkoutAnalysisFragment", false, com.velvadex.android.workout.WorkoutAnalysisFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
        // Each key string must match how its dependency is bound in the graph. The fragment class
        // is passed as the requester, and the adapter's own class loader resolves the type.
        eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", WorkoutAnalysisFragment.class, getClass().getClassLoader());
        graphHelper = (Binding<LineGraphHelper>) linker.requestBinding("com.velvadex.android.graphs.line.LineGraphHelper", WorkoutAnalysisFragment.class, getClass().getClassLoader());
        // The key names the parameterized Provider type, so the fragment receives a factory for
        // adapters rather than a single adapter.
        adapterProvider = (Binding<Provider<WorkoutAnalysisAdapter>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.workout.WorkoutAnalysisAdapter>", WorkoutAnalysisFragment.class, getClass().getClassLoader());
        activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", WorkoutAnalysisFragment.class, getClass().getClassLoader());
        workoutDetailModelManager = (Binding<WorkoutDetailModelManager>) linker.requestBinding("com.velvadex.android.workout.WorkoutDetailModelManager", WorkoutAnalysisFragment.class, getClass().getClassLoader());
        dateTimeFormat = (Binding<DateTimeFormat>) linker.requestBinding("com.velvadex.android.activity.format.DateTimeFormat", WorkoutAnalysisFragment.class, getClass().getClassLoader());
        workoutNameFormat = (Binding<WorkoutNameFormat>) linker.requestBinding("com.velvadex.android.activity.format.WorkoutNameFormat", WorkoutAnalysisFragment.class, getClass().getClassLoader());
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", WorkoutAnalysisFragment.class, getClass().getClassLoader());
        heartRateZonesManager = (Binding<HeartRateZonesManager>) linker.requestBinding("com.ua.zenvenix.heartrate.HeartRateZonesManager", WorkoutAnalysisFragment.class, getClass().getClassLoader());
        // The members/ prefix asks only for BaseFragment's field injection, not for a way to
        // construct it, so the superclass fields can be filled on a fragment this adapter already
        // created.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", WorkoutAnalysisFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every dependency goes into the member-injection set and getBindings stays empty, because
        // construction uses a no-argument constructor and needs nothing from the graph.
        injectMembersBindings.add(eventBus);
        injectMembersBindings.add(graphHelper);
        injectMembersBindings.add(adapterProvider);
        injectMembersBindings.add(activityTypeManagerHelper);
        injectMembersBindings.add(workoutDetailModelManager);
        injectMembersBindings.add(dateTimeFormat);
        injectMembersBindings.add(workoutNameFormat);
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(heartRateZonesManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public WorkoutAnalysisFragment get() {
        // The constructor takes no arguments; every dependency arrives afterwards through field
        // assignment in injectMembers.
        WorkoutAnalysisFragment result = new WorkoutAnalysisFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(WorkoutAnalysisFragment object) {
        // Fields are written directly, which is why the fragment declares them package-visible.
        // Each value is resolved from its linked binding at injection time.
        object.eventBus = eventBus.get();
        object.graphHelper = graphHelper.get();
        object.adapterProvider = adapterProvider.get();
        object.activityTypeManagerHelper = activityTypeManagerHelper.get();
        object.workoutDetailModelManager = workoutDetailModelManager.get();
        object.dateTimeFormat = dateTimeFormat.get();
        object.workoutNameFormat = workoutNameFormat.get();
        object.userManager = userManager.get();
        object.heartRateZonesManager = heartRateZonesManager.get();
        // Runs last so BaseFragment's injected fields are filled on the same object after the
        // subclass fields.
        supertype.injectMembers(object);
    }

}
