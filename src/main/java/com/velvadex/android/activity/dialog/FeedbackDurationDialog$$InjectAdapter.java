/*
 * Dagger binding that creates FeedbackDurationDialog and injects its fields. attach asks the
 * Linker for the DurationFormat binding and the members binding of BaseDialogFragment. get builds
 * the dialog with its no-arg constructor and hands it to injectMembers. injectMembers sets
 * durationFormat, then lets the supertype binding inject the inherited fields. attach must run
 * first, since get and injectMembers use the bindings it stores.
 */
package com.velvadex.android.activity.dialog;

import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.config.BaseDialogFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class FeedbackDurationDialog$$InjectAdapter extends Binding<FeedbackDurationDialog> {
  private Binding<DurationFormat> durationFormat;
  private Binding<BaseDialogFragment> supertype;

  public FeedbackDurationDialog$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so every get returns a new dialog.
    super("com.velvadex.android.activity.dialog.FeedbackDurationDialog", "members/com.velvadex.android.activity.dialog.FeedbackDurationDialog", false, com.velvadex.android.activity.dialog.FeedbackDurationDialog.class);
  }

  @Override
  public void attach(Linker linker) {
    durationFormat = (Binding<DurationFormat>) linker.requestBinding("com.velvadex.android.activity.format.DurationFormat", com.velvadex.android.activity.dialog.FeedbackDurationDialog.class, getClass().getClassLoader());
    supertype = (Binding<BaseDialogFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseDialogFragment", com.velvadex.android.activity.dialog.FeedbackDurationDialog.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are listed only as members-injection dependencies; the getBindings set is left
    // untouched.
    injectMembersBindings.add(durationFormat);
    injectMembersBindings.add(supertype);
  }

  @Override
  public FeedbackDurationDialog get() {
    com.velvadex.android.activity.dialog.FeedbackDurationDialog result = new com.velvadex.android.activity.dialog.FeedbackDurationDialog();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.velvadex.android.activity.dialog.FeedbackDurationDialog object) {
    object.durationFormat = durationFormat.get();
    supertype.injectMembers(object);
  }

}
