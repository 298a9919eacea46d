/*
 * Builds ChallengeTypeDialog instances through Dagger. The dialog declares no injected fields of
 * its own, so this binding depends only on BaseDialogFragment's members injector, which attach
 * resolves and injectMembers delegates to.
 */
package com.velvadex.android.activity.challenge.groupchallengecreate.view;

import com.velvadex.android.config.BaseDialogFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for com.velvadex.android.activity.challenge.groupchallengecreate.view.ChallengeTypeDialog
 */
public final class ChallengeTypeDialog$$InjectAdapter extends Binding<ChallengeTypeDialog> {

  private  Binding<BaseDialogFragment> supertype;

  public ChallengeTypeDialog$$InjectAdapter() {
    // false marks the binding as not a singleton, so each get() returns a new dialog.
    super("com.velvadex.android.activity.challenge.groupchallengecreate.view.ChallengeTypeDialog", "members/com.velvadex.android.activity.challenge.groupchallengecreate.view.ChallengeTypeDialog", false, ChallengeTypeDialog.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    supertype = (Binding<BaseDialogFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseDialogFragment", ChallengeTypeDialog.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies at run time.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public ChallengeTypeDialog get() {
    ChallengeTypeDialog result = new ChallengeTypeDialog();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ChallengeTypeDialog object) {
    // Only the superclass's fields are injected, because the dialog has none of its own.
    supertype.injectMembers(object);
  }

}
