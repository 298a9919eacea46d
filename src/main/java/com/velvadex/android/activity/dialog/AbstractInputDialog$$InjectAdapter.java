package com.velvadex.android.activity.dialog;

import android.content.Context;

import com.velvadex.android.config.BaseDialogFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<AbstractInputDialog>} implementation which satisfies dependencies
 * of instances, and also specifies which {@code Binding} should be considered a
 * dependency of this one.
 */
public final class AbstractInputDialog$$InjectAdapter extends Binding<AbstractInputDialog> {
  private Binding<Context> appContext;
  private Binding<BaseDialogFragment> supertype;

  public AbstractInputDialog$$InjectAdapter() {
    // Null provide key: the class is abstract, so this binding only injects members and never
    // constructs an instance.
    super(null, "members/com.velvadex.android.activity.dialog.AbstractInputDialog", false, AbstractInputDialog.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key carries the ForApplication qualifier, so the application Context is bound, not an
    // unqualified Context.
    appContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", AbstractInputDialog.class, getClass().getClassLoader());
    supertype = (Binding<BaseDialogFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseDialogFragment", AbstractInputDialog.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally gather the entire dependency graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(appContext);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(AbstractInputDialog object) {
    // Own field first, then BaseDialogFragment's fields through the supertype binding.
    object.appContext = appContext.get();
    supertype.injectMembers(object);
  }
}
