/*
 * Builds ChallengeFriendSelectionFragment instances and fills their three injected fields through
 * Dagger's runtime binding graph. attach must run first, because it resolves the bindings that get
 * and injectMembers later read. getDependencies reports all four bindings as members-injection
 * dependencies so the graph can validate and link them. get constructs a fragment and injects it.
 * injectMembers sets this class's fields and then hands the object to BaseFragment's members
 * binding.
 */
package com.velvadex.android.activity.challenge.groupchallengecreate.view;

import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.group.invite.GroupInviteManager;
import com.ua.zenvenix.group.user.GroupUserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for com.velvadex.android.activity.challenge.groupchallengecreate.view.ChallengeFriendSelectionFragment
 */
public final class ChallengeFriendSelectionFragment$$InjectAdapter extends Binding<ChallengeFriendSelectionFragment> {

  private  Binding<GroupUserManager> groupUserManager;
  private  Binding<GroupInviteManager> groupInviteManager;
  private  Binding<UaExceptionHandler> exceptionHandler;
  private  Binding<BaseFragment> supertype;

  public ChallengeFriendSelectionFragment$$InjectAdapter() {
    // The provide key and the "members/" key both name the fragment, and false marks the binding
    // as not a singleton, so every get() builds a fresh fragment.
    super("com.velvadex.android.activity.challenge.groupchallengecreate.view.ChallengeFriendSelectionFragment", "members/com.velvadex.android.activity.challenge.groupchallengecreate.view.ChallengeFriendSelectionFragment", false, ChallengeFriendSelectionFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    groupUserManager = (Binding<GroupUserManager>) linker.requestBinding("com.ua.zenvenix.group.user.GroupUserManager", ChallengeFriendSelectionFragment.class, getClass().getClassLoader());
    groupInviteManager = (Binding<GroupInviteManager>) linker.requestBinding("com.ua.zenvenix.group.invite.GroupInviteManager", ChallengeFriendSelectionFragment.class, getClass().getClassLoader());
    exceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", ChallengeFriendSelectionFragment.class, getClass().getClassLoader());
    // The "members/" key asks for BaseFragment's members injector rather than a provider, so
    // fields declared on the superclass are filled in as well.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", ChallengeFriendSelectionFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies at run time.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // These go into injectMembersBindings and not getBindings because the fragment receives them
    // as fields, not as constructor arguments.
    injectMembersBindings.add(groupUserManager);
    injectMembersBindings.add(groupInviteManager);
    injectMembersBindings.add(exceptionHandler);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ChallengeFriendSelectionFragment get() {
    ChallengeFriendSelectionFragment result = new ChallengeFriendSelectionFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ChallengeFriendSelectionFragment object) {
    // Each get() call asks the linked binding for its current instance, so these lines fail if
    // attach has not run yet.
    object.groupUserManager = groupUserManager.get();
    object.groupInviteManager = groupInviteManager.get();
    object.exceptionHandler = exceptionHandler.get();
    // The superclass is injected after this class's own fields, so BaseFragment members such as
    // analytics are set by the time injection returns.
    supertype.injectMembers(object);
  }

}
