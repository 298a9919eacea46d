/*
 * Builds HeartRateDeviceWrapper instances for the Dagger object graph and fills their injected
 * fields. attach resolves one binding per dependency by key from the linker. getDependencies
 * reports those bindings so the graph can be checked. get and injectMembers then read values from
 * them, so attach must have run first. Injection sets the seven fields declared on
 * HeartRateDeviceWrapper and then hands the same object to the DeviceWrapper members binding,
 * which fills the parent's fields.
 */
package com.velvadex.android.device;

import android.content.res.Resources;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.dal.workouts.WorkoutManager;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.record.RecordHarness;
import com.velvadex.android.time.NtpSystemTime;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} for members injection, which injects the requested methods and fields directly,
 * without going through
 * the object graph construction process.
 *
 */
public final class HeartRateDeviceWrapper$$InjectAdapter extends Binding<HeartRateDeviceWrapper> {

    /**
     * Each of these binding fields is null until attach assigns it; get and injectMembers
     * dereference them without checks.
     */
    private Binding<Resources> res;
    private Binding<NtpSystemTime> ntpSystemTime;
    private Binding<EventBus> eventBus;
    private Binding<RecordTimer> recordTimer;
    private Binding<WorkoutManager> workoutManager;
    private Binding<AnalyticsManager> analyticsManager;
    private Binding<RecordHarness> recordHarness;
    /**
     * Members-only binding for the parent class, used to inject the fields DeviceWrapper declares
     * rather than to construct anything.
     */
    private Binding<DeviceWrapper> supertype;

    public HeartRateDeviceWrapper$$InjectAdapter() {
        // The first key lets the graph provide whole instances and the "members/" key lets it
        // inject an existing one; false marks the binding as not a singleton, so each get() builds
        // a fresh wrapper.
        super("com.velvadex.android.device.HeartRateDeviceWrapper",
                "members/com.velvadex.android.device.HeartRateDeviceWrapper", false,
                HeartRateDeviceWrapper.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Keys are the dependencies' fully qualified type names, with HeartRateDeviceWrapper.class
        // passed as the class requiring them.
        res = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", HeartRateDeviceWrapper.class,
                getClass().getClassLoader());
        ntpSystemTime = (Binding<NtpSystemTime>) linker.requestBinding("com.velvadex.android.time.NtpSystemTime", HeartRateDeviceWrapper.class,
                getClass().getClassLoader());
        eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", HeartRateDeviceWrapper.class,
                getClass().getClassLoader());
        recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", HeartRateDeviceWrapper.class,
                getClass().getClassLoader());
        workoutManager = (Binding<WorkoutManager>) linker.requestBinding("com.velvadex.android.dal.workouts.WorkoutManager", HeartRateDeviceWrapper.class,
                getClass().getClassLoader());
        analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", HeartRateDeviceWrapper.class,
                getClass().getClassLoader());
        recordHarness = (Binding<RecordHarness>) linker.requestBinding("com.velvadex.android.record.RecordHarness", HeartRateDeviceWrapper.class,
                getClass().getClassLoader());
        // The "members/" prefix asks for field injection of the parent only; the two extra flags
        // relax the lookup so the parent class need not declare injectable members itself.
        supertype = (Binding<DeviceWrapper>) linker.requestBinding("members/com.velvadex.android.device.DeviceWrapper", HeartRateDeviceWrapper.class,
                getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graph detection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every dependency goes into injectMembersBindings and none into getBindings, because get
        // builds the object with the no-argument constructor and all dependencies arrive as
        // fields.
        injectMembersBindings.add(res);
        injectMembersBindings.add(ntpSystemTime);
        injectMembersBindings.add(eventBus);
        injectMembersBindings.add(recordTimer);
        injectMembersBindings.add(workoutManager);
        injectMembersBindings.add(analyticsManager);
        injectMembersBindings.add(recordHarness);
        injectMembersBindings.add(supertype);
    }

    @Override
    public HeartRateDeviceWrapper get() {
        HeartRateDeviceWrapper result = new HeartRateDeviceWrapper();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(HeartRateDeviceWrapper object) {
        // The subclass fields are assigned first and the parent's fields are filled last through
        // the supertype binding.
        object.res = res.get();
        object.ntpSystemTime = ntpSystemTime.get();
        object.eventBus = eventBus.get();
        object.recordTimer = recordTimer.get();
        object.workoutManager = workoutManager.get();
        object.analyticsManager = analyticsManager.get();
        object.recordHarness = recordHarness.get();
        supertype.injectMembers(object);
    }

}
