/*
 * Builds the nested Gson body for creating a user, made of a user object, a profile and a one-item
 * email list. Each public constructor first runs the private one, which fills the profile and the
 * email list, and then sets user through one of two User constructors: one for a username and
 * password, one for a social network identity. User itself starts from a base constructor that
 * sets domain and region, so every variant carries those two. Fields that a given path leaves
 * unset stay null.
 */
package com.fennora.identity.internal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.uacf.core.app.UacfSocialNetworkProvider;
import io.uacf.core.app.UacfUserAccountDomain;

import java.util.Arrays;
import java.util.List;

/**
 * <pre>
 * {
 * "user": {
 * "username": "testuser@example.com",
 * "password": "password"
 * },
 * "profile": {
 * "full_name": "John Doe",
 * "last_name": "Doe",
 * "first_name": "John",
 * "display_name": "JD Man"
 * },
 * "emails": [
 * {
 * "primary": true,
 * "email": "testuser@example.com"
 * }
 * ]
 * }
 * </pre>
 */
public final class IdmCreateUserRequest {

    /**
     * Shared by both public constructors. It wraps the single given address as the primary email
     * in a fixed-size list from Arrays.asList, so the list cannot grow later.
     */
    private IdmCreateUserRequest(final String fullName, final String displayName, final String lastName, final String firstName, final String email) {
        profile = new Profile(fullName, displayName, lastName, firstName);
        emails = Arrays.asList(new Email(email, true));
    }

    /**
     * Password sign-up: the domain passed here decides, inside User, whether the password goes out
     * as password or as legacyPassword.
     */
    public IdmCreateUserRequest(final String username, final String password
            , final UacfUserAccountDomain domain, final String region
            , final String fullName, final String displayName
            , final String lastName, final String firstName, final String email) {
        this(fullName, displayName, lastName, firstName, email);
        user = new User(username, password, domain, region);
    }

    /**
     * Social sign-up: no username or password is given, so those User fields stay null.
     */
    public IdmCreateUserRequest(final UacfSocialNetworkProvider socialNetworkProvider
            , final String socialNetworkUserId, final String socialNetworkAppId
            , final String socialNetworkUserToken
            , final UacfUserAccountDomain domain, final String region
            , final String fullName, final String displayName
            , final String lastName, final String firstName, final String email) {
        this(fullName, displayName, lastName, firstName, email);
        user = new User(socialNetworkProvider, socialNetworkUserId, socialNetworkAppId, socialNetworkUserToken, domain, region);
    }

    /**
     * Not final because it is assigned after the delegating this(...) call, not in the shared
     * constructor.
     */
    @Expose
    private User user;
    @Expose
    private Profile profile;
    @Expose
    private List<Email> emails;


    private final static class Email {

        public Email(final String email, final boolean primary) {
            this.primary = primary;
            this.email = email;
        }

        @Expose
        private boolean primary;
        @Expose
        private String email;
    }

    private final static class Profile {

        public Profile(final String fullName, final String displayName, final String lastName, final String firstName) {
            this.fullName = fullName;
            this.displayName = displayName;
            this.lastName = lastName;
            this.firstName = firstName;
        }

        @Expose
        private String fullName;
        @Expose
        private String displayName;
        @Expose
        private String lastName;
        @Expose
        private String firstName;
    }

    private final static class User {


        private User(final UacfUserAccountDomain domain, final String region) {
            this.domain = domain;
            this.region = region;
        }

        /**
         * Routes the secret by domain. With UACF it fills password and clears legacyPassword; with
         * any other domain, including null, it fills legacyPassword and leaves password null. At
         * most one of the two is ever non-null.
         */
        User(final String username, final String password
                , final UacfUserAccountDomain domain, final String region) {
            this(domain, region);
            this.username = username;
            if (domain == UacfUserAccountDomain.UACF) {
                this.password = password;
                this.legacyPassword = null;
            } else {
                this.password = null;
                this.legacyPassword = password;
            }
        }

        /**
         * Leaves username, password and legacyPassword null; only the social identity fields plus
         * domain and region are filled.
         */
        User(final UacfSocialNetworkProvider uacfSocialProvider
                , final String domainUserId
                , final String uacfSocialAppId
                , final String uacfSocialOauthToken
                , final UacfUserAccountDomain domain
                , final String region) {
            this(domain, region);
            this.uacfSocialProvider = uacfSocialProvider;
            this.domainUserId = domainUserId;
            this.uacfSocialAppId = uacfSocialAppId;
            this.uacfSocialOauthToken = uacfSocialOauthToken;
        }

        @Expose
        private String username;

        @Expose
        private String password;

        @Expose
        private String legacyPassword;

        @Expose
        @SerializedName("uacf_social_provider")
        private UacfSocialNetworkProvider uacfSocialProvider;

        @Expose
        @SerializedName("domain_user_id")
        private String domainUserId;

        @Expose
        @SerializedName("uacf_social_appid")
        private String uacfSocialAppId;

        @Expose
        @SerializedName("uacf_social_oauthtoken")
        private String uacfSocialOauthToken;

        @Expose
        private final UacfUserAccountDomain domain;
        @Expose
        private final String region;
    }
}
