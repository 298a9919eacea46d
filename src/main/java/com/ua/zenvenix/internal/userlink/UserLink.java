/*
 * The read side of a link between a client and the user's account. It exposes the client's id and
 * token, the user's profile values and tokens, a data path id and an advertising name.
 */
package com.ua.zenvenix.internal.userlink;

import com.ua.zenvenix.Resource;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.user.Gender;

/**
 * The link of a device to the user's account.
 */
public interface UserLink extends Resource {

    String getClientId();

    String getClientAccessToken();

    String getUserId();

    String getUserName();

    Double getUserHeight();

    Double getUserWeight();

    String getUserBirthDate();

    String getUserAccessToken();

    String getUserRefreshToken();

    String getDataPathId();

    Gender getUserGender();

    String getUserFirstName();

    String getUserLastName();

    Long getUserAccessTokenExpiration();

    String getAdvertisingName();

    EntityRef<UserLink> getRef();
}
