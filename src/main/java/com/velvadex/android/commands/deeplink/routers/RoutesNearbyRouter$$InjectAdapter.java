/*
 * Provides RoutesNearbyRouter to the Dagger graph by building it with the no-argument constructor
 * and then injecting the fields inherited from DeepLinkRouter through that class's members
 * binding. attach has to run before get or injectMembers, because the supertype field stays null
 * until it does.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} for members injection.
 */
public final class RoutesNearbyRouter$$InjectAdapter extends Binding<RoutesNearbyRouter> {
  private Binding<DeepLinkRouter> supertype;

  public RoutesNearbyRouter$$InjectAdapter() {
    super("com.velvadex.android.commands.deeplink.routers.RoutesNearbyRouter", "members/com.velvadex.android.commands.deeplink.routers.RoutesNearbyRouter", false, RoutesNearbyRouter.class);
  }

  @Override
  public void attach(Linker linker) {
    supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", RoutesNearbyRouter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public RoutesNearbyRouter get() {
    RoutesNearbyRouter result = new RoutesNearbyRouter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RoutesNearbyRouter object) {
    // With no fields of its own, the router's injection is entirely the superclass's, and removing
    // this call would leave inherited fields unset.
    supertype.injectMembers(object);
  }

}
