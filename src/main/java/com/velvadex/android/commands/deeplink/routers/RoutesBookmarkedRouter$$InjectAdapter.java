/*
 * Supplies RoutesBookmarkedRouter to the Dagger graph. attach fetches the members binding of
 * DeepLinkRouter, getDependencies reports it to the linker, and get constructs the router and
 * injects it. The router has no fields of its own to fill, so injectMembers passes the object
 * straight to the superclass binding.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} for members injection.
 */
public final class RoutesBookmarkedRouter$$InjectAdapter extends Binding<RoutesBookmarkedRouter> {
  private Binding<DeepLinkRouter> supertype;

  public RoutesBookmarkedRouter$$InjectAdapter() {
    super("com.velvadex.android.commands.deeplink.routers.RoutesBookmarkedRouter", "members/com.velvadex.android.commands.deeplink.routers.RoutesBookmarkedRouter", false, RoutesBookmarkedRouter.class);
  }

  @Override
  public void attach(Linker linker) {
    // The members/ key asks only for field injection of DeepLinkRouter, not for a way to construct
    // one.
    supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", RoutesBookmarkedRouter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public RoutesBookmarkedRouter get() {
    RoutesBookmarkedRouter result = new RoutesBookmarkedRouter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RoutesBookmarkedRouter object) {
    supertype.injectMembers(object);
  }

}
