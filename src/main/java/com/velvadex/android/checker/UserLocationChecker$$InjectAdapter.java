/*
 * Wires UserLocationChecker for injection. attach requests bindings for the location manager, the
 * user location store and the Checker members binding. injectMembers copies the first two into the
 * checker's fields before handing the object to the Checker binding. get builds the checker with
 * its default constructor and injects it, and none of this works until attach has filled the
 * binding fields.
 */
package com.velvadex.android.checker;

import com.velvadex.android.sensor.gps.LocationManager;
import com.velvadex.android.user.UserLocationStore;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that creates UserLocationChecker instances and injects their members.
 */
public final class UserLocationChecker$$InjectAdapter extends
		Binding<UserLocationChecker> {
	/**
	 * Not a singleton, so each get returns a new checker.
	 */
	public UserLocationChecker$$InjectAdapter() {
		super(
		        "com.velvadex.android.checker.UserLocationChecker",
		        "members/com.velvadex.android.checker.UserLocationChecker",
				false, UserLocationChecker.class);
	}

	private Binding<LocationManager> locationManager;
	private Binding<UserLocationStore> userLocationStore;
	private Binding<Checker> supertype;

	@Override
	public void attach(Linker linker) {
		locationManager = (Binding<LocationManager>) linker
				.requestBinding(
						"com.velvadex.android.sensor.gps.LocationManager",
						UserLocationChecker.class, getClass().getClassLoader());
		userLocationStore = (Binding<UserLocationStore>) linker
				.requestBinding(
						"com.velvadex.android.user.UserLocationStore",
						UserLocationChecker.class, getClass().getClassLoader());
		// Requested under the members key, so it injects Checker's fields into this object rather
		// than creating a Checker.
		supertype = (Binding<Checker>) linker.requestBinding(
				"members/com.velvadex.android.checker.Checker",
				UserLocationChecker.class, getClass().getClassLoader(), false,
				true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(locationManager);
		injectMembersBindings.add(userLocationStore);
		injectMembersBindings.add(supertype);
	}

	@Override
	public UserLocationChecker get() {
		UserLocationChecker result = new UserLocationChecker();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(UserLocationChecker object) {
		object.locationManager = locationManager.get();
		object.userLocationStore = userLocationStore.get();
		// Checker's own fields are injected after this class's two fields.
		supertype.injectMembers(object);
	}

}
