/*
 * Dagger binding for SocialSettingsFragment. attach links a binding for the socialManager field
 * and a members-only BaseFragment binding, and getDependencies lists both as members-injection
 * dependencies. injectMembers sets socialManager, then hands the same object to the BaseFragment
 * binding. get builds a new fragment through the no-argument constructor and injects it. attach
 * has to run first, because both injection paths read the bindings it stores.
 */
package com.velvadex.android.activity;

import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.social.SocialManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding} for {@link SocialSettingsFragment}.
 */
public final class SocialSettingsFragment$$InjectAdapter
    extends Binding<SocialSettingsFragment> {
  private Binding<SocialManager> socialManager;
  private Binding<BaseFragment> supertype;

  public SocialSettingsFragment$$InjectAdapter() {
    // false marks the binding as not a singleton, so each get call returns a new fragment.
    super("com.velvadex.android.activity.SocialSettingsFragment", "members/com.velvadex.android.activity.SocialSettingsFragment", false, SocialSettingsFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    socialManager = (Binding<SocialManager>) linker.requestBinding("com.velvadex.android.social.SocialManager", SocialSettingsFragment.class, getClass().getClassLoader());
    // The members/ key, with mustHaveInjections false and library true, lets BaseFragment link
    // even if it has no injectable fields.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", SocialSettingsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(socialManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SocialSettingsFragment get() {
    SocialSettingsFragment result = new SocialSettingsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SocialSettingsFragment object) {
    object.socialManager = socialManager.get();
    supertype.injectMembers(object);
  }

}
