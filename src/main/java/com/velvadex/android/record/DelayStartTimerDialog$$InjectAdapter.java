/*
 * Lets Dagger build a DelayStartTimerDialog and fill its injected fields. attach looks up bindings
 * for DurationFormat, RecordManager and the members of BaseDialogFragment. injectMembers sets this
 * class's two fields, then passes the object to the superclass binding so that inherited injected
 * fields are filled too.
 */
package com.velvadex.android.record;

import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.config.BaseDialogFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DelayStartTimerDialog$$InjectAdapter extends Binding<DelayStartTimerDialog> {
  private Binding<DurationFormat> durationFormat;
  private Binding<RecordManager> recordManager;
  private Binding<BaseDialogFragment> supertype;

  /**
   * Not a singleton, so each get builds a new dialog instance.
   */
  public DelayStartTimerDialog$$InjectAdapter() {
    super("com.velvadex.android.record.DelayStartTimerDialog", "members/com.velvadex.android.record.DelayStartTimerDialog", false, com.velvadex.android.record.DelayStartTimerDialog.class);
  }

  /**
   * Links the {@link Binding Bindings} as needed to implement this binding.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    durationFormat = (Binding<DurationFormat>) linker.requestBinding("com.velvadex.android.activity.format.DurationFormat", com.velvadex.android.record.DelayStartTimerDialog.class, getClass().getClassLoader());
    recordManager = (Binding<RecordManager>) linker.requestBinding("com.velvadex.android.record.RecordManager", com.velvadex.android.record.DelayStartTimerDialog.class, getClass().getClassLoader());
    // The members key injects the superclass fields without constructing it; the flags do not
    // require the superclass to have injections and mark this as a library binding.
    supertype = (Binding<BaseDialogFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseDialogFragment", com.velvadex.android.record.DelayStartTimerDialog.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(durationFormat);
    injectMembersBindings.add(recordManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DelayStartTimerDialog get() {
    DelayStartTimerDialog result = new DelayStartTimerDialog();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.velvadex.android.record.DelayStartTimerDialog object) {
    object.durationFormat = durationFormat.get();
    object.recordManager = recordManager.get();
    // This step fills inherited fields such as the eventBus that DelayStartTimerDialog uses in
    // onStartSafe without declaring it.
    supertype.injectMembers(object);
  }

}
