/*
 * Lists two kinds of challenge in a pull-to-refresh RecyclerView. One kind is brand challenges,
 * pushed in through onChallengesFetched. The other is group challenges the current user was
 * invited to, fetched page by page from GroupManager, with each page's group owners loaded by a
 * background UserOwnerTask. The flags isBrandChallengeLoaded, isGroupChallengeLoaded and hasData
 * are shared by both paths, and updateView reads them to choose between progress bar, list and
 * empty view. onRefresh resets those flags, cancels in-flight work, refetches groups and forwards
 * the refresh to a Binder supplied by the parent fragment. The inner layout manager posts a
 * ScrollStateChangedEvent once both sources have loaded.
 */
package com.velvadex.android.activity.challenge.challengelist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.ChallengeModel;
import com.velvadex.android.activity.challenge.groupchallengecreate.view.CreateChallengeFragment;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.challenge.ChallengeHelper;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.event.type.ScrollStateChangedEvent;
import com.velvadex.android.ui.widget.EmptyView;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.group.Group;
import com.ua.zenvenix.group.GroupListRef;
import com.ua.zenvenix.group.GroupManager;
import com.ua.zenvenix.group.GroupViewType;
import com.ua.zenvenix.internal.brandchallenge.BrandChallenge;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;

public class AvailableChallengesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @Inject
    UserManager userManager;

    @Inject
    GroupManager groupManager;

    @Inject
    Provider<AvailableChallengesAdapter> adapterProvider;

    @Inject
    UaExceptionHandler uaExceptionHandler;

    @Inject
    FeatureChecker featureChecker;

    @Inject
    ChallengeHelper challengeHelper;

    private RecyclerView challengeList;

    private AvailableChallengesAdapter challengeAdapter;

    private View progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private EmptyView emptyView;
    /**
     * True once either source has delivered at least one item for the current load; reset only by
     * onRefresh.
     */
    private boolean hasData;
    private boolean isBrandChallengeLoaded;
    private boolean isGroupChallengeLoaded;
    /**
     * Ensures the scroll-state event is posted once per load, not on every layout pass; onRefresh
     * clears it so a reload posts again.
     */
    private boolean isScrollBehaviorSet = false;
    private boolean scrollable = false;

    /**
     * Holds whichever group-list request is pending, first page or next page, so onRefresh can
     * cancel it; null once a page has been handled.
     */
    private Request groupChallengeRequest;
    private FriendChallengesFeedListener friendChallengesFeedListener;

    /**
     * Owner-fetch tasks started for each fetched page, kept so onRefresh can cancel them all.
     */
    private List<UserOwnerTask> userOwnerTasks;

    private Binder binder;


    @Override
    public void onAttachSafe(Activity activity) {
        // The parent fragment must implement BinderProvider, otherwise this cast throws
        // ClassCastException when the fragment attaches.
        binder = ((BinderProvider) getParentFragment()).createAvailableChallengesBinder(this);
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_available_challenges, container, false);

        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.available_challenge_refresh_layout);
        challengeList = (RecyclerView) v.findViewById(R.id.new_challenge_list);
        emptyView = (EmptyView) v.findViewById(R.id.available_challenge_empty_view);
        progressBar = v.findViewById(R.id.progress_bar);
        // The floating button belongs to the host activity, and its click listener is replaced
        // here each time this view is created.
        FloatingActionButton addBtn = getHostActivity().getFab();

        swipeRefreshLayout.setOnRefreshListener(this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        challengeList.setLayoutManager(layoutManager);

        // A new adapter is obtained on every view creation, and the featured pager's scroll state
        // is wired back to the swipe layout.
        challengeAdapter = adapterProvider.get();
        challengeAdapter.setViewPagerPageChangeListener(new FeaturedPagerOnPageChangeListener());
        challengeList.setAdapter(challengeAdapter);

        addBtn.setOnClickListener(new MyOnAddClickListener());

        friendChallengesFeedListener = new FriendChallengesFeedListener();
        userOwnerTasks = new ArrayList<>();

        return v;
    }

    @Override
    public void onActivityCreatedSafe(Bundle savedInstanceState) {
        super.onActivityCreatedSafe(savedInstanceState);
        // The progress bar stays up until updateView decides otherwise after the first callback.
        showProgressBar();
        fetchFriendChallenges();
    }

    @Override
    public void onResumeSafe() {
        super.onResumeSafe();
        // The featured auto-scroll runs only while the fragment is resumed; onPauseSafe stops it.
        challengeAdapter.startFeatureScroll();
    }

    @Override
    public void onPauseSafe() {
        super.onPauseSafe();
        challengeAdapter.stopFeaturedScroll();
    }

    private void fetchFriendChallenges() {
        // Asks for groups of the INVITED view type for the current user; the response goes to
        // friendChallengesFeedListener.
        GroupListRef listRef = GroupListRef.getBuilder().setUser(userManager.getCurrentUserRef().getId()).setGroupViewType(GroupViewType.INVITED).build();
        groupChallengeRequest = groupManager.fetchGroupList(listRef, friendChallengesFeedListener);
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Override
    public void onRefresh() {
        // All load state is reset before new requests start, so isEverythingLoaded stays false
        // until onChallengesFetched and the final group page both report again.
        isScrollBehaviorSet = false;
        isBrandChallengeLoaded = false;
        hasData = false;
        challengeAdapter.clearData();
        getHostActivity().showToolbarLoadingSpinner(false);
        // Cancelling the old page request keeps a stale page from landing in the cleared adapter;
        // a CLIENT_CANCELED result is ignored by onFetched.
        if (groupChallengeRequest != null) {
            groupChallengeRequest.cancel();
            groupChallengeRequest = null;
        }
        // Owner tasks from before the refresh are cancelled and then dropped from the list.
        for (UserOwnerTask userOwnerTask : userOwnerTasks) {
            userOwnerTask.cancel();
        }
        userOwnerTasks.clear();
        isGroupChallengeLoaded = false;
        // The group fetch restarts here; brand challenges depend on binder.onRefresh leading to
        // another onChallengesFetched call.
        fetchFriendChallenges();
        binder.onRefresh();
    }

    private void configureNoDataView() {
        emptyView.configureImage(0);
        emptyView.configureText(R.string.challenges_available_empty_main, R.string.challenges_available_empty_info);
        emptyView.configureButton(0, null);
    }

    private void showChallengeList() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        swipeRefreshLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        scrollable = false;
        // The list is hidden, so the AVAILABLE tab is reported as not scrollable.
        eventBus.postAsync(new ScrollStateChangedEvent(scrollable, ChallengesFragment.Tab.AVAILABLE.ordinal()));
    }

    private void showProgressBar() {
        swipeRefreshLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private boolean isEverythingLoaded() {
        return isBrandChallengeLoaded && isGroupChallengeLoaded;
    }

    /**
     * Picks the screen state from the flags, for example groups loaded with data but brands still
     * pending leads to list plus toolbar spinner, and both loaded with no data and a non-null
     * error leads to the no-connection empty view. The isAdded check drops callbacks that arrive
     * after the fragment has been detached.
     */
    private void updateView(UaException e) {
        if (isAdded()) {
            if (isEverythingLoaded()) {
                getHostActivity().showToolbarLoadingSpinner(false);
                if (!hasData) {
                    if (e == null) {
                        configureNoDataView();
                    } else {
                        emptyView.showNoConnectionMessage();
                    }
                    showEmptyView();
                } else {
                    showChallengeList();
                }
            } else {
                if (hasData) {
                    getHostActivity().showToolbarLoadingSpinner(true);
                    showChallengeList();
                } else {
                    showProgressBar();
                }
            }
        }
    }

    public void onChallengesFetched(EntityList<BrandChallenge> entity, UaException uaException) {
        // Cancelled fetches, such as those aborted by onRefresh, change nothing.
        if (uaException == null || uaException.getCode() != UaException.Code.CLIENT_CANCELED) {
            swipeRefreshLayout.setRefreshing(false);

            if(uaException == null && entity != null && !entity.isEmpty()) {
                // set the data
                List<BrandChallenge> challenges = new ArrayList<>(entity.getSize());

                Set<String> challengeIds = new HashSet<>(entity.getSize());
                for(BrandChallenge challenge : entity.getAll()) {
                    // Only challenges that ChallengeHelper marks as mobile-enabled are shown.
                    if (challengeHelper.isMobileEnabled(challenge)) {
                        challenges.add(challenge);

                        if (challenge.getRef() != null) {
                            challengeIds.add(challenge.getRef().getId());
                        }
                    }
                }

                // If every challenge is filtered out, the adapter is left as it was and hasData
                // keeps its earlier value.
                if (!challenges.isEmpty()) {
                    challengeAdapter.setChallenges(challenges);
                    hasData = true;
                }
            } else if(uaException != null && uaException.getCode() != UaException.Code.CLIENT_CANCELED){
                // handle the exception
                uaExceptionHandler.handleException(uaException);
            }

            // Marked loaded even on error, so the screen does not wait forever for brand data.
            isBrandChallengeLoaded = true;
            updateView(uaException);
        }
    }

    private class MyOnAddClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            getHostActivity().show(CreateChallengeFragment.class, CreateChallengeFragment.createArgs());
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.FRIEND_CHALLENGES, "Create New Challenge", null);
        }
    }

    private class FriendChallengesFeedListener implements FetchCallback<EntityList<Group>> {

        @Override
        public void onFetched(EntityList<Group> entity, UaException uaException) {
            if (uaException == null || uaException.getCode() != UaException.Code.CLIENT_CANCELED) {
                // The request has completed, so nothing is left to cancel unless a next page is
                // requested below.
                groupChallengeRequest = null;
                swipeRefreshLayout.setRefreshing(false);

                if (uaException == null && entity != null && !entity.isEmpty()) {

                    List<Group> supportedGroups = new ArrayList<>();
                    for(Group group : entity.getAll()){
                        // Only groups that ChallengeModel supports are passed to the owner task
                        // and from there to the adapter.
                        if (ChallengeModel.isSupportedGroup(group)){
                            supportedGroups.add(group);
                        }
                    }

                    // Each page gets its own owner task, tracked so a refresh can cancel it.
                    UserOwnerTask userOwnerTask = new UserOwnerTask(supportedGroups);
                    userOwnerTask.execute();
                    userOwnerTasks.add(userOwnerTask);
                    hasData = true;

                    Set<String> challengeIds = new HashSet<>(entity.getSize());
                    for(Group group : entity.getAll()) {
                        if (group.getRef() != null) {
                            challengeIds.add(group.getRef().getId());
                        }
                    }

                    if (entity.hasNext()) {
                        // The request for the next page is stored in groupChallengeRequest, so
                        // onRefresh can cancel it.
                        groupChallengeRequest = groupManager.fetchGroupList(entity.getNextPage(), this);
                    }
                } else {
                    if (uaException != null) {
                        if (uaException.getCode() != UaException.Code.CLIENT_CANCELED) {
                            uaExceptionHandler.handleException(uaException);
                        } else {
                            uaException = null;
                        }
                    }
                }
                // Group loading counts as finished only when there is no further page. A first
                // page with hasNext gives false, so the list shows with the toolbar spinner; the
                // last page, or a null entity after an error, gives true.
                isGroupChallengeLoaded = entity == null || !entity.hasNext();

                updateView(uaException);
            }
        }
    }

    /**
     * Fetches the owner of each group in the background and then adds the groups with their owners
     * to the adapter; the owner list has one entry per group, in the same order.
     */
    private class UserOwnerTask extends ExecutorTask<Void, Void, List<User>> {

        private List<Group> groups;

        private UserOwnerTask(List<Group> groups) {
            this.groups = groups;
        }

        @Override
        protected List<User> onExecute(Void... params) {
            List<User> users = new ArrayList<>();
            if (groups != null) {
                for (Group group : groups) {
                    User user = null;
                    try {
                         user = userManager.fetchUser(group.getGroupOwnerRef());
                    } catch (UaException e) {
                        // a failed owner fetch leaves a null entry and the rest are still fetched
                        MmfLogger.error("error fetching group owner user", e);
                    }
                    // Adding null on failure keeps owners index-aligned with groups.
                    users.add(user);
                }
            }
            return users;
        }

        @Override
        protected void onPostExecute(List<User> users) {
            challengeAdapter.addGroups(groups, users);
        }
    }

    private class FeaturedPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Pull-to-refresh is disabled while the featured pager is being dragged or settling,
            // so horizontal swipes do not trigger a refresh, and re-enabled when it goes idle.
            if (swipeRefreshLayout != null && isAdded()) {
                swipeRefreshLayout.setEnabled(state == ViewPager.SCROLL_STATE_IDLE);
            }
        }
    }

    /**
     * Shares the support library's class name; it is used to learn after layout whether the list
     * overflows the screen.
     */
    private class LinearLayoutManager extends android.support.v7.widget.LinearLayoutManager {
        public LinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            super.onLayoutChildren(recycler, state);

            // Runs once per load, and only after both sources have finished, because an earlier
            // layout would measure an incomplete list.
            if (isEverythingLoaded() && !isScrollBehaviorSet) {
                // positive direction: can the list scroll further down
                scrollable = challengeList.canScrollVertically(1);
                isScrollBehaviorSet = true;
                eventBus.postAsync(new ScrollStateChangedEvent(scrollable, ChallengesFragment.Tab.AVAILABLE.ordinal()));
            }
        }
    }

    /**
     * Returns the last value posted in a ScrollStateChangedEvent, false before any has been
     * posted.
     */
    public boolean isScrollable() {
        return scrollable;
    }

    /**
     * Must be implemented by the parent fragment; onAttachSafe uses it to get this fragment's
     * Binder.
     */
    public interface BinderProvider {
        Binder createAvailableChallengesBinder(AvailableChallengesFragment fragment);
    }

    /**
     * Receives the pull-to-refresh after the group reload has been restarted.
     */
    public interface Binder {
        void onRefresh();
    }
}
