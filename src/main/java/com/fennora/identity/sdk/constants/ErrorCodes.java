/*
 * Holds string error codes, each value being its constant's name in lower-case snake_case, grouped
 * by what failed: input checks, app and key setup, client token retrieval and user token
 * retrieval.
 */
package com.fennora.identity.sdk.constants;

public final class ErrorCodes {
    /**
     * Every value here is distinct, so callers can tell codes apart by string equality; changing a
     * value changes what any caller matching on it sees.
     */
    public static final String INVALID_PROVIDER = "invalid_provider";

    /**
     * Validation failures for the credentials and identifiers passed in.
     */
    public static final String INVALID_USERNAME = "invalid_username";
    public static final String INVALID_PASSWORD = "invalid_password";
    public static final String INVALID_EMAIL_ADDRESS = "invalid_email_address";
    public static final String ACCESS_DENIED = "access_denied";
    public static final String INVALID_APP_ID = "invalid_app_id";
    public static final String INVALID_REFRESH_TOKEN = "invalid_refresh_token";
    public static final String INVALID_SOCIAL_NETWORK_ACCESS_TOKEN = "invalid_social_network_access_token";

    /**
     * Failures while loading app info, its client or server keys, or a client token.
     */
    public static final String NO_APP_INFO_FOUND = "no_app_info_found";
    public static final String INVALID_CLIENT_KEYS = "invalid_client_keys";
    public static final String INVALID_SERVER_KEYS = "invalid_server_keys";
    public static final String UNABLE_FETCH_CLIENT_TOKEN = "unable_fetch_client_token";

    //Errors while retrieving Client access token
    public static final String INVALID_CLIENT_TOKEN_BEFORE_REFRESH = "invalid_client_token_before_refresh";
    /**
     * The suffix names the stage at which the client token was still invalid: before any refresh,
     * or after an explicit, implicit or initial refresh.
     */
    public static final String INVALID_CLIENT_TOKEN_AFTER_EXPLICIT_REFRESH = "invalid_client_token_after_explicit_refresh";
    public static final String INVALID_CLIENT_TOKEN_AFTER_IMPLICIT_REFRESH = "invalid_client_token_after_implicit_refresh";
    public static final String INVALID_CLIENT_TOKEN_AFTER_INITIAL_REFRESH = "invalid_client_token_after_initial_refresh";

    // User token retrieval error codes
    public static final String INVALID_USER_TOKEN_BEFORE_REFRESH = "invalid_user_token_before_refresh";
    /**
     * Same stages as the client token codes, with no initial-refresh variant.
     */
    public static final String INVALID_USER_TOKEN_AFTER_EXPLICIT_REFRESH = "invalid_user_token_after_explicit_refresh";
    public static final String INVALID_USER_TOKEN_AFTER_IMPLICIT_REFRESH = "invalid_user_token_after_implicit_refresh";
    /**
     * Other user-side failures: no current user, or failure to fetch an authorization code or a
     * Facebook token.
     */
    public static final String NO_CURRENT_USER_FOUND = "no_current_user_found";
    public static final String UNABLE_FETCH_AUTHORIZATION_CODE = "unable_fetch_authorization_code";
    public static final String UNABLE_FETCH_FACEBOOK_TOKEN = "unable_fetch_facebook_token";
    public static final String INVALID_ACCESS_TOKEN_FOR_OTHER_APP = "invalid_access_token_for_other_app";
}
