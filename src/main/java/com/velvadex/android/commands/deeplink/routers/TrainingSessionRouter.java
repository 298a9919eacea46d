/*
 * Router for deep links whose location is 42: when the link carries an ID parameter it pauses
 * training-plan popups and opens the session details screen for that id. A link without an ID is
 * still accepted by shouldHandleDeeplink, but handleRoute then does nothing.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.trainingplan.calendar.SessionDetailsFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkParam;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.velvadex.android.trainingplan.TrainingPlanManager;

import javax.inject.Inject;

public class TrainingSessionRouter extends DeepLinkRouter {

    @Inject TrainingPlanManager trainingPlanManager;

    /**
     * Both flags are constant true, so this router is active whether the link arrives inside or
     * outside the app.
     */
    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    @Override
    public void handleRoute(DeepLink deepLink) {
        if(deepLink.hasParam(DeepLinkParam.ID)){
            // 1800000 ms works out as 30 × 60 × 1000.
            trainingPlanManager.disablePopups(1800000L); // 30 minutes
            String session_id = deepLink.getQueryParam(DeepLinkParam.ID);
            singleIntent(SessionDetailsFragment.class, SessionDetailsFragment.createArgs(session_id, true));
        }
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        return deepLink.getLocation() == 42;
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
