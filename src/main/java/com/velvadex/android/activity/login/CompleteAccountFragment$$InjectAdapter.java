/*
 * Dagger binding that builds a CompleteAccountFragment and fills its @Inject fields. attach must
 * run first: it asks the Linker for one binding per injected field, plus the members binding of
 * BaseFragment. getDependencies reports all of them as members-injection dependencies, because the
 * fragment's constructor takes no arguments. get() creates the fragment with that constructor and
 * passes it to injectMembers. injectMembers assigns each field from its binding and then lets the
 * BaseFragment binding inject the inherited fields.
 */
package com.velvadex.android.activity.login;

import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.registration.UserCreateProcess;
import com.velvadex.android.user.UserPreferredLanguageHelper;
import com.ua.zenvenix.internal.promotional.PromotionalManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CompleteAccountFragment$$InjectAdapter extends Binding<CompleteAccountFragment> {
  private Binding<PromotionalManager> promotionalManager;
  private Binding<UserManager> userManager;
  private Binding<UaExceptionHandler> uaExceptionHandler;
  private Binding<Provider<UserCreateProcess>> userCreateProcessProvider;
  private Binding<EventBus> eventBus;
  private Binding<UserPreferredLanguageHelper> userPreferredLanguageHelper;
  private Binding<PrivacyStandardHelper> privacyStandardHelper;
  /**
   * Injects BaseFragment's own fields. It is requested by its members key, so it never provides a
   * BaseFragment instance.
   */
  private Binding<BaseFragment> supertype;

  public CompleteAccountFragment$$InjectAdapter() {
    // The first key is the provide key and the second the members key. false marks the binding as
    // not a singleton, so each get() returns a new fragment.
    super("com.velvadex.android.activity.login.CompleteAccountFragment", "members/com.velvadex.android.activity.login.CompleteAccountFragment", false, CompleteAccountFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is the fully qualified type name; for the Provider field it is the parameterized
    // Provider type. Keys are resolved through this class's class loader, and the casts are
    // unchecked because requestBinding returns a raw Binding.
    promotionalManager = (Binding<PromotionalManager>) linker.requestBinding("com.ua.zenvenix.internal.promotional.PromotionalManager", CompleteAccountFragment.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", CompleteAccountFragment.class, getClass().getClassLoader());
    uaExceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", CompleteAccountFragment.class, getClass().getClassLoader());
    userCreateProcessProvider = (Binding<Provider<UserCreateProcess>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.registration.UserCreateProcess>", CompleteAccountFragment.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", CompleteAccountFragment.class, getClass().getClassLoader());
    userPreferredLanguageHelper = (Binding<UserPreferredLanguageHelper>) linker.requestBinding("com.velvadex.android.user.UserPreferredLanguageHelper", CompleteAccountFragment.class, getClass().getClassLoader());
    privacyStandardHelper = (Binding<PrivacyStandardHelper>) linker.requestBinding("com.velvadex.android.activity.login.PrivacyStandardHelper", CompleteAccountFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", CompleteAccountFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Nothing goes into getBindings because construction needs no arguments; every binding here is
    // needed only by injectMembers.
    injectMembersBindings.add(promotionalManager);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(uaExceptionHandler);
    injectMembersBindings.add(userCreateProcessProvider);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(userPreferredLanguageHelper);
    injectMembersBindings.add(privacyStandardHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CompleteAccountFragment get() {
    CompleteAccountFragment result = new CompleteAccountFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CompleteAccountFragment object) {
    // attach must have run first, or these bindings are still null. The supertype call comes after
    // the own fields, so inherited fields are filled last.
    object.promotionalManager = promotionalManager.get();
    object.userManager = userManager.get();
    object.uaExceptionHandler = uaExceptionHandler.get();
    object.userCreateProcessProvider = userCreateProcessProvider.get();
    object.eventBus = eventBus.get();
    object.userPreferredLanguageHelper = userPreferredLanguageHelper.get();
    object.privacyStandardHelper = privacyStandardHelper.get();
    supertype.injectMembers(object);
  }
}
