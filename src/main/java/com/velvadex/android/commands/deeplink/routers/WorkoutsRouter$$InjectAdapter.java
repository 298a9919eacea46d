/*
 * Dagger binding for WorkoutsRouter that builds the router with its no-argument constructor and
 * then delegates members injection to the DeepLinkRouter binding resolved in attach. attach must
 * run before get or injectMembers.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class for injecting members and creating dependencies for dagger
 */
public final class WorkoutsRouter$$InjectAdapter extends Binding<WorkoutsRouter> {
  private Binding<DeepLinkRouter> supertype;

  public WorkoutsRouter$$InjectAdapter() {
    // Unlike the other router adapters, this one is IS_SINGLETON, matching the @Singleton
    // annotation on WorkoutsRouter, so the injector reuses the first router that get() builds.
    super("com.velvadex.android.commands.deeplink.routers.WorkoutsRouter", "members/com.velvadex.android.commands.deeplink.routers.WorkoutsRouter", IS_SINGLETON, WorkoutsRouter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", WorkoutsRouter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // DeepLinkRouter's members are the only dependency to validate.
    injectMembersBindings.add(supertype);
  }

  @Override
  public WorkoutsRouter get() {
    WorkoutsRouter result = new WorkoutsRouter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WorkoutsRouter object) {
    supertype.injectMembers(object);
  }
}
