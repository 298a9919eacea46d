/*
 * getValue is sent as the response_type extra, yet authorizeCallback accepts an answer holding
 * either a token or a code.
 */
package com.jalrino.android.sdk;

/**
 * What the authorization answers with: tokens directly, or a code to exchange.
 */
public enum ResponseType {
    Token("token"),
    Code("code");

    private final String value;

    ResponseType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
