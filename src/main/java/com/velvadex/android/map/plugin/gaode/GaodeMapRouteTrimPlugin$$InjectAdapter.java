/*
 * Supplies GaodeMapRouteTrimPlugin instances to Dagger. attach looks up the
 * ForApplication-qualified Context and the members binding of BaseGaodeMapPlugin. get constructs
 * the plugin and injects it. injectMembers sets context first and then delegates to the superclass
 * binding. Both bindings are null until attach runs.
 */
package com.velvadex.android.map.plugin.gaode;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GaodeMapRouteTrimPlugin$$InjectAdapter extends Binding<GaodeMapRouteTrimPlugin> {
  private Binding<Context> context;
  private Binding<BaseGaodeMapPlugin> supertype;

  public GaodeMapRouteTrimPlugin$$InjectAdapter() {
    super("com.velvadex.android.map.plugin.gaode.GaodeMapRouteTrimPlugin", "members/com.velvadex.android.map.plugin.gaode.GaodeMapRouteTrimPlugin", false, GaodeMapRouteTrimPlugin.class);
  }
  @Override public void attach(Linker linker) {
    // The key pairs the ForApplication qualifier with Context, so only a Context bound under that
    // qualifier matches it.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", GaodeMapRouteTrimPlugin.class, getClass().getClassLoader());
    supertype = (Binding<BaseGaodeMapPlugin>) linker.requestBinding("members/com.velvadex.android.map.plugin.gaode.BaseGaodeMapPlugin", GaodeMapRouteTrimPlugin.class, getClass().getClassLoader(), false, true);
  }
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are reported as members-injection dependencies because they are applied after
    // construction, in injectMembers.
    injectMembersBindings.add(context);
    injectMembersBindings.add(supertype);
  }

  @Override
  public GaodeMapRouteTrimPlugin get() {
    GaodeMapRouteTrimPlugin result = new GaodeMapRouteTrimPlugin();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GaodeMapRouteTrimPlugin object) {
    object.context = context.get();
    supertype.injectMembers(object);
  }

}
