/*
 * Dagger 1 binding that builds AtlasWorkoutImportIntentService and fills its injected fields.
 * attach must run first: it resolves one binding per dependency, plus a members binding for
 * BaseIntentService, from the linker by fully qualified key. getDependencies reports those
 * bindings so the linker can check the graph. get and injectMembers then read each binding's value
 * into the service's package-private fields, and finish by injecting the superclass members.
 */
package com.velvadex.android.device.atlas;

import com.velvadex.android.activity.format.WorkoutNameFormat;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.common.RecordStatsStorage;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseIntentService;
import com.velvadex.android.dal.workouts.WorkoutDatabase;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.DeviceSyncNotificationManager;
import com.velvadex.android.event.EventBus;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injection adapter for the AtlasWorkoutImportIntentService.
 */
public final class AtlasWorkoutImportIntentService$$InjectAdapter extends Binding<AtlasWorkoutImportIntentService> {

    private Binding<MmfSystemTime> mmfSystemTime;
    private Binding<DeviceManagerWrapper> deviceManagerWrapper;
    private Binding<GearManager> gearManager;
    private Binding<UserManager> userManager;
    private Binding<EventBus> eventBus;
    private Binding<DeviceSyncNotificationManager> deviceSyncNotificationManager;
    private Binding<WorkoutConverter> workoutConverter;
    private Binding<WorkoutDatabase> workoutDatabase;
    private Binding<PendingWorkoutManager> pendingWorkoutManager;
    private Binding<UaExceptionHandler> uaExceptionHandler;
    private Binding<AnalyticsManager> analytics;
    private Binding<WorkoutNameFormat> workoutNameFormat;
    private Binding<RecordTimer> recordTimer;
    private Binding<RecordStatsStorage> recordStatsStorage;
    /**
     * Unlike the others, this is a members-injection binding for BaseIntentService, used to fill
     * the superclass's own injected fields rather than to supply a value.
     */
    private Binding<BaseIntentService> supertype;

    /**
     * The provide key is the plain class name and the members key is the same name with the
     * "members/" prefix. false marks the binding as not singleton, so each get() builds a new
     * service. The class itself is passed as the requiredBy value used in linker messages.
     */
    public AtlasWorkoutImportIntentService$$InjectAdapter() {
        super("com.velvadex.android.device.atlas.AtlasWorkoutImportIntentService", "members/com.velvadex.android.device.atlas.AtlasWorkoutImportIntentService", false, AtlasWorkoutImportIntentService.class);
    }


    /**
     * Every lookup uses this adapter's class loader and names the service as the requiring class.
     * The keys are fully qualified type names, so they must match the keys the providing modules
     * register.
     */
    @Override public void attach(Linker linker) {
        mmfSystemTime = (Binding<MmfSystemTime>) linker.requestBinding("com.velvadex.android.common.MmfSystemTime", AtlasWorkoutImportIntentService.class, getClass().getClassLoader());
        deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", AtlasWorkoutImportIntentService.class, getClass().getClassLoader());
        gearManager = (Binding<GearManager>) linker.requestBinding("com.ua.zenvenix.gear.GearManager", AtlasWorkoutImportIntentService.class, getClass().getClassLoader());
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", AtlasWorkoutImportIntentService.class, getClass().getClassLoader());
        eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", AtlasWorkoutImportIntentService.class, getClass().getClassLoader());
        deviceSyncNotificationManager = (Binding<DeviceSyncNotificationManager>) linker.requestBinding("com.velvadex.android.device.DeviceSyncNotificationManager", AtlasWorkoutImportIntentService.class, getClass().getClassLoader());
        workoutConverter = (Binding<WorkoutConverter>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.WorkoutConverter", AtlasWorkoutImportIntentService.class, getClass().getClassLoader());
        workoutDatabase = (Binding<WorkoutDatabase>) linker.requestBinding("com.velvadex.android.dal.workouts.WorkoutDatabase", AtlasWorkoutImportIntentService.class, getClass().getClassLoader());
        pendingWorkoutManager = (Binding<PendingWorkoutManager>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.PendingWorkoutManager", AtlasWorkoutImportIntentService.class, getClass().getClassLoader());
        uaExceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", AtlasWorkoutImportIntentService.class, getClass().getClassLoader());
        analytics = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", AtlasWorkoutImportIntentService.class, getClass().getClassLoader());
        workoutNameFormat = (Binding<WorkoutNameFormat>) linker.requestBinding("com.velvadex.android.activity.format.WorkoutNameFormat", AtlasWorkoutImportIntentService.class, getClass().getClassLoader());
        recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", AtlasWorkoutImportIntentService.class, getClass().getClassLoader());
        recordStatsStorage = (Binding<RecordStatsStorage>) linker.requestBinding("com.velvadex.android.common.RecordStatsStorage", AtlasWorkoutImportIntentService.class, getClass().getClassLoader());
        // The "members/" key asks for the superclass's field injector instead of a provider. The
        // two flags tell the linker not to insist that BaseIntentService has injectable members
        // and to treat the binding as a library binding.
        supertype = (Binding<BaseIntentService>) linker.requestBinding("members/com.velvadex.android.config.BaseIntentService", AtlasWorkoutImportIntentService.class, getClass().getClassLoader(), false, true);
    }


    /**
     * All fifteen bindings go into injectMembersBindings and getBindings is left untouched,
     * because the service is created with its no-argument constructor and only its fields are
     * injected.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mmfSystemTime);
        injectMembersBindings.add(deviceManagerWrapper);
        injectMembersBindings.add(gearManager);
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(eventBus);
        injectMembersBindings.add(deviceSyncNotificationManager);
        injectMembersBindings.add(workoutConverter);
        injectMembersBindings.add(workoutDatabase);
        injectMembersBindings.add(pendingWorkoutManager);
        injectMembersBindings.add(uaExceptionHandler);
        injectMembersBindings.add(analytics);
        injectMembersBindings.add(workoutNameFormat);
        injectMembersBindings.add(recordTimer);
        injectMembersBindings.add(recordStatsStorage);
        injectMembersBindings.add(supertype);
    }


    /**
     * The service is constructed with the plain constructor and then run through injectMembers, so
     * a service from get() arrives with every dependency already set.
     */
    @Override public AtlasWorkoutImportIntentService get() {
        AtlasWorkoutImportIntentService result = new AtlasWorkoutImportIntentService();
        injectMembers(result);
        return result;
    }


    /**
     * Fields are assigned directly, which works only because the service declares them
     * package-private in this same package. Each value is whatever its binding's get() returns at
     * this moment.
     */
    @Override public void injectMembers(AtlasWorkoutImportIntentService object) {
        object.mmfSystemTime = mmfSystemTime.get();
        object.deviceManagerWrapper = deviceManagerWrapper.get();
        object.gearManager = gearManager.get();
        object.userManager = userManager.get();
        object.eventBus = eventBus.get();
        object.deviceSyncNotificationManager = deviceSyncNotificationManager.get();
        object.workoutConverter = workoutConverter.get();
        object.workoutDatabase = workoutDatabase.get();
        object.pendingWorkoutManager = pendingWorkoutManager.get();
        object.uaExceptionHandler = uaExceptionHandler.get();
        object.analytics = analytics.get();
        object.workoutNameFormat = workoutNameFormat.get();
        object.recordTimer = recordTimer.get();
        object.recordStatsStorage = recordStatsStorage.get();
        // The superclass members are injected last, after the subclass fields. A change in
        // BaseIntentService's needs therefore only affects this final call.
        supertype.injectMembers(object);
    }

}
