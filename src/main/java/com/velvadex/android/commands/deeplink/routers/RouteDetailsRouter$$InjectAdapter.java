/*
 * Creates RouteDetailsRouter instances for the Dagger graph and injects them. The router declares
 * no fields of its own, so injection only delegates to the DeepLinkRouter members binding that
 * attach looks up. get builds the router with its no-argument constructor and then calls
 * injectMembers, which needs attach to have run first.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} for members injection.
 */
public final class RouteDetailsRouter$$InjectAdapter extends Binding<RouteDetailsRouter> {
  private Binding<DeepLinkRouter> supertype;

  public RouteDetailsRouter$$InjectAdapter() {
    // Not a singleton, so every get call yields a fresh router.
    super("com.velvadex.android.commands.deeplink.routers.RouteDetailsRouter", "members/com.velvadex.android.commands.deeplink.routers.RouteDetailsRouter", false, RouteDetailsRouter.class);
  }

  @Override
  public void attach(Linker linker) {
    supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", RouteDetailsRouter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public RouteDetailsRouter get() {
    RouteDetailsRouter result = new RouteDetailsRouter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RouteDetailsRouter object) {
    supertype.injectMembers(object);
  }

}
