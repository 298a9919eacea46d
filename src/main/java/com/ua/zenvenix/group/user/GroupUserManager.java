/*
 * Declares membership operations in pairs. Each blocking method returns its result or throws
 * UaException, and its twin takes a callback and returns a Request. Fetching takes a page
 * reference, creating takes a built membership, and deleting takes the membership's reference.
 */
package com.ua.zenvenix.group.user;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * Joins, leaves and lists the members of groups.
 */
public interface GroupUserManager {

    EntityList<GroupUser> fetchGroupUserList(EntityListRef<GroupUser> ref) throws UaException;

    Request fetchGroupUserList(EntityListRef<GroupUser> ref, FetchCallback<EntityList<GroupUser>> callback);

    GroupUser createGroupUser(GroupUser entity) throws UaException;

    Request createGroupUser(GroupUser entity, CreateCallback<GroupUser> callback);

    EntityRef<GroupUser> deleteGroupUser(EntityRef<GroupUser> ref) throws UaException;

    Request deleteGroupUser(EntityRef<GroupUser> ref, DeleteCallback<EntityRef<GroupUser>> callback);
}
