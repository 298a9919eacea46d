/*
 * Creates and injects PremiumUpgradeDialog for Dagger. attach looks up the AnalyticsManager
 * binding and the members binding of BaseDialogFragment, and getDependencies reports both as
 * member-injection dependencies. get builds the dialog with its no-argument constructor and fills
 * it through injectMembers. attach must run before get or injectMembers, because both read the
 * bindings it stores.
 */
package com.velvadex.android.activity.dialog;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.config.BaseDialogFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PremiumUpgradeDialog$$InjectAdapter extends Binding<PremiumUpgradeDialog> {
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<BaseDialogFragment> supertype;

  public PremiumUpgradeDialog$$InjectAdapter() {
    // The first key provides the type and the second injects its members; false marks it as not a
    // singleton, so each get builds a new dialog.
    super("com.velvadex.android.activity.dialog.PremiumUpgradeDialog", "members/com.velvadex.android.activity.dialog.PremiumUpgradeDialog", false, PremiumUpgradeDialog.class);
  }
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    analyticsManager = (Binding<AnalyticsManager>)linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", PremiumUpgradeDialog.class, getClass().getClassLoader());
    supertype = (Binding<BaseDialogFragment>)linker.requestBinding("members/com.velvadex.android.config.BaseDialogFragment", PremiumUpgradeDialog.class, getClass().getClassLoader(), false, true);
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // getBindings stays empty because the constructor takes no arguments; only field injection
    // needs other bindings.
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(supertype);
  }
  @Override
  public PremiumUpgradeDialog get() {
    PremiumUpgradeDialog result = new PremiumUpgradeDialog();
    injectMembers(result);
    return result;
  }
  @Override
  public void injectMembers(PremiumUpgradeDialog object) {
    // Fills the field this class declares first, then lets the superclass binding fill whatever
    // BaseDialogFragment declares.
    object.analyticsManager = analyticsManager.get();
    supertype.injectMembers(object);
  }
}
