/*
 * Singleton router for deep links with location 4, 5 or 10. With an ID parameter it opens the
 * detail screen for that workout, and the focus_comment extra of the inherited intent decides
 * whether the comment keyboard is shown. Without an ID it opens the dashboard on its Workouts tab.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.dashboard.DashboardFragment;
import com.velvadex.android.activity.dashboard.TabView;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkParam;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.velvadex.android.workout.WorkoutDetailFragment;
import com.ua.zenvenix.workout.WorkoutRef;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class WorkoutsRouter extends DeepLinkRouter {

    @Inject
    public WorkoutsRouter() {
    }

    /**
     * Both enabled checks return a literal true, where the other routers read final fields holding
     * the same value.
     */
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
        if(deepLink.hasParam(DeepLinkParam.ID)){
            // Bundle.getBoolean returns false when focus_comment is absent, so the keyboard stays
            // hidden by default.
            boolean showCommentKeyboard  = intent.getExtras().getBoolean("focus_comment");
            loadStory(deepLink.getQueryParam(DeepLinkParam.ID), showCommentKeyboard);
        }
        else{
            // A link with no ID falls back to the Workouts tab instead of a specific workout.
            singleIntent(DashboardFragment.class, DashboardFragment.createArgs(TabView.Type.WORKOUTS));
        }
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        return deepLink.getLocation() == 10 || deepLink.getLocation() == 5 ||deepLink.getLocation() == 4;
    }

    private void loadStory(String id, boolean showKeyboard){
        WorkoutRef workoutRef = WorkoutRef.getBuilder().setId(id).build();
        // createAgs gets the ref, null, the keyboard flag and two false flags; only the keyboard
        // flag varies between calls.
        singleIntent(WorkoutDetailFragment.class, WorkoutDetailFragment.createAgs(workoutRef, null, showKeyboard, false, false));
    }
}
