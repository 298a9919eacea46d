/*
 * Dagger binding for ClearUserSettingsProcess with one field dependency, UserSettingsHelper.
 * attach must run before get or injectMembers, because attach fills the userSettingsHelper binding
 * that those methods read. getDependencies lists that binding under member injection so the graph
 * can check it. get creates the object and injects it before returning, so callers never receive
 * it with a null helper.
 */
package com.velvadex.android.auth.login;

import com.velvadex.android.user.UserSettingsHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder<ClearUserSettingsProcess>} implementation which satisfies
 * Dagger's infrastructure requirements including:<ul>
 * <li>Warm-up injections of types that may not otherwise be injected.
 * <li>Injection of constructor, field, and method dependencies.
 * <li>Optionally scoped bindings.
 * </ul>
 */
public final class ClearUserSettingsProcess$$InjectAdapter extends Binding<ClearUserSettingsProcess> {
  private Binding<UserSettingsHelper> userSettingsHelper;

  public ClearUserSettingsProcess$$InjectAdapter() {
    // Takes the keys for provision and member injection; false means not a singleton, so every get
    // builds a new instance.
    super("com.velvadex.android.auth.login.ClearUserSettingsProcess", "members/com.velvadex.android.auth.login.ClearUserSettingsProcess", false, com.velvadex.android.auth.login.ClearUserSettingsProcess.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key is the fully qualified type name with no qualifier, so it matches an unqualified
    // UserSettingsHelper provider.
    userSettingsHelper = (Binding<UserSettingsHelper>) linker.requestBinding("com.velvadex.android.user.UserSettingsHelper", com.velvadex.android.auth.login.ClearUserSettingsProcess.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userSettingsHelper);
  }

  @Override
  public com.velvadex.android.auth.login.ClearUserSettingsProcess get() {
    com.velvadex.android.auth.login.ClearUserSettingsProcess result = new com.velvadex.android.auth.login.ClearUserSettingsProcess();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.velvadex.android.auth.login.ClearUserSettingsProcess object) {
    object.userSettingsHelper = userSettingsHelper.get();
  }

}
