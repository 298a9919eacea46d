package com.velvadex.android.activity.dialog;

import com.velvadex.android.activity.format.PaceSpeedFormat;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Auto-generated injector for {@link SpeedDialog}.
 */
public final class SpeedDialog$$InjectAdapter extends Binding<SpeedDialog> {
  private Binding<PaceSpeedFormat> format;
  private Binding<AbstractNumberDialog> supertype;

  /**
   * The false marks the binding as not a singleton, so every get() builds a new dialog.
   */
  public SpeedDialog$$InjectAdapter() {
    super("com.velvadex.android.activity.dialog.SpeedDialog", "members/com.velvadex.android.activity.dialog.SpeedDialog", false, com.velvadex.android.activity.dialog.SpeedDialog.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Key is the fully qualified PaceSpeedFormat name, which must match a provided binding.
    format = (Binding<PaceSpeedFormat>) linker.requestBinding("com.velvadex.android.activity.format.PaceSpeedFormat", com.velvadex.android.activity.dialog.SpeedDialog.class, getClass().getClassLoader());
    // Members key only: the base class injects its fields but is never constructed here.
    supertype = (Binding<AbstractNumberDialog>) linker.requestBinding("members/com.velvadex.android.activity.dialog.AbstractNumberDialog", com.velvadex.android.activity.dialog.SpeedDialog.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies for bindings/providers
   * that are required for instances to be injected according to the
   * arguments provided to the @{Inject} annotation.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are members injections. The no-argument constructor needs nothing.
    injectMembersBindings.add(format);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a new fully injected instance.
   */
  @Override
  public com.velvadex.android.activity.dialog.SpeedDialog get() {
    com.velvadex.android.activity.dialog.SpeedDialog result = new com.velvadex.android.activity.dialog.SpeedDialog();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * as well as any supertype's fields.
   */
  @Override
  public void injectMembers(com.velvadex.android.activity.dialog.SpeedDialog object) {
    // Direct field assignment, so format must stay non-private and in this package.
    object.format = format.get();
    // Base-class fields are filled after format.
    supertype.injectMembers(object);
  }

}
