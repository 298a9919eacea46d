/*
 * Dagger binding that builds AtlasGearCreationTask through its no-argument constructor, fills its
 * ten injected fields, and then lets the ExecutorTask members binding inject the superclass part.
 * The linker must call attach first so that each field gets its binding. getDependencies then
 * reports all of them as member-injection dependencies, so the graph can check and link them. get
 * and injectMembers only read instances from those linked bindings. The bindings here must match
 * the @Inject fields of AtlasGearCreationTask: a new field there needs a binding, a dependency
 * entry and an assignment here.
 */
package com.velvadex.android.device.atlas;

import android.content.Context;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.shoehome.AtlasShoeManagerImpl;
import com.velvadex.android.gear.SelectedGearManager;
import com.velvadex.android.premium.PremiumManager;
import com.ua.zenvenix.actigraphy.datasource.DataSourceManager;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} for {@link AtlasGearCreationTask} that creates it and injects its member fields.
 */
public final class AtlasGearCreationTask$$InjectAdapter extends Binding<AtlasGearCreationTask> {
    /**
     * There is one binding per injected field of the task, and attach fills them. Each stays null
     * until attach runs, so calling get or injectMembers before linking throws a
     * NullPointerException.
     */
    private Binding<UserManager> userManager;
    private Binding<GearManager> gearManager;
    private Binding<DataSourceManager> dataSourceManager;
    private Binding<AnalyticsManager> analytics;
    private Binding<PremiumManager> premiumManager;
    private Binding<Context> appContext;
    private Binding<DeviceManagerWrapper> deviceManagerWrapper;
    private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
    private Binding<SelectedGearManager> selectedGearManager;
    private Binding<AtlasShoeManagerImpl> atlasShoeManager;
    /**
     * This binding injects the members declared by ExecutorTask, the task's superclass. It is a
     * members-only binding and never constructs anything itself.
     */
    private Binding<ExecutorTask> supertype;

    public AtlasGearCreationTask$$InjectAdapter() {
        // Passes the provider key (the class name) and the members key (the same name prefixed
        // with members/). The false makes the binding non-singleton, so every get builds a new
        // task. The class is the requiredBy value used when reporting errors.
        super("com.velvadex.android.device.atlas.AtlasGearCreationTask", "members/com.velvadex.android.device.atlas.AtlasGearCreationTask", false, com.velvadex.android.device.atlas.AtlasGearCreationTask.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    public void attach(Linker linker) {
        userManager = (Binding<UserManager>)linker.requestBinding("com.ua.zenvenix.premium.user.UserManager",com.velvadex.android.device.atlas.AtlasGearCreationTask.class, getClass().getClassLoader());
        gearManager = (Binding<GearManager>)linker.requestBinding("com.ua.zenvenix.gear.GearManager",com.velvadex.android.device.atlas.AtlasGearCreationTask.class, getClass().getClassLoader());
        dataSourceManager = (Binding<DataSourceManager>)linker.requestBinding("com.ua.zenvenix.actigraphy.datasource.DataSourceManager",com.velvadex.android.device.atlas.AtlasGearCreationTask.class, getClass().getClassLoader());
        analytics = (Binding<AnalyticsManager>)linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager",com.velvadex.android.device.atlas.AtlasGearCreationTask.class, getClass().getClassLoader());
        premiumManager = (Binding<PremiumManager>)linker.requestBinding("com.velvadex.android.premium.PremiumManager",com.velvadex.android.device.atlas.AtlasGearCreationTask.class, getClass().getClassLoader());
        // The key carries the ForApplication qualifier, so only a Context bound with that
        // qualifier satisfies it, not a plain Context binding.
        appContext = (Binding<Context>)linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context",com.velvadex.android.device.atlas.AtlasGearCreationTask.class, getClass().getClassLoader());
        deviceManagerWrapper = (Binding<DeviceManagerWrapper>)linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper",com.velvadex.android.device.atlas.AtlasGearCreationTask.class, getClass().getClassLoader());
        activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>)linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper",com.velvadex.android.device.atlas.AtlasGearCreationTask.class, getClass().getClassLoader());
        selectedGearManager = (Binding<SelectedGearManager>)linker.requestBinding("com.velvadex.android.gear.SelectedGearManager",com.velvadex.android.device.atlas.AtlasGearCreationTask.class, getClass().getClassLoader());
        atlasShoeManager = (Binding<AtlasShoeManagerImpl>)linker.requestBinding("com.velvadex.android.device.atlas.shoehome.AtlasShoeManagerImpl",com.velvadex.android.device.atlas.AtlasGearCreationTask.class, getClass().getClassLoader());
        // The two extra flags change how this binding is checked. The false means ExecutorTask
        // need not declare injected fields of its own. The true marks the binding as a library
        // binding, so checks for unused bindings skip it.
        supertype = (Binding<ExecutorTask>)linker.requestBinding("members/com.velvadex.android.dal.ExecutorTask", com.velvadex.android.device.atlas.AtlasGearCreationTask.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Collects the bindings needed to inject the member fields.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every binding goes into the members set and none into the get set, because the task's
        // constructor takes no arguments. The supertype binding is included so that its own
        // dependencies are linked as well.
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(gearManager);
        injectMembersBindings.add(dataSourceManager);
        injectMembersBindings.add(analytics);
        injectMembersBindings.add(premiumManager);
        injectMembersBindings.add(appContext);
        injectMembersBindings.add(deviceManagerWrapper);
        injectMembersBindings.add(activityTypeManagerHelper);
        injectMembersBindings.add(selectedGearManager);
        injectMembersBindings.add(atlasShoeManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public com.velvadex.android.device.atlas.AtlasGearCreationTask get() {
        // Each call creates a new instance. The @Inject constructor is empty, so the task has none
        // of its collaborators until injectMembers runs on the next line.
        com.velvadex.android.device.atlas.AtlasGearCreationTask result = new com.velvadex.android.device.atlas.AtlasGearCreationTask();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(com.velvadex.android.device.atlas.AtlasGearCreationTask object) {
        // Each get() asks the linked graph for an instance. Whether that instance is shared or
        // fresh depends on how that type is bound in its module.
        object.userManager = userManager.get();
        object.gearManager = gearManager.get();
        object.dataSourceManager = dataSourceManager.get();
        object.analytics = analytics.get();
        object.premiumManager = premiumManager.get();
        object.appContext = appContext.get();
        object.deviceManagerWrapper = deviceManagerWrapper.get();
        object.activityTypeManagerHelper = activityTypeManagerHelper.get();
        object.selectedGearManager = selectedGearManager.get();
        object.atlasShoeManager = atlasShoeManager.get();
        // The superclass members are injected after this class's own fields.
        supertype.injectMembers(object);
    }

}
