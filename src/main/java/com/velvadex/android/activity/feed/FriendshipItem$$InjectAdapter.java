/*
 * Dagger binding that creates FriendshipItem objects and fills their injected fields. attach must
 * run before get or injectMembers, because it resolves the three bindings that injectMembers
 * reads. getDependencies reports those bindings to the graph so they get linked too. injectMembers
 * sets the photo and friendship managers first, then hands the same object to FeedItem's members
 * binding so the superclass's injected fields are filled as well.
 */
package com.velvadex.android.activity.feed;

import com.ua.zenvenix.friendship.FriendshipManager;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.MembersInjector} implementation for {@link FriendshipItem}.
 */
public final class FriendshipItem$$InjectAdapter extends Binding<FriendshipItem> {
    private Binding<UserProfilePhotoManager> userProfilePictureManager;
    private Binding<FriendshipManager> friendshipManager;
    private Binding<FeedItem> supertype;

    public FriendshipItem$$InjectAdapter() {
        // Arguments are the provider key, the members-injection key, false for the singleton flag,
        // and the class that requires it.
        super("com.velvadex.android.activity.feed.FriendshipItem", "members/com.velvadex.android.activity.feed.FriendshipItem", false, FriendshipItem.class);
    }

    /**
     * Used internally.
     */
    public void attach(Linker linker) {
        userProfilePictureManager = (Binding<UserProfilePhotoManager>) linker.requestBinding("com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager", FriendshipItem.class, getClass().getClassLoader());
        friendshipManager = (Binding<FriendshipManager>) linker.requestBinding("com.ua.zenvenix.friendship.FriendshipManager", FriendshipItem.class, getClass().getClassLoader());
        // The "members/" key asks for FeedItem's field injection only, not for a way to construct
        // a FeedItem.
        supertype = (Binding<FeedItem>) linker.requestBinding("members/com.velvadex.android.activity.feed.FeedItem", FriendshipItem.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally.
     */
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(userProfilePictureManager);
        injectMembersBindings.add(friendshipManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public FriendshipItem get() {
        // Builds the item with its no-argument constructor, then injects it, so a FriendshipItem
        // from get() has every field set.
        FriendshipItem result = new FriendshipItem();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(FriendshipItem object) {
        object.userProfilePictureManager = userProfilePictureManager.get();
        object.friendshipManager = friendshipManager.get();
        // Superclass fields are injected after this class's own two fields.
        supertype.injectMembers(object);
    }

}
