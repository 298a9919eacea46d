/*
 * Builds PremiumChecker instances and fills their fields from the Dagger object graph. attach
 * resolves the CheckPremiumStatusProcess binding and the members-only Checker binding. get() calls
 * the no-argument constructor, then injectMembers sets checkPremiumStatusProcess before passing
 * the four inherited fields to the Checker binding.
 */
package com.velvadex.android.checker;

import com.velvadex.android.auth.login.premiumstatus.CheckPremiumStatusProcess;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PremiumChecker$$InjectAdapter extends Binding<PremiumChecker> {
  private Binding<CheckPremiumStatusProcess> checkPremiumStatusProcess;
  private Binding<Checker> supertype;

  public PremiumChecker$$InjectAdapter() {
    // A non-null provide key allows construction here; singleton false gives each get() a new
    // checker with its own injected fields.
    super("com.velvadex.android.checker.PremiumChecker", "members/com.velvadex.android.checker.PremiumChecker", false, com.velvadex.android.checker.PremiumChecker.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    checkPremiumStatusProcess = (Binding<CheckPremiumStatusProcess>) linker.requestBinding("com.velvadex.android.auth.login.premiumstatus.CheckPremiumStatusProcess", com.velvadex.android.checker.PremiumChecker.class, getClass().getClassLoader());
    // Uses the members-only Checker key, so this adapter never constructs the abstract base and
    // only reuses its field injection.
    supertype = (Binding<Checker>) linker.requestBinding("members/com.velvadex.android.checker.Checker", com.velvadex.android.checker.PremiumChecker.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(checkPremiumStatusProcess);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of {@code T}.  This method must not
   * return null.
   */
  @Override public com.velvadex.android.checker.PremiumChecker get() {
    com.velvadex.android.checker.PremiumChecker result = new com.velvadex.android.checker.PremiumChecker();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the instance's fields gathered in {@link #attach(Linker)}.
   */
  @Override public void injectMembers(com.velvadex.android.checker.PremiumChecker object) {
    object.checkPremiumStatusProcess = checkPremiumStatusProcess.get();
    // Needs attach to have run on both adapters first; otherwise the bindings read here are null.
    supertype.injectMembers(object);
  }
}
