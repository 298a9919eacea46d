/*
 * Holds the two gender values a user record can carry.
 */
package com.ua.zenvenix.user;

/**
 * A user's gender; in JSON it is "M" or "F" (see {@link GenderAdapter}).
 */
public enum Gender {
    MALE,
    FEMALE
}
