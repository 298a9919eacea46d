/*
 * Dagger binding that builds JoinedChallengesFragment and fills its injected fields. attach looks
 * up one binding per dependency by its string key, getDependencies reports them all as
 * members-injection dependencies, and get or injectMembers then read values from them. attach has
 * to run before get or injectMembers, because until then every binding field is null. The
 * BaseFragment members binding is applied last so the superclass fields are filled as well.
 */
package com.velvadex.android.activity.challenge.challengelist;

import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.group.GroupManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class JoinedChallengesFragment$$InjectAdapter extends Binding<JoinedChallengesFragment> {
  private Binding<GroupManager> groupManager;
  private Binding<UserManager> userManager;
  private Binding<Provider<JoinedChallengesAdapter>> adapterProvider;
  private Binding<UaExceptionHandler> uaExceptionHandler;
  private Binding<FeatureChecker> featureChecker;
  private Binding<BaseFragment> supertype;

  public JoinedChallengesFragment$$InjectAdapter() {
    // The arguments are the provide key, the members key prefixed with members/, singleton set to
    // false, and the class that needs it. With singleton false, each get call builds a new
    // fragment.
    super("com.velvadex.android.activity.challenge.challengelist.JoinedChallengesFragment", "members/com.velvadex.android.activity.challenge.challengelist.JoinedChallengesFragment", false, JoinedChallengesFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    groupManager = (Binding<GroupManager>) linker.requestBinding("com.ua.zenvenix.group.GroupManager", JoinedChallengesFragment.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", JoinedChallengesFragment.class, getClass().getClassLoader());
    // The key is the Provider type, so the fragment receives a Provider and asks it for adapters
    // later instead of receiving one adapter here.
    adapterProvider = (Binding<Provider<JoinedChallengesAdapter>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.challenge.challengelist.JoinedChallengesAdapter>", JoinedChallengesFragment.class, getClass().getClassLoader());
    uaExceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", JoinedChallengesFragment.class, getClass().getClassLoader());
    featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", JoinedChallengesFragment.class, getClass().getClassLoader());
    // The members/ key asks for BaseFragment's field-injection binding, not for a provided
    // instance. The two trailing flags change how the linker checks this supertype binding.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", JoinedChallengesFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into injectMembersBindings and getBindings stays empty, because the
    // fragment is built with its no-argument constructor and gets its values only through fields.
    injectMembersBindings.add(groupManager);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(adapterProvider);
    injectMembersBindings.add(uaExceptionHandler);
    injectMembersBindings.add(featureChecker);
    injectMembersBindings.add(supertype);
  }

  @Override
  public JoinedChallengesFragment get() {
    JoinedChallengesFragment result = new JoinedChallengesFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(JoinedChallengesFragment object) {
    // Each assignment reads the binding's current value.
    object.groupManager = groupManager.get();
    object.userManager = userManager.get();
    object.adapterProvider = adapterProvider.get();
    object.uaExceptionHandler = uaExceptionHandler.get();
    object.featureChecker = featureChecker.get();
    // Runs after the subclass fields are set, so BaseFragment's injected fields are filled last.
    supertype.injectMembers(object);
  }
}
