/*
 * Wires UserChecker for dependency injection. attach looks up bindings for the permissions
 * manager, the preferred-language helper, the location provider and the Checker members binding,
 * and getDependencies reports them. get builds an instance through the no-argument constructor,
 * then injectMembers fills it. attach has to run before get or injectMembers, because the binding
 * fields stay null until then.
 */
package com.velvadex.android.checker;

import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.record.hotness.LocationProvider;
import com.velvadex.android.user.UserPreferredLanguageHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that creates UserChecker instances and injects their members.
 */
public final class UserChecker$$InjectAdapter extends Binding<UserChecker> {
	/**
	 * The first key lets UserChecker be requested as a type, and the second lets an existing
	 * instance have its members injected. false marks the binding as not a singleton, so every get
	 * builds a new object.
	 */
	public UserChecker$$InjectAdapter() {
		super(
		        "com.velvadex.android.checker.UserChecker",
		        "members/com.velvadex.android.checker.UserChecker",
				false, UserChecker.class);
	}

	private Binding<PermissionsManager> permissionsManager;
	private Binding<UserPreferredLanguageHelper> userPreferredLanguageHelper;
	private Binding<LocationProvider> locationProvider;
	private Binding<Checker> supertype;

	@Override
	public void attach(Linker linker) {
		permissionsManager = (Binding<PermissionsManager>) linker
				.requestBinding(
						"com.velvadex.android.common.PermissionsManager",
						UserChecker.class, getClass().getClassLoader());
		userPreferredLanguageHelper = (Binding<UserPreferredLanguageHelper>) linker
				.requestBinding(
						"com.velvadex.android.user.UserPreferredLanguageHelper",
						UserChecker.class, getClass().getClassLoader());
		locationProvider = (Binding<LocationProvider>) linker
				.requestBinding(
						"com.velvadex.android.record.hotness.LocationProvider",
						UserChecker.class, getClass().getClassLoader());
		// Requested under the members key of Checker, so the fields Checker declares are injected
		// into the same object rather than a separate Checker being created.
		supertype = (Binding<Checker>) linker.requestBinding(
				"members/com.velvadex.android.checker.Checker",
				UserChecker.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(permissionsManager);
		injectMembersBindings.add(userPreferredLanguageHelper);
		injectMembersBindings.add(locationProvider);
		injectMembersBindings.add(supertype);
	}

	@Override
	public UserChecker get() {
		UserChecker result = new UserChecker();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(UserChecker object) {
		object.permissionsManager = permissionsManager.get();
		object.userPreferredLanguageHelper = userPreferredLanguageHelper.get();
		object.locationProvider = locationProvider.get();
		// Superclass fields are injected last, after this class's three fields.
		supertype.injectMembers(object);
	}

}
