/*
 * Dagger binding that builds AtlasPairingEntryFragment and fills its injected field. attach
 * resolves the DeviceManagerWrapper binding and the BaseFragment members binding through the
 * Linker. getDependencies reports both as members-injection dependencies, and get and
 * injectMembers then read them. attach must run before either of those, because both binding
 * fields start null.
 */
package com.velvadex.android.activity.login;

import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.device.DeviceManagerWrapper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AtlasPairingEntryFragment$$InjectAdapter extends Binding<AtlasPairingEntryFragment>  {
  private Binding<DeviceManagerWrapper> deviceManagerWrapper;
  private Binding<BaseFragment> supertype;

  public AtlasPairingEntryFragment$$InjectAdapter() {
    super("com.velvadex.android.activity.login.AtlasPairingEntryFragment", "members/com.velvadex.android.activity.login.AtlasPairingEntryFragment", false, AtlasPairingEntryFragment.class);
  }
  @Override
  public void attach(Linker linker) {
    deviceManagerWrapper = (Binding<DeviceManagerWrapper>)linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", AtlasPairingEntryFragment.class, getClass().getClassLoader());
    // The "members/" key asks for BaseFragment's members injector rather than a provider, so the
    // superclass's injected fields are filled on this same fragment object.
    supertype = (Binding<BaseFragment>)linker.requestBinding("members/com.velvadex.android.config.BaseFragment", AtlasPairingEntryFragment.class, getClass().getClassLoader(), false, true);
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(deviceManagerWrapper);
    injectMembersBindings.add(supertype);
  }
  @Override
  public AtlasPairingEntryFragment get() {
    AtlasPairingEntryFragment result = new AtlasPairingEntryFragment();
    injectMembers(result);
    return result;
  }
  @Override
  public void injectMembers(AtlasPairingEntryFragment object) {
    object.deviceManagerWrapper = deviceManagerWrapper.get();
    supertype.injectMembers(object);
  }
}
