/*
 * Read-only view of a group whose members share one objective, exposing its settings, its member
 * count, and refs to its owner and its member list.
 */
package com.ua.zenvenix.group;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.group.objective.GroupObjective;
import com.ua.zenvenix.group.user.GroupUser;
import com.ua.zenvenix.user.User;

/**
 * A group of users with a common objective (a challenge).
 */
public interface Group extends Entity<EntityRef<Group>> {

    String getName();

    String getDescription();

    Boolean getInvitationRequired();

    Integer getMemberCount();

    GroupObjective getGroupObjective();

    EntityRef<User> getGroupOwnerRef();

    EntityListRef<GroupUser> getGroupUserListRef();
}
