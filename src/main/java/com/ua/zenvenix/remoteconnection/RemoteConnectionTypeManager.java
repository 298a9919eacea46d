/*
 * Declares the client API for remote connection types: listing them, and reading or reordering the
 * user's recorder priorities. Listing comes in two forms. One blocks and throws UaException; the
 * other reports to a callback and returns a Request at once.
 */
package com.ua.zenvenix.remoteconnection;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.actigraphysettings.ActigraphySettings;

/**
 * Lists the kinds of remote connection, and ranks them as the user's activity and sleep
 * recorders.
 */
public interface RemoteConnectionTypeManager {

    /**
     * Blocks the calling thread until the page arrives; failures surface as UaException.
     */
    EntityList<RemoteConnectionType> fetchRemoteConnectionTypeList() throws UaException;

    /**
     * Asynchronous form of the list fetch: the page or the error goes to the callback, and the
     * returned Request stands for the pending work.
     */
    Request fetchRemoteConnectionTypeList(FetchCallback<EntityList<RemoteConnectionType>> callback);

    /**
     * @return the user's recorder priorities, as recorder type keys, first the preferred one.
     */
    ActigraphySettings fetchRemoteConnectionPriorities() throws UaException;

    /**
     * Makes the type the user's first activity recorder.
     */
    Request updateActivityConnectionPriorities(EntityRef<RemoteConnectionType> ref, CreateCallback<ActigraphySettings> callback);

    /**
     * Makes the type the user's first sleep recorder.
     */
    Request updateSleepConnectionPriorities(EntityRef<RemoteConnectionType> ref, CreateCallback<ActigraphySettings> callback);
}
