/*
 * Unlike RemoteConnection, its reference is typed to RemoteConnectionType, and the logo and OAuth
 * entries come back as plain strings rather than Link objects.
 */
package com.ua.zenvenix.remoteconnection;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;

/**
 * A kind of outside service or device account a user can connect (its type name, e.g.
 * "withings"), with the texts and links the connect screens show for it.
 */
public interface RemoteConnectionType extends Entity<EntityRef<RemoteConnectionType>> {

    String getType();

    /**
     * @return the key that recorder priorities name this type by.
     */
    String getRecorderTypeKey();

    String getName();

    String getLogoLink();

    String getOAuthLink();

    String getIntroHeadingStr();

    String getIntroBodyStr();

    String getDisconnectStr();

    String getDisconnectConfirmStr();

    String getDisconnectCancelStr();
}
