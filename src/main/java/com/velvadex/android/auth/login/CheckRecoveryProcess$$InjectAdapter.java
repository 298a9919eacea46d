/*
 * Dagger binding that builds CheckRecoveryProcess and fills its recordManager field. The linker
 * calls attach first to resolve the RecordManager binding. getDependencies reports that binding as
 * a member-injection dependency for graph validation. get then constructs the object with its
 * no-argument constructor and injects the field. Calling get before attach would fail on the
 * still-null binding.
 */
package com.velvadex.android.auth.login;

import com.velvadex.android.record.RecordManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder<CheckRecoveryProcess>} implementation which satisfies
 * Dagger's infrastructure requirements including:<ul>
 * <li>Warm-up injections of types that may not otherwise be injected.
 * <li>Injection of constructor, field, and method dependencies.
 * <li>Optionally scoped bindings.
 * </ul>
 */
public final class CheckRecoveryProcess$$InjectAdapter extends Binding<CheckRecoveryProcess> {
  private Binding<RecordManager> recordManager;

  public CheckRecoveryProcess$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, so each get returns a new instance.
    super("com.velvadex.android.auth.login.CheckRecoveryProcess", "members/com.velvadex.android.auth.login.CheckRecoveryProcess", false, com.velvadex.android.auth.login.CheckRecoveryProcess.class);
  }

  @Override
  public void attach(Linker linker) {
    recordManager = (Binding<RecordManager>) linker.requestBinding("com.velvadex.android.record.RecordManager", com.velvadex.android.auth.login.CheckRecoveryProcess.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(recordManager);
  }

  @Override
  public com.velvadex.android.auth.login.CheckRecoveryProcess get() {
    com.velvadex.android.auth.login.CheckRecoveryProcess result = new com.velvadex.android.auth.login.CheckRecoveryProcess();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.velvadex.android.auth.login.CheckRecoveryProcess object) {
    // Asks the RecordManager binding for a value on every call, so the field follows that
    // binding's own scope.
    object.recordManager = recordManager.get();
  }

}
