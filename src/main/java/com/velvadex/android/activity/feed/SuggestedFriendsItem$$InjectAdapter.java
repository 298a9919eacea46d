/*
 * Builds SuggestedFriendsItem for Dagger. attach resolves three field bindings plus a members
 * binding for the FeedItem superclass, and get calls the no-argument constructor. injectMembers
 * sets this class's fields and then lets the superclass binding fill the inherited ones. attach
 * must run before get or injectMembers.
 */
package com.velvadex.android.activity.feed;

import com.ua.zenvenix.friendship.FriendshipManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SuggestedFriendsItem$$InjectAdapter extends Binding<SuggestedFriendsItem> {
  private Binding<FriendshipManager> friendshipManager;
  private Binding<UserManager> userManager;
  /**
   * The Provider binding lets the item ask for a fresh SuggestedFriendView each time instead of
   * holding a single instance.
   */
  private Binding<Provider<SuggestedFriendView>> suggestedFriendViewProvider;
  private Binding<FeedItem> supertype;

  public SuggestedFriendsItem$$InjectAdapter() {
    super("com.velvadex.android.activity.feed.SuggestedFriendsItem", "members/com.velvadex.android.activity.feed.SuggestedFriendsItem", false, com.velvadex.android.activity.feed.SuggestedFriendsItem.class);
  }

  @Override public void attach(Linker linker) {
    friendshipManager = (Binding<FriendshipManager>) linker.requestBinding("com.ua.zenvenix.friendship.FriendshipManager", com.velvadex.android.activity.feed.SuggestedFriendsItem.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", com.velvadex.android.activity.feed.SuggestedFriendsItem.class, getClass().getClassLoader());
    suggestedFriendViewProvider = (Binding<Provider<SuggestedFriendView>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.feed.SuggestedFriendView>", com.velvadex.android.activity.feed.SuggestedFriendsItem.class, getClass().getClassLoader());
    // The members/ key asks only for field injection of FeedItem, not for a way to construct one.
    supertype = (Binding<FeedItem>) linker.requestBinding("members/com.velvadex.android.activity.feed.FeedItem", com.velvadex.android.activity.feed.SuggestedFriendsItem.class, getClass().getClassLoader(), false, true);
  }

  /**
   * With no constructor parameters, getBindings stays empty, and every dependency, including the
   * superclass binding, counts as member injection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(friendshipManager);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(suggestedFriendViewProvider);
    injectMembersBindings.add(supertype);
  }

  @Override public com.velvadex.android.activity.feed.SuggestedFriendsItem get() {
    com.velvadex.android.activity.feed.SuggestedFriendsItem result = new com.velvadex.android.activity.feed.SuggestedFriendsItem();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(com.velvadex.android.activity.feed.SuggestedFriendsItem object) {
    object.friendshipManager = friendshipManager.get();
    object.userManager = userManager.get();
    object.suggestedFriendViewProvider = suggestedFriendViewProvider.get();
    // Superclass fields are injected after this class's own fields.
    supertype.injectMembers(object);
  }
}
