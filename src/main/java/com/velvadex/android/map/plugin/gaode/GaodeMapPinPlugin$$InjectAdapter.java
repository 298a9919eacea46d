/*
 * Builds GaodeMapPinPlugin instances for the Dagger graph. The pin plugin declares no injected
 * fields, so attach requests only the BaseGaodeMapPlugin members binding. get calls the
 * no-argument constructor and delegates member injection to that binding. Both get and
 * injectMembers rely on attach having set supertype first.
 */
package com.velvadex.android.map.plugin.gaode;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GaodeMapPinPlugin$$InjectAdapter extends Binding<GaodeMapPinPlugin> {
  private Binding<BaseGaodeMapPlugin> supertype;

  public GaodeMapPinPlugin$$InjectAdapter() {
    super("com.velvadex.android.map.plugin.gaode.GaodeMapPinPlugin", "members/com.velvadex.android.map.plugin.gaode.GaodeMapPinPlugin", false, GaodeMapPinPlugin.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    supertype = (Binding<BaseGaodeMapPlugin>) linker.requestBinding("members/com.velvadex.android.map.plugin.gaode.BaseGaodeMapPlugin", GaodeMapPinPlugin.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public GaodeMapPinPlugin get() {
    GaodeMapPinPlugin result = new GaodeMapPinPlugin();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GaodeMapPinPlugin object) {
    supertype.injectMembers(object);
  }

}
