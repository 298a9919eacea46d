/*
 * Dagger binding for WorkoutLogRouter: get() calls the @Inject no-argument constructor and then
 * hands all members injection to the DeepLinkRouter binding that attach looks up. It is not a
 * singleton, so each request builds a new router.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class for injecting members and creating dependencies for dagger
 */
public final class WorkoutLogRouter$$InjectAdapter extends Binding<WorkoutLogRouter> {
  private Binding<DeepLinkRouter> supertype;

  public WorkoutLogRouter$$InjectAdapter() {
    super("com.velvadex.android.commands.deeplink.routers.WorkoutLogRouter", "members/com.velvadex.android.commands.deeplink.routers.WorkoutLogRouter", NOT_SINGLETON, WorkoutLogRouter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The members/ key asks for DeepLinkRouter's field injection, with injections optional.
    supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", WorkoutLogRouter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The supertype binding is the only dependency reported for graph checks.
    injectMembersBindings.add(supertype);
  }

  @Override
  public WorkoutLogRouter get() {
    WorkoutLogRouter result = new WorkoutLogRouter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WorkoutLogRouter object) {
    // With no fields of its own, injection is delegated entirely to the superclass.
    supertype.injectMembers(object);
  }
}
