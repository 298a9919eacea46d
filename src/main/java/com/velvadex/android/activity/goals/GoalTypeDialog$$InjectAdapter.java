package com.velvadex.android.activity.goals;

import com.velvadex.android.config.BaseDialogFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code javax.inject.Binder} of {@link GoalTypeDialog}.
 */
public final class GoalTypeDialog$$InjectAdapter extends Binding<GoalTypeDialog> {

  private Binding<BaseDialogFragment> supertype;

  public GoalTypeDialog$$InjectAdapter() {
    super("com.velvadex.android.activity.goals.GoalTypeDialog", "members/com.velvadex.android.activity.goals.GoalTypeDialog", false, GoalTypeDialog.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // The dialog has no injected fields of its own, so all injection goes through the
    // BaseDialogFragment members binding.
    supertype = (Binding<BaseDialogFragment>)linker.requestBinding("members/com.velvadex.android.config.BaseDialogFragment", GoalTypeDialog.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public GoalTypeDialog get() {
    // The @Inject no-arg constructor leaves the listener null until setListener is called.
    GoalTypeDialog result = new GoalTypeDialog();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GoalTypeDialog object) {
    // Only superclass members are injected. There is nothing else to set.
    supertype.injectMembers(object);
  }

}
