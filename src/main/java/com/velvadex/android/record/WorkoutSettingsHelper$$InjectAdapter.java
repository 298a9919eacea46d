package com.velvadex.android.record;

import android.content.Context;

import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.sponsorship.SponsorshipManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code javax.inject.Provider} implementation for {@link WorkoutSettingsHelper}.
 */
public final class WorkoutSettingsHelper$$InjectAdapter extends Binding<WorkoutSettingsHelper> {

    /**
     * One binding per injected field of WorkoutSettingsHelper; each is filled in attach and read
     * in injectMembers.
     */
    private Binding<DurationFormat> durationFormat;
    private Binding<DistanceFormat> distanceFormat;
    private Binding<PaceSpeedFormat> paceSpeedFormat;
    private Binding<SponsorshipManager> sponsorshipManager;
    private Binding<Context> context;

    /**
     * Creates a new dependency injection binding to {@link WorkoutSettingsHelper}.
     */
    public WorkoutSettingsHelper$$InjectAdapter() {
        // The key string and members key must match the class's full name, or the linker cannot
        // find this binding. The false flag marks the binding as not a singleton.
        super("com.velvadex.android.record.WorkoutSettingsHelper", "members/com.velvadex.android.record.WorkoutSettingsHelper", false,
                WorkoutSettingsHelper.class);
    }

    /**
     * Links this binding with its required bindings.
     *
     * @param linker the linker to use to lookup this binding's required bindings.
     */
    @Override
    public void attach(Linker linker) {
        durationFormat = (Binding<DurationFormat>) linker.requestBinding("com.velvadex.android.activity.format.DurationFormat",
                WorkoutSettingsHelper.class, getClass().getClassLoader());
        distanceFormat = (Binding<DistanceFormat>) linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat",
                WorkoutSettingsHelper.class, getClass().getClassLoader());
        paceSpeedFormat = (Binding<PaceSpeedFormat>) linker.requestBinding("com.velvadex.android.activity.format.PaceSpeedFormat",
                WorkoutSettingsHelper.class, getClass().getClassLoader());
        sponsorshipManager = (Binding<SponsorshipManager>) linker.requestBinding("com.velvadex.android.sponsorship.SponsorshipManager",
                WorkoutSettingsHelper.class, getClass().getClassLoader());
        // The key carries the ForApplication qualifier, so it resolves to the application context
        // and not an activity one.
        context = (Binding<Context>) linker.requestBinding(
                "@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context",
                WorkoutSettingsHelper.class, getClass().getClassLoader());
    }

    /**
     * Adds this binding's dependencies to {@code injectMembersBindings}.
     * @param getBindings    set of GET dependencies for gets
     * @param injectMembersBindings    set of INJECT dependencies for injectMembers
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every injected field is listed here so the graph can check and link them before
        // injectMembers runs; a field left out here would not be validated.
        injectMembersBindings.add(durationFormat);
        injectMembersBindings.add(distanceFormat);
        injectMembersBindings.add(paceSpeedFormat);
        injectMembersBindings.add(sponsorshipManager);
        injectMembersBindings.add(context);
    }

    /**
     * Returns the fully provisioned instance satisfying this binding.
     *
     * @return WorkoutSettingsHelper
     */
    @Override
    public WorkoutSettingsHelper get() {
        // The class has only its default constructor, so field injection is the only way its
        // dependencies arrive.
        WorkoutSettingsHelper result = new WorkoutSettingsHelper();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance satisfying this binding.
     *
     * If the fields are modified, the object instance we inject members to is the object itself.
     * There is no new object created. We are just modifying the fields passed in.
     *
     * @param object object to inject members to
     */
    @Override
    public void injectMembers(WorkoutSettingsHelper object) {
        // Each get() call asks its binding for an instance; attach must have run first, or these
        // fields are still null.
        object.durationFormat = durationFormat.get();
        object.distanceFormat = distanceFormat.get();
        object.paceSpeedFormat = paceSpeedFormat.get();
        object.sponsorshipManager = sponsorshipManager.get();
        object.context = context.get();
    }
}
