/*
 * Dagger binding that creates DurationPickerDialogFragment and injects its fields. attach asks the
 * Linker for two bindings: the TrainingPlanManager binding and the members binding of
 * BaseDialogFragment. get builds the fragment with its no-arg constructor and passes it to
 * injectMembers. injectMembers sets trainingPlanManager first, then lets the supertype binding
 * fill the inherited fields. attach must run before get or injectMembers, since both read the
 * bindings it stores.
 */
package com.velvadex.android.activity.dialog;

import com.velvadex.android.config.BaseDialogFragment;
import com.velvadex.android.trainingplan.TrainingPlanManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DurationPickerDialogFragment$$InjectAdapter extends Binding<DurationPickerDialogFragment> {
  private Binding<TrainingPlanManager> trainingPlanManager;
  private Binding<BaseDialogFragment> supertype;

  public DurationPickerDialogFragment$$InjectAdapter() {
    // Registers the provide key and the "members/" key for the fragment. The false flag marks the
    // binding as not a singleton, so each get builds a new fragment.
    super("com.velvadex.android.activity.dialog.DurationPickerDialogFragment", "members/com.velvadex.android.activity.dialog.DurationPickerDialogFragment", false, com.velvadex.android.activity.dialog.DurationPickerDialogFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    trainingPlanManager = (Binding<TrainingPlanManager>) linker.requestBinding("com.velvadex.android.trainingplan.TrainingPlanManager", com.velvadex.android.activity.dialog.DurationPickerDialogFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseDialogFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseDialogFragment", com.velvadex.android.activity.dialog.DurationPickerDialogFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(trainingPlanManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DurationPickerDialogFragment get() {
    com.velvadex.android.activity.dialog.DurationPickerDialogFragment result = new com.velvadex.android.activity.dialog.DurationPickerDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.velvadex.android.activity.dialog.DurationPickerDialogFragment object) {
    object.trainingPlanManager = trainingPlanManager.get();
    supertype.injectMembers(object);
  }

}
