/*
 * Lets Dagger create and inject RoutesMineRouter. get calls the no-argument constructor and then
 * injectMembers, which hands the object to the DeepLinkRouter members binding looked up in attach,
 * because the router declares no injectable fields itself.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} for members injection.
 */
public final class RoutesMineRouter$$InjectAdapter extends Binding<RoutesMineRouter> {
  private Binding<DeepLinkRouter> supertype;

  public RoutesMineRouter$$InjectAdapter() {
    // The false singleton flag means each request builds a new router.
    super("com.velvadex.android.commands.deeplink.routers.RoutesMineRouter", "members/com.velvadex.android.commands.deeplink.routers.RoutesMineRouter", false, RoutesMineRouter.class);
  }

  @Override
  public void attach(Linker linker) {
    supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", RoutesMineRouter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Reporting the superclass binding lets the linker check that it is available.
    injectMembersBindings.add(supertype);
  }

  @Override
  public RoutesMineRouter get() {
    RoutesMineRouter result = new RoutesMineRouter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RoutesMineRouter object) {
    supertype.injectMembers(object);
  }

}
