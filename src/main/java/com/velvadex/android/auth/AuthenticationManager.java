package com.velvadex.android.auth;

import android.content.Context;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.UaExceptionConverter;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.LogoutEvent;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.authentication.AuthenticationType;
import com.ua.zenvenix.authentication.OAuth2Credentials;
import com.ua.zenvenix.authentication.OAuth2CredentialsImpl;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.premium.user.UserManagerImpl;
import com.ua.zenvenix.user.UserManager;
import com.fennora.core.util.Strings;
import com.fennora.identity.sdk.UacfIdentitySdk;
import com.fennora.identity.sdk.model.UacfAccountLink;
import com.fennora.identity.sdk.model.UacfTokenInfo;
import com.fennora.identity.sdk.model.UacfVerticalAccountInfo;

import io.uacf.core.api.UacfApiException;
import io.uacf.core.app.UacfSocialNetworkProvider;
import io.uacf.core.app.UacfUserAccountDomain;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Request;

/**
 * App-side authentication manager backed by the identity SDK. It determines whether the user is
 * authenticated and supplies the appropriate auth token for requests.
 */
@Singleton
public class AuthenticationManager implements com.ua.zenvenix.authentication.AuthenticationManager {
    private static final String TAG = "AuthenticationManager";

    private static final String EVENT_MIGRATE_SUCCESS = "Migrate Success";

    private static final String EVENT_LOGOUT = "Logout";
    private static final String EVENT_LOGIN_WITH_U_P = "Login With U&P";
    private static final String EVENT_CONNECT_WITH_FACEBOOK = "Connect With Facebook";
    private static final String EVENT_LOGIN_WITH_FACEBOOK = "Login With Facebook";
    private static final String EVENT_CONNECT_WITH_WECHAT = "Connect With WeChat";
    private static final String EVENT_LOGIN_WITH_WECHAT = "Login With WeChat";
    private static final String EVENT_TEST_CONNECTION = "Test Connection";

    private static final String EVENT_REFRESH_CLIENT_TOKEN = "Refresh Client Token";
    private static final String EVENT_REFRESH_CLIENT_TOKEN_SUCCESS = "Refresh Client Token Success";
    private static final String EVENT_REFRESH_USER_TOKEN = "Refresh User Token";
    private static final String EVENT_REFRESH_TOKEN_SUCCESS = "Refresh Token Success";
    private static final String EVENT_REFRESH_FORCE_LOGOUT = "Refresh Force Logout";

    private static final String EVENT_CLIENT_TOKEN_UNAVAILABLE = "Client Token Unavailable";
    private static final String EVENT_USER_TOKEN_UNAVAILABLE = "User Token Unavailable";

    private UacfIdentitySdk uacfIdentitySdk;
    private Context appContext;

    private UserManager userManager;

    private AnalyticsManager analyticsManager;

    private EventBus eventBus;

    @Inject
    public AuthenticationManager(@ForApplication Context appContext,
            UacfIdentitySdk uacfIdentitySdk, EventBus eventBus) {
        this.appContext = appContext;
        this.uacfIdentitySdk = uacfIdentitySdk;
        this.eventBus = eventBus;
    }

    public void initUserManager(UserManager userManager) {
        // Cast assumes the concrete UserManagerImpl; any other implementation throws
        // ClassCastException here.
        this.userManager = userManager;
        ((UserManagerImpl) userManager).init();
    }

    public void initAnalytics(AnalyticsManager analyticsManager) {
        this.analyticsManager = analyticsManager;
    }

    /**
     * Fetches the cached user token from the identity manager and wraps it in OAuth2 credentials.
     * 
     * @return the credentials, or null if no user token is cached
     */
    public OAuth2Credentials getOAuth2Credentials() {
        MmfLogger.debug("AuthenticationManager getting user access token from IDM and creating oauth2 credentials.");
        String token = uacfIdentitySdk.getCachedUserToken();
        // An empty or null cached token yields null credentials instead of credentials with an
        // empty access token.
        OAuth2CredentialsImpl creds = Strings.isEmpty(token) ? null : new OAuth2CredentialsImpl();

        if (creds != null) {
            creds.setAccessToken(token);
        }

        return creds;
    }

    /**
     * Refresh the user and client token with the server.
     * 
     */
    @Override
    public synchronized void refreshToken(long requestNanos) throws UaException {
        try {
            // The client token is refreshed first; if it fails the user token is not attempted and
            // no logout happens.
            uacfIdentitySdk.refreshClientToken();
            trackAuthSuccessEvent(EVENT_REFRESH_CLIENT_TOKEN);
        } catch (UacfApiException e) {
            trackAuthFailureEvent(EVENT_REFRESH_CLIENT_TOKEN, e);
            throw UaExceptionConverter.convert(e);
        }

        try {
            uacfIdentitySdk.refreshUserToken();
            trackAuthSuccessEvent(EVENT_REFRESH_USER_TOKEN);
        } catch (UacfApiException e) {
            trackAuthFailureEvent(EVENT_REFRESH_USER_TOKEN, e);

            // without a complete stored account the session can't recover, so force a logout
            UacfVerticalAccountInfo account = uacfIdentitySdk.getCurrentUserAccount();

            // Logs out only when the stored account lacks a refresh or access token; with both
            // present the failure is treated as transient and the session is kept.
            if (account == null || Strings.isEmpty(account.getRefreshToken())
                    || Strings.isEmpty(account.getAccessToken())) {
                onLogout();

                MmfLogger.reportError("AuthenticationManager caught in limbo state refresh token, forcing logout.",
                        e);
                trackAuthFailureEvent(EVENT_REFRESH_FORCE_LOGOUT, e);
            } else {
                MmfLogger.reportError("AuthenticationManager unable to refresh IDM token.", e);
            }

            // The error is rethrown in both branches, so callers always see the failure even after
            // a forced logout.
            throw UaExceptionConverter.convert(e);
        }
    }

    /**
     * Returns whether the user is authenticated or not.
     * 
     * @return true if they user is authenticated, false if otherwise
     */
    @Override
    public boolean isAuthenticated() {
        // authenticated means there is a stored account with both a uacf id and an MMF domain user id
        UacfVerticalAccountInfo account = uacfIdentitySdk.getCurrentUserAccount();

        String uacfId = null;
        String domainId = null;

        if (account != null) {
            uacfId = account.getUacfUserId();
            domainId = getDomainUserIdFromAccountLink(account);
        }

        // Both ids must be non-empty, so an account without an MMF link counts as unauthenticated.
        return !Strings.isEmpty(uacfId) && !Strings.isEmpty(domainId);
    }

    /**
     * Returns the client auth token from the identity manager.
     * 
     * @throws UaException with the code NOT_AUTHENTICATED if no client token is available
     */
    protected synchronized String getClientAuthToken() throws UaException {
        String cc = null;
        try {
            cc = uacfIdentitySdk.getCurrentClientToken();
        } catch (UacfApiException e) {
            throw UaExceptionConverter.convert(e);
        }

        if (Strings.isEmpty(cc)) {
            MmfLogger.info("AuthenticationManager signAsClient - we should always have a client token.");

            IllegalStateException start = new IllegalStateException("client token is empty/null");
            trackAuthFailureEvent(EVENT_CLIENT_TOKEN_UNAVAILABLE, start);

            // Callers can test for NOT_AUTHENTICATED to tell a missing client token apart from an
            // identity SDK failure.
            throw new UaException(UaException.Code.NOT_AUTHENTICATED, start);
        }

        return cc;
    }

    
    /**
     * Returns the cached user token; when none exists it logs the user out before throwing, so a
     * request signed as user with no token ends the session.
     */
    protected synchronized String getUserAuthToken() throws UaException {
        String uc = uacfIdentitySdk.getCachedUserToken();

        if (Strings.isEmpty(uc)) {
            // clear any previous session
            onLogout();
            MmfLogger.info("AuthenticationManager signAsUser - forcing logout because there's no user token cached from sso sdk.");

            IllegalStateException start = new IllegalStateException("user token is empty/null");
            trackAuthFailureEvent(EVENT_USER_TOKEN_UNAVAILABLE, start);

            // Thrown without a specific code, unlike the client token path.
            throw new UaException(start);
        }

        return uc;
    }

    /**
     * Authenticates with the remote server for the user
     * 
     * @param username usually an email address or a username
     * @param password
     * @throws UaException
     */
    public synchronized void login(CharSequence username, CharSequence password) throws UaException {

        try {
            MmfLogger.debug("AuthenticationManager attempting to u&p login with IDM");
            // Username and password must be non-null, since toString is called on them.
            uacfIdentitySdk.login(username.toString(), password.toString());
            trackAuthSuccessEvent(EVENT_LOGIN_WITH_U_P);
            MmfLogger.debug("AuthenticationManager successfully logged in with IDM");
        } catch (UacfApiException e) {
            MmfLogger.error("AuthenticationManager unable to u&p login with IDM!", e);
            trackAuthFailureEvent(EVENT_LOGIN_WITH_U_P, e);
            throw UaExceptionConverter.convert(e);
        }
    }

    /**
     * Logs in with the identity manager using a WeChat access token.
     * 
     * @throws UaException
     */
    public synchronized void loginWithWeChat(String appId, String openId, String wcToken)
            throws UaException {

        try {
            MmfLogger.debug("AuthenticationManager attempting to wechat login with IDM");
            uacfIdentitySdk.login(UacfSocialNetworkProvider.WECHAT, appId, openId, wcToken);
            trackAuthSuccessEvent(EVENT_LOGIN_WITH_WECHAT);
            MmfLogger.debug("AuthenticationManager successfully logged in with wechat via IDM");
        } catch (UacfApiException e) {
            MmfLogger.error("AuthenticationManager unable to wechat login with IDM!", e);
            trackAuthFailureEvent(EVENT_LOGIN_WITH_WECHAT, e);
            throw UaExceptionConverter.convert(e);
        }
    }

    public OAuth2Credentials connectWithWeChat(String access_token) throws UaException {
        try {
            // The connectivity check runs before linking; a failure it throws is not caught here
            // and skips the failure tracking.
            Precondition.isConnected(appContext);
            connectWithSocialMedia(UacfSocialNetworkProvider.WECHAT,
                    "WECHAT_APP_ID_PLACEHOLDER", access_token);
            trackAuthSuccessEvent(EVENT_CONNECT_WITH_WECHAT);
        } catch (UacfApiException e) {
            MmfLogger.error("AuthenticationManager unable to connect with wechat via IDM!", e);
            trackAuthFailureEvent(EVENT_CONNECT_WITH_WECHAT, e);
            throw new UaException(e);
        }

        // Returns null when no user token is cached after linking.
        return getOAuth2Credentials();
    }

    /**
     * Logs the user out of the identity manager, clears the user manager and notifies the app.
     */
    @Override
    public synchronized void onLogout() {

        MmfLogger.debug("AuthenticationManager logging out user.");
        try {
            // An SDK logout failure is only logged so the local user state below is still cleared.
            uacfIdentitySdk.logout();
        } catch (UacfApiException e) {
            MmfLogger.error("AuthenticationManager unable to logout of IDM!", e);
        }

        // clear user manager from within
        userManager.onLogout();

        // notify the app that they are no longer authenticated (mostly for ui refresh)
        if (eventBus != null) {
            eventBus.postAsync(new LogoutEvent());
        }

        trackAuthSuccessEvent(EVENT_LOGOUT);
    }

    /**
     * updates the user the wechat accesstoken when it needs to be refreshed.
     * 
     * @param access_token
     * @throws UacfApiException
     */
    public void updateWeChatAccessToken(String access_token) throws UacfApiException {
        // Unlike connectWithWeChat, this does no connectivity check and no analytics tracking, and
        // it leaves the SDK exception unconverted.
        connectWithSocialMedia(UacfSocialNetworkProvider.WECHAT,
                "WECHAT_APP_ID_PLACEHOLDER", access_token);
    }

    /**
     * Will attempt to link the authenticated user with IDM to the provided social media provider
     * account. They must be authenticated with the providers before calling this method.
     * 
     * @param socialNetworkProvider
     * @param appId
     * @throws UacfApiException
     */
    private void connectWithSocialMedia(UacfSocialNetworkProvider socialNetworkProvider,
            String appId, String access_token) throws UacfApiException {
        MmfLogger.debug("AuthenticationManager attempting to connect with " + socialNetworkProvider);
        // The caller must already be authenticated with the provider, because the token passed in
        // is used as is.
        uacfIdentitySdk.addSocialLink(socialNetworkProvider, appId, access_token);

        MmfLogger.debug("AuthenticationManager" + "successfully connected with "
                + socialNetworkProvider + " via IDM");

    }

    /**
     * creates a user token for the basic auth call to the server that requires the user token to
     * be passed in.
     * 
     * @throws UacfApiException
     */
    public UacfTokenInfo createAuthForRemote() throws UacfApiException {
        UacfTokenInfo tokenInfo = null;

        // Returns null when not authenticated, so callers must handle a null token info.
        if (isAuthenticated()) {
            String token = uacfIdentitySdk.getCachedUserToken();
            // The new token is not stored, so the cached session token stays unchanged.
            tokenInfo = uacfIdentitySdk.fetchNewUserTokenWithoutStoring(token);
        }

        return tokenInfo;
    }

    @Override
    public Request.Builder addAuthentication(Request.Builder authenticatedRequest,
            AuthenticationType type) throws UaException {
        // A null type is treated as NONE, which strips any existing Authorization header.
        if (type == null) {
            type = AuthenticationType.NONE;
        }

        switch (type) {
            case USER: {
                // May force a logout and throw when there is no cached user token.
                authenticatedRequest.header("Authorization", "Bearer " + getUserAuthToken());
                break;
            }

            case CLIENT: {
                authenticatedRequest.header("Authorization", "Bearer " + getClientAuthToken());
                break;
            }

            case NONE:
            default: {
                authenticatedRequest.removeHeader("Authorization");
                break;
            }
        }

        return authenticatedRequest;
    }

    /**
     * Returns the MMF domain user ID from the account links.
     * 
     * @param account
     * @return the domain user id, or null if there is no MMF link
     */
    private String getDomainUserIdFromAccountLink(UacfVerticalAccountInfo account) {
        String domainId = null;

        // The first MMF link wins; further MMF links are ignored.
        for (UacfAccountLink link : account.getAccountLinks()) {
            if (link.getDomain() == UacfUserAccountDomain.MMF) {
                domainId = link.getDomainUserId();
                break;
            }
        }

        return domainId;
    }

    /**
     * Analytics is set later through initAnalytics, so events raised before that are reported as
     * errors rather than dropped silently.
     */
    private void trackAuthFailureEvent(String context, Exception error) {
        if (analyticsManager == null) {
            MmfLogger.reportError("AuthenticationManager unable to send auth failure event to answers!",
                    error);
        } else {
            analyticsManager.trackAuthenticationFailure(context, error);
        }
    }

    private void trackAuthSuccessEvent(String context) {
        if (analyticsManager == null) {
            MmfLogger.reportError("AuthenticationManager unable to send auth success event to answers!",
                    new NullPointerException());
        } else {
            analyticsManager.trackAuthenticationSuccess(context);
        }
    }

}
