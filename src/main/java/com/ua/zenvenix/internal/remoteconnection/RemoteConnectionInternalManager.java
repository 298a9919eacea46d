/*
 * Declares the remote-connection operations: list fetch, single fetch, create and delete. Each
 * comes in two forms. One is a blocking call that returns the result or throws UaException. The
 * other takes a callback and returns a Request handle for the pending work.
 */
package com.ua.zenvenix.internal.remoteconnection;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * Creates, fetches and deletes remote connections with their tokens.
 */
public interface RemoteConnectionInternalManager {

    EntityList<RemoteConnectionInternal> fetchRemoteConnectionInternalList(EntityListRef<RemoteConnectionInternal> ref) throws UaException;

    Request fetchRemoteConnectionInternalList(EntityListRef<RemoteConnectionInternal> entityListRef, FetchCallback<EntityList<RemoteConnectionInternal>> callback);

    RemoteConnectionInternal fetchRemoteConnectionInternal(EntityRef<RemoteConnectionInternal> ref) throws UaException;

    Request fetchRemoteConnectionInternal(EntityRef<RemoteConnectionInternal> entityRef, FetchCallback<RemoteConnectionInternal> callback);

    RemoteConnectionInternal createRemoteConnectionInternal(RemoteConnectionInternal entity) throws UaException;

    Request createRemoteConnectionInternal(RemoteConnectionInternal entity, CreateCallback<RemoteConnectionInternal> callback);

    /**
     * The blocking delete returns nothing, so a failure shows up only as a UaException.
     */
    void deleteRemoteConnectionInternal(EntityRef<RemoteConnectionInternal> ref) throws UaException;

    /**
     * The callback receives the reference of the removed connection, not the entity.
     */
    Request deleteRemoteConnectionInternal(EntityRef<RemoteConnectionInternal> entityRef, DeleteCallback<EntityRef<RemoteConnectionInternal>> callback);
}
