package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkParam;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import javax.inject.Inject;

/**
 * Matches links with location code 16. Both enable flags are fixed true.
 */
public class CourseRouter extends DeepLinkRouter {

    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    /**
     * Default constructor.
     */
    @Inject
    public CourseRouter() {}

    /**
     * Handle this specific route
     *
     * @param deepLink the deepLink that is being handled
     */
    @Override
    protected void handleRoute(DeepLink deepLink) {
        // Links without an ID parameter stop here and open no screen.
        if (deepLink.hasParam(DeepLinkParam.ID)) {
            String courseId = deepLink.getQueryParam(DeepLinkParam.ID);
            loadCourse(courseId);
        }
    }

    /**
     * Indicates whether this router should handle or ignore this deeplink.
     *
     * @param deepLink the deepLink that is being tested
     */
    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        return deepLink.getLocation() == 16;
    }

    // TODO implement load of course?
    private void loadCourse(String courseId) {}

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
}
