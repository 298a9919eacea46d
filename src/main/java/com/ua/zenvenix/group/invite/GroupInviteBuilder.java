/*
 * Builds a batch of invitations by storing each user and group pair as links on a GroupInviteImpl
 * and appending it to one GroupInviteList.
 */
package com.ua.zenvenix.group.invite;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.group.Group;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.user.User;

/**
 * Collects invitations of users to groups, to send them together.
 */
public class GroupInviteBuilder {

    private final GroupInviteList invites = new GroupInviteList();

    public GroupInviteBuilder() {
    }

    public GroupInviteBuilder addGroupInvite(EntityRef<User> userRef, EntityRef<Group> groupRef) {
        Precondition.isNotNull(userRef, "userRef");
        Precondition.isNotNull(groupRef, "groupRef");
        GroupInviteImpl invite = new GroupInviteImpl();
        // Link takes the href first, then the id.
        invite.setLink("user", new Link(userRef.getHref(), userRef.getId()));
        invite.setLink("group", new Link(groupRef.getHref(), groupRef.getId()));
        invites.add(invite);
        return this;
    }

    public EntityList<GroupInvite> build() {
        // Returns the builder's own list, not a copy, so invites added after build also appear in
        // the returned list; no check for duplicates is made.
        return invites;
    }
}
