package com.velvadex.android.auth;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder<Oauth2WebViewHelper>} implementation which satisfies
 * Dagger's infrastructure requirements including:<ul>
 * <li>Warm-up injections of types that may not otherwise be injected.
 * <li>Injection of constructor, field, and method dependencies.
 * <li>Optionally scoped bindings.
 * </ul>
 */
public final class Oauth2WebViewHelper$$InjectAdapter extends Binding<Oauth2WebViewHelper> {
  /**
   * Resolved in attach; get() and injectMembers must not run before linking.
   */
  private Binding<AuthenticationManager> authManager;

  public Oauth2WebViewHelper$$InjectAdapter() {
    super("com.velvadex.android.auth.Oauth2WebViewHelper", "members/com.velvadex.android.auth.Oauth2WebViewHelper", false, com.velvadex.android.auth.Oauth2WebViewHelper.class);
  }

  @Override
  public void attach(Linker linker) {
    // Keyed by the plain class name since the field has no qualifier.
    authManager = (Binding<AuthenticationManager>) linker.requestBinding("com.velvadex.android.auth.AuthenticationManager", com.velvadex.android.auth.Oauth2WebViewHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Field injection only, so the dependency goes in the members set and getBindings stays empty.
    injectMembersBindings.add(authManager);
  }

  @Override
  public com.velvadex.android.auth.Oauth2WebViewHelper get() {
    com.velvadex.android.auth.Oauth2WebViewHelper result = new com.velvadex.android.auth.Oauth2WebViewHelper();
    // No constructor arguments; every dependency arrives through injectMembers.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.velvadex.android.auth.Oauth2WebViewHelper object) {
    object.authManager = authManager.get();
  }

}
