/*
 * Creates ReportContentDialogFragment for Dagger with its no-argument constructor and injects it.
 * Its only dependency is the BaseDialogFragment members binding requested in attach, because the
 * fragment declares no injected fields itself. attach must run before get or injectMembers, and
 * injectMembers just forwards to the superclass binding.
 */
package com.velvadex.android.activity.dialog;

import com.velvadex.android.config.BaseDialogFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ReportContentDialogFragment$$InjectAdapter extends Binding<ReportContentDialogFragment> {
  private Binding<BaseDialogFragment> supertype;

  public ReportContentDialogFragment$$InjectAdapter() {
    super("com.velvadex.android.activity.dialog.ReportContentDialogFragment", "members/com.velvadex.android.activity.dialog.ReportContentDialogFragment", false, ReportContentDialogFragment.class);
  }
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    supertype = (Binding<BaseDialogFragment>)linker.requestBinding("members/com.velvadex.android.config.BaseDialogFragment", ReportContentDialogFragment.class, getClass().getClassLoader(), false, true);
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Construction needs nothing, so getBindings stays empty.
    injectMembersBindings.add(supertype);
  }
  @Override
  public ReportContentDialogFragment get() {
    ReportContentDialogFragment result = new ReportContentDialogFragment();
    injectMembers(result);
    return result;
  }
  @Override
  public void injectMembers(ReportContentDialogFragment object) {
    // Fills only the fields inherited from BaseDialogFragment.
    supertype.injectMembers(object);
  }
}
