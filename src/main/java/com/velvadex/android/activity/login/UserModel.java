/*
 * Holds the sign-up and login form values in public, mutable fields with no checks of its own.
 * Because it is Serializable, the whole form, social login included, can be stored in a Bundle and
 * restored.
 */
package com.velvadex.android.activity.login;

import com.velvadex.android.social.SocialManager;

import java.io.Serializable;
import java.util.Date;

/**
 * What the user has entered so far on the sign-up and login screens. It is kept in the saved
 * instance state and handed between screens as a Serializable argument.
 */
public class UserModel implements Serializable {

    /**
     * A fixed serialVersionUID lets an instance saved by one build be read by another, as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    public String fName;
    public String lName;
    public String email;
    public String password;
    public Date birthdate;
    /**
     * Two independent flags, so a gender choice takes both fields and neither value follows from
     * the other.
     */
    public boolean male;
    public boolean female;
    public SocialManager.SocialLoginInfo socialLoginInfo;
    /** WeChat login: the open id and refresh token of the authorised account. */
    public String openid;
    public String refreshToken;
    /** How many times in a row the password was rejected. */
    public int wrongPasswordRetry;
}
