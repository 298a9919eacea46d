/*
 * Dagger binding that creates GroupItem objects and fills their injected fields. attach resolves
 * the group-user manager binding and FeedItem's members binding, and it must run before get or
 * injectMembers, which read them. getDependencies reports both bindings to the graph.
 * injectMembers sets groupUserManager first, then lets FeedItem's binding inject the superclass
 * fields.
 */
package com.velvadex.android.activity.feed;

import com.ua.zenvenix.group.user.GroupUserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.MembersInjector} implementation for {@link GroupItem}.
 */
public final class GroupItem$$InjectAdapter extends Binding<GroupItem> {
    private Binding<GroupUserManager> groupUserManager;
    private Binding<FeedItem> supertype;

    public GroupItem$$InjectAdapter() {
        // Provider key, members-injection key, not a singleton, and the class that requires it.
        super("com.velvadex.android.activity.feed.GroupItem", "members/com.velvadex.android.activity.feed.GroupItem", false, GroupItem.class);
    }

    /**
     * Used internally.
     */
    public void attach(Linker linker) {
        groupUserManager = (Binding<GroupUserManager>) linker.requestBinding("com.ua.zenvenix.group.user.GroupUserManager", GroupItem.class, getClass().getClassLoader());
        // Requests FeedItem's field injection only, keyed by its "members/" name.
        supertype = (Binding<FeedItem>) linker.requestBinding("members/com.velvadex.android.activity.feed.FeedItem", GroupItem.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally.
     */
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(groupUserManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public GroupItem get() {
        // get() gives a fully injected item: the no-argument constructor runs first, then
        // injection.
        GroupItem result = new GroupItem();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(GroupItem object) {
        object.groupUserManager = groupUserManager.get();
        // The superclass fields are filled after groupUserManager.
        supertype.injectMembers(object);
    }

}
