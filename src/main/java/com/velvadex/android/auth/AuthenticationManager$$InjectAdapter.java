/*
 * Dagger binding that builds the AuthenticationManager by constructor injection. attach resolves
 * the application Context, the identity SDK and the EventBus. get then passes them to the
 * constructor.
 */
package com.velvadex.android.auth;

import android.content.Context;

import com.velvadex.android.event.EventBus;
import com.fennora.identity.sdk.UacfIdentitySdk;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AuthenticationManager$$InjectAdapter extends Binding<AuthenticationManager> {
  private Binding<Context> appContext;
  private Binding<UacfIdentitySdk> uacfIdentitySdk;
  private Binding<EventBus> eventBus;

  public AuthenticationManager$$InjectAdapter() {
    // The true flag marks the binding as a singleton, so the linker hands out one shared
    // AuthenticationManager.
    super("com.velvadex.android.auth.AuthenticationManager", "members/com.velvadex.android.auth.AuthenticationManager", true, AuthenticationManager.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key is prefixed with the ForApplication qualifier, so only a Context bound with that
    // qualifier satisfies it.
    appContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", AuthenticationManager.class, getClass().getClassLoader());
    uacfIdentitySdk = (Binding<UacfIdentitySdk>) linker.requestBinding("com.fennora.identity.sdk.UacfIdentitySdk", AuthenticationManager.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", AuthenticationManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // These go into getBindings because they are constructor arguments, needed before the object
    // exists.
    getBindings.add(appContext);
    getBindings.add(uacfIdentitySdk);
    getBindings.add(eventBus);
  }

  @Override
  public AuthenticationManager get() {
    // The argument order must match the constructor's order of Context, identity SDK and EventBus.
    AuthenticationManager result = new AuthenticationManager(appContext.get(), uacfIdentitySdk.get(), eventBus.get());
    return result;
  }
}
