/*
 * Lets Dagger build a RecordStatsController and fill its @Inject fields. attach looks up one
 * binding per injected field, using string keys. getDependencies reports all of them to the graph.
 * get creates a controller with its no-argument constructor and passes it to injectMembers.
 * injectMembers copies each linked value into the matching field, then lets the BaseController
 * binding fill the inherited fields. attach must run before get or injectMembers, because the
 * binding fields stay null until then.
 */
package com.velvadex.android.stats.record;

import android.content.Context;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.sensor.HwSensorController;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing a method to inject members of {@link RecordStatsController}.
 * Used by Dagger to inject field and method dependencies, as well as
 * constructor parameters.
 */
public final class RecordStatsController$$InjectAdapter extends Binding<RecordStatsController> {

    /**
     * Each of these holds a binding whose value is a Provider rather than a stat item. The
     * controller can therefore call get() whenever it needs an item, instead of receiving one
     * fixed instance at injection time.
     */
    private Binding<Provider<DistanceStatItem>> distanceStatItemProvider;
    private Binding<Provider<DurationStatItem>> durationStatItemProvider;
    private Binding<Provider<VelocityStatItem>> velocityStatItemProvider;
    private Binding<Provider<CaloriesStatItem>> caloriesStatItemProvider;
    private Binding<Provider<HeartRateStatItem>> heartRateStatItemProvider;
    private Binding<Provider<PowerStatItem>> powerStatItemProvider;
    private Binding<Provider<IntensityStatItem>> intensityStatItemProvider;
    private Binding<Provider<WillpowerStatItem>> willpowerStatItemProvider;
    private Binding<Provider<CadenceStatItem>> cadenceStatItemProvider;
    private Binding<Provider<StepsStatItem>> stepsStatItemProvider;
    private Binding<Provider<StrideLengthStatItem>> strideLengthStatItemProvider;

    /**
     * Bindings for the controller's single-valued collaborators. Like all binding fields here,
     * they stay null until attach links them.
     */
    private Binding<Context> context;
    private Binding<AnalyticsManager> analyticsManager;
    private Binding<DeviceManagerWrapper> deviceManagerWrapper;
    private Binding<HwSensorController> hwSensorController;
    private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
    private Binding<RecordTimer> recordTimer;
    private Binding<EventBus> eventBus;
    private Binding<SystemFeatures> systemFeatures;
    private Binding<RecordStatsHelper> recordStatsHelper;
    /**
     * Binding for the fields declared on BaseController; injectMembers applies it last.
     */
    private Binding<BaseController> supertype;

    public RecordStatsController$$InjectAdapter() {
        // The first key lets the graph provide new controllers and the second lets it inject an
        // existing one. false marks the binding as not a singleton, so each get() builds a new
        // controller. The class is passed as the party that requires the bindings.
        super("com.velvadex.android.stats.record.RecordStatsController", "members/com.velvadex.android.stats.record.RecordStatsController", false, RecordStatsController.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
        // Keys are plain strings matched against the graph, so each must equal its field's type
        // exactly, qualifier included. This one only resolves to a Context bound with the
        // ForActivity qualifier. Renaming a type or qualifier without updating its string leaves
        // the key unresolved.
        context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", RecordStatsController.class, getClass().getClassLoader());

        // Requesting Provider<...> keys instead of the item types is what lets the controller call
        // get() once per stat slot.
        distanceStatItemProvider = (Binding<Provider<DistanceStatItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.stats.record.DistanceStatItem>", RecordStatsController.class, getClass().getClassLoader());
        durationStatItemProvider = (Binding<Provider<DurationStatItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.stats.record.DurationStatItem>", RecordStatsController.class, getClass().getClassLoader());
        velocityStatItemProvider = (Binding<Provider<VelocityStatItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.stats.record.VelocityStatItem>", RecordStatsController.class, getClass().getClassLoader());
        caloriesStatItemProvider = (Binding<Provider<CaloriesStatItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.stats.record.CaloriesStatItem>", RecordStatsController.class, getClass().getClassLoader());
        heartRateStatItemProvider = (Binding<Provider<HeartRateStatItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.stats.record.HeartRateStatItem>", RecordStatsController.class, getClass().getClassLoader());
        powerStatItemProvider = (Binding<Provider<PowerStatItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.stats.record.PowerStatItem>", RecordStatsController.class, getClass().getClassLoader());
        intensityStatItemProvider = (Binding<Provider<IntensityStatItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.stats.record.IntensityStatItem>", RecordStatsController.class, getClass().getClassLoader());
        willpowerStatItemProvider = (Binding<Provider<WillpowerStatItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.stats.record.WillpowerStatItem>", RecordStatsController.class, getClass().getClassLoader());
        cadenceStatItemProvider = (Binding<Provider<CadenceStatItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.stats.record.CadenceStatItem>", RecordStatsController.class, getClass().getClassLoader());
        stepsStatItemProvider = (Binding<Provider<StepsStatItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.stats.record.StepsStatItem>", RecordStatsController.class, getClass().getClassLoader());
        strideLengthStatItemProvider = (Binding<Provider<StrideLengthStatItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.stats.record.StrideLengthStatItem>", RecordStatsController.class, getClass().getClassLoader());

        analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", RecordStatsController.class, getClass().getClassLoader());
        deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", RecordStatsController.class, getClass().getClassLoader());
        hwSensorController = (Binding<HwSensorController>) linker.requestBinding("com.velvadex.android.sensor.HwSensorController", RecordStatsController.class, getClass().getClassLoader());
        activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", RecordStatsController.class, getClass().getClassLoader());
        recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", RecordStatsController.class, getClass().getClassLoader());
        eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", RecordStatsController.class, getClass().getClassLoader());
        systemFeatures = (Binding<SystemFeatures>) linker.requestBinding("com.velvadex.android.common.SystemFeatures", RecordStatsController.class, getClass().getClassLoader());
        recordStatsHelper = (Binding<RecordStatsHelper>) linker.requestBinding("com.velvadex.android.stats.record.RecordStatsHelper", RecordStatsController.class, getClass().getClassLoader());

        // The members/ prefix asks for injection into an existing BaseController rather than
        // construction of one. This is how the inherited @Inject fields get their values.
        supertype = (Binding<BaseController>) linker.requestBinding("members/com.velvadex.android.common.BaseController", RecordStatsController.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Visits the module methods and fields to determine if there are
     * additional bindings which should be installed.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every dependency is reported as a members-injection dependency and getBindings is left
        // untouched, because the controller's constructor takes no injected arguments. A field
        // added to injectMembers must also be added here so the graph checks it.
        injectMembersBindings.add(context);
        injectMembersBindings.add(distanceStatItemProvider);
        injectMembersBindings.add(durationStatItemProvider);
        injectMembersBindings.add(velocityStatItemProvider);
        injectMembersBindings.add(caloriesStatItemProvider);
        injectMembersBindings.add(heartRateStatItemProvider);
        injectMembersBindings.add(powerStatItemProvider);
        injectMembersBindings.add(intensityStatItemProvider);
        injectMembersBindings.add(willpowerStatItemProvider);
        injectMembersBindings.add(cadenceStatItemProvider);
        injectMembersBindings.add(stepsStatItemProvider);
        injectMembersBindings.add(strideLengthStatItemProvider);
        
        injectMembersBindings.add(analyticsManager);
        injectMembersBindings.add(deviceManagerWrapper);
        injectMembersBindings.add(hwSensorController);
        injectMembersBindings.add(activityTypeManagerHelper);
        injectMembersBindings.add(recordTimer);
        injectMembersBindings.add(eventBus);
        injectMembersBindings.add(systemFeatures);
        injectMembersBindings.add(recordStatsHelper);
        injectMembersBindings.add(supertype);
    }

    /**
     * The constructor runs before any field is assigned, so injected fields are still null inside
     * it. The controller's constructor only creates its Handler, which needs none of them.
     */
    @Override public RecordStatsController get() {
        RecordStatsController result = new RecordStatsController();
        injectMembers(result);
        return result;
    }

    /**
     * Assigns one value per field from its linked binding. The controller's fields must be visible
     * to this class, which is why they are package-visible rather than private.
     */
    @Override public void injectMembers(RecordStatsController object) {

        object.context = context.get();

        object.distanceStatItemProvider = distanceStatItemProvider.get();
        object.durationStatItemProvider = durationStatItemProvider.get();
        object.velocityStatItemProvider = velocityStatItemProvider.get();
        object.caloriesStatItemProvider = caloriesStatItemProvider.get();
        object.heartRateStatItemProvider = heartRateStatItemProvider.get();
        object.powerStatItemProvider = powerStatItemProvider.get();
        object.intensityStatItemProvider = intensityStatItemProvider.get();
        object.willpowerStatItemProvider = willpowerStatItemProvider.get();
        object.cadenceStatItemProvider = cadenceStatItemProvider.get();
        object.stepsStatItemProvider = stepsStatItemProvider.get();
        object.strideLengthStatItemProvider = strideLengthStatItemProvider.get();

        object.analyticsManager = analyticsManager.get();
        object.deviceManagerWrapper = deviceManagerWrapper.get();
        object.hwSensorController = hwSensorController.get();
        object.activityTypeManagerHelper = activityTypeManagerHelper.get();
        object.recordTimer = recordTimer.get();
        object.eventBus = eventBus.get();
        object.systemFeatures = systemFeatures.get();
        object.recordStatsHelper = recordStatsHelper.get();

        // Runs after the controller's own fields are set and fills the fields BaseController
        // declares.
        supertype.injectMembers(object);
    }
}
