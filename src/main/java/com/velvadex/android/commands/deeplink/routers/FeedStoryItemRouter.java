/*
 * Routes deep links with location 20 to the activity story screen. It builds a story reference
 * from the last segment of the link's URI path and opens the screen with the source tag
 * "deep_link".
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.feed.ActivityStoryFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.activitystory.ActivityStoryRef;

import javax.inject.Inject;

public class FeedStoryItemRouter extends DeepLinkRouter {

    @Inject
    ActivityStoryManager activityStoryManager;

    @Override
    public boolean isEnabledInsideApp() {
        return true;
    }

    @Override
    public boolean isEnabledOutsideApp() {
        return true;
    }

    @Override
    public void handleRoute(DeepLink deepLink) {
        // For a path such as /a/b the id passed on is "b"; when there are no path segments,
        // Android's getLastPathSegment returns null.
        loadStory(deepLink.getDeepLinkUri().getLastPathSegment());
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        return deepLink.getLocation() == 20;
    }

    private void loadStory(String id) {
        ActivityStoryRef activityStoryRef = ActivityStoryRef.getBuilder()
                .setId(id)
                .build();
        singleIntent(ActivityStoryFragment.class, ActivityStoryFragment.createArgs(activityStoryRef,"deep_link"));
    }

}
