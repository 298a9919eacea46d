/*
 * Holds relative endpoint path strings, none starting with a slash, grouped by resource, where
 * nested paths join a base segment and a suffix with a single slash.
 */
package com.fennora.identity.internal.constants;

public final class HttpUris {
    /**
     * OAuth base; the authorize and token entries extend it with a slash-separated suffix.
     */
    public static final String OAUTH = "oauth";
    public static final String OAUTH_AUTHORIZE = "oauth/authorize";
    public static final String OAUTH_TOKEN = "oauth/token";

    private static final String ACCOUNTMERGE = "accountmerge";
    public static final String ACCOUNTMERGE_FIND = "accountmerge/find";
    public static final String ACCOUNTMERGE_MERGE = "accountmerge/merge";

    public static final String CLIENT_EVENTS = "client-events";
    public static final String CLIENT_KEYS = "clientKeys";

    public static final String CONNECT_SOCIAL = "connect_social";
    public static final String DISCONNECT_SOCIAL = "disconnect_social";

    public static final String PASSWORD_RESET = "password_reset";

    public static final String PROFILES = "profiles";

    /**
     * Unlike its neighbours, this key-set path is a file name with a .json extension rather than a
     * bare resource name.
     */
    public static final String SERVER_KEYS = "jwks.json";

    /**
     * Private prefix shared by both SMS verification paths, e.g. SMS_INIT_VERIFICATION resolves to
     * "sms/init-verification".
     */
    private static final String SMS = "sms";
    public static final String SMS_INIT_VERIFICATION = SMS + "/init-verification";
    public static final String SMS_CONFIRM_VERIFICATION = SMS + "/confirm-verification";

    public static final String VALIDATE_CREDENTIALS = "validate_credentials";

    /**
     * Public base that is reused as the prefix of the social and search subpaths, e.g.
     * "users/search".
     */
    public static final String USERS = "users";
    public static final String USERS_SOCIAL = USERS + "/social";
    public static final String USERS_SEARCH = USERS + "/search";

    public static final String USERINFO = "userinfo";
}
