/*
 * Gson fills the token from the "access_token" key, and the setter lets code set it directly; no
 * other token fields are kept.
 */
package com.ua.zenvenix.authentication;

import com.google.gson.annotations.SerializedName;

/**
 * Plain holder of an OAuth2 access token, as the token endpoint names it.
 */
public class OAuth2CredentialsImpl implements OAuth2Credentials {

    @SerializedName("access_token")
    private String accessToken;

    public OAuth2CredentialsImpl() {
    }

    @Override
    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
