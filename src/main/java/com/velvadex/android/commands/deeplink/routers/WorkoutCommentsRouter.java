/*
 * Router for deep links with location 6 or 7 that opens the workout detail screen for the workout
 * named by the link's ID parameter.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkParam;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.velvadex.android.workout.WorkoutDetailFragment;
import com.ua.zenvenix.workout.WorkoutRef;

import javax.inject.Inject;

public class WorkoutCommentsRouter extends DeepLinkRouter {

    /**
     * Constant true, so links are handled both inside and outside the app.
     */
    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    @Inject
    public WorkoutCommentsRouter() {
    }

    @Override
    public void handleRoute(DeepLink deepLink) {
        // Unlike the session router, the ID is read without a hasParam check, so each matched link
        // goes on to build a WorkoutRef and open the detail screen.
        loadWorkoutComments(deepLink.getQueryParam(DeepLinkParam.ID));
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        return deepLink.getLocation() == 7 || deepLink.getLocation() == 6;
    }

    private void loadWorkoutComments(String id){
        WorkoutRef workoutRef = WorkoutRef.getBuilder()
                .setId(id)
                .build();
        // Uses the one-argument createAgs overload; WorkoutsRouter calls a five-argument form that
        // also controls the comment keyboard.
        singleIntent(WorkoutDetailFragment.class, WorkoutDetailFragment.createAgs(workoutRef));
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
