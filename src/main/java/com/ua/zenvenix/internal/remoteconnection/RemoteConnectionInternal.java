/*
 * Extends RemoteConnection with the fields the SDK reads and writes internally: creation and
 * last-sync times, the connection type, access and refresh tokens, and the remote id, each with a
 * setter. It also returns a reference typed to this interface and lets the owning user's reference
 * be set.
 */
package com.ua.zenvenix.internal.remoteconnection;

import com.ua.zenvenix.remoteconnection.RemoteConnection;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.user.User;
import java.util.Date;

/**
 * A connection of the user's account to another service, with its tokens.
 */
public interface RemoteConnectionInternal extends RemoteConnection {

    Date getCreatedDateTime();

    Date getLastSyncTime();

    String getType();

    void setCreatedDateTime(Date createdDateTime);

    void setLastSyncTime(Date lastSyncTime);

    void setType(String type);

    String getAccessToken();

    String getRefreshToken();

    String getRemoteId();

    void setAccessToken(String accessToken);

    void setRefreshToken(String refreshToken);

    void setRemoteId(String remoteId);

    EntityRef<RemoteConnectionInternal> getRef();

    void setUserRef(EntityRef<User> userRef);
}
