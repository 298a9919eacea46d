/*
 * Builds GaodeMapLiveTrackingPlugin instances for the Dagger object graph. The plugin declares no
 * injected fields of its own, so attach links only the members binding of BaseGaodeMapPlugin. get
 * creates the plugin with its no-argument constructor and passes it to that binding, which fills
 * the inherited fields. attach must run before get or injectMembers, because supertype is null
 * until then.
 */
package com.velvadex.android.map.plugin.gaode;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GaodeMapLiveTrackingPlugin$$InjectAdapter extends Binding<GaodeMapLiveTrackingPlugin> {
  private Binding<BaseGaodeMapPlugin> supertype;

  public GaodeMapLiveTrackingPlugin$$InjectAdapter() {
    super("com.velvadex.android.map.plugin.gaode.GaodeMapLiveTrackingPlugin", "members/com.velvadex.android.map.plugin.gaode.GaodeMapLiveTrackingPlugin", false, GaodeMapLiveTrackingPlugin.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    supertype = (Binding<BaseGaodeMapPlugin>) linker.requestBinding("members/com.velvadex.android.map.plugin.gaode.BaseGaodeMapPlugin", GaodeMapLiveTrackingPlugin.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Construction needs no bindings, so getBindings is left empty and only member injection
    // depends on the supertype.
    injectMembersBindings.add(supertype);
  }

  @Override
  public GaodeMapLiveTrackingPlugin get() {
    GaodeMapLiveTrackingPlugin result = new GaodeMapLiveTrackingPlugin();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GaodeMapLiveTrackingPlugin object) {
    supertype.injectMembers(object);
  }

}
