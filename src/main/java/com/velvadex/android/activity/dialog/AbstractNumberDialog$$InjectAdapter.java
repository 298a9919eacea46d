package com.velvadex.android.activity.dialog;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<AbstractNumberDialog>} implementation which satisfies dependencies
 * of instances, and also specifies which {@code Binding} should be considered a
 * dependency of this one.
 */
public final class AbstractNumberDialog$$InjectAdapter extends Binding<AbstractNumberDialog> {
  private Binding<Context> appContext;
  private Binding<AbstractInputDialog> supertype;

  public AbstractNumberDialog$$InjectAdapter() {
    // Null provide key: the class is abstract, so only members injection is offered.
    super(null, "members/com.velvadex.android.activity.dialog.AbstractNumberDialog", false, AbstractNumberDialog.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    appContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", AbstractNumberDialog.class, getClass().getClassLoader());
    // The supertype binding injects AbstractInputDialog's own appContext and its
    // BaseDialogFragment fields.
    supertype = (Binding<AbstractInputDialog>) linker.requestBinding("members/com.velvadex.android.activity.dialog.AbstractInputDialog", AbstractNumberDialog.class, getClass().getClassLoader(), false, true);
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
  public void injectMembers(AbstractNumberDialog object) {
    // Sets this class's appContext, which hides the parent's field of the same name.
    object.appContext = appContext.get();
    supertype.injectMembers(object);
  }
}
