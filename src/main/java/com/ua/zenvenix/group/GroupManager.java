/*
 * Contract for reading and writing groups: single fetch, paged list fetch, create, update and
 * ending a challenge. Each operation comes as a blocking call that throws UaException and as an
 * async call that reports to a callback and returns a Request.
 */
package com.ua.zenvenix.group;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.SaveCallback;
import com.ua.zenvenix.UaException;

public interface GroupManager {

    Group fetchGroup(EntityRef<Group> ref) throws UaException;

    Request fetchGroup(EntityRef<Group> ref, FetchCallback<Group> callback);

    EntityList<Group> fetchGroupList(EntityListRef<Group> ref) throws UaException;

    Request fetchGroupList(EntityListRef<Group> ref, FetchCallback<EntityList<Group>> callback);

    Group createGroup(Group group) throws UaException;

    Request createGroup(Group group, CreateCallback<Group> callback);

    Group updateGroup(Group group) throws UaException;

    Request updateGroup(Group group, SaveCallback<Group> callback);

    /**
     * Ends the group's challenge now: its objective's end date becomes the current time.
     */
    Group endGroupChallenge(Group group) throws UaException;

    /**
     * Async form of endGroupChallenge; the result or the error goes to the callback.
     */
    Request endGroupChallenge(Group group, SaveCallback<Group> callback);
}
