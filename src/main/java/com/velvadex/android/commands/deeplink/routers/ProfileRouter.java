/*
 * Opens the profile screen for the user whose id is given in a deep link with location code 17.
 * The router is always enabled.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.ProfileFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkParam;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.ua.zenvenix.user.UserRef;

import javax.inject.Inject;

public class ProfileRouter extends DeepLinkRouter {

    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    @Inject
    public ProfileRouter() {}

    @Override
    public void handleRoute(DeepLink deepLink) {
        UserRef profileUserRef;
        // String.valueOf receives the parameter as an Object. If getQueryParam returns null, the
        // id becomes the text "null" rather than null, and the user reference is built either way.
        profileUserRef = UserRef.getBuilder().setId(String.valueOf(deepLink.getQueryParam(DeepLinkParam.ID))).build();
        singleIntent(ProfileFragment.class, ProfileFragment.createArgs(profileUserRef));
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        return deepLink.getLocation() == 17;
    }

    @Override
    public boolean isEnabledInsideApp() {
        return this.activeInsideApp;
    }

    @Override
    public boolean isEnabledOutsideApp() {
        return this.activeOutsideApp;
    }
}
