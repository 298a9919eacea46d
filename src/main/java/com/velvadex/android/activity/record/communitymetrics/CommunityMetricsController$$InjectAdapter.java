/*
 * Builds CommunityMetricsController instances for Dagger and fills their injected fields. Dagger
 * first calls attach to resolve one binding per dependency by key, then getDependencies to learn
 * which bindings members injection relies on, and only after that calls get or injectMembers. get
 * creates the controller with its no-argument constructor and hands it to injectMembers.
 * injectMembers copies each resolved value into the controller's fields and then lets the
 * BaseController members binding fill the superclass fields. The binding fields stay null until
 * attach runs, so get or injectMembers cannot work before it.
 */
package com.velvadex.android.activity.record.communitymetrics;

import android.content.Context;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.checker.CommunityMetricsChecker;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.CommunityMetricStorage;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.rollout.RolloutManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<CommunityMetricsController>} used by Dagger to construct
 * {@link com.velvadex.android.activity.record.communitymetrics.CommunityMetricsController} objects
 * and inject their {@code @Inject}-annotated fields.
 */
public final class CommunityMetricsController$$InjectAdapter extends Binding<CommunityMetricsController>
{
    /**
     * Resolved in attach by its ForActivity-qualified key, so the controller gets the Context
     * bound under that qualifier rather than an unqualified one.
     */
    private Binding<Context> context;
    private Binding<CommunityMetricStorage> communityMetricStorage;
    private Binding<CommunityMetricsChecker> communityMetricsChecker;
    private Binding<AnalyticsManager> analyticsManager;
    private Binding<RolloutManager> rolloutManager;
    private Binding<UserManager> userManager;
    private Binding<EventBus> eventBus;
    /**
     * Members-only binding for BaseController, used to inject the inherited fields after this
     * class's own fields are set.
     */
    private Binding<BaseController> supertype;

    public CommunityMetricsController$$InjectAdapter()
    {
        // The first key serves get and the "members/" key serves injectMembers; false marks the
        // binding as not a singleton, so each get call builds a new controller.
        super("com.velvadex.android.activity.record.communitymetrics.CommunityMetricsController",
                "members/com.velvadex.android.activity.record.communitymetrics.CommunityMetricsController",
                false,
                CommunityMetricsController.class);
    }

    /**
     * Used internally by Dagger to fetch all the dependencies.
     *
     * @param linker Used to fetch the dependencies.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker)
    {
        // Each request names the controller class as the requester and passes this adapter's class
        // loader for locating the matching binding.
        context = (Binding<Context>) linker.requestBinding(
                "@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context",
                CommunityMetricsController.class, getClass().getClassLoader());

        communityMetricStorage = (Binding<CommunityMetricStorage>) linker.requestBinding(
                "com.velvadex.android.common.CommunityMetricStorage",
                CommunityMetricsController.class, getClass().getClassLoader());

        communityMetricsChecker = (Binding<CommunityMetricsChecker>) linker.requestBinding(
                "com.velvadex.android.checker.CommunityMetricsChecker",
                CommunityMetricsController.class, getClass().getClassLoader());

        analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding(
                "com.velvadex.android.analytics.AnalyticsManager",
                CommunityMetricsController.class, getClass().getClassLoader());

        rolloutManager = (Binding<RolloutManager>) linker.requestBinding(
                "com.velvadex.android.rollout.RolloutManager",
                CommunityMetricsController.class, getClass().getClassLoader());

        userManager = (Binding<UserManager>) linker.requestBinding(
                "com.ua.zenvenix.premium.user.UserManager",
                CommunityMetricsController.class, getClass().getClassLoader());

        eventBus = (Binding<EventBus>) linker.requestBinding(
                "com.velvadex.android.event.EventBus",
                CommunityMetricsController.class, getClass().getClassLoader());


        /**
         * Get the members binding of the superclass for this injectable class.
         */
        supertype = (Binding<BaseController>) linker.requestBinding(
                "members/com.velvadex.android.common.BaseController",
                CommunityMetricsController.class,
                getClass().getClassLoader(),
                false,
                true);
    }

    /**
     * Used internally by Dagger to collect all dependencies.
     *
     * @param getBindings Bindings needed by {@link #get()}.
     * @param injectMembersBindings Bindings needed by {@link #injectMembers(CommunityMetricsController)}.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // Only the members set is filled because the constructor takes no arguments, so everything
        // get needs comes through injectMembers.
        injectMembersBindings.add(context);
        injectMembersBindings.add(communityMetricStorage);
        injectMembersBindings.add(communityMetricsChecker);
        injectMembersBindings.add(analyticsManager);
        injectMembersBindings.add(rolloutManager);
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(eventBus);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns a new, injected controller on each call; its view fields are not injected and stay
     * null until the setters are called.
     */
    @Override
    public CommunityMetricsController get()
    {
        CommunityMetricsController result = new CommunityMetricsController();
        injectMembers(result);
        return result;
    }

    /**
     * Used internally by Dagger to inject the fields of the given controller.
     *
     * @param object Controller instance needing injection.
     */
    @Override
    public void injectMembers(CommunityMetricsController object)
    {
        object.context = context.get();
        object.communityMetricStorage = communityMetricStorage.get();
        object.communityMetricsChecker = communityMetricsChecker.get();
        object.analyticsManager = analyticsManager.get();
        object.rolloutManager = rolloutManager.get();
        object.userManager = userManager.get();
        object.eventBus = eventBus.get();
        // Runs after the subclass fields are set, so the BaseController binding injects the
        // superclass part of the same object.
        supertype.injectMembers(object);
    }
}
