/*
 * Declares a connection's type name and its creation and last-sync times on top of Entity; callers
 * get the reference through Entity's getRef.
 */
package com.ua.zenvenix.remoteconnection;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;

import java.util.Date;

/**
 * A user's connection to an outside service of some RemoteConnectionType. The reference is left
 * untyped so that the internal connection, which also carries the tokens, can be one.
 */
@SuppressWarnings("rawtypes")
public interface RemoteConnection extends Entity<EntityRef> {

    /**
     * @return the type name, as RemoteConnectionType.getType() gives it.
     */
    String getType();

    Date getCreatedDateTime();

    Date getLastSyncTime();
}
