/*
 * Supplies WorkoutNameFormat objects to Dagger. attach requests six bindings: one plain-key
 * binding each for ActivityTypeManager, ActionToVerbFormat, ActivityTypeManagerHelper,
 * DurationFormat and DistanceFormat, plus the members binding of BaseFormat. getDependencies
 * reports all six as member-injection dependencies. get builds an object and hands it to
 * injectMembers, which fills the five fields and then the inherited ones. attach must run before
 * get or injectMembers.
 */
package com.velvadex.android.activity.format;

import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.ua.zenvenix.activitytype.ActivityTypeManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Dagger InjectAdapter for com.velvadex.android.activity.format.WorkoutNameFormat
 */
public final class WorkoutNameFormat$$InjectAdapter
        extends Binding<WorkoutNameFormat> {

    /**
     * Provider of the value stored in the object's activityTypeManager field.
     */
    private Binding<ActivityTypeManager> activityTypeManager;
    private Binding<ActionToVerbFormat> actionToVerbFormat;
    private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
    private Binding<DurationFormat> durationFormat;
    private Binding<DistanceFormat> distanceFormat;
    /**
     * Member binding only: it fills BaseFormat's fields on an existing object rather than
     * producing one.
     */
    private Binding<BaseFormat> supertype;

    public WorkoutNameFormat$$InjectAdapter() {
        super("com.velvadex.android.activity.format.WorkoutNameFormat",
                "members/com.velvadex.android.activity.format.WorkoutNameFormat",
                false, WorkoutNameFormat.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each plain-key request asks the linker for a provider of that type, loaded through the
        // adapter's own class loader.
        this.activityTypeManager = (Binding<ActivityTypeManager>) linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager",
                WorkoutNameFormat.class, getClass().getClassLoader());
        this.actionToVerbFormat = (Binding<ActionToVerbFormat>) linker.requestBinding("com.velvadex.android.activity.format.ActionToVerbFormat",
                WorkoutNameFormat.class, getClass().getClassLoader());
        this.activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper",
                WorkoutNameFormat.class, getClass().getClassLoader());
        this.durationFormat = (Binding<DurationFormat>) linker.requestBinding("com.velvadex.android.activity.format.DurationFormat",
                WorkoutNameFormat.class, getClass().getClassLoader());
        this.distanceFormat = (Binding<DistanceFormat>) linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat",
                WorkoutNameFormat.class, getClass().getClassLoader());
        // The last two arguments pass false and true, unlike the three-argument requests above.
        this.supertype = (Binding<BaseFormat>) linker
                .requestBinding("members/com.velvadex.android.activity.format.BaseFormat",
                        WorkoutNameFormat.class, getClass().getClassLoader(),
                        false, true);
    }

    /**
     * The bindings argument is left untouched, because the object is built with a no-argument
     * constructor and every dependency is a member dependency.
     */
    @Override
    public void getDependencies(Set<Binding<?>> bindings,
                                Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(this.activityTypeManager);
        injectMembersBindings.add(this.actionToVerbFormat);
        injectMembersBindings.add(this.activityTypeManagerHelper);
        injectMembersBindings.add(this.durationFormat);
        injectMembersBindings.add(this.distanceFormat);
        injectMembersBindings.add(this.supertype);
    }

    @Override
    public WorkoutNameFormat get() {
        // The constructor is protected; it can be called here because the adapter is in the same
        // package.
        WorkoutNameFormat result = new WorkoutNameFormat();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(WorkoutNameFormat object) {
        // Each field takes whatever its binding's get() provides at the time of this call.
        object.activityTypeManager = this.activityTypeManager.get();
        object.actionToVerbFormat = this.actionToVerbFormat.get();
        object.activityTypeManagerHelper = this.activityTypeManagerHelper.get();
        object.durationFormat = this.durationFormat.get();
        object.distanceFormat = this.distanceFormat.get();
        // The inherited BaseFormat fields are filled last, after the five fields of this class.
        this.supertype.injectMembers(object);
    }

}
