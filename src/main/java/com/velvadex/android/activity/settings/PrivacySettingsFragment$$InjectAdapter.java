package com.velvadex.android.activity.settings;

import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Binding<PrivacySettingsFragment> used to inject members on instances of PrivacySettingsFragment (and
 * to inject dependencies from the graph).
 *
 */
public final class PrivacySettingsFragment$$InjectAdapter extends Binding<PrivacySettingsFragment> {
  private Binding<UserManager> userManager;
  private Binding<BaseFragment> supertype;

  public PrivacySettingsFragment$$InjectAdapter() {
    // The first key provides instances, and the "members/" key is used for field injection. The
    // false marks the binding as not singleton.
    super("com.velvadex.android.activity.settings.PrivacySettingsFragment", "members/com.velvadex.android.activity.settings.PrivacySettingsFragment", false, PrivacySettingsFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", PrivacySettingsFragment.class, getClass().getClassLoader());
    // The trailing false, true let the BaseFragment members binding resolve even if BaseFragment
    // declares no injectable members itself.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", PrivacySettingsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to get dependencies when injecting Methods and other associated Objects
   * for this particular class.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only field injection is used, so both bindings go into injectMembersBindings and getBindings
    // stays empty.
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PrivacySettingsFragment get() {
    PrivacySettingsFragment result = new PrivacySettingsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PrivacySettingsFragment object) {
    // The subclass's own field is set before the supertype's members are injected.
    object.userManager = userManager.get();
    supertype.injectMembers(object);
  }

}
