/*
 * Supplies WeeklySummaryHelper instances to a Dagger 1 object graph. attach resolves one binding
 * for each injected field from the Linker, and getDependencies reports those bindings as
 * member-injection dependencies. get builds an instance with the no-argument constructor, then
 * injectMembers fills its six fields. attach must run before get or injectMembers, because until
 * then every binding field is null.
 */
package com.velvadex.android.activity.dashboard;

import android.content.Context;

import com.velvadex.android.activity.format.CaloriesFormat;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding} for
 * {@link com.velvadex.android.activity.dashboard.WeeklySummaryHelper}.
 */
public final class WeeklySummaryHelper$$InjectAdapter
    extends Binding<WeeklySummaryHelper>
{
    /**
     * Each field holds the binding that attach resolves for the helper field of the same name, and
     * all of them stay null until attach runs.
     */
    private Binding<Context> context;
    private Binding<DistanceFormat> distanceFormat;
    private Binding<DurationFormat> durationFormat;
    private Binding<PaceSpeedFormat> paceSpeedFormat;
    private Binding<CaloriesFormat> caloriesFormat;
    private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;

    public WeeklySummaryHelper$$InjectAdapter()
    {
        // Registers the provide key and the members key for the class. The false flag marks the
        // binding as not singleton, so each get call builds a new helper.
        super("com.velvadex.android.activity.dashboard.WeeklySummaryHelper", "members/com.velvadex.android.activity.dashboard.WeeklySummaryHelper", false, WeeklySummaryHelper.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker)
    {
        // The Context key carries the ForApplication qualifier, matching the annotation on the
        // helper's field, so the qualified Context is requested rather than an unqualified one.
        // WeeklySummaryHelper.class is passed as the requester of every binding.
        context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", WeeklySummaryHelper.class, getClass().getClassLoader());
        distanceFormat = (Binding<DistanceFormat>) linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat", WeeklySummaryHelper.class, getClass().getClassLoader());
        durationFormat = (Binding<DurationFormat>) linker.requestBinding("com.velvadex.android.activity.format.DurationFormat", WeeklySummaryHelper.class, getClass().getClassLoader());
        paceSpeedFormat = (Binding<PaceSpeedFormat>) linker.requestBinding("com.velvadex.android.activity.format.PaceSpeedFormat", WeeklySummaryHelper.class, getClass().getClassLoader());
        caloriesFormat = (Binding<CaloriesFormat>) linker.requestBinding("com.velvadex.android.activity.format.CaloriesFormat", WeeklySummaryHelper.class, getClass().getClassLoader());
        activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", WeeklySummaryHelper.class, getClass().getClassLoader());
    }

    /**
     * Used internally to collect dependencies.
     * Adds the member-injection bindings this class needs.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // Every dependency goes into injectMembersBindings rather than getBindings, because the
        // helper receives them through fields, not constructor parameters.
        injectMembersBindings.add(context);
        injectMembersBindings.add(distanceFormat);
        injectMembersBindings.add(durationFormat);
        injectMembersBindings.add(paceSpeedFormat);
        injectMembersBindings.add(caloriesFormat);
        injectMembersBindings.add(activityTypeManagerHelper);
    }

    /**
     * Used internally to provide an instance of WeeklySummaryHelper.
     * Returns a fully-injected instance.
     */
    @Override
    public WeeklySummaryHelper get()
    {
        // The constructor takes no arguments, so the instance's fields stay null until
        // injectMembers runs on the next line.
        WeeklySummaryHelper result = new WeeklySummaryHelper();
        injectMembers(result);
        return result;
    }

    /**
     * Used internally to inject members on injectable types.
     * Injects dependencies into the fields of {@code object}.
     */
    @Override
    public void injectMembers(WeeklySummaryHelper object)
    {
        // Writes the helper's package-private fields directly, which requires this class to share
        // the helper's package.
        object.context = context.get();
        object.distanceFormat = distanceFormat.get();
        object.durationFormat = durationFormat.get();
        object.paceSpeedFormat = paceSpeedFormat.get();
        object.caloriesFormat = caloriesFormat.get();
        object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    }

}
