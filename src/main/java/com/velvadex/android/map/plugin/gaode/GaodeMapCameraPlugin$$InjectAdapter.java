/*
 * Dagger binding for `GaodeMapCameraPlugin`. `attach` obtains the `BaseGaodeMapPlugin` members
 * binding. `get` constructs the plugin and passes it to `injectMembers`, which only delegates to
 * that superclass binding, since the camera plugin declares no injected fields of its own.
 */
package com.velvadex.android.map.plugin.gaode;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GaodeMapCameraPlugin$$InjectAdapter extends Binding<GaodeMapCameraPlugin> {
  private Binding<BaseGaodeMapPlugin> supertype;

  public GaodeMapCameraPlugin$$InjectAdapter() {
    super("com.velvadex.android.map.plugin.gaode.GaodeMapCameraPlugin", "members/com.velvadex.android.map.plugin.gaode.GaodeMapCameraPlugin", false, com.velvadex.android.map.plugin.gaode.GaodeMapCameraPlugin.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    supertype = (Binding<BaseGaodeMapPlugin>)linker.requestBinding("members/com.velvadex.android.map.plugin.gaode.BaseGaodeMapPlugin", com.velvadex.android.map.plugin.gaode.GaodeMapCameraPlugin.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the superclass binding is reported, as a member-injection dependency; there is nothing
    // to add to the first set.
    injectMembersBindings.add(supertype);
  }

  @Override
  public GaodeMapCameraPlugin get() {
    com.velvadex.android.map.plugin.gaode.GaodeMapCameraPlugin result = new com.velvadex.android.map.plugin.gaode.GaodeMapCameraPlugin();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.velvadex.android.map.plugin.gaode.GaodeMapCameraPlugin object) {
    supertype.injectMembers(object);
  }

}
