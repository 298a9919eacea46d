/*
 * Adds sign-up and password reset to the base user manager. Each comes in a blocking form that
 * throws UaException and a callback form that returns a Request.
 */
package com.ua.zenvenix.premium.user;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.ResetPasswordCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.user.User;

/**
 * The user manager with account creation and password reset.
 */
public interface UserManager extends com.ua.zenvenix.user.UserManager {

    /**
     * Creates an account with the email and password and the values of the user (may be null).
     */
    User createUser(String email, String password, User user) throws UaException;

    /**
     * Callback form of createUser; the created User is reported through CreateCallback.
     */
    Request createUser(String email, String password, User user, CreateCallback<User> callback);

    /**
     * Asks the server to send a password reset mail to the address.
     */
    void resetPassword(String email) throws UaException;

    /**
     * Callback form of resetPassword, reporting through ResetPasswordCallback instead of throwing.
     */
    Request resetPassword(String email, ResetPasswordCallback callback);
}
