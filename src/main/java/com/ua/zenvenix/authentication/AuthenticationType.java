package com.ua.zenvenix.authentication;

/**
 * Which token a REST call is signed with.
 */
public enum AuthenticationType {
    /**
     * The signed-in user's token.
     */
    USER,
    /**
     * The app's own (client credentials) token.
     */
    CLIENT,
    /**
     * No Authorization header at all.
     */
    NONE
}
