/*
 * Dagger adapter that builds LearnMoreShoesFragment and fills its injected field. attach resolves
 * the two bindings and getDependencies reports them. get constructs a fragment and calls
 * injectMembers, which sets shopNavigationHelper and then runs the BaseFragment members binding.
 */
package com.velvadex.android.ads;

import com.velvadex.android.api.ShopNavigationHelper;
import com.velvadex.android.config.BaseFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Dagger Injection Adapter that sets the fields for an Injection
 */
public final class LearnMoreShoesFragment$$InjectAdapter extends Binding<LearnMoreShoesFragment> {
  private Binding<ShopNavigationHelper> shopNavigationHelper;
  private Binding<BaseFragment> supertype;

  /**
   * Keys the binding by the class name and by a "members/" key. The false flag marks it as not a
   * singleton, so each get builds a new fragment.
   */
  public LearnMoreShoesFragment$$InjectAdapter() {
    super("com.velvadex.android.ads.LearnMoreShoesFragment", "members/com.velvadex.android.ads.LearnMoreShoesFragment", false, LearnMoreShoesFragment.class);
  }
  @Override
  public void attach(Linker linker) {
    // Both binding fields stay null until attach runs, so get and injectMembers must only be
    // called after linking.
    shopNavigationHelper = (Binding<ShopNavigationHelper>) linker.requestBinding("com.velvadex.android.api.ShopNavigationHelper", LearnMoreShoesFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", LearnMoreShoesFragment.class, getClass().getClassLoader(), false, true);
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(shopNavigationHelper);
    injectMembersBindings.add(supertype);
  }
  @Override
  public LearnMoreShoesFragment get() {
    LearnMoreShoesFragment result = new LearnMoreShoesFragment();
    injectMembers(result);
    return result;
  }
  @Override
  public void injectMembers(LearnMoreShoesFragment object) {
    object.shopNavigationHelper = shopNavigationHelper.get();
    // This class's own field is set first. The supertype binding then fills BaseFragment's
    // injected members on the same object.
    supertype.injectMembers(object);
  }
}
