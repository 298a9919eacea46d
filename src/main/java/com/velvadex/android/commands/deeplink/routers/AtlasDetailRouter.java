/*
 * Routes links whose location is 45 to the detail screen of one gear item owned by the signed-in
 * user, chosen by the link's id parameter. handleRoute reads the id, and loadAtlasGear builds a
 * gear-list reference for the current user and asks GearManager for it. MyUserGearFetchCallback
 * then matches ids and chooses the screen. Both managers must be injected before handleRoute runs,
 * because loadAtlasGear dereferences them.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.device.ConnectionFragment;
import com.velvadex.android.activity.device.atlas.AtlasDetailFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkParam;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.velvadex.android.common.MmfLogger;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.gear.user.UserGearListRef;
import com.ua.zenvenix.premium.user.UserManager;

import javax.inject.Inject;

public class AtlasDetailRouter extends DeepLinkRouter {

    @Inject
    GearManager gearManager;

    @Inject
    UserManager userManager;

    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    /**
     * Default constructor.
     */
    public AtlasDetailRouter() {}

    /**
     * Handle this specific route
     *
     * @param deepLink the deepLink that is being handled
     */
    @Override
    public void handleRoute(DeepLink deepLink) {
        // If the link carries no id, gearId is null; equals then matches no gear, so the fallback
        // screen opens.
        String gearId = deepLink.getQueryParam(DeepLinkParam.ID);
        loadAtlasGear(gearId);
    }

    /**
     * Indicates whether this router should handle or ignore this deeplink.
     *
     * @param deepLink the deepLink that is being tested
     */
    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        return deepLink.getLocation() == 45;
    }

    private void loadAtlasGear(String gearId) {
        UserGearListRef userGearRef = UserGearListRef.getBuilder()
                .setUser(userManager.getCurrentUserRef())
                .build();
        // The whole list is fetched and the result comes back through the callback, so the
        // requested id travels with the callback for matching.
        gearManager.fetchUserGear(userGearRef, new MyUserGearFetchCallback(gearId));
    }

    /**
     * Gets whether this router should be enabled for inside-the-app deepLinks.
     */
    @Override
    public boolean isEnabledInsideApp() {
        return activeInsideApp;
    }

    /**
     * Gets whether this router should be enabled for outside-the-app deepLinks.
     */
    @Override
    public boolean isEnabledOutsideApp() {
        return activeOutsideApp;
    }

    private class MyUserGearFetchCallback implements FetchCallback<EntityList<UserGear>> {

        private String gearId;

        public MyUserGearFetchCallback(String gearId) {
            this.gearId = gearId;
        }

        @Override
        public void onFetched(EntityList<UserGear> userGears, UaException uaException) {
            if (uaException == null) {
                // The first gear whose id equals the requested one opens its detail screen; the
                // return keeps the fallback below from also opening a screen.
                for (UserGear userGear : userGears.getAll()) {
                    if (userGear.getRef().getId().equals(gearId)) {
                        singleIntent(AtlasDetailFragment.class, AtlasDetailFragment.createArgs(null, userGear));
                        return;
                    }
                }

                // Reached when no gear matched, including an empty list: logs and opens the
                // general connection screen instead.
                MmfLogger.error("UserGear" + gearId + " not found.");
                singleIntent(ConnectionFragment.class,
                        ConnectionFragment.createArgs());
            } else {
                // A failed fetch opens no screen at all; the error is only logged.
                MmfLogger.error("Error fetching UserGear", uaException);
            }
        }
    }
}
