/*
 * Supplies GearSearchBrandFragment instances and fills their injected fields. attach must run
 * first, because it resolves the GearManager, UaExceptionHandler and BaseFragment members
 * bindings. get and injectMembers then read from those bindings, so calling them before attach
 * would dereference null fields.
 */
package com.velvadex.android.gear;

import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.gear.GearManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GearSearchBrandFragment$$InjectAdapter extends Binding<GearSearchBrandFragment> {
	private Binding<GearManager> gearManager;
	private Binding<UaExceptionHandler> uaExceptionHandler;
	private Binding<BaseFragment> supertype;

	public GearSearchBrandFragment$$InjectAdapter() {
		// The provide key and the members key are both passed, and false marks the binding as not
		// a singleton, so each get builds a new fragment.
		super("com.velvadex.android.gear.GearSearchBrandFragment", "members/com.velvadex.android.gear.GearSearchBrandFragment", false, com.velvadex.android.gear.GearSearchBrandFragment.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		gearManager = (Binding<GearManager>)linker.requestBinding("com.ua.zenvenix.gear.GearManager", com.velvadex.android.gear.GearSearchBrandFragment.class, getClass().getClassLoader());
		uaExceptionHandler = (Binding<UaExceptionHandler>)linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", com.velvadex.android.gear.GearSearchBrandFragment.class, getClass().getClassLoader());
		// The supertype is requested by its members key, so the fields that BaseFragment declares
		// for injection are resolved too.
		supertype = (Binding<BaseFragment>)linker.requestBinding("members/com.velvadex.android.config.BaseFragment", com.velvadex.android.gear.GearSearchBrandFragment.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Used internally obtain dependency information, such as for cyclical
	 * graph detection.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// All three go into the members set and none into the get set, because the fragment is
		// built with its no-arg constructor and these bindings serve only field injection.
		injectMembersBindings.add(gearManager);
		injectMembersBindings.add(uaExceptionHandler);
		injectMembersBindings.add(supertype);
	}

	@Override
	public com.velvadex.android.gear.GearSearchBrandFragment get() {
		com.velvadex.android.gear.GearSearchBrandFragment result = new com.velvadex.android.gear.GearSearchBrandFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(com.velvadex.android.gear.GearSearchBrandFragment object) {
		object.gearManager = gearManager.get();
		object.uaExceptionHandler = uaExceptionHandler.get();
		// The supertype injection runs after this class's own two fields have been set.
		supertype.injectMembers(object);
	}

}
