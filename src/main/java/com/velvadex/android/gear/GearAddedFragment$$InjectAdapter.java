/*
 * Supplies GearAddedFragment instances for Dagger. It injects the PremiumManager and SocialManager
 * fields and then BaseFragment's members. attach must run before get or injectMembers, since both
 * of them read the bindings that attach resolves.
 */
package com.velvadex.android.gear;

import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.social.SocialManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that injects the members of {@link GearAddedFragment}.
 */
public final class GearAddedFragment$$InjectAdapter extends Binding<GearAddedFragment> {
  /**
   * Each binding field stays null until attach assigns it, and injectMembers reads all of them on
   * every injection.
   */
  private Binding<PremiumManager> premiumManager;
  private Binding<SocialManager> socialManager;
  private Binding<BaseFragment> supertype;

  public GearAddedFragment$$InjectAdapter() {
    // The false marks the binding as not a singleton, so get builds a new fragment on each call.
    super("com.velvadex.android.gear.GearAddedFragment", "members/com.velvadex.android.gear.GearAddedFragment", false, GearAddedFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    premiumManager = (Binding<PremiumManager>) linker.requestBinding(
        "com.velvadex.android.premium.PremiumManager", GearAddedFragment.class, getClass().getClassLoader());
    socialManager = (Binding<SocialManager>) linker.requestBinding(
        "com.velvadex.android.social.SocialManager", GearAddedFragment.class, getClass().getClassLoader());
    // The members/ key gives a binding that injects BaseFragment's fields into an existing object
    // instead of providing a new one.
    supertype = (Binding<BaseFragment>) linker.requestBinding(
        "members/com.velvadex.android.config.BaseFragment", GearAddedFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All dependencies are members injections, since the fragment is created with its no-arg
    // constructor.
    injectMembersBindings.add(premiumManager);
    injectMembersBindings.add(socialManager);
    injectMembersBindings.add(supertype);
  }

  @Override public GearAddedFragment get() {
    GearAddedFragment result = new GearAddedFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(GearAddedFragment object) {
    object.premiumManager = premiumManager.get();
    object.socialManager = socialManager.get();
    // Superclass members are injected after this class's two fields.
    supertype.injectMembers(object);
  }

}
