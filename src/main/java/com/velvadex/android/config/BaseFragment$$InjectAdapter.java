/*
 * Fills BaseFragment's seven @Inject fields from a Dagger graph. attach runs first and looks up
 * one binding per field by key. getDependencies reports those bindings so the graph can link them,
 * and injectMembers then reads each one and assigns the field directly, which works because the
 * fields are protected and this class is in their package. A field added to BaseFragment with
 * @Inject is filled only if it is listed in all three methods.
 */
package com.velvadex.android.config;

import android.content.Context;
import android.view.LayoutInflater;

import com.velvadex.android.activity.notifications.BellIconManager;
import com.velvadex.android.activity.record.MultiProgressController;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.event.EventBus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injection-adapter used for post injection.
 */
public final class BaseFragment$$InjectAdapter extends Binding<BaseFragment> {

    /**
     * Each holds the binding for the BaseFragment field of the same name; all are null until
     * attach has run.
     */
    private Binding<Context> appContext;
    private Binding<AnalyticsManager> analytics;
    private Binding<AppConfig> appConfig;
    private Binding<EventBus> eventBus;
    private Binding<LayoutInflater> layoutInflater;
    private Binding<MultiProgressController> progressController;
    private Binding<BellIconManager> bellIconManager;

    public BaseFragment$$InjectAdapter() {
        // The null provide key means this binding only injects members of existing instances and
        // never constructs them.
        super(null, "members/com.velvadex.android.config.BaseFragment", false, BaseFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        // The key carries the ForApplication qualifier, so the application-scoped Context is bound
        // here, not any other Context binding.
        appContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", BaseFragment.class, getClass().getClassLoader());
        // Unqualified keys are just the fully qualified type name, and BaseFragment is passed as
        // the class that requires each binding.
        analytics = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", BaseFragment.class, getClass().getClassLoader());
        appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", BaseFragment.class, getClass().getClassLoader());
        eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", BaseFragment.class, getClass().getClassLoader());
        layoutInflater = (Binding<LayoutInflater>) linker.requestBinding("android.view.LayoutInflater", BaseFragment.class, getClass().getClassLoader());
        progressController = (Binding<MultiProgressController>) linker.requestBinding("com.velvadex.android.activity.record.MultiProgressController", BaseFragment.class, getClass().getClassLoader());
        bellIconManager = (Binding<BellIconManager>) linker.requestBinding("com.velvadex.android.activity.notifications.BellIconManager", BaseFragment.class, getClass().getClassLoader());
    }

    /**
     * All seven bindings are members dependencies; each must be bound in the graph built from
     * getFragmentModules or linking fails.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // getBindings is left untouched: the fragment is never built through a constructor, so it
        // has no constructor dependencies.
        injectMembersBindings.add(appContext);
        injectMembersBindings.add(analytics);
        injectMembersBindings.add(appConfig);
        injectMembersBindings.add(eventBus);
        injectMembersBindings.add(layoutInflater);
        injectMembersBindings.add(progressController);
        injectMembersBindings.add(bellIconManager);
    }

    @Override
    public void injectMembers(BaseFragment object) {
        // Assignment order matches attach but has no side effects; each get() resolves the linked
        // binding.
        object.appContext = appContext.get();
        object.analytics = analytics.get();
        object.appConfig = appConfig.get();
        object.eventBus = eventBus.get();
        object.layoutInflater = layoutInflater.get();
        object.progressController = progressController.get();
        object.bellIconManager = bellIconManager.get();
    }

}
