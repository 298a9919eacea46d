/*
 * Dagger binding for `GaodeMapHeatmapPlugin`. `attach` resolves the `BaseGaodeMapPlugin` members
 * binding. `get` creates the plugin through its no-argument constructor and passes it to
 * `injectMembers`. That call delegates entirely to the superclass binding, because the heatmap
 * plugin has no injected fields of its own.
 */
package com.velvadex.android.map.plugin.gaode;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GaodeMapHeatmapPlugin$$InjectAdapter extends Binding<GaodeMapHeatmapPlugin> {
  private Binding<BaseGaodeMapPlugin> supertype;

  public GaodeMapHeatmapPlugin$$InjectAdapter() {
    super("com.velvadex.android.map.plugin.gaode.GaodeMapHeatmapPlugin", "members/com.velvadex.android.map.plugin.gaode.GaodeMapHeatmapPlugin", false, com.velvadex.android.map.plugin.gaode.GaodeMapHeatmapPlugin.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    supertype = (Binding<BaseGaodeMapPlugin>)linker.requestBinding("members/com.velvadex.android.map.plugin.gaode.BaseGaodeMapPlugin", com.velvadex.android.map.plugin.gaode.GaodeMapHeatmapPlugin.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public GaodeMapHeatmapPlugin get() {
    com.velvadex.android.map.plugin.gaode.GaodeMapHeatmapPlugin result = new com.velvadex.android.map.plugin.gaode.GaodeMapHeatmapPlugin();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.velvadex.android.map.plugin.gaode.GaodeMapHeatmapPlugin object) {
    // Any fields injected into `BaseGaodeMapPlugin` reach this plugin through this one delegation.
    supertype.injectMembers(object);
  }

}
