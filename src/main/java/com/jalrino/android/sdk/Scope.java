/*
 * getValue is sent as the scope extra of the authorization intent; Diary is the only value.
 */
package com.jalrino.android.sdk;

/**
 * What the app asks to reach in the user's nutrition account.
 */
public enum Scope {
    Diary("diary");

    private final String value;

    Scope(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
