/*
 * Routes deep links with location code 32 to a challenge. When the link carries an id, it fetches
 * that group through GroupManager. On success it gives the router callback two host activity
 * intents: a joined-challenges list and a leaderboard for the fetched group. Without an id it
 * opens the challenges list directly. The fetch outcome arrives on an inner callback that reads
 * the injected context and the inherited callback field, so both must be set before handleRoute
 * runs.
 */
package com.velvadex.android.commands.deeplink.routers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvadex.android.activity.challenge.challengelist.ChallengesFragment;
import com.velvadex.android.activity.challenge.leaderboard.LeaderBoardFragment;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkParam;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.group.Group;
import com.ua.zenvenix.group.GroupManager;
import com.ua.zenvenix.group.GroupRef;

import javax.inject.Inject;

/**
 * friend challenge specific view
 */
public class FriendChallengeViewRouter extends DeepLinkRouter {

    /**
     * Prefixes the error message logged when the group fetch fails.
     */
    private final static String TAG = FriendChallengeViewRouter.class.getSimpleName();

    @Inject
    GroupManager groupManager;

    @ForApplication
    @Inject
    Context context;

    @Override
    public void handleRoute(DeepLink deepLink) {
        loadChallengeView(deepLink);
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        // Returns true only for location 32.
        return deepLink.getLocation() == 32;
    }

    @Override
    public boolean isEnabledInsideApp() {
        return true;
    }

    @Override
    public boolean isEnabledOutsideApp() {
        return true;
    }

    private void loadChallengeView(DeepLink deepLink){

        // Both parameters are read up front. A missing invitation code is allowed and is simply
        // left out of the group reference.
        String id = deepLink.getQueryParam(DeepLinkParam.ID);
        String invitationCode = deepLink.getQueryParam(DeepLinkParam.INVITATION_CODE);

        if (id != null){

            // The invitation code is set only when present, so a link with an id but no code
            // fetches the group by id alone.
            GroupRef.Builder builder = GroupRef.getBuilder().setGroupId(id);
            if (invitationCode != null){
                builder.setInvitationCode(invitationCode);
            }
            GroupRef groupRef = builder.build();
            // No navigation happens here. MyFetchGroupCallback builds the intents once the fetch
            // reports back.
            groupManager.fetchGroup(groupRef, new MyFetchGroupCallback());
        } else {

            // Just launch 'my challenges' screen
            Bundle extras = ChallengesFragment.createArgs();
            // Uses the no-argument createArgs, unlike the JOINED tab chosen after a successful
            // fetch.
            singleIntent(ChallengesFragment.class, extras);
        }
    }

    /**
     * Inner, non-static class, so it can reach the enclosing router's context, callback and TAG.
     */
    private class MyFetchGroupCallback implements FetchCallback<Group> {

        @Override
        public void onFetched(Group result, UaException exception) {

            // A non-null exception counts as failure whatever the result holds. The early return
            // means no intents are built and no screen opens.
            if (exception != null) {
                MmfLogger.error(TAG + " Error fetching group", exception);
                callback.onFailure(exception);
                return;
            }

            // Build the leaderboard fragment intent, add a "challenges" lists to the back stack
            Intent leaderboardIntent = HostActivity.createHostActivityIntent(context, LeaderBoardFragment.class, LeaderBoardFragment.createArgs(result), false);
            // The list intent is passed first and the leaderboard last, matching the back stack
            // described above.
            callback.onHostActivityIntents(getIntent(), leaderboardIntent);
        }

        private Intent getIntent(){
            // Builds the challenges list on the JOINED tab, which sits beneath the leaderboard.
            return HostActivity.createHostActivityIntent(context, ChallengesFragment.class, ChallengesFragment.createArgs(ChallengesFragment.Tab.JOINED), false);
        }
    }
}
