/*
 * Declares listing and deleting of the current user's remote connections, each in a blocking form
 * and a callback form. The list calls take no reference or page argument, and delete works on an
 * EntityRef of the connection.
 */
package com.ua.zenvenix.remoteconnection;

import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * Lists and removes the current user's remote connections.
 */
public interface RemoteConnectionManager {

    EntityList<RemoteConnection> fetchRemoteConnectionList() throws UaException;

    Request fetchRemoteConnectionList(FetchCallback<EntityList<RemoteConnection>> callback);

    EntityRef<RemoteConnection> deleteRemoteConnection(EntityRef<RemoteConnection> ref) throws UaException;

    Request deleteRemoteConnection(EntityRef<RemoteConnection> ref, DeleteCallback<EntityRef<RemoteConnection>> callback);
}
