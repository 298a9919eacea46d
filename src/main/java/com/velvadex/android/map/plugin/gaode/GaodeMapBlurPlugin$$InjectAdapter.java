/*
 * Dagger binding for `GaodeMapBlurPlugin`. `attach` asks the linker for the application-qualified
 * `Context` and for the members binding of `BaseGaodeMapPlugin`. `get` builds the plugin with its
 * no-argument constructor and then injects it. `injectMembers` fills the context field before
 * handing the object to the superclass binding. `attach` must run before `get` or `injectMembers`,
 * since both read the bindings it sets.
 */
package com.velvadex.android.map.plugin.gaode;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GaodeMapBlurPlugin$$InjectAdapter extends Binding<GaodeMapBlurPlugin> {
  private Binding<Context> context;
  private Binding<BaseGaodeMapPlugin> supertype;

  public GaodeMapBlurPlugin$$InjectAdapter() {
    super("com.velvadex.android.map.plugin.gaode.GaodeMapBlurPlugin", "members/com.velvadex.android.map.plugin.gaode.GaodeMapBlurPlugin", false, com.velvadex.android.map.plugin.gaode.GaodeMapBlurPlugin.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    context = (Binding<Context>)linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", com.velvadex.android.map.plugin.gaode.GaodeMapBlurPlugin.class, getClass().getClassLoader());
    supertype = (Binding<BaseGaodeMapPlugin>)linker.requestBinding("members/com.velvadex.android.map.plugin.gaode.BaseGaodeMapPlugin", com.velvadex.android.map.plugin.gaode.GaodeMapBlurPlugin.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are listed only as member-injection dependencies, because the plugin is built
    // with a plain constructor and receives everything through fields.
    injectMembersBindings.add(context);
    injectMembersBindings.add(supertype);
  }

  @Override
  public GaodeMapBlurPlugin get() {
    com.velvadex.android.map.plugin.gaode.GaodeMapBlurPlugin result = new com.velvadex.android.map.plugin.gaode.GaodeMapBlurPlugin();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.velvadex.android.map.plugin.gaode.GaodeMapBlurPlugin object) {
    // The context must be set here, since the screenshot callback uses it to create RenderScript
    // and to build the background drawable.
    object.context = context.get();
    supertype.injectMembers(object);
  }

}
