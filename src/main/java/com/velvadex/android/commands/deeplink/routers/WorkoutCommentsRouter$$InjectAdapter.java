/*
 * Dagger binding for WorkoutCommentsRouter, which has no injected fields of its own. get() calls
 * the no-argument constructor and then hands members injection to the DeepLinkRouter binding
 * resolved in attach, which must run first. The binding is not a singleton, so each request gets a
 * new router.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class for injecting members and creating dependencies for dagger
 */
public final class WorkoutCommentsRouter$$InjectAdapter extends Binding<WorkoutCommentsRouter> {
  private Binding<DeepLinkRouter> supertype;

  public WorkoutCommentsRouter$$InjectAdapter() {
    super("com.velvadex.android.commands.deeplink.routers.WorkoutCommentsRouter", "members/com.velvadex.android.commands.deeplink.routers.WorkoutCommentsRouter", NOT_SINGLETON, WorkoutCommentsRouter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Injections are optional for DeepLinkRouter, so the request succeeds even if it declares
    // none.
    supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", WorkoutCommentsRouter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public WorkoutCommentsRouter get() {
    WorkoutCommentsRouter result = new WorkoutCommentsRouter();
    // The new router is injected before it is returned, so callers never see an unfilled instance.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WorkoutCommentsRouter object) {
    supertype.injectMembers(object);
  }
}
