package com.velvadex.android.activity.dialog;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Factory for the dagger ObjectGraph.
 * 
 * @generated 
 */
public final class LocationPermissionsDialogWrapper$$InjectAdapter extends Binding<LocationPermissionsDialogWrapper> {

	private Binding<Context> context;

	public LocationPermissionsDialogWrapper$$InjectAdapter() {
		super("com.velvadex.android.activity.dialog.LocationPermissionsDialogWrapper", "members/com.velvadex.android.activity.dialog.LocationPermissionsDialogWrapper", false, LocationPermissionsDialogWrapper.class);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void attach(Linker linker) {
		 context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", LocationPermissionsDialogWrapper.class, getClass().getClassLoader());
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		
		injectMembersBindings.add(context);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public LocationPermissionsDialogWrapper get() {
	    LocationPermissionsDialogWrapper result = new LocationPermissionsDialogWrapper();
	    injectMembers(result);
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void injectMembers(LocationPermissionsDialogWrapper object) {
		
	    object.context = context.get();
	}

}
