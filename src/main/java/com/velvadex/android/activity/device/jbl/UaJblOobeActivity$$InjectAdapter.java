/*
 * Lets Dagger build and fill a UaJblOobeActivity. attach resolves bindings for
 * DeviceManagerWrapper, DataSourceManager and the parent JblOobeActivity's members.
 * getDependencies reports all three as member-injection needs. injectMembers sets the two fields
 * from their bindings and then passes the object to the parent binding. attach must have run
 * first, or the binding fields read by get and injectMembers are null.
 */
package com.velvadex.android.activity.device.jbl;

import com.velvadex.android.device.DeviceManagerWrapper;
import com.ua.ralteto.oobe.JblOobeActivity;
import com.ua.zenvenix.actigraphy.datasource.DataSourceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class UaJblOobeActivity$$InjectAdapter extends Binding<UaJblOobeActivity>
{
	private Binding<DeviceManagerWrapper> deviceManagerWrapper;
	private Binding<DataSourceManager> dataSourceManager;
	private Binding<JblOobeActivity> supertype;

	public UaJblOobeActivity$$InjectAdapter()
	{
		// The members key adds the members/ prefix to the class name. The false flag means the
		// binding is not a singleton, so get() builds a new activity each call.
		super("com.velvadex.android.activity.device.jbl.UaJblOobeActivity", "members/com.velvadex.android.activity.device.jbl.UaJblOobeActivity", false, UaJblOobeActivity.class);
	}

	@Override
	public void attach(Linker linker)
	{
		deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", UaJblOobeActivity.class, getClass().getClassLoader());
		dataSourceManager = (Binding<DataSourceManager>) linker.requestBinding("com.ua.zenvenix.actigraphy.datasource.DataSourceManager", UaJblOobeActivity.class, getClass().getClassLoader());
		// Requests only field injection for the parent type. The first extra flag false lets
		// linking succeed even if that parent has no @Inject fields.
		supertype = (Binding<JblOobeActivity>) linker.requestBinding("members/com.ua.ralteto.oobe.JblOobeActivity", UaJblOobeActivity.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		injectMembersBindings.add(deviceManagerWrapper);
		injectMembersBindings.add(dataSourceManager);
		injectMembersBindings.add(supertype);
	}

	@Override
	public UaJblOobeActivity get()
	{
		UaJblOobeActivity result = new UaJblOobeActivity();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(UaJblOobeActivity object)
	{
		object.deviceManagerWrapper = deviceManagerWrapper.get();
		object.dataSourceManager = dataSourceManager.get();
		// The parent binding runs after both fields of this class are set. Leaving it out would
		// skip the parent's own @Inject fields.
		supertype.injectMembers(object);
	}
}
