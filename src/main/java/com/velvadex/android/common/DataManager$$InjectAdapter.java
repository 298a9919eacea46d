package com.velvadex.android.common;

import android.content.Context;

import com.velvadex.android.dal.workouts.WorkoutManager;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.record.RecordHarness;
import com.velvadex.android.sensor.HwSensorController;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing a connection between a type reference and its depenedent bindings.
 */
public final class DataManager$$InjectAdapter extends Binding<DataManager> {

    /** Binding for android.content.Context. */
    private Binding<Context> context;

    /** Binding for com.velvadex.android.common.MmfSystemTime. */
    private Binding<MmfSystemTime> mmfSystemTime;

    /** Binding for com.velvadex.android.event.EventBus. */
    private Binding<EventBus> eventBus;

    /** Binding for com.velvadex.android.record.RecordHarness. */
    private Binding<RecordHarness> recordHarness;

    /** Binding for com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper. */
    private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;

    /**
     * Binding for com.velvadex.android.sensor.HwSensorController.
     */
    private Binding<HwSensorController> hwSensorController;
    
    /**
     * Binding for com.velvadex.android.device.DeviceManagerWrapper.
     */
    private Binding<DeviceManagerWrapper> deviceManagerWrapper;

    /** Binding for com.velvadex.android.common.RecordStatsStorage. */
    private Binding<RecordStatsStorage> recordStatsStorage;

    /** Binding for com.velvadex.android.common.RecordTimer. */
    private Binding<RecordTimer> recordTimer;

    /** Binding for com.velvadex.android.dal.workouts.WorkoutManager. */
    private Binding<com.velvadex.android.dal.workouts.WorkoutManager> workoutManager;

    /**
     * Creates a {@link Binding} of {@link DataManager} bindings.
     */
    public DataManager$$InjectAdapter() {
        // The provide key is null because DataManager is abstract and cannot be constructed. This
        // adapter only fills fields of subclass instances.
        super(null, "members/com.velvadex.android.common.DataManager", false, DataManager.class);
    }

    /**
     * Links {@link DataManager} bindings to their depenedent bindings.
     *
     * @param   linker  Injector Linker instance that is used to resolve dependent bindings
     */
    @Override public void attach(Linker linker) {
        // Every key must exactly match a provided binding, or linking fails. Context uses the
        // ForApplication-qualified key to match the field annotation.
        context = (Binding<Context>)linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", DataManager.class, getClass().getClassLoader());
        mmfSystemTime = (Binding<MmfSystemTime>)linker.requestBinding("com.velvadex.android.common.MmfSystemTime", DataManager.class, getClass().getClassLoader());
        eventBus = (Binding<EventBus>)linker.requestBinding("com.velvadex.android.event.EventBus", DataManager.class, getClass().getClassLoader());
        recordHarness = (Binding<RecordHarness>)linker.requestBinding("com.velvadex.android.record.RecordHarness", DataManager.class, getClass().getClassLoader());
        activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>)linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", DataManager.class, getClass().getClassLoader());
        hwSensorController = (Binding<HwSensorController>)linker.requestBinding("com.velvadex.android.sensor.HwSensorController", DataManager.class, getClass().getClassLoader());
        deviceManagerWrapper = (Binding<DeviceManagerWrapper>)linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", DataManager.class, getClass().getClassLoader());
        recordStatsStorage = (Binding<RecordStatsStorage>)linker.requestBinding("com.velvadex.android.common.RecordStatsStorage", DataManager.class, getClass().getClassLoader());
        recordTimer = (Binding<RecordTimer>)linker.requestBinding("com.velvadex.android.common.RecordTimer", DataManager.class, getClass().getClassLoader());
        // Each field injected into DataManager needs a matching requestBinding here and a matching
        // line in getDependencies and injectMembers. A field left out of any of these stays null.
        workoutManager = (Binding<com.velvadex.android.dal.workouts.WorkoutManager>)linker.requestBinding("com.velvadex.android.dal.workouts.WorkoutManager", DataManager.class, getClass().getClassLoader());
    }

    /**
     * Collects reference to all parent bindings.
     *
     * @param   getBindings    Set of parent requested bindings
     * @param   injectMembersBindings  Set of dependent parent binding
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All dependencies are members bindings, since there is no constructor injection.
        injectMembersBindings.add(context);
        injectMembersBindings.add(mmfSystemTime);
        injectMembersBindings.add(eventBus);
        injectMembersBindings.add(recordHarness);
        injectMembersBindings.add(activityTypeManagerHelper);
        injectMembersBindings.add(hwSensorController);
        injectMembersBindings.add(deviceManagerWrapper);
        injectMembersBindings.add(recordStatsStorage);
        injectMembersBindings.add(recordTimer);
        injectMembersBindings.add(workoutManager);
    }

    /**
     * Injects members bindings to {@link DataManager} instance.
     *
     * @param   object {@link DataManager} instance
     *                to inject members to
     */
    @Override public void injectMembers(DataManager object) {
        // The assignment order is free, because each value comes from an already linked binding
        // and none depends on another field.
        object.context = context.get();
        object.mmfSystemTime = mmfSystemTime.get();
        object.eventBus = eventBus.get();
        object.recordHarness = recordHarness.get();
        object.activityTypeManagerHelper = activityTypeManagerHelper.get();
        object.hwSensorController = hwSensorController.get();
        object.deviceManagerWrapper = deviceManagerWrapper.get();
        object.recordStatsStorage = recordStatsStorage.get();
        object.recordTimer = recordTimer.get();
        object.workoutManager = workoutManager.get();
    }
}
