/*
 * Handles deep links with location 31 for joining a friend challenge. Without a group id it opens
 * the challenge list. With an id it fetches the group, passing along any invitation code, then
 * fetches the group's members page by page. For a supported group, an existing member goes to the
 * leaderboard and anyone else to the details screen; an unsupported group leads to the
 * joined-challenges list.
 */
package com.velvadex.android.commands.deeplink.routers;

import android.content.Context;
import android.content.Intent;

import com.velvadex.android.activity.challenge.challengelist.ChallengesFragment;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.ChallengeModel;
import com.velvadex.android.activity.challenge.groupchallengecreate.view.ChallengeDetailsFragment;
import com.velvadex.android.activity.challenge.leaderboard.LeaderBoardFragment;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkParam;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.group.Group;
import com.ua.zenvenix.group.GroupManager;
import com.ua.zenvenix.group.GroupRef;
import com.ua.zenvenix.group.user.GroupUser;
import com.ua.zenvenix.group.user.GroupUserManager;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.List;

import javax.inject.Inject;

public class FriendChallengeJoinRouter extends DeepLinkRouter {

    private static final String TAG = "FriendChallengeJoinRouter";

    @Inject
    GroupUserManager groupUserManager;
    @Inject
    GroupManager groupManager;
    @Inject
    UserManager userManager;
    @ForApplication
    @Inject
    Context context;

    @Override
    public void handleRoute(DeepLink deepLink) {
        loadChallengeJoin(deepLink);
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        return deepLink.getLocation() == 31;
    }

    @Override
    public boolean isEnabledInsideApp() {
        return true;
    }

    @Override
    public boolean isEnabledOutsideApp() {
        return true;
    }

    private void loadChallengeJoin(DeepLink deepLink) {
        String groupIdParam = deepLink.getQueryParam(DeepLinkParam.ID);
        String groupCode = deepLink.getQueryParam(DeepLinkParam.INVITATION_CODE);

        // The invitation code is used only when a group id is present; a code without an id still
        // opens the plain challenge list.
        if (groupIdParam == null) {
            singleIntent(ChallengesFragment.class, ChallengesFragment.createArgs());
        } else {
            GroupRef.Builder groupRefBuilder = GroupRef.getBuilder().setGroupId(groupIdParam);
            if(groupCode != null){
                groupRefBuilder.setInvitationCode(groupCode);
            }
            // Asynchronous: handleRoute returns at once, and the callback chain below is what
            // finally reports intents or a failure.
            groupManager.fetchGroup(groupRefBuilder.build(), new MyFetchGroupCallback());
        }
    }

    private class MyFetchGroupCallback implements FetchCallback<Group> {

        @Override
        public void onFetched(Group group, UaException e) {
            // On error the member fetch is skipped and the failure goes to the router's callback.
            if (e != null) {
                MmfLogger.error(TAG + " Error fetching group", e);

                callback.onFailure(e);
            } else {
                // Starts paging the member list, carrying the group along so every page can build
                // screen arguments from it.
                groupUserManager.fetchGroupUserList(group.getGroupUserListRef(), new MyFetchGroupUserListCallback(group));
            }
        }
    }


    /**
     * Reused across pages: it passes itself to the next fetch, so the same group travels through
     * each page until the user is found or the pages run out.
     */
    private class MyFetchGroupUserListCallback implements FetchCallback<EntityList<GroupUser>> {

        final Group group;

        private MyFetchGroupUserListCallback(Group inputGroup) {
            group = inputGroup;
        }

        @Override
        public void onFetched(EntityList<GroupUser> groupUserList, UaException e) {
            if (e != null) {
                MmfLogger.error(TAG + " Error fetching group", e);

                callback.onFailure(e);
            } else {
                // This check runs again on every page, although the group is the same for all of
                // them.
                if (ChallengeModel.isSupportedGroup(group)) {
                    List<GroupUser> members = groupUserList.getAll();
                    for (GroupUser groupUser : members) {
                        // Matches by user id against the signed-in user; the first match opens the
                        // leaderboard and returns, so no later page is fetched.
                        if (groupUser.getUserRef().getId().equals(userManager.getCurrentUserRef().getId())) {
                            Intent intent = HostActivity.createHostActivityIntent(context, LeaderBoardFragment.class, LeaderBoardFragment.createArgs(group), false);
                            callback.onHostActivityIntents(intent);
                            return;
                        }
                    }

                    // Current user not on this page: keep paging, or show the join screen once all pages are checked
                    if (groupUserList.hasNext()) {
                        groupUserManager.fetchGroupUserList(groupUserList.getNextPage(), this);
                    } else {
                        // Reached only after the last page held no match; true is passed to the
                        // details screen's createArgs along with the group.
                        Intent intent = HostActivity.createHostActivityIntent(context, ChallengeDetailsFragment.class, ChallengeDetailsFragment.createArgs(group, true), false);
                        callback.onHostActivityIntents(intent);
                    }
                } else {
                    // Unsupported groups skip the member check entirely and open the
                    // joined-challenges list.
                    callback.onHostActivityIntents(getIntent());
                }
            }
        }

        private Intent getIntent() {
            return HostActivity.createHostActivityIntent(context, ChallengesFragment.class, ChallengesFragment.createArgs(ChallengesFragment.Tab.JOINED), false);
        }
    }
}
