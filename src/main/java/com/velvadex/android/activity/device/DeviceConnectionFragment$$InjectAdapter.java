package com.velvadex.android.activity.device;

import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.remoteconnection.RemoteConnectionManager;
import com.ua.zenvenix.remoteconnection.RemoteConnectionTypeManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DeviceConnectionFragment$$InjectAdapter extends Binding<DeviceConnectionFragment> {
  private Binding<RemoteConnectionManager> remoteConnectionManager;
  private Binding<RemoteConnectionTypeManager> remoteConnectionTypeManager;
  private Binding<BaseFragment> supertype;

  public DeviceConnectionFragment$$InjectAdapter() {
    super("com.velvadex.android.activity.device.DeviceConnectionFragment", "members/com.velvadex.android.activity.device.DeviceConnectionFragment", false, DeviceConnectionFragment.class);
  }

  /**
   * This method will be invoked during the link phase. Implementations
   * must create all their required bindings here with {@link Linker#requestBinding}
   * or {@link Linker#requestMembersInjection}.
   *
   * @param linker the linker used to request bindings.
   */
  @Override
  public void attach(Linker linker) {
    remoteConnectionManager = (Binding<RemoteConnectionManager>)linker.requestBinding("com.ua.zenvenix.remoteconnection.RemoteConnectionManager", DeviceConnectionFragment.class, getClass().getClassLoader());
    remoteConnectionTypeManager = (Binding<RemoteConnectionTypeManager>)linker.requestBinding("com.ua.zenvenix.remoteconnection.RemoteConnectionTypeManager", DeviceConnectionFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>)linker.requestBinding("members/com.velvadex.android.config.BaseFragment", DeviceConnectionFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(remoteConnectionManager);
    injectMembersBindings.add(remoteConnectionTypeManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DeviceConnectionFragment get() {
    DeviceConnectionFragment result = new DeviceConnectionFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * Injects the injectable fields of its supertype, too. This method
   * <em>does not</em> inject constructors.
   */
  @Override
  public void injectMembers(DeviceConnectionFragment object) {
    object.remoteConnectionManager = remoteConnectionManager.get();
    object.remoteConnectionTypeManager = remoteConnectionTypeManager.get();
    supertype.injectMembers(object);
  }

}
