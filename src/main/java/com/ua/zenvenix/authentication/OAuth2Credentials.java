/*
 * Gives read access to a signed-in user's OAuth2 access token.
 */
package com.ua.zenvenix.authentication;

/**
 * OAuth2 token of the signed-in user.
 */
public interface OAuth2Credentials {

    String getAccessToken();
}
