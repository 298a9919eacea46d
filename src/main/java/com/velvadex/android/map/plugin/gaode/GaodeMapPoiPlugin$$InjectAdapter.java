/*
 * Builds GaodeMapPoiPlugin instances for the Dagger graph and fills its three package-visible
 * injected fields. attach looks up bindings for the application-qualified Context, PoiHelper and
 * UserManager, plus the members binding of BaseGaodeMapPlugin. The constructor takes no arguments,
 * so getDependencies reports all four as member-injection dependencies and none as construction
 * dependencies. get constructs the plugin and then calls injectMembers on it.
 */
package com.velvadex.android.map.plugin.gaode;

import android.content.Context;

import com.velvadex.android.dal.poi.PoiHelper;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GaodeMapPoiPlugin$$InjectAdapter extends Binding<GaodeMapPoiPlugin> {
  private Binding<Context> context;
  private Binding<PoiHelper> poiHelper;
  private Binding<UserManager> userManager;
  private Binding<BaseGaodeMapPlugin> supertype;

  public GaodeMapPoiPlugin$$InjectAdapter() {
    super("com.velvadex.android.map.plugin.gaode.GaodeMapPoiPlugin", "members/com.velvadex.android.map.plugin.gaode.GaodeMapPoiPlugin", false, GaodeMapPoiPlugin.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key carries the ForApplication qualifier, so this resolves the application-scoped
    // Context binding rather than an unqualified Context.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", GaodeMapPoiPlugin.class, getClass().getClassLoader());
    poiHelper = (Binding<PoiHelper>) linker.requestBinding("com.velvadex.android.dal.poi.PoiHelper", GaodeMapPoiPlugin.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", GaodeMapPoiPlugin.class, getClass().getClassLoader());
    supertype = (Binding<BaseGaodeMapPlugin>) linker.requestBinding("members/com.velvadex.android.map.plugin.gaode.BaseGaodeMapPlugin", GaodeMapPoiPlugin.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
    injectMembersBindings.add(poiHelper);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public GaodeMapPoiPlugin get() {
    GaodeMapPoiPlugin result = new GaodeMapPoiPlugin();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GaodeMapPoiPlugin object) {
    // This class's own fields are set before the base class members. Each get() reads from a
    // binding linked in attach, so attach must already have run.
    object.context = context.get();
    object.poiHelper = poiHelper.get();
    object.userManager = userManager.get();
    supertype.injectMembers(object);
  }

}
