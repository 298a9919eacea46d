/*
 * Dagger binding that creates GoalActivityTypeDialog and injects its members. The dialog has no
 * injected fields of its own, so injection is handed entirely to the members binding of
 * BaseDialogFragment. The Linker must call attach before get or injectMembers, because until then
 * supertype is null.
 */
package com.velvadex.android.activity.goals;

import com.velvadex.android.config.BaseDialogFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * <p>This code is generated using Dagger's code generator.
 * Modifications to this file may be lost!
 */
public final class GoalActivityTypeDialog$$InjectAdapter extends Binding<GoalActivityTypeDialog> {
  /**
   * Binding that injects the fields declared on BaseDialogFragment into this dialog.
   */
  private Binding<BaseDialogFragment> supertype;

  public GoalActivityTypeDialog$$InjectAdapter() {
    super("com.velvadex.android.activity.goals.GoalActivityTypeDialog", "members/com.velvadex.android.activity.goals.GoalActivityTypeDialog", false, com.velvadex.android.activity.goals.GoalActivityTypeDialog.class);
  }

  @Override
  public void attach(Linker linker) {
    // The "members/" key asks for members injection of the superclass rather than for a provider
    // of it.
    supertype = (Binding<BaseDialogFragment>)linker.requestBinding("members/com.velvadex.android.config.BaseDialogFragment", com.velvadex.android.activity.goals.GoalActivityTypeDialog.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public GoalActivityTypeDialog get() {
    // The constructor runs first and injection follows, so the constructor cannot rely on injected
    // state.
    GoalActivityTypeDialog result = new GoalActivityTypeDialog();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GoalActivityTypeDialog object) {
    supertype.injectMembers(object);
  }

}
