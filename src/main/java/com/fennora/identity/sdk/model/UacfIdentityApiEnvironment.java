/*
 * Adds an exposed oauthCallback field to UacfApiEnvironment. The five-argument constructor passes
 * the name, base URL and client credentials to the parent. The empty constructor lets Gson build
 * it, leaving oauthCallback null until mapped.
 */
package com.fennora.identity.sdk.model;

import com.google.gson.annotations.Expose;

import io.uacf.core.api.UacfApiEnvironment;

/**
 * An identity server environment: besides the base URL and client credentials, the URI the
 * server sends OAuth redirects back to.
 */
public class UacfIdentityApiEnvironment extends UacfApiEnvironment {

    @Expose
    private String oauthCallback;

    public UacfIdentityApiEnvironment() {
    }

    public UacfIdentityApiEnvironment(String name, String baseUrl, String clientId, String clientSecret, String oauthCallback) {
        super(name, baseUrl, clientId, clientSecret);
        this.oauthCallback = oauthCallback;
    }

    public String getOauthCallback() {
        return oauthCallback;
    }
}
