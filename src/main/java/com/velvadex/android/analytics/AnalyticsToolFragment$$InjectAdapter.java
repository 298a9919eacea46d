/*
 * Builds and injects AnalyticsToolFragment instances for the Dagger object graph. attach() must
 * run before get() or injectMembers(), because it resolves the AnalyticsCache binding and the
 * BaseFragment members binding. get() then constructs a fragment, and injectMembers() fills its
 * cache field before handing the object to the superclass binding.
 */
package com.velvadex.android.analytics;

import com.velvadex.android.common.AnalyticsCache;
import com.velvadex.android.config.BaseFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AnalyticsToolFragment$$InjectAdapter extends Binding<AnalyticsToolFragment> {
  private Binding<AnalyticsCache> analyticsCache;
  private Binding<BaseFragment> supertype;

  public AnalyticsToolFragment$$InjectAdapter() {
    // The false flag marks this binding as not a singleton, so every get() call creates a new
    // fragment.
    super("com.velvadex.android.analytics.AnalyticsToolFragment", "members/com.velvadex.android.analytics.AnalyticsToolFragment", false, AnalyticsToolFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    analyticsCache = (Binding<AnalyticsCache>) linker.requestBinding("com.velvadex.android.common.AnalyticsCache", AnalyticsToolFragment.class, getClass().getClassLoader());
    // The members/ key asks for a binding that only injects BaseFragment's fields into an object
    // that already exists.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", AnalyticsToolFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(analyticsCache);
    // Both bindings serve member injection only; the constructor takes no arguments, so
    // getBindings is left untouched.
    injectMembersBindings.add(supertype);
  }

  @Override
  public AnalyticsToolFragment get() {
    AnalyticsToolFragment result = new AnalyticsToolFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AnalyticsToolFragment object) {
    object.analyticsCache = analyticsCache.get();
    supertype.injectMembers(object);
  }
}
