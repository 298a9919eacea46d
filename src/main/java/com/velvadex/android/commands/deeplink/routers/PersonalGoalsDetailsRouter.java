/*
 * Sends deep links with location code 36 to the goals feature. A link with an id opens the detail
 * screen of that goal, and a link without one opens the goals list. Both entry points are always
 * enabled.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.goals.GoalDetailFragment;
import com.velvadex.android.activity.goals.GoalsFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkParam;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.ua.zenvenix.internal.usergoal.UserGoalRef;

import javax.inject.Inject;

public class PersonalGoalsDetailsRouter extends DeepLinkRouter {

    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    @Inject
    public PersonalGoalsDetailsRouter() {}

    @Override
    public void handleRoute(DeepLink deepLink) {
        loadPersonalGoalsDetails(deepLink);
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        return deepLink.getLocation() == 36;
    }

    @Override
    public boolean isEnabledInsideApp() {
        return activeInsideApp;
    }

    @Override
    public boolean isEnabledOutsideApp() {
        return activeOutsideApp;
    }

    private void loadPersonalGoalsDetails(DeepLink deepLink) {
        String goalId = deepLink.getQueryParam(DeepLinkParam.ID);

        // An absent id falls back to the full goals list instead of a detail screen. Any non-null
        // id, even an empty one, is wrapped in a UserGoalRef and opened as a goal detail.
        if (goalId == null) {
            singleIntent(GoalsFragment.class, GoalsFragment.createArgs());
        } else {
            UserGoalRef userGoalRef = UserGoalRef.getBuilder().setId(goalId).build();
            singleIntent(GoalDetailFragment.class, GoalDetailFragment.createArgs(userGoalRef));
        }
    }

}
