/*
 * Dagger field-injection binding for WearRemoteControlHostService. attach asks the Linker for one
 * binding per injected field, plus one for the WearableListenerService superclass. getDependencies
 * reports those bindings to the graph, and injectMembers copies each resolved value into the
 * service's package-private fields. get builds a new service and injects it. attach must run
 * first, because every binding field stays null until then and injectMembers would throw.
 */
package com.velvadex.android.remote;

import com.google.android.gms.wearable.WearableListenerService;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.sensor.gps.LocationManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing field injection.
 */
public final class WearRemoteControlHostService$$InjectAdapter
extends Binding<WearRemoteControlHostService> {
	/**
	 * Each field holds the binding that attach resolves for the service field of the same name,
	 * and injectMembers reads it.
	 */
	private Binding<RemoteManager> remoteManager;
	private Binding<RecordTimer> recordTimer;
	private Binding<EventBus> eventBus;
	private Binding<UserManager> userManager;
	private Binding<AnalyticsManager> analyticsManager;
	private Binding<LocationManager> locationManager;
	private Binding<ImageCache> imageCache;
	private Binding<WearableListenerService> supertype;

	public WearRemoteControlHostService$$InjectAdapter() {
		// Under Dagger 1's Binding constructor, the first key lets the graph provide instances
		// through get and the second serves members injection. false marks the binding as not a
		// singleton, so each get returns a new service.
		super("com.velvadex.android.remote.WearRemoteControlHostService", "members/com.velvadex.android.remote.WearRemoteControlHostService", false, com.velvadex.android.remote.WearRemoteControlHostService.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		remoteManager = (Binding<RemoteManager>) linker.requestBinding("com.velvadex.android.remote.RemoteManager", com.velvadex.android.remote.WearRemoteControlHostService.class, getClass().getClassLoader());
		recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", com.velvadex.android.remote.WearRemoteControlHostService.class, getClass().getClassLoader());
		eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", com.velvadex.android.remote.WearRemoteControlHostService.class, getClass().getClassLoader());
		userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", com.velvadex.android.remote.WearRemoteControlHostService.class, getClass().getClassLoader());
		analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", com.velvadex.android.remote.WearRemoteControlHostService.class, getClass().getClassLoader());
		locationManager = (Binding<LocationManager>) linker.requestBinding("com.velvadex.android.sensor.gps.LocationManager", com.velvadex.android.remote.WearRemoteControlHostService.class, getClass().getClassLoader());
		// The key carries the @ForApplication qualifier prefix, so only an ImageCache bound with
		// that qualifier satisfies it. An unqualified ImageCache binding would not match.
		imageCache = (Binding<ImageCache>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/com.velvadex.android.common.ImageCache", com.velvadex.android.remote.WearRemoteControlHostService.class, getClass().getClassLoader());
		// The trailing false lets the superclass members binding exist even when
		// WearableListenerService declares no @Inject fields of its own.
		supertype = (Binding<WearableListenerService>) linker.requestBinding("members/com.google.android.gms.wearable.WearableListenerService", com.velvadex.android.remote.WearRemoteControlHostService.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Every dependency goes into the members set because all of them are field injections. The
		// constructor takes no arguments, so getBindings is left empty.
		injectMembersBindings.add(remoteManager);
		injectMembersBindings.add(recordTimer);
		injectMembersBindings.add(eventBus);
		injectMembersBindings.add(userManager);
		injectMembersBindings.add(analyticsManager);
		injectMembersBindings.add(locationManager);
		injectMembersBindings.add(imageCache);
		injectMembersBindings.add(supertype);
	}

	@Override
	public com.velvadex.android.remote.WearRemoteControlHostService get() {
		// The service is built with its no-argument constructor, so nothing is injected until the
		// next line runs.
		com.velvadex.android.remote.WearRemoteControlHostService result = new com.velvadex.android.remote.WearRemoteControlHostService();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(com.velvadex.android.remote.WearRemoteControlHostService object) {
		object.remoteManager = remoteManager.get();
		object.recordTimer = recordTimer.get();
		object.eventBus = eventBus.get();
		object.userManager = userManager.get();
		object.analyticsManager = analyticsManager.get();
		object.locationManager = locationManager.get();
		object.imageCache = imageCache.get();
		// The superclass binding runs after the subclass fields are set, so any injectable members
		// declared higher in the hierarchy are filled too.
		supertype.injectMembers(object);
	}

}
