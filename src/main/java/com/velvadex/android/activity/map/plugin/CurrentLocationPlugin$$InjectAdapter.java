/*
 * Builds CurrentLocationPlugin instances and fills their injected fields for Dagger. attach looks
 * up six bindings by key from the linker, getDependencies reports them, and get creates the plugin
 * and hands it to injectMembers, which copies one value from each binding into the matching field.
 * attach must run before get or injectMembers, because the binding fields stay null until it does.
 */
package com.velvadex.android.activity.map.plugin;

import android.content.Context;
import android.hardware.SensorManager;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.record.hotness.LocationProvider;
import com.velvadex.android.sensor.gps.LocationManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Dagger injection adapter that inject in dependencies in the {@link CurrentLocationPlugin}
 * 
 *
 */
public final class CurrentLocationPlugin$$InjectAdapter extends Binding<CurrentLocationPlugin>{

	private Binding<Context> appContext;
	private Binding<LocationManager> locationManager;
	private Binding<LocationProvider> locationProvider;
	private Binding<SensorManager> sensorManager;
	private Binding<AnalyticsManager> analytics;
	private Binding<EventBus> eventBus;

	/**
	 * Constructs the injection adapter
	 */
	public CurrentLocationPlugin$$InjectAdapter() {
		// The first key is used to provide the type and the second to inject its members; false
		// marks the binding as not a singleton, so each get call builds a new plugin.
		super("com.velvadex.android.activity.map.plugin.CurrentLocationPlugin", "members/com.velvadex.android.activity.map.plugin.CurrentLocationPlugin", false, CurrentLocationPlugin.class);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	/**
	 * Performs linking using the dagger linker 
	 */
	@Override
	public void attach(Linker linker) {
		// The key carries the ForApplication qualifier prefix, so it resolves to the qualified
		// Context binding and not to a plain Context one.
		appContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", CurrentLocationPlugin.class, getClass().getClassLoader());
		locationManager = (Binding<LocationManager>) linker.requestBinding("com.velvadex.android.sensor.gps.LocationManager", CurrentLocationPlugin.class, getClass().getClassLoader());
		locationProvider = (Binding<LocationProvider>) linker.requestBinding("com.velvadex.android.record.hotness.LocationProvider", CurrentLocationPlugin.class, getClass().getClassLoader());
		sensorManager = (Binding<SensorManager>) linker.requestBinding("android.hardware.SensorManager", CurrentLocationPlugin.class, getClass().getClassLoader());
		analytics = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", CurrentLocationPlugin.class, getClass().getClassLoader());
		eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", CurrentLocationPlugin.class, getClass().getClassLoader());
	}

	/**
	 * Report the member bindings to the linker
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// All six go into the members set and none into getBindings, because the plugin receives
		// them only through fields, never through its constructor.
		injectMembersBindings.add(appContext);
		injectMembersBindings.add(locationManager);
		injectMembersBindings.add(locationProvider);
		injectMembersBindings.add(sensorManager);
		injectMembersBindings.add(analytics);
		injectMembersBindings.add(eventBus);
	}

	/**
	 * Returns the instance that is being injected
	 */
	@Override
	public CurrentLocationPlugin get() {

		// The plugin is built with its no-argument constructor, so none of its dependencies are
		// set until injectMembers runs.
		CurrentLocationPlugin result = new CurrentLocationPlugin();
		
		injectMembers(result);

		return result;
		
	}
	
	/*
	 * Inject in the dependencies from Dagger into the target instance
	 */
	@Override
	public void injectMembers(CurrentLocationPlugin object) {
		// These fields are package-private on the plugin, which is why this adapter sits in the
		// same package and can assign them directly.
		object.appContext = appContext.get();
		object.locationManager = locationManager.get();
		object.locationProvider = locationProvider.get();
		object.sensorManager = sensorManager.get();
		object.analytics = analytics.get();
		object.eventBus = eventBus.get();
	}
	
}
