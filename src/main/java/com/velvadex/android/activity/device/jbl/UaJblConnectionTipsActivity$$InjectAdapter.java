/*
 * Lets Dagger build and fill a UaJblConnectionTipsActivity. attach looks up the binding for
 * DeviceManagerWrapper and the members binding of the parent JblHrmSettingsConnectionTipsActivity.
 * getDependencies reports both as member-injection needs, and injectMembers sets the field, then
 * hands the object to the parent's binding. attach must run before get or injectMembers, because
 * both read the binding fields it sets.
 */
package com.velvadex.android.activity.device.jbl;

import com.velvadex.android.device.DeviceManagerWrapper;
import com.ua.ralteto.settings.JblHrmSettingsConnectionTipsActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class UaJblConnectionTipsActivity$$InjectAdapter extends Binding<UaJblConnectionTipsActivity>
{
	private Binding<DeviceManagerWrapper> deviceManagerWrapper;
	private Binding<JblHrmSettingsConnectionTipsActivity> supertype;

	public UaJblConnectionTipsActivity$$InjectAdapter()
	{
		// The provide key is the class name and the members key is that name prefixed with
		// members/. The false flag marks the binding as not a singleton, so each get() call
		// creates a new activity.
		super("com.velvadex.android.activity.device.jbl.UaJblConnectionTipsActivity", "members/com.velvadex.android.activity.device.jbl.UaJblConnectionTipsActivity", false, UaJblConnectionTipsActivity.class);
	}

	@Override
	public void attach(Linker linker)
	{
		deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", UaJblConnectionTipsActivity.class, getClass().getClassLoader());
		// The members/ key asks for field injection of the parent type only. With the first extra
		// flag false, the parent need not declare injectable fields itself.
		supertype = (Binding<JblHrmSettingsConnectionTipsActivity>) linker.requestBinding("members/com.ua.ralteto.settings.JblHrmSettingsConnectionTipsActivity", UaJblConnectionTipsActivity.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		injectMembersBindings.add(deviceManagerWrapper);
		injectMembersBindings.add(supertype);
	}

	@Override
	public UaJblConnectionTipsActivity get()
	{
		UaJblConnectionTipsActivity result = new UaJblConnectionTipsActivity();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(UaJblConnectionTipsActivity object)
	{
		object.deviceManagerWrapper = deviceManagerWrapper.get();
		// The parent's binding runs after this class's own field is set. Without this call, the
		// parent's @Inject fields would stay unset.
		supertype.injectMembers(object);
	}
}
