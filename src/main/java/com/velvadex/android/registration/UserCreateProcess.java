/*
 * Creates the account through UserManager and, only if that succeeds, hands the same credentials
 * to a UserLoginProcess whose result is returned unchanged. Any UaException raised before the
 * login step becomes a failed UserLoginResult that carries the exception, instead of being thrown.
 */
package com.velvadex.android.registration;

import android.content.Context;

import com.velvadex.android.auth.login.UserLoginProcess;
import com.velvadex.android.auth.login.UserLoginResult;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.social.SocialManager;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.UaRequestFailedException;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Signs a new user up: creates the account with the email and password (and the profile the user
 * filled in, when there is one), then signs that account in through UserLoginProcess, so the
 * result is the same a login gives. Runs off the main thread.
 */
public class UserCreateProcess {
    /**
     * The server answers a sign-up for an email that already has an account with a conflict.
     */
    private static final int EMAIL_IN_USE_RESPONSE_CODE = 409;

    @ForApplication @Inject Context context;
    @Inject UserManager userManager;
    /**
     * Fetched through a provider only once the account exists.
     */
    @Inject Provider<UserLoginProcess> userLoginProcessProvider;

    @Inject
    public UserCreateProcess() {
    }

    /**
     * Sign-up without a filled-in profile (e.g. from a social network).
     */
    public UserLoginResult process(String email, String password, SocialManager.SocialLoginInfo socialLoginInfo) {
        return process(null, email, password, socialLoginInfo);
    }

    /**
     * @param user the profile to create the account with, or null for a bare account
     * @param socialLoginInfo the social network the user came from, or null
     */
    public UserLoginResult process(User user, String email, String password, SocialManager.SocialLoginInfo socialLoginInfo) {
        try {
            // Inside the try, so any UaException it throws comes back as a failed result as well.
            Precondition.isConnected(context);
            // The log names the social network when there is one, and never the email or password.
            MmfLogger.info("UserCreateProcess creating user." + (socialLoginInfo != null ? " social=" + socialLoginInfo.getSocialNetwork() : ""));
            userManager.createUser(email, password, user);
        } catch (UaRequestFailedException e) {
            MmfLogger.error("UserCreateProcess failed to create user.", e);
            UserLoginResult result = new UserLoginResult(false, e);
            // Example: a 409 answer sets emailInUse, while a 500 leaves it false and the caller
            // sees only the failure.
            result.setEmailInUse(e.getResponseCode() == EMAIL_IN_USE_RESPONSE_CODE);
            return result;
        } catch (UaException e) {
            MmfLogger.error("UserCreateProcess failed to create user.", e);
            return new UserLoginResult(false, e);
        }

        // The new account is signed in with the credentials it was just created with.
        return userLoginProcessProvider.get().process(email, password);
    }
}
