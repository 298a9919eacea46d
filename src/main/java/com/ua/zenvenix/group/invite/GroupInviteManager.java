/*
 * Declares the operations on group invites. Each has a blocking form that returns the result or
 * throws UaException, and a callback form that returns a Request for the pending call. Patching
 * works on a whole list of invites at once, while create and delete take one.
 */
package com.ua.zenvenix.group.invite;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * Reads and sends group invitations.
 */
public interface GroupInviteManager {

    EntityList<GroupInvite> fetchGroupInviteList(EntityListRef<GroupInvite> ref) throws UaException;

    Request fetchGroupInviteList(EntityListRef<GroupInvite> ref, FetchCallback<EntityList<GroupInvite>> callback);

    GroupInvite createGroupInvite(GroupInvite entity) throws UaException;

    Request createGroupInvite(GroupInvite entity, CreateCallback<GroupInvite> callback);

    EntityRef<GroupInvite> deleteGroupInvite(EntityRef<GroupInvite> ref) throws UaException;

    Request deleteGroupInvite(EntityRef<GroupInvite> ref, DeleteCallback<EntityRef<GroupInvite>> callback);

    /**
     * Sends all the invitations of the list.
     *
     * @return the invitations as the server created them.
     */
    EntityList<GroupInvite> patchGroupInvite(EntityList<GroupInvite> invites) throws UaException;

    /**
     * Callback form of the list patch; the callback receives either the created list or the
     * failure.
     */
    Request patchGroupInvite(EntityList<GroupInvite> invites, CreateCallback<EntityList<GroupInvite>> callback);
}
