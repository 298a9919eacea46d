/*
 * The account record that IdentityStore saves as JSON: profile fields, account links and the
 * user's token pair, all @Expose fields for Gson. The profile has no setters and is filled only by
 * JSON mapping. Only the token fields change in code, through setTokens, clearTokens and
 * copyTokensFrom. A changed record is persisted only once it is passed to
 * IdentityStore.setAccount.
 */
package com.fennora.identity.sdk.model;

import com.google.gson.annotations.Expose;
import com.fennora.core.mapping.GsonMappableYmdDate;

import io.uacf.core.app.UacfUserAccountDomain;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in identity: the profile the identity server keeps (userinfo), its links to the
 * account domains, and the user's tokens with the time the access token expires.
 */
public class UacfVerticalAccountInfo {
    @Expose
    private String uacfUserId;
    @Expose
    private UacfUserAccountDomain domain;
    @Expose
    private String username;
    @Expose
    private String emailAddress;
    @Expose
    private String firstName;
    @Expose
    private String lastName;
    @Expose
    private String displayName;
    @Expose
    private GsonMappableYmdDate birthdate;
    @Expose
    private String profilePictureUri;
    @Expose
    private String userLocale;
    @Expose
    private List<UacfAccountLink> accountLinks;
    @Expose
    private String accessToken;
    @Expose
    private String refreshToken;
    /**
     * Wall-clock millis at which the access token stops being valid; 0 when unknown.
     */
    @Expose
    private long accessTokenExpiresAt;

    public String getUacfUserId() {
        return uacfUserId;
    }

    public UacfUserAccountDomain getDomain() {
        return domain;
    }

    public String getUsername() {
        return username;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public GsonMappableYmdDate getBirthdate() {
        return birthdate;
    }

    public String getProfilePictureUri() {
        return profilePictureUri;
    }

    public String getUserLocale() {
        return userLocale;
    }

    /**
     * Never null: an account without links gives an empty list.
     */
    public List<UacfAccountLink> getAccountLinks() {
        // When links exist, the stored list itself is returned, so edits to it change this
        // account. When they are absent, each call returns a new empty list, and edits to that
        // list are lost.
        return accountLinks != null ? accountLinks : new ArrayList<UacfAccountLink>();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getAccessTokenExpiresAt() {
        return accessTokenExpiresAt;
    }

    /**
     * Sets the tokens from a token answer received at nowMillis. A refresh answer without a new
     * refresh token keeps the current one.
     */
    public void setTokens(UacfTokenInfo tokenInfo, long nowMillis) {
        this.accessToken = tokenInfo.getAccessToken();
        if (tokenInfo.getRefreshToken() != null) {
            this.refreshToken = tokenInfo.getRefreshToken();
        }
        // expiresIn is in seconds: 1800 received at nowMillis 2,000,000 gives 3,800,000. A
        // lifetime of 0 or less stores 0, the same marker IdentityStore uses for a client token
        // with an unknown lifetime.
        this.accessTokenExpiresAt = tokenInfo.getExpiresIn() > 0 ? nowMillis + tokenInfo.getExpiresIn() * 1000L : 0L;
    }

    /**
     * Drops both tokens, keeping the profile.
     */
    public void clearTokens() {
        // Afterwards getAccessTokenExpiresAt returns 0, the same as for an unknown lifetime.
        this.accessToken = null;
        this.refreshToken = null;
        this.accessTokenExpiresAt = 0L;
    }

    /**
     * Copies the tokens of another record of the same user (e.g. after reloading the profile).
     */
    public void copyTokensFrom(UacfVerticalAccountInfo other) {
        // Copies all three token fields as they are, nulls and 0 included, so the other record's
        // token state fully replaces this one's. other must not be null.
        this.accessToken = other.accessToken;
        this.refreshToken = other.refreshToken;
        this.accessTokenExpiresAt = other.accessTokenExpiresAt;
    }
}
