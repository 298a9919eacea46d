/*
 * Lets Dagger build and fill a UaJblSettingsActivity. attach resolves bindings for
 * DeviceManagerWrapper, DataSourceManager and UserManager, plus the members binding of the parent
 * JblSettingsActivity. getDependencies reports all four as member-injection needs, so the linker
 * resolves them before use. injectMembers assigns the three fields in declaration order and then
 * lets the parent binding inject the parent's fields. get and injectMembers depend on attach
 * having set the binding fields first.
 */
package com.velvadex.android.activity.device.jbl;

import com.velvadex.android.device.DeviceManagerWrapper;
import com.ua.ralteto.settings.JblSettingsActivity;
import com.ua.zenvenix.actigraphy.datasource.DataSourceManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class UaJblSettingsActivity$$InjectAdapter extends Binding<UaJblSettingsActivity>
{
	private Binding<DeviceManagerWrapper> deviceManagerWrapper;
	private Binding<DataSourceManager> dataSourceManager;
	private Binding<UserManager> userManager;
	private Binding<JblSettingsActivity> supertype;

	public UaJblSettingsActivity$$InjectAdapter()
	{
		// The provide key is the class name and the members key is that name behind members/. The
		// false flag means no singleton caching, so each get() call constructs a new activity.
		super("com.velvadex.android.activity.device.jbl.UaJblSettingsActivity", "members/com.velvadex.android.activity.device.jbl.UaJblSettingsActivity", false, UaJblSettingsActivity.class);
	}

	@Override
	public void attach(Linker linker)
	{
		deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", UaJblSettingsActivity.class, getClass().getClassLoader());
		dataSourceManager = (Binding<DataSourceManager>) linker.requestBinding("com.ua.zenvenix.actigraphy.datasource.DataSourceManager", UaJblSettingsActivity.class, getClass().getClassLoader());
		userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", UaJblSettingsActivity.class, getClass().getClassLoader());
		// The members/ key requests field injection only. Passing false as the first flag means
		// the parent is not required to have injectable fields of its own.
		supertype = (Binding<JblSettingsActivity>) linker.requestBinding("members/com.ua.ralteto.settings.JblSettingsActivity", UaJblSettingsActivity.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		// All four go to injectMembersBindings, and none to getBindings, because the activity has
		// no injected constructor.
		injectMembersBindings.add(deviceManagerWrapper);
		injectMembersBindings.add(dataSourceManager);
		injectMembersBindings.add(userManager);
		injectMembersBindings.add(supertype);
	}

	@Override
	public UaJblSettingsActivity get()
	{
		UaJblSettingsActivity result = new UaJblSettingsActivity();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(UaJblSettingsActivity object)
	{
		object.deviceManagerWrapper = deviceManagerWrapper.get();
		object.dataSourceManager = dataSourceManager.get();
		object.userManager = userManager.get();
		// Called last, so the parent's @Inject fields are filled after this class's three fields.
		// Dropping it would leave the parent's fields unset.
		supertype.injectMembers(object);
	}
}
