/*
 * Wires SettingsRouter into the Dagger graph. get builds the router through its no-argument
 * constructor, then injectMembers delegates to the DeepLinkRouter members binding found in attach,
 * which is the only dependency getDependencies reports. Calling get before attach would fail on
 * the still-null supertype field.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} for members injection.
 */
public final class SettingsRouter$$InjectAdapter extends Binding<SettingsRouter> {
  private Binding<DeepLinkRouter> supertype;

  public SettingsRouter$$InjectAdapter() {
    // Each get call returns a separate router, because the binding is not a singleton.
    super("com.velvadex.android.commands.deeplink.routers.SettingsRouter", "members/com.velvadex.android.commands.deeplink.routers.SettingsRouter", false, SettingsRouter.class);
  }

  @Override
  public void attach(Linker linker) {
    supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", SettingsRouter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public SettingsRouter get() {
    SettingsRouter result = new SettingsRouter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SettingsRouter object) {
    supertype.injectMembers(object);
  }

}
