/*
 * Builds GaodeMapLocationPlugin instances for the Dagger graph. The plugin has no injected fields
 * of its own, so attach links only the members binding of BaseGaodeMapPlugin, and getDependencies
 * reports it as the sole member-injection dependency. get constructs the plugin with its
 * no-argument constructor and then injects the inherited members. attach has to run first, because
 * supertype stays null until it does.
 */
package com.velvadex.android.map.plugin.gaode;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GaodeMapLocationPlugin$$InjectAdapter extends Binding<GaodeMapLocationPlugin> {
  private Binding<BaseGaodeMapPlugin> supertype;

  public GaodeMapLocationPlugin$$InjectAdapter() {
    super("com.velvadex.android.map.plugin.gaode.GaodeMapLocationPlugin", "members/com.velvadex.android.map.plugin.gaode.GaodeMapLocationPlugin", false, GaodeMapLocationPlugin.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    supertype = (Binding<BaseGaodeMapPlugin>) linker.requestBinding("members/com.velvadex.android.map.plugin.gaode.BaseGaodeMapPlugin", GaodeMapLocationPlugin.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public GaodeMapLocationPlugin get() {
    GaodeMapLocationPlugin result = new GaodeMapLocationPlugin();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GaodeMapLocationPlugin object) {
    supertype.injectMembers(object);
  }

}
