/*
 * Creates PrivacyAlertDialogFragment with its no-argument constructor and injects it for Dagger.
 * The fragment declares no injected fields of its own, so its only dependency is the
 * BaseDialogFragment members binding requested in attach. injectMembers just forwards to that
 * binding. attach must run before get or injectMembers.
 */
package com.velvadex.android.activity.dialog;

import com.velvadex.android.config.BaseDialogFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PrivacyAlertDialogFragment$$InjectAdapter extends Binding<PrivacyAlertDialogFragment> {
  private Binding<BaseDialogFragment> supertype;

  public PrivacyAlertDialogFragment$$InjectAdapter() {
    super("com.velvadex.android.activity.dialog.PrivacyAlertDialogFragment", "members/com.velvadex.android.activity.dialog.PrivacyAlertDialogFragment", false, PrivacyAlertDialogFragment.class);
  }
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    supertype = (Binding<BaseDialogFragment>)linker.requestBinding("members/com.velvadex.android.config.BaseDialogFragment", PrivacyAlertDialogFragment.class, getClass().getClassLoader(), false, true);
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the superclass members binding is needed; getBindings stays empty because the
    // constructor takes nothing.
    injectMembersBindings.add(supertype);
  }
  @Override
  public PrivacyAlertDialogFragment get() {
    PrivacyAlertDialogFragment result = new PrivacyAlertDialogFragment();
    injectMembers(result);
    return result;
  }
  @Override
  public void injectMembers(PrivacyAlertDialogFragment object) {
    // Fills only the fields inherited from BaseDialogFragment.
    supertype.injectMembers(object);
  }
}
