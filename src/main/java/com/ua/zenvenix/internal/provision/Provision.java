/*
 * Describes a device provisioned for a user: the device UUID, a client id and secret, an access
 * token with its expiration, an advertising name, a UserLink and a typed reference to itself.
 */
package com.ua.zenvenix.internal.provision;

import com.ua.zenvenix.Resource;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.userlink.UserLink;

/**
 * The provisioning of a device for a user.
 */
public interface Provision extends Resource {

    String getDevUuid();

    String getClientId();

    String getClientAccessToken();

    Long getClientAccessTokenExpiration();

    String getClientSecret();

    UserLink getUserLink();

    String getAdvertisingName();

    EntityRef<Provision> getRef();
}
