/*
 * Dagger binding that creates ActivityTypesListFragment instances and fills their injected fields.
 * The linker first calls attach to resolve one binding per dependency by key string, then reads
 * getDependencies to learn which bindings this one needs for members injection. get builds the
 * fragment with its no-argument constructor and hands it to injectMembers, which sets this class's
 * fields and then passes the object to the BaseFragment binding. attach must run before get or
 * injectMembers, or the binding fields are still null.
 */
package com.velvadex.android.activity.activitytype;

import android.view.inputmethod.InputMethodManager;

import com.velvadex.android.config.BaseFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * {@link Binding} for {@link ActivityTypesListFragment} to enable dependency injection.
 *
 */
public final class ActivityTypesListFragment$$InjectAdapter extends Binding<ActivityTypesListFragment>{
	private Binding<InputMethodManager> inputMethodManager;
	private Binding<Provider<ActivityTypesAdapter>> adapterProvider;
	private Binding<BaseFragment> supertype;

	/** Constructor */
	public ActivityTypesListFragment$$InjectAdapter() {
		// The second key, prefixed "members/", is the one used for field injection only; false
		// marks the binding as not a singleton.
		super("com.velvadex.android.activity.activitytype.ActivityTypesListFragment", "members/com.velvadex.android.activity.activitytype.ActivityTypesListFragment", false, ActivityTypesListFragment.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		inputMethodManager = (Binding<InputMethodManager>)linker.requestBinding("android.view.inputmethod.InputMethodManager", ActivityTypesListFragment.class, getClass().getClassLoader());
		// The key asks for a Provider rather than the adapter itself, so the fragment obtains its
		// adapter later, when it builds its view.
		adapterProvider = (Binding<Provider<ActivityTypesAdapter>>)linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.activitytype.ActivityTypesAdapter>", ActivityTypesListFragment.class, getClass().getClassLoader());
		// The "members/" key asks only for BaseFragment's field injection, not for a way to
		// construct it.
		supertype = (Binding<BaseFragment>)linker.requestBinding("members/com.velvadex.android.config.BaseFragment", ActivityTypesListFragment.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(inputMethodManager);
		injectMembersBindings.add(adapterProvider);
		injectMembersBindings.add(supertype);
	}

	@Override
	public ActivityTypesListFragment get() {
		ActivityTypesListFragment result = new ActivityTypesListFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(ActivityTypesListFragment object) {
		object.inputMethodManager = inputMethodManager.get();
		object.adapterProvider = adapterProvider.get();
		// The superclass fields are injected after this class's own, through the same object.
		supertype.injectMembers(object);
	}
}
