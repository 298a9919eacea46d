/*
 * Supplies WeightPickerDialog instances to the dependency-injection linker and fills their
 * injected field. attach looks up the WeightFormat binding and the member binding of
 * BaseDialogFragment, and getDependencies reports both as member dependencies. get builds a dialog
 * with the no-argument constructor and then injects it. attach must run before get or
 * injectMembers, because both read the bindings that attach stores.
 */
package com.velvadex.android.activity.dialog;

import com.velvadex.android.activity.format.WeightFormat;
import com.velvadex.android.config.BaseDialogFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link WeightPickerDialog}.
 */
public final class WeightPickerDialog$$InjectAdapter extends Binding<WeightPickerDialog> {
  private Binding<WeightFormat> weightFormat;
  private Binding<BaseDialogFragment> supertype;

  public WeightPickerDialog$$InjectAdapter() {
    super("com.velvadex.android.activity.dialog.WeightPickerDialog", "members/com.velvadex.android.activity.dialog.WeightPickerDialog", false, WeightPickerDialog.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    weightFormat = (Binding<WeightFormat>) linker.requestBinding("com.velvadex.android.activity.format.WeightFormat", WeightPickerDialog.class, getClass().getClassLoader());
    // Asks for the parent class's member binding so that fields declared in BaseDialogFragment are
    // filled as well as this class's own field.
    supertype = (Binding<BaseDialogFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseDialogFragment", WeightPickerDialog.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(weightFormat);
    injectMembersBindings.add(supertype);
  }

  @Override
  public WeightPickerDialog get() {
    WeightPickerDialog result = new WeightPickerDialog();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WeightPickerDialog object) {
    object.weightFormat = weightFormat.get();
    // The dialog's own weightFormat is set first, then the superclass members are injected into
    // the same object.
    supertype.injectMembers(object);
  }

}
