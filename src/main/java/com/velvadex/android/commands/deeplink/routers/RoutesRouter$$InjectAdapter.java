/*
 * Creates RoutesRouter objects for Dagger. attach resolves the DeepLinkRouter members binding,
 * getDependencies hands it to the linker, and get creates the router and injects it. Since the
 * router has no injectable fields, injectMembers only forwards to the superclass binding.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} for members injection.
 */
public final class RoutesRouter$$InjectAdapter extends Binding<RoutesRouter> {
  private Binding<DeepLinkRouter> supertype;

  public RoutesRouter$$InjectAdapter() {
    // Passing false as the singleton flag means the graph does not cache the router, so get
    // returns a new one each time.
    super("com.velvadex.android.commands.deeplink.routers.RoutesRouter", "members/com.velvadex.android.commands.deeplink.routers.RoutesRouter", false, RoutesRouter.class);
  }

  @Override
  public void attach(Linker linker) {
    supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", RoutesRouter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public RoutesRouter get() {
    RoutesRouter result = new RoutesRouter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RoutesRouter object) {
    supertype.injectMembers(object);
  }

}
