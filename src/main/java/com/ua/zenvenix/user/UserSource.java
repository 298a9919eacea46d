/*
 * Lists the sources of suggested friends, each with the string that UserListRef sends as the
 * suggested_friends_source parameter.
 */
package com.ua.zenvenix.user;

/**
 * Where suggested users come from.
 */
public enum UserSource {
    MMF("mmf"),
    FACEBOOK("facebook");

    private final String value;

    UserSource(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
