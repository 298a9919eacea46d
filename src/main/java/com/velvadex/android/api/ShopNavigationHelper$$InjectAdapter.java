/*
 * Dagger binding that builds ShopNavigationHelper and fills its three injected fields. attach runs
 * first and asks the Linker for bindings of an application-qualified Context, PackageFeatures and
 * UserManager. getDependencies reports those bindings as members-injection dependencies. get
 * constructs the helper with its no-arg constructor and passes it to injectMembers, which copies
 * each binding's value into the matching field.
 */
package com.velvadex.android.api;

import android.content.Context;

import com.velvadex.android.common.PackageFeatures;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ShopNavigationHelper$$InjectAdapter extends Binding<ShopNavigationHelper> {
  private Binding<Context> context;
  private Binding<PackageFeatures> packageFeatures;
  private Binding<UserManager> userManager;

  public ShopNavigationHelper$$InjectAdapter() {
    // The arguments are the provide key, the members key, false so the binding is not a singleton,
    // and the class that requires it.
    super("com.velvadex.android.api.ShopNavigationHelper", "members/com.velvadex.android.api.ShopNavigationHelper", false, ShopNavigationHelper.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", ShopNavigationHelper.class, getClass().getClassLoader());
    packageFeatures = (Binding<PackageFeatures>) linker.requestBinding("com.velvadex.android.common.PackageFeatures", ShopNavigationHelper.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", ShopNavigationHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
    injectMembersBindings.add(packageFeatures);
    injectMembersBindings.add(userManager);
  }

  @Override
  public ShopNavigationHelper get() {
    ShopNavigationHelper result = new ShopNavigationHelper();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ShopNavigationHelper object) {
    // These assignments work because the helper's fields are package-private and this class is in
    // the same package; attach must have run first, or these bindings are still null.
    object.context = context.get();
    object.packageFeatures = packageFeatures.get();
    object.userManager = userManager.get();
  }
}
