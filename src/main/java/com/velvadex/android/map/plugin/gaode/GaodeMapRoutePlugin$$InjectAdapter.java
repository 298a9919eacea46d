/*
 * Supplies GaodeMapRoutePlugin instances to Dagger. attach looks up the ForApplication-qualified
 * Context and the members binding of BaseGaodeMapPlugin. get constructs the plugin and injects it.
 * injectMembers fills the context field before delegating to the superclass binding. Both bindings
 * stay null until attach has run.
 */
package com.velvadex.android.map.plugin.gaode;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GaodeMapRoutePlugin$$InjectAdapter extends Binding<GaodeMapRoutePlugin> {
  private Binding<Context> context;
  private Binding<BaseGaodeMapPlugin> supertype;

  public GaodeMapRoutePlugin$$InjectAdapter() {
    super("com.velvadex.android.map.plugin.gaode.GaodeMapRoutePlugin", "members/com.velvadex.android.map.plugin.gaode.GaodeMapRoutePlugin", false, GaodeMapRoutePlugin.class);
  }
  @Override public void attach(Linker linker) {
    // The key pairs the ForApplication qualifier with Context, so only a Context bound under that
    // qualifier matches it.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", GaodeMapRoutePlugin.class, getClass().getClassLoader());
    supertype = (Binding<BaseGaodeMapPlugin>) linker.requestBinding("members/com.velvadex.android.map.plugin.gaode.BaseGaodeMapPlugin", GaodeMapRoutePlugin.class, getClass().getClassLoader(), false, true);
  }
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are reported as members-injection dependencies because only injectMembers uses them,
    // not the constructor.
    injectMembersBindings.add(context);
    injectMembersBindings.add(supertype);
  }

  @Override
  public GaodeMapRoutePlugin get() {
    GaodeMapRoutePlugin result = new GaodeMapRoutePlugin();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GaodeMapRoutePlugin object) {
    object.context = context.get();
    supertype.injectMembers(object);
  }

}
