package com.velvadex.android.auth.login;

import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A JIT binding to inject members of UpdateUserCacheProcess.
 */
public final class UpdateUserCacheProcess$$InjectAdapter extends Binding<UpdateUserCacheProcess> {
          private Binding<UserManager> userManager;

  public UpdateUserCacheProcess$$InjectAdapter() {
    super("com.velvadex.android.auth.login.UpdateUserCacheProcess", "members/com.velvadex.android.auth.login.UpdateUserCacheProcess", false, UpdateUserCacheProcess.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
                    // Key must match the UserManager type injected into UpdateUserCacheProcess.
                    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", UpdateUserCacheProcess.class, getClass().getClassLoader());
      }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
            injectMembersBindings.add(userManager);
      }

  /**
   * Returns the fully provisioned instance satisfying this binding.
   */
  @Override
  public UpdateUserCacheProcess get() {
    // attach must run before get, since injectMembers reads the binding it fills.
    UpdateUserCacheProcess result = new UpdateUserCacheProcess();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@literal @}Inject annotated fields in the given instance,
   * satisfying their dependencies.
   */
  @Override
  public void injectMembers(UpdateUserCacheProcess object) {
                    object.userManager = userManager.get();
      }

}
