/*
 * Gives the sign-up and login screens their shared steps: opening CompleteAccountFragment through
 * the host activity with what the user has entered so far, and building the analytics dimensions
 * for a registration. Both handleReconciliationUser overloads take the reconcile user from the
 * login result and differ only in which entered data they pass along.
 */
package com.velvadex.android.activity.login;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.auth.login.UserLoginResult;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.social.SocialManager;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Shared steps of the sign-up and login screens. When the server answers a sign-up or login with
 * an existing account that needs more information (a reconcile user), the user is taken to
 * CompleteAccountFragment to fill it in.
 */
public class UserCreationAndLoginHelper {

    /**
     * This is the activity context, and both handleReconciliationUser methods cast it to
     * HostActivity. The helper must therefore be injected in a HostActivity, or those calls throw
     * ClassCastException.
     */
    @Inject
    @ForActivity
    Context context;

    @Inject
    AppConfig appConfig;

    @Inject
    public UserCreationAndLoginHelper() {
    }

    /**
     * Opens CompleteAccountFragment with what the user has entered so far.
     */
    public void handleReconciliationUser(UserLoginResult result, UserModel userModel) {
        ((HostActivity) context).show(CompleteAccountFragment.class,
                CompleteAccountFragment.createArgs(userModel, result.getReconcileUser()));
    }

    /**
     * Opens CompleteAccountFragment from a screen that only kept the password and the social login.
     * The parent fragment may be null; the screen opens in the host activity either way.
     */
    public void handleReconciliationUser(Fragment parentFragment, UserLoginResult result, String password,
                                         SocialManager.SocialLoginInfo socialLoginInfo) {
        ((HostActivity) context).show(CompleteAccountFragment.class,
                CompleteAccountFragment.createArgs(password, socialLoginInfo, result.getReconcileUser()));
    }

    /**
     * Dimensions for registration analytics, e.g. a failure gives label "Failed", platform
     * "Android" and the configured brand name.
     */
    public HashMap<String, Object> buildTrackRegistrationDimensions(boolean isSuccess) {
        // A new map is built on each call, so a caller can add its own entries without changing
        // later results.
        HashMap<String, Object> dimensions = new HashMap<>();
        dimensions.put("label", isSuccess ? "Success" : "Failed");
        dimensions.put("registration-site", appConfig.getBrandName());
        dimensions.put("registration-platform", "Android");
        return dimensions;
    }
}
