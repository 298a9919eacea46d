/*
 * Creates a link from a client id and access token, either blocking with UaException or through a
 * callback.
 */
package com.ua.zenvenix.internal.userlink;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * Links devices to the user's account.
 */
public interface UserLinkManager {

    UserLink createUserLink(String clientId, String clientAccessToken) throws UaException;

    Request createUserLink(String clientId, String clientAccessToken, CreateCallback<UserLink> callback);
}
