/*
 * Router that opens the workout edit screen for deep links with location 8 or 9, passing true to
 * WorkoutEditFragment.createArgs; nothing in the link is read.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.workout.WorkoutEditFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import javax.inject.Inject;

public class WorkoutLogRouter extends DeepLinkRouter {

    /**
     * Both constant true, so the router is active inside and outside the app.
     */
    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    @Inject
    public WorkoutLogRouter() {
    }

    @Override
    public void handleRoute(DeepLink deepLink) {
        singleIntent(WorkoutEditFragment.class, WorkoutEditFragment.createArgs(true));
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        return deepLink.getLocation() == 8 || deepLink.getLocation() == 9;
    }

    @Override
    public boolean isEnabledInsideApp() {
        return activeInsideApp;
    }

    @Override
    public boolean isEnabledOutsideApp() {
        return activeOutsideApp;
    }
}
