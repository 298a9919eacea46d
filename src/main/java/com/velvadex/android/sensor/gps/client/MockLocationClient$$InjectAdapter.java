/*
 * Dagger binding that creates MockLocationClient and fills its five @Inject fields. The linker
 * calls attach first to resolve each field's binding by key, then getDependencies reports them.
 * get and injectMembers both read the bindings that attach stored, so they can only run after
 * linking.
 */
package com.velvadex.android.sensor.gps.client;

import android.content.Context;

import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.record.hotness.LocationProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import okhttp3.OkHttpClient;

public final class MockLocationClient$$InjectAdapter extends Binding<MockLocationClient> {
	
	private Binding<Context> context;
	private Binding<EventBus> eventBus;
	private Binding<MmfSystemTime> mmfSystemTime;
	private Binding<OkHttpClient> okHttpClient;
	private Binding<LocationProvider> locationProvider;
	
	public MockLocationClient$$InjectAdapter() {
		// The first key is used for provisioning and the second for members injection. false marks
		// the binding as not singleton, so each get returns a new client.
		super("com.velvadex.android.sensor.gps.client.MockLocationClient", "members/com.velvadex.android.sensor.gps.client.MockLocationClient", false, MockLocationClient.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		// The Context key carries the ForApplication qualifier, matching the annotation on the
		// field. Only a binding registered under that qualified key satisfies it.
		context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", MockLocationClient.class, getClass().getClassLoader());
		eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", MockLocationClient.class, getClass().getClassLoader());
		mmfSystemTime = (Binding<MmfSystemTime>) linker.requestBinding("com.velvadex.android.common.MmfSystemTime", MockLocationClient.class, getClass().getClassLoader());
		okHttpClient = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", MockLocationClient.class, getClass().getClassLoader());
		locationProvider = (Binding<LocationProvider>) linker.requestBinding("com.velvadex.android.record.hotness.LocationProvider", MockLocationClient.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// All five bindings go into the members-injection set and none into getBindings, because
		// get uses the no-argument constructor and needs them only to fill fields.
		injectMembersBindings.add(context);
		injectMembersBindings.add(eventBus);
		injectMembersBindings.add(mmfSystemTime);
		injectMembersBindings.add(okHttpClient);
		injectMembersBindings.add(locationProvider);
	}

	@Override
	public MockLocationClient get() {
		// The constructor is protected and reachable here because the adapter shares the package.
		// Fields are filled right after construction.
		MockLocationClient mockLocationClient = new MockLocationClient();
		injectMembers(mockLocationClient);
		return mockLocationClient;
	}

	@Override
	public void injectMembers(MockLocationClient object) {
		object.context = context.get();
		object.eventBus = eventBus.get();
		object.mmfSystemTime = mmfSystemTime.get();
		object.okHttpClient = okHttpClient.get();
		object.locationProvider = locationProvider.get();
	}
}
