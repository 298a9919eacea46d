package com.ua.zenvenix.authentication;

import com.ua.zenvenix.UaException;

import okhttp3.Request;

/**
 * Signs the SDK's REST requests and keeps their tokens fresh.
 */
public interface AuthenticationManager {

    /**
     * @return true when a user is signed in.
     */
    boolean isAuthenticated();

    /**
     * Refreshes the tokens after the server refused one. Requests that started before the last
     * refresh (by {@link System#nanoTime()}) need no new refresh.
     *
     * @param requestNanos when the refused request was started.
     */
    void refreshToken(long requestNanos) throws UaException;

    /**
     * Forgets the signed-in user's tokens.
     */
    void onLogout();

    /**
     * Sets (or, for {@link AuthenticationType#NONE}, removes) the Authorization header.
     *
     * @return the same builder.
     */
    Request.Builder addAuthentication(Request.Builder requestBuilder, AuthenticationType type) throws UaException;
}
