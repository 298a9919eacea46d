/*
 * A Gson-mapped token answer that can also be built in code. No method here changes it after
 * construction.
 */
package com.fennora.identity.sdk.model;

import com.google.gson.annotations.Expose;

/**
 * An OAuth token answer: access token, refresh token (may be absent), lifetime in seconds from
 * issue, and the user it belongs to (absent for client tokens).
 */
public class UacfTokenInfo {
    @Expose
    private String accessToken;
    @Expose
    private String refreshToken;
    @Expose
    private String tokenType;
    /**
     * In seconds. setTokens and IdentityStore.setClientToken turn a value of 0 or less into an
     * expiry of 0.
     */
    @Expose
    private long expiresIn;
    @Expose
    private String userId;

    public UacfTokenInfo() {
    }

    /**
     * Tokens built in code always get type Bearer and no userId. Tokens read from JSON keep
     * whatever type was sent.
     */
    public UacfTokenInfo(String accessToken, String refreshToken, long expiresIn) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresIn = expiresIn;
        this.tokenType = "Bearer";
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public String getUserId() {
        return userId;
    }
}
