package com.velvadex.android.activity.dashboard;

import android.content.Context;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.event.EventBus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} of {@link DashboardController} which also injects its
 * members.
 * Automatically generated. Do not edit directly.
 */
public final class DashboardController$$InjectAdapter extends Binding<DashboardController>
{
    private Binding<Context> context;
    private Binding<EventBus> eventBus;
    private Binding<DashboardTabController> dashboardTabController;
    private Binding<TrainingTabController> trainingTabController;
    private Binding<WorkoutsTabController> workoutsTabController;
    private Binding<AnalyticsManager> analyticsManager;
    private Binding<BaseController> supertype;

    /**
     * Creates a new binding to {@code DashboardController}, injecting its members as required.
     */
    public DashboardController$$InjectAdapter() {
        super("com.velvadex.android.activity.dashboard.DashboardController",
                "members/com.velvadex.android.activity.dashboard.DashboardController",
                false, DashboardController.class);
    }

    /**
     * Links the Binding to its used and used-by bindings.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        context = (Binding<Context>)linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", DashboardController.class, getClass().getClassLoader());
        eventBus = (Binding<EventBus>)linker.requestBinding("com.velvadex.android.event.EventBus", DashboardController.class, getClass().getClassLoader());
        dashboardTabController = (Binding<DashboardTabController>)linker.requestBinding("com.velvadex.android.activity.dashboard.DashboardTabController", DashboardController.class, getClass().getClassLoader());
        trainingTabController = (Binding<TrainingTabController>)linker.requestBinding("com.velvadex.android.activity.dashboard.TrainingTabController", DashboardController.class, getClass().getClassLoader());
        workoutsTabController = (Binding<WorkoutsTabController>)linker.requestBinding("com.velvadex.android.activity.dashboard.WorkoutsTabController", DashboardController.class, getClass().getClassLoader());
        analyticsManager = (Binding<AnalyticsManager>)linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", DashboardController.class, getClass().getClassLoader());
        supertype = (Binding<BaseController>)linker.requestBinding("members/com.velvadex.android.common.BaseController", DashboardController.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Returns the binding's dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(context);
        injectMembersBindings.add(eventBus);
        injectMembersBindings.add(dashboardTabController);
        injectMembersBindings.add(trainingTabController);
        injectMembersBindings.add(workoutsTabController);
        injectMembersBindings.add(analyticsManager);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns the fully-injected instance of {@code DashboardController}. Dependencies are injected
     * before this method returns. Injection of the dependency graph is ordered depth first with the
     * exception of circular dependencies.
     */
    @Override
    public DashboardController get() {
        DashboardController result = new DashboardController();
        injectMembers(result);
        return result;
    }

    /**
     * Injects the members of {@code object} with fully-injected instances of the
     * object's dependencies. Injection of the dependency graph is ordered according
     * to {@link #get()}.
     */
    @Override
    public void injectMembers(DashboardController object) {
        object.context = context.get();
        object.eventBus = eventBus.get();
        object.dashboardTabController = dashboardTabController.get();
        object.trainingTabController = trainingTabController.get();
        object.workoutsTabController = workoutsTabController.get();
        object.analyticsManager = analyticsManager.get();
        supertype.injectMembers(object);
    }

}
