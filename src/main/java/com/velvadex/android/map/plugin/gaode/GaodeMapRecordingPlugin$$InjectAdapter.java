/*
 * Supplies GaodeMapRecordingPlugin instances to Dagger. attach resolves the members binding of
 * BaseGaodeMapPlugin. get builds the plugin with its no-argument constructor and then injects it.
 * injectMembers passes the object to that superclass binding. attach must run before get or
 * injectMembers, because supertype stays null until then.
 */
package com.velvadex.android.map.plugin.gaode;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GaodeMapRecordingPlugin$$InjectAdapter extends Binding<GaodeMapRecordingPlugin> {
  private Binding<BaseGaodeMapPlugin> supertype;

  public GaodeMapRecordingPlugin$$InjectAdapter() {
    // The first key is the provide key and the second the members-injection key; false marks the
    // binding as not a singleton.
    super("com.velvadex.android.map.plugin.gaode.GaodeMapRecordingPlugin", "members/com.velvadex.android.map.plugin.gaode.GaodeMapRecordingPlugin", false, GaodeMapRecordingPlugin.class);
  }
  @Override public void attach(Linker linker) {
    supertype = (Binding<BaseGaodeMapPlugin>) linker.requestBinding("members/com.velvadex.android.map.plugin.gaode.BaseGaodeMapPlugin", GaodeMapRecordingPlugin.class, getClass().getClassLoader(), false, true);
  }
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The superclass binding is used only inside injectMembers, so it is reported as a
    // members-injection dependency.
    injectMembersBindings.add(supertype);
  }

  @Override
  public GaodeMapRecordingPlugin get() {
    GaodeMapRecordingPlugin result = new GaodeMapRecordingPlugin();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GaodeMapRecordingPlugin object) {
    supertype.injectMembers(object);
  }

}
