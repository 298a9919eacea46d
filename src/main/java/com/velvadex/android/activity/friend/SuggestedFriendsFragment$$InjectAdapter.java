package com.velvadex.android.activity.friend;

import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.friendship.FriendshipManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Binding representation of field injections for: {@code com.velvadex.android.activity.friend.SuggestedFriendsFragment}.
 */
public final class SuggestedFriendsFragment$$InjectAdapter extends Binding<SuggestedFriendsFragment> {
  private Binding<UserManager> userManager;
  private Binding<FriendshipManager> friendshipManager;
  private Binding<UaExceptionHandler> exceptionHandler;
  private Binding<Provider<FriendSearchAdapter>> friendSearchAdapterProvider;
  /**
   * Covers the members injected into BaseFragment.
   */
  private Binding<BaseFragment> supertype;

  public SuggestedFriendsFragment$$InjectAdapter() {
    // The "members/" key identifies members injection for this class. The false flag marks it as
    // not a singleton.
    super("com.velvadex.android.activity.friend.SuggestedFriendsFragment", "members/com.velvadex.android.activity.friend.SuggestedFriendsFragment", false, SuggestedFriendsFragment.class);
  }

  /**
   * Requests the bindings for each injected field and for the superclass members.
   *
   * @param linker used to create bindings for dependencies.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys must match the field types exactly. This includes the generic Provider key, which
    // yields a new FriendSearchAdapter on each get().
    userManager = (Binding<UserManager>) linker.requestBinding(
        "com.ua.zenvenix.premium.user.UserManager", SuggestedFriendsFragment.class, getClass().getClassLoader());
    friendshipManager = (Binding<FriendshipManager>) linker.requestBinding(
        "com.ua.zenvenix.friendship.FriendshipManager", SuggestedFriendsFragment.class, getClass().getClassLoader());
    exceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding(
        "com.velvadex.android.common.UaExceptionHandler", SuggestedFriendsFragment.class, getClass().getClassLoader());
    friendSearchAdapterProvider = (Binding<Provider<FriendSearchAdapter>>) linker.requestBinding(
        "javax.inject.Provider<com.velvadex.android.activity.friend.FriendSearchAdapter>", SuggestedFriendsFragment.class, getClass().getClassLoader());
    // Requested as a members binding with extra flags, so BaseFragment is not required to declare
    // injections of its own.
    supertype = (Binding<BaseFragment>) linker.requestBinding(
        "members/com.velvadex.android.config.BaseFragment", SuggestedFriendsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * {@inheritDoc}
   *
   * @param getBindings Stores a binding for each of this binding's
   * direct dependencies. Ignored.
   * @param injectMembersBindings Stores a binding for each member on
   * this object that this binding is responsible to inject.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only member bindings are reported. The no-arg constructor has no dependencies to add to
    // getBindings.
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(friendshipManager);
    injectMembersBindings.add(exceptionHandler);
    injectMembersBindings.add(friendSearchAdapterProvider);
    injectMembersBindings.add(supertype);
  }

  /**
   * {@inheritDoc}
   *
   * <p>Returns a fully injected instance of {@code
   * com.velvadex.android.activity.friend.SuggestedFriendsFragment}.
   *
   * @return a fully injected instance.
   */
  @Override
  public SuggestedFriendsFragment get() {
    SuggestedFriendsFragment result = new SuggestedFriendsFragment();
    injectMembers(result);
    return result;
  }

  /**
   * {@inheritDoc}
   *
   * <p>Injects dependencies into the fields of {@code object}, then
   * delegates to the superclass binding.
   *
   * @param object to inject members on.
   */
  @Override
  public void injectMembers(SuggestedFriendsFragment object) {
    object.userManager = userManager.get();
    object.friendshipManager = friendshipManager.get();
    object.exceptionHandler = exceptionHandler.get();
    object.friendSearchAdapterProvider = friendSearchAdapterProvider.get();
    // The fragment's own fields are set before the superclass members are injected.
    supertype.injectMembers(object);
  }

}
