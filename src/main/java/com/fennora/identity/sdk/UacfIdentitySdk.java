/*
 * Declares the identity client: sign-in by password or social account, sign-out, access to the
 * stored account and tokens, token renewal, social linking, a token exchange that stores nothing,
 * and password reset. The methods that sign in or out, fetch, renew, link or reset declare
 * UacfApiException. getCurrentUserAccount, getCurrentUserId and getCachedUserToken declare none,
 * so callers need not catch it for them. Instances come from
 * UacfIdentitySdkFactory.newSdkInstance.
 */
package com.fennora.identity.sdk;

import com.fennora.identity.sdk.model.UacfTokenInfo;
import com.fennora.identity.sdk.model.UacfVerticalAccountInfo;

import io.uacf.core.api.UacfApiException;
import io.uacf.core.app.UacfSocialNetworkProvider;

/**
 * The app's client of the identity server: signs users in and out, keeps their tokens and the
 * app's client token, and renews them when they run out.
 */
public interface UacfIdentitySdk {

    /**
     * Signs in with username (or email) and password and stores the account and its tokens.
     */
    void login(String username, String password) throws UacfApiException;

    /**
     * Signs in with a social network account: the network's app id, the user's id there and the
     * network's token.
     */
    void login(UacfSocialNetworkProvider provider, String socialAppId, String domainUserId, String socialToken) throws UacfApiException;

    /**
     * Forgets the signed-in account and its tokens.
     */
    void logout() throws UacfApiException;

    /**
     * The stored account, or null when no one is signed in.
     */
    UacfVerticalAccountInfo getCurrentUserAccount();

    /**
     * Declared without UacfApiException, so callers need no try block for it.
     */
    String getCurrentUserId();

    /**
     * The stored user token as it is (even when expired), without asking the server; null when
     * no one is signed in.
     */
    String getCachedUserToken();

    /**
     * A user token that is still valid, renewed first when it has expired or is about to.
     */
    String getCurrentUserToken() throws UacfApiException;

    /**
     * A client token that is still valid, fetched first when there is none or it has expired or
     * is about to.
     */
    String getCurrentClientToken() throws UacfApiException;

    /**
     * Renews the user token now with the refresh token.
     */
    void refreshUserToken() throws UacfApiException;

    /**
     * Fetches a new client token now.
     */
    void refreshClientToken() throws UacfApiException;

    /**
     * Links the signed-in identity to a social network account.
     */
    void addSocialLink(UacfSocialNetworkProvider provider, String socialAppId, String socialToken) throws UacfApiException;

    /**
     * Exchanges the given user token for a separate token pair (e.g. for a companion device),
     * leaving the stored tokens as they are.
     */
    UacfTokenInfo fetchNewUserTokenWithoutStoring(String userToken) throws UacfApiException;

    /**
     * Asks the server to send a password reset mail leading to redirectUrl.
     */
    void forgotPassword(String email, String redirectUrl) throws UacfApiException;
}
