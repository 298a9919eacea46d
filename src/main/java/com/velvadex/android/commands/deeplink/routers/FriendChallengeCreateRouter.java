/*
 * Handles deep links with location 30 by opening the create-challenge screen. An optional
 * data-type query parameter picks the challenge type. An optional activity-type parameter starts
 * an asynchronous fetch of that type, and only when the fetch returns does the router report the
 * joined-challenges list plus the create screen. Without that parameter, the create screen opens
 * at once with no activity type.
 */
package com.velvadex.android.commands.deeplink.routers;

import android.content.Context;
import android.content.Intent;

import com.velvadex.android.activity.challenge.challengelist.ChallengesFragment;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.ChallengeType;
import com.velvadex.android.activity.challenge.groupchallengecreate.view.CreateChallengeFragment;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkParam;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.activitytype.ActivityTypeRef;

import javax.inject.Inject;

public class FriendChallengeCreateRouter extends DeepLinkRouter {

    private static final String TAG = "FriendChallengeCreateRouter";

    @Inject
    ActivityTypeManager activityTypeManager;
    @ForApplication
    @Inject
    Context context;

    @Override
    public void handleRoute(DeepLink deepLink) {
        loadChallengeCreate(deepLink);
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        return deepLink.getLocation() == 30;
    }

    @Override
    public boolean isEnabledInsideApp() {
        return true;
    }

    @Override
    public boolean isEnabledOutsideApp() {
        return true;
    }

    private void loadChallengeCreate(DeepLink deepLink) {
        // Stays null when the link has no data-type parameter, and createArgs then receives a null
        // challenge type.
        ChallengeType challengeType = null;
        String challengeDataType = deepLink.getQueryParam(DeepLinkParam.DATA_TYPE_FIELD);
        if(challengeDataType != null) {
            challengeType = ChallengeType.getType(challengeDataType);
        }

        String activityTypeParam = deepLink.getQueryParam(DeepLinkParam.ACTIVITY_TYPE);
        if(activityTypeParam != null){
            ActivityTypeRef activityTypeRef = ActivityTypeRef
                    .getBuilder()
                    .setActivityTypeId(activityTypeParam)
                    .build();

            // The fetch is asynchronous, so handleRoute returns before any intent exists; the
            // callback keeps the challenge type so it can still reach the create screen.
            activityTypeManager.fetchActivityType(activityTypeRef, new MyActivityTypeFetchCallback(challengeType));
        } else {
            singleIntent(CreateChallengeFragment.class, CreateChallengeFragment.createArgs(challengeType,null));
        }
    }

    /**
     * Inner, non-static class, so it reads the router's context and callback fields when the fetch
     * completes.
     */
    private class MyActivityTypeFetchCallback implements FetchCallback<ActivityType> {

        final ChallengeType challengeType;

        private MyActivityTypeFetchCallback(ChallengeType type){
            challengeType = type;
        }

        @Override
        public void onFetched(ActivityType activityType, UaException e) {
            // A non-null exception takes priority even if an activity type also came back; the
            // error is logged and passed on, and no screen is opened.
            if (e != null) {
                MmfLogger.error(TAG + " Error fetching activity type", e);

                callback.onFailure(e);
            } else {

                Intent nextIntent =
                        HostActivity
                                .createHostActivityIntent(context, CreateChallengeFragment.class, CreateChallengeFragment.createArgs(challengeType, activityType), false);
                // Unlike the no-parameter path, which opens a single screen, success here passes
                // two intents: the joined-challenges list, then the create screen carrying the
                // fetched activity type.
                callback.onHostActivityIntents(getIntent(), nextIntent);
            }
        }

        private Intent getIntent() {
            return HostActivity.createHostActivityIntent(context, ChallengesFragment.class, ChallengesFragment.createArgs(ChallengesFragment.Tab.JOINED), false);
        }


    }
}
