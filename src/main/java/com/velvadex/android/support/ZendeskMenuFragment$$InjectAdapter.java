/*
 * Builds a ZendeskMenuFragment and fills its injected fields at run time. attach must run first
 * because it resolves the four bindings that get and injectMembers later read. get calls the
 * no-argument constructor and then injectMembers. injectMembers sets userManager, appContext and
 * rolloutManager, then hands the same object to the BaseFragment members binding so that inherited
 * fields are filled too. getDependencies reports all four bindings as members-injection
 * dependencies, which the graph uses for checks such as cycle detection.
 */
package com.velvadex.android.support;

import android.content.Context;

import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.rollout.RolloutManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ZendeskMenuFragment$$InjectAdapter extends Binding<ZendeskMenuFragment> {
  private Binding<UserManager> userManager;
  private Binding<Context> appContext;
  private Binding<RolloutManager> rolloutManager;
  private Binding<BaseFragment> supertype;

  public ZendeskMenuFragment$$InjectAdapter() {
    super("com.velvadex.android.support.ZendeskMenuFragment", "members/com.velvadex.android.support.ZendeskMenuFragment", false, ZendeskMenuFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    userManager = (Binding<UserManager>)linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", ZendeskMenuFragment.class, getClass().getClassLoader());
    // The key carries the ForActivity qualifier, so only the Context bound under that qualifier is
    // supplied, not an unqualified Context.
    appContext = (Binding<Context>)linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", ZendeskMenuFragment.class, getClass().getClassLoader());
    rolloutManager = (Binding<RolloutManager>)linker.requestBinding("com.velvadex.android.rollout.RolloutManager", ZendeskMenuFragment.class, getClass().getClassLoader());
    // This is requested by the members key of BaseFragment, so it injects fields into an existing
    // object rather than constructing one.
    supertype = (Binding<BaseFragment>)linker.requestBinding("members/com.velvadex.android.config.BaseFragment", ZendeskMenuFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(appContext);
    injectMembersBindings.add(rolloutManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ZendeskMenuFragment get() {
    ZendeskMenuFragment result = new ZendeskMenuFragment();
    // Each call creates and injects a new fragment, so callers never share an instance through
    // this method.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ZendeskMenuFragment object) {
    object.userManager = userManager.get();
    object.appContext = appContext.get();
    object.rolloutManager = rolloutManager.get();
    // The fragment's own fields are set before the superclass's fields. The two groups touch
    // different fields, so their order does not change the result.
    supertype.injectMembers(object);
  }

}
