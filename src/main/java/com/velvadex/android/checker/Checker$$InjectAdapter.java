/*
 * Fills the four @Inject fields of a Checker, or of a subclass whose own adapter delegates here,
 * from the Dagger object graph. The Linker first resolves each dependency by key in attach, and
 * getDependencies reports them all as members-injection dependencies. injectMembers then assigns
 * each binding's current value into the package-visible fields, so attach must have run before
 * injectMembers is called.
 */
package com.velvadex.android.checker;

import android.content.Context;

import com.velvadex.android.time.NtpSystemTime;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class Checker$$InjectAdapter extends Binding<Checker> {
  private Binding<Context> context;
  private Binding<UserManager> userManager;
  private Binding<NtpSystemTime> ntpSystemTime;
  private Binding<CheckerRegistry> checkerRegistry;

  public Checker$$InjectAdapter() {
    // The provide key is null, so this binding can only inject an existing instance and never
    // construct one, which fits Checker being abstract; singleton is false.
    super(null, "members/com.velvadex.android.checker.Checker", false, com.velvadex.android.checker.Checker.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The key carries the ForApplication qualifier, so the field receives the application-level
    // Context binding rather than an unqualified Context.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", com.velvadex.android.checker.Checker.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", com.velvadex.android.checker.Checker.class, getClass().getClassLoader());
    ntpSystemTime = (Binding<NtpSystemTime>) linker.requestBinding("com.velvadex.android.time.NtpSystemTime", com.velvadex.android.checker.Checker.class, getClass().getClassLoader());
    checkerRegistry = (Binding<CheckerRegistry>) linker.requestBinding("com.velvadex.android.checker.CheckerRegistry", com.velvadex.android.checker.Checker.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(ntpSystemTime);
    injectMembersBindings.add(checkerRegistry);
  }

  /**
   * Injects the instance's fields gathered in {@link #attach(Linker)}.
   */
  @Override public void injectMembers(com.velvadex.android.checker.Checker object) {
    object.context = context.get();
    object.userManager = userManager.get();
    object.ntpSystemTime = ntpSystemTime.get();
    object.checkerRegistry = checkerRegistry.get();
  }
}
