/*
 * Builds and injects StoreRouter for the Dagger graph. attach looks up three bindings: the Context
 * qualified by ForActivity, the ShopNavigationHelper, and the members binding of DeepLinkRouter,
 * and getDependencies reports all three to the linker. injectMembers writes the two fields on the
 * router and then lets the superclass binding fill inherited fields. handleRoute can use
 * shopNavigationHelper only after injection has run.
 */
package com.velvadex.android.commands.deeplink.routers;

import android.content.Context;

import com.velvadex.android.api.ShopNavigationHelper;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} for members injection.
 */
public final class StoreRouter$$InjectAdapter extends Binding<StoreRouter> {
  private Binding<Context> context;
  private Binding<ShopNavigationHelper> shopNavigationHelper;
  private Binding<DeepLinkRouter> supertype;

  public StoreRouter$$InjectAdapter() {
    // Non-singleton, so every get returns a new router.
    super("com.velvadex.android.commands.deeplink.routers.StoreRouter", "members/com.velvadex.android.commands.deeplink.routers.StoreRouter", false, StoreRouter.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key carries the ForActivity qualifier, so only a Context bound under that qualifier
    // satisfies it, not a plain Context.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", StoreRouter.class, getClass().getClassLoader());
    shopNavigationHelper = (Binding<ShopNavigationHelper>) linker.requestBinding("com.velvadex.android.api.ShopNavigationHelper", StoreRouter.class, getClass().getClassLoader());
    supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", StoreRouter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
    injectMembersBindings.add(shopNavigationHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public StoreRouter get() {
    StoreRouter result = new StoreRouter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(StoreRouter object) {
    object.context = context.get();
    object.shopNavigationHelper = shopNavigationHelper.get();
    supertype.injectMembers(object);
  }

}
