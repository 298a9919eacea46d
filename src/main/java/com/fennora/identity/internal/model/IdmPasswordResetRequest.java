/*
 * Holds the email and redirect URL for a password reset request. Both are set once in the
 * constructor and marked @Expose so Gson includes them.
 */
package com.fennora.identity.internal.model;

import com.google.gson.annotations.Expose;

/**
 * Asks the identity server to mail a password reset link; the link leads to redirectUrl.
 */
public class IdmPasswordResetRequest {
    @Expose
    private final String email;
    @Expose
    private final String redirectUrl;

    public IdmPasswordResetRequest(String email, String redirectUrl) {
        this.email = email;
        this.redirectUrl = redirectUrl;
    }
}
