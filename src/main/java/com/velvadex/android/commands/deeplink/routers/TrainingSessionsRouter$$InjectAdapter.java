/*
 * Dagger binding for TrainingSessionsRouter, which has no injected fields of its own. get() calls
 * the @Inject no-argument constructor and then hands all members injection to the DeepLinkRouter
 * binding resolved in attach. A new router is built on every request because the binding is not a
 * singleton.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class for injecting members and creating dependencies for dagger
 */
public final class TrainingSessionsRouter$$InjectAdapter extends Binding<TrainingSessionsRouter> {
  private Binding<DeepLinkRouter> supertype;

  public TrainingSessionsRouter$$InjectAdapter() {
    super("com.velvadex.android.commands.deeplink.routers.TrainingSessionsRouter", "members/com.velvadex.android.commands.deeplink.routers.TrainingSessionsRouter", NOT_SINGLETON, TrainingSessionsRouter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", TrainingSessionsRouter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The supertype is the only dependency, so graph checks cover just DeepLinkRouter's members.
    injectMembersBindings.add(supertype);
  }

  @Override
  public TrainingSessionsRouter get() {
    TrainingSessionsRouter result = new TrainingSessionsRouter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TrainingSessionsRouter object) {
    // With no fields of its own, injection here is entirely the superclass's.
    supertype.injectMembers(object);
  }
}
