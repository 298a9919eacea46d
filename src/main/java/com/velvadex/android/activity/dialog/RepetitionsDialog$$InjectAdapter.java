/*
 * Creates RepetitionsDialog for Dagger with its no-argument constructor, then injects it through
 * the members binding of AbstractNumberDialog that attach requests. That binding is the only
 * dependency, and injectMembers forwards to it. attach must run before get or injectMembers.
 */
package com.velvadex.android.activity.dialog;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class RepetitionsDialog$$InjectAdapter extends Binding<RepetitionsDialog> {
  private Binding<AbstractNumberDialog> supertype;

  public RepetitionsDialog$$InjectAdapter() {
    super("com.velvadex.android.activity.dialog.RepetitionsDialog", "members/com.velvadex.android.activity.dialog.RepetitionsDialog", false, RepetitionsDialog.class);
  }
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    supertype = (Binding<AbstractNumberDialog>)linker.requestBinding("members/com.velvadex.android.activity.dialog.AbstractNumberDialog", RepetitionsDialog.class, getClass().getClassLoader(), false, true);
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Nothing is needed to construct the dialog, so getBindings stays empty.
    injectMembersBindings.add(supertype);
  }
  @Override
  public RepetitionsDialog get() {
    RepetitionsDialog result = new RepetitionsDialog();
    injectMembers(result);
    return result;
  }
  @Override
  public void injectMembers(RepetitionsDialog object) {
    // Fills only the fields that AbstractNumberDialog and its supertypes declare.
    supertype.injectMembers(object);
  }
}
