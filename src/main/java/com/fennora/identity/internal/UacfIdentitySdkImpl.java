/*
 * Implements the identity client: logins, token renewal, social links, password reset and token
 * exchange, all through IdentityApi and persisted in IdentityStore. Most methods hold the static
 * LOCK across their network calls too, so a login or refresh blocks other state access until it
 * returns. User tokens live on the stored account and the client token separately in the store.
 * Each is obtained through requestToken with its own grant form.
 */
package com.fennora.identity.internal;

import android.content.Context;

import com.fennora.core.util.Ln;
import com.fennora.core.util.Strings;
import com.fennora.identity.BuildConfig;
import com.fennora.identity.internal.api.IdentityApi;
import com.fennora.identity.internal.constants.HttpUris;
import com.fennora.identity.internal.model.IdmConnectSocialRequest;
import com.fennora.identity.internal.model.IdmPasswordResetRequest;
import com.fennora.identity.internal.store.IdentityStore;
import com.fennora.identity.sdk.UacfIdentitySdk;
import com.fennora.identity.sdk.constants.ErrorCodes;
import com.fennora.identity.sdk.model.UacfTokenInfo;
import com.fennora.identity.sdk.model.UacfVerticalAccountInfo;

import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.api.UacfApiException;
import io.uacf.core.api.UacfUserAgentProviderImpl;
import io.uacf.core.app.UacfAppId;
import io.uacf.core.app.UacfSocialNetworkProvider;
import io.uacf.core.interfaces.UacfClientEventsCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * The identity client. Token rules:
 * <ul>
 * <li>a token counts as expired from {@link #EXPIRY_MARGIN_MILLIS} before its expiry time, so it
 * is never sent in its last moments; a token without an expiry time never expires here;</li>
 * <li>getCurrentUserToken and getCurrentClientToken renew an expired token before returning it;
 * getCachedUserToken never does;</li>
 * <li>when the server rejects the refresh token (400/401), the stored user tokens are dropped
 * (the profile stays) and the call fails; other failures leave the stored tokens as they were.</li>
 * </ul>
 * Every instance works on the same stored state, under one lock.
 */
public class UacfIdentitySdkImpl implements UacfIdentitySdk {

    /**
     * With a 60 s margin, a token expiring at 1,000,000 ms counts as expired from 940,000 ms.
     */
    public static final long EXPIRY_MARGIN_MILLIS = 60 * 1000L;

    private static final String GRANT_PASSWORD = "password";
    private static final String GRANT_REFRESH = "refresh_token";
    private static final String GRANT_CLIENT = "client_credentials";
    private static final String GRANT_SOCIAL = "social";
    private static final String GRANT_TOKEN_EXCHANGE = "urn:ietf:params:oauth:grant-type:token-exchange";

    /**
     * Static so all instances share one lock, matching the stored state they share.
     */
    private static final Object LOCK = new Object();

    private final IdentityApi api;
    private final IdentityStore store;
    private final UacfClientEventsCallback clientEventsCallback;

    public UacfIdentitySdkImpl(Context context, UacfAppId appId, String appVersion,
                               UacfApiEnvironmentProvider environmentProvider,
                               UacfClientEventsCallback clientEventsCallback, OkHttpClient client) {
        this.api = new IdentityApi(client, environmentProvider,
                new UacfUserAgentProviderImpl("IDM", appId, appVersion, BuildConfig.VERSION_NAME,
                        String.valueOf(BuildConfig.VERSION_CODE)).getUserAgent());
        this.store = new IdentityStore(context);
        this.clientEventsCallback = clientEventsCallback;
    }

    /**
     * The clock for expiry checks and issue times; subclasses can override it.
     */
    protected long now() {
        return System.currentTimeMillis();
    }

    /**
     * An expiry of zero or less never expires; otherwise the margin applies as in the example
     * above.
     */
    private boolean isExpired(long expiresAt) {
        return expiresAt > 0 && now() >= expiresAt - EXPIRY_MARGIN_MILLIS;
    }

    @Override
    public void login(String username, String password) throws UacfApiException {
        final Map<String, String> form = new HashMap<String, String>();
        form.put("grant_type", GRANT_PASSWORD);
        form.put("username", username);
        form.put("password", password);
        loginWith(form, "password");
    }

    @Override
    public void login(UacfSocialNetworkProvider provider, String socialAppId, String domainUserId, String socialToken) throws UacfApiException {
        final Map<String, String> form = new HashMap<String, String>();
        form.put("grant_type", GRANT_SOCIAL);
        // A null provider leaves the form field null and reports the login method as "social".
        form.put("uacf_social_provider", provider != null ? provider.getValue() : null);
        form.put("uacf_social_appid", socialAppId);
        form.put("domain_user_id", domainUserId);
        form.put("uacf_social_oauthtoken", socialToken);
        loginWith(form, provider != null ? provider.getValue() : "social");
    }

    /**
     * The account is stored only when both the token and the profile came back.
     */
    private void loginWith(Map<String, String> form, String method) throws UacfApiException {
        synchronized (LOCK) {
            // Taken before the request, so the issue time handed to setTokens is never later than
            // the server's.
            final long issuedAt = now();
            final UacfTokenInfo token = requestToken(form);
            if (token == null || Strings.isEmpty(token.getAccessToken())) {
                throw new UacfApiException(ErrorCodes.ACCESS_DENIED);
            }
            // The new access token is used at once to read the profile. If either call fails or
            // returns no user id, nothing is stored and the previous account stays.
            final UacfVerticalAccountInfo account = api.withBearer(token.getAccessToken())
                    .get(HttpUris.USERINFO, UacfVerticalAccountInfo.class);
            if (account == null || Strings.isEmpty(account.getUacfUserId())) {
                throw new UacfApiException(ErrorCodes.NO_CURRENT_USER_FOUND);
            }
            account.setTokens(token, issuedAt);
            store.setAccount(account);
            // Reported after storing. report swallows callback failures, so a failing callback
            // cannot undo the login.
            report("identity_login", "method", method);
        }
    }

    @Override
    public void logout() throws UacfApiException {
        // Local only, with no server call. The event fires only when an account existed, so a
        // second logout stays silent.
        synchronized (LOCK) {
            final boolean hadAccount = store.getAccount() != null;
            store.setAccount(null);
            if (hadAccount) {
                report("identity_logout", null, null);
            }
        }
    }

    @Override
    public UacfVerticalAccountInfo getCurrentUserAccount() {
        synchronized (LOCK) {
            // The lock makes a read wait until a login or refresh in progress has finished.
            return store.getAccount();
        }
    }

    @Override
    public String getCurrentUserId() {
        final UacfVerticalAccountInfo account = getCurrentUserAccount();
        return account != null ? account.getUacfUserId() : null;
    }

    @Override
    public String getCachedUserToken() {
        // Never renews: the stored access token is returned even when expired, and null without an
        // account.
        final UacfVerticalAccountInfo account = getCurrentUserAccount();
        return account != null ? account.getAccessToken() : null;
    }

    @Override
    public String getCurrentUserToken() throws UacfApiException {
        synchronized (LOCK) {
            // Checks run in order: no account, then no access token, then expiry. Only the expired
            // case reaches the network.
            final UacfVerticalAccountInfo account = store.getAccount();
            if (account == null) {
                throw new UacfApiException(ErrorCodes.NO_CURRENT_USER_FOUND);
            }
            if (Strings.isEmpty(account.getAccessToken())) {
                throw new UacfApiException(ErrorCodes.INVALID_USER_TOKEN_BEFORE_REFRESH);
            }
            if (!isExpired(account.getAccessTokenExpiresAt())) {
                return account.getAccessToken();
            }
            final UacfVerticalAccountInfo refreshed = refreshUser(account);
            // If the new expiry lies within 60 s of now, e.g. 30 s ahead, the token already counts
            // as expired and the call fails.
            if (Strings.isEmpty(refreshed.getAccessToken()) || isExpired(refreshed.getAccessTokenExpiresAt())) {
                throw new UacfApiException(ErrorCodes.INVALID_USER_TOKEN_AFTER_IMPLICIT_REFRESH);
            }
            return refreshed.getAccessToken();
        }
    }

    @Override
    public void refreshUserToken() throws UacfApiException {
        synchronized (LOCK) {
            final UacfVerticalAccountInfo account = store.getAccount();
            if (account == null) {
                throw new UacfApiException(ErrorCodes.NO_CURRENT_USER_FOUND);
            }
            // Refreshes whatever the current expiry is. Unlike getCurrentUserToken, it does not
            // check the new token's expiry.
            final UacfVerticalAccountInfo refreshed = refreshUser(account);
            if (Strings.isEmpty(refreshed.getAccessToken())) {
                throw new UacfApiException(ErrorCodes.INVALID_USER_TOKEN_AFTER_EXPLICIT_REFRESH);
            }
        }
    }

    /**
     * Called with LOCK held. It updates the given account in place and writes it back on success.
     */
    private UacfVerticalAccountInfo refreshUser(UacfVerticalAccountInfo account) throws UacfApiException {
        // Without a refresh token it fails before any network call.
        if (Strings.isEmpty(account.getRefreshToken())) {
            throw new UacfApiException(ErrorCodes.INVALID_REFRESH_TOKEN);
        }
        final Map<String, String> form = new HashMap<String, String>();
        form.put("grant_type", GRANT_REFRESH);
        form.put("refresh_token", account.getRefreshToken());
        final long issuedAt = now();
        final UacfTokenInfo token;
        try {
            token = requestToken(form);
        } catch (UacfApiException e) {
            // Only 400 and 401 clear the tokens, and the account is then stored with its profile
            // kept. Any other UacfApiException is rethrown unchanged and leaves storage untouched.
            if (IdentityApi.isAuthFailure(e)) {
                // the server no longer accepts this refresh token: the session is over
                Ln.d("IDM: refresh token rejected (%s), dropping user tokens", e.getStatusCode());
                account.clearTokens();
                store.setAccount(account);
                throw new UacfApiException(ErrorCodes.INVALID_REFRESH_TOKEN, e, e.getStatusCode());
            }
            throw e;
        }
        // An empty response fails with the same code as a rejected refresh token but clears
        // nothing.
        if (token == null) {
            throw new UacfApiException(ErrorCodes.INVALID_REFRESH_TOKEN);
        }
        account.setTokens(token, issuedAt);
        store.setAccount(account);
        return account;
    }

    @Override
    public String getCurrentClientToken() throws UacfApiException {
        synchronized (LOCK) {
            final String token = store.getClientToken();
            // A cached client token is reused until it enters the expiry margin.
            if (Strings.notEmpty(token) && !isExpired(store.getClientTokenExpiresAt())) {
                return token;
            }
            // Decides the error code: a stale token that could not be renewed gives
            // IMPLICIT_REFRESH, and no token at all gives INITIAL_REFRESH.
            final boolean hadToken = Strings.notEmpty(token);
            final String fetched = fetchClientToken();
            if (Strings.isEmpty(fetched)) {
                throw new UacfApiException(hadToken ? ErrorCodes.INVALID_CLIENT_TOKEN_AFTER_IMPLICIT_REFRESH
                        : ErrorCodes.INVALID_CLIENT_TOKEN_AFTER_INITIAL_REFRESH);
            }
            return fetched;
        }
    }

    @Override
    public void refreshClientToken() throws UacfApiException {
        synchronized (LOCK) {
            // Always fetches, even when the cached client token is still valid.
            if (Strings.isEmpty(fetchClientToken())) {
                throw new UacfApiException(ErrorCodes.INVALID_CLIENT_TOKEN_AFTER_EXPLICIT_REFRESH);
            }
        }
    }

    /**
     * Returns null instead of throwing when the response lacks an access token, so only a usable
     * token is ever stored.
     */
    private String fetchClientToken() throws UacfApiException {
        final Map<String, String> form = new HashMap<String, String>();
        form.put("grant_type", GRANT_CLIENT);
        final long issuedAt = now();
        final UacfTokenInfo token = requestToken(form);
        if (token == null || Strings.isEmpty(token.getAccessToken())) {
            return null;
        }
        store.setClientToken(token, issuedAt);
        return token.getAccessToken();
    }

    @Override
    public void addSocialLink(UacfSocialNetworkProvider provider, String socialAppId, String socialToken) throws UacfApiException {
        // Resolved first, which may renew the user token, and then reused for both calls. The POST
        // runs outside LOCK.
        final String userToken = getCurrentUserToken();
        api.withBearer(userToken)
                .withBody(new IdmConnectSocialRequest(provider, socialAppId, socialToken), true)
                .post(HttpUris.CONNECT_SOCIAL, null);
        // the links are part of the profile, so it is read again
        synchronized (LOCK) {
            final UacfVerticalAccountInfo account = store.getAccount();
            final UacfVerticalAccountInfo profile = api.withBearer(userToken)
                    .get(HttpUris.USERINFO, UacfVerticalAccountInfo.class);
            // The stored tokens are copied onto the freshly read profile before it replaces the
            // account. If the user logged out in the meantime, the profile is discarded.
            if (account != null && profile != null) {
                profile.copyTokensFrom(account);
                store.setAccount(profile);
            }
        }
    }

    @Override
    public UacfTokenInfo fetchNewUserTokenWithoutStoring(String userToken) throws UacfApiException {
        // Runs without LOCK and touches no stored state. The given token is the exchange's
        // subject, and the server's answer, possibly null, is returned as is.
        final Map<String, String> form = new HashMap<String, String>();
        form.put("grant_type", GRANT_TOKEN_EXCHANGE);
        form.put("subject_token", userToken);
        return requestToken(form);
    }

    @Override
    public void forgotPassword(String email, String redirectUrl) throws UacfApiException {
        // An empty email fails before any network call. Otherwise a client token is obtained,
        // fetching and storing one if needed.
        if (Strings.isEmpty(email)) {
            throw new UacfApiException(ErrorCodes.INVALID_EMAIL_ADDRESS);
        }
        api.withBearer(getCurrentClientToken())
                .withBody(new IdmPasswordResetRequest(email, redirectUrl), true)
                .post(HttpUris.PASSWORD_RESET, null);
    }

    private UacfTokenInfo requestToken(Map<String, String> form) throws UacfApiException {
        // The passed form map itself gains the client id and secret through withClientForm.
        return api.withClientForm(form).post(HttpUris.OAUTH_TOKEN, UacfTokenInfo.class);
    }

    private void report(String event, String key, Object value) {
        if (clientEventsCallback != null) {
            final Map<String, Object> payload = new HashMap<String, Object>();
            // A null key sends an empty payload, as logout does.
            if (key != null) {
                payload.put(key, value);
            }
            try {
                clientEventsCallback.reportEvent(event, payload);
            } catch (RuntimeException e) {
                Ln.e(e, "IDM: could not report %s", event);
            }
        }
    }
}
