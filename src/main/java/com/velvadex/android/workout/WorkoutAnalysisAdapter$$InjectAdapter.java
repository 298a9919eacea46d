/*
 * Dagger 1 binding that creates WorkoutAnalysisAdapter instances and fills their four injected
 * fields. attach asks the Linker for the bindings of the ForApplication Context, LineGraphHelper,
 * PremiumManager and AnalyticsManager. getDependencies reports those bindings as members-injection
 * dependencies. get builds an adapter with the no-arg constructor and passes it to injectMembers,
 * which copies one instance from each binding into the matching field; attach must run first,
 * since the binding fields start null.
 */
package com.velvadex.android.workout;

import android.content.Context;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.graphs.line.LineGraphHelper;
import com.velvadex.android.premium.PremiumManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class WorkoutAnalysisAdapter$$InjectAdapter extends Binding<WorkoutAnalysisAdapter>
        {

private Binding<Context> context;

private Binding<LineGraphHelper> graphHelper;

private Binding<PremiumManager> premiumManager;

private Binding<AnalyticsManager> analyticsManager;

public WorkoutAnalysisAdapter$$InjectAdapter()
        {
        // Passes the provide key and the members-injection key for the adapter class; false marks
        // the binding as not a singleton, so each get() returns a new adapter.
        super("com.velvadex.android.workout.WorkoutAnalysisAdapter", "members/com.velvadex.android.workout.WorkoutAnalysisAdapter", false,
        WorkoutAnalysisAdapter.class);
    }

    @Override
    public void attach(Linker linker)
    {
        // The Context key includes the qualifier annotation, so only a Context bound with
        // ForApplication satisfies it.
        context = (Binding<Context>)linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context",
                WorkoutAnalysisAdapter.class, getClass().getClassLoader());
        graphHelper = (Binding<LineGraphHelper>)linker.requestBinding("com.velvadex.android.graphs.line.LineGraphHelper",
                WorkoutAnalysisAdapter.class, getClass().getClassLoader());
        premiumManager = (Binding<PremiumManager>)linker.requestBinding("com.velvadex.android.premium.PremiumManager",
                WorkoutAnalysisAdapter.class, getClass().getClassLoader());
        analyticsManager = (Binding<AnalyticsManager>)linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager",
                WorkoutAnalysisAdapter.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set< Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // All four bindings go into the members set and none into the get set, because the
        // adapter's constructor takes no arguments.
        injectMembersBindings.add(context);
        injectMembersBindings.add(graphHelper);
        injectMembersBindings.add(premiumManager);
        injectMembersBindings.add(analyticsManager);
    }

    @Override
    public WorkoutAnalysisAdapter get()
    {
        WorkoutAnalysisAdapter result = new WorkoutAnalysisAdapter();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(WorkoutAnalysisAdapter object)
    {
        object.context = context.get();
        object.graphHelper = graphHelper.get();
        object.premiumManager = premiumManager.get();
        object.analyticsManager = analyticsManager.get();
    }

}
