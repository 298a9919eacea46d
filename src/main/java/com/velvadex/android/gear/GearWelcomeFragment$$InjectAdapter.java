/*
 * Supplies Dagger with the binding for GearWelcomeFragment. attach resolves PremiumManager,
 * FeatureChecker and the BaseFragment members binding, and getDependencies lists all three in the
 * members-injection set. get constructs the fragment and injects it. injectMembers fills the two
 * fields before the supertype binding fills the inherited ones, so attach must come first.
 */
package com.velvadex.android.gear;

import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.premium.PremiumManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GearWelcomeFragment$$InjectAdapter extends Binding<GearWelcomeFragment> {
  private Binding<PremiumManager> premiumManager;
  private Binding<FeatureChecker> featureChecker;
  private Binding<BaseFragment> supertype;

  public GearWelcomeFragment$$InjectAdapter() {
    // The arguments are the provision key, the "members/" key, not-singleton, and the fragment
    // class as the type requiring the binding.
    super("com.velvadex.android.gear.GearWelcomeFragment", "members/com.velvadex.android.gear.GearWelcomeFragment", false, GearWelcomeFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", GearWelcomeFragment.class, getClass().getClassLoader());
    featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", GearWelcomeFragment.class, getClass().getClassLoader());
    // false and true request a members binding that need not declare injections of its own and may
    // come from a library.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", GearWelcomeFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(premiumManager);
    injectMembersBindings.add(featureChecker);
    injectMembersBindings.add(supertype);
  }

  @Override
  public GearWelcomeFragment get() {
    GearWelcomeFragment result = new GearWelcomeFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GearWelcomeFragment object) {
    object.premiumManager = premiumManager.get();
    object.featureChecker = featureChecker.get();
    supertype.injectMembers(object);
  }

}
