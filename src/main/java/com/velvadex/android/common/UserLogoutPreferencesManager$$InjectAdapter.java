/*
 * Builds UserLogoutPreferencesManager with its no-argument constructor and then sets its context
 * field to the application Context. The binding is not a singleton, so each get yields a new
 * manager holding its own lazily created CountingCaloriesPreferences. The Context is reported as a
 * members-injection dependency because it is a field, not a constructor argument.
 */
package com.velvadex.android.common;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class UserLogoutPreferencesManager$$InjectAdapter extends Binding<UserLogoutPreferencesManager> {
  private Binding<Context> context;

  public UserLogoutPreferencesManager$$InjectAdapter() {
    super("com.velvadex.android.common.UserLogoutPreferencesManager", "members/com.velvadex.android.common.UserLogoutPreferencesManager", false, UserLogoutPreferencesManager.class);
  }

  @Override
  public void attach(Linker linker) {
    // The qualified key picks the @ForApplication Context binding.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", UserLogoutPreferencesManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
  }

  @Override
  public UserLogoutPreferencesManager get() {
    UserLogoutPreferencesManager result = new UserLogoutPreferencesManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UserLogoutPreferencesManager object) {
    // Needs attach to have run, or the context binding is null.
    object.context = context.get();
  }

}
