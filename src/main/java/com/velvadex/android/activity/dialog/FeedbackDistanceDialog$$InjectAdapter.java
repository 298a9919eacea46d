/*
 * Dagger binding that creates FeedbackDistanceDialog and injects its fields. attach asks the
 * Linker for the DistanceFormat binding and the members binding of BaseDialogFragment. get builds
 * the dialog with its no-arg constructor and hands it to injectMembers. injectMembers sets
 * distanceFormat, then lets the supertype binding inject the inherited fields. attach must run
 * first, since get and injectMembers use the bindings it stores.
 */
package com.velvadex.android.activity.dialog;

import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.config.BaseDialogFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class FeedbackDistanceDialog$$InjectAdapter extends Binding<FeedbackDistanceDialog> {
  private Binding<DistanceFormat> distanceFormat;
  private Binding<BaseDialogFragment> supertype;

  public FeedbackDistanceDialog$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so every get returns a new dialog.
    super("com.velvadex.android.activity.dialog.FeedbackDistanceDialog", "members/com.velvadex.android.activity.dialog.FeedbackDistanceDialog", false, com.velvadex.android.activity.dialog.FeedbackDistanceDialog.class);
  }

  @Override
  public void attach(Linker linker) {
    distanceFormat = (Binding<DistanceFormat>) linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat", com.velvadex.android.activity.dialog.FeedbackDistanceDialog.class, getClass().getClassLoader());
    supertype = (Binding<BaseDialogFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseDialogFragment", com.velvadex.android.activity.dialog.FeedbackDistanceDialog.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are listed only as members-injection dependencies; the getBindings set is left
    // untouched.
    injectMembersBindings.add(distanceFormat);
    injectMembersBindings.add(supertype);
  }

  @Override
  public FeedbackDistanceDialog get() {
    com.velvadex.android.activity.dialog.FeedbackDistanceDialog result = new com.velvadex.android.activity.dialog.FeedbackDistanceDialog();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.velvadex.android.activity.dialog.FeedbackDistanceDialog object) {
    object.distanceFormat = distanceFormat.get();
    supertype.injectMembers(object);
  }

}
