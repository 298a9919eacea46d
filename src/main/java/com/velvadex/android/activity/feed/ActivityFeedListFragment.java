/*
 * Shows one feed of activity stories in a RecyclerView fed by an injected FeedRecyclerAdapter; the
 * fragment arguments choose the community feed, the friends feed or the user's own feed. reload
 * clears the adapter and may put a just-saved workout and a suggested challenge at the top. It
 * then starts a fetch, and the result is added only if that fetch is still the latest one.
 * Scrolling to the last row asks the adapter for the next page. The first layout after each load
 * reports once whether the list can scroll, and item clicks are routed to the parent
 * ActivityFeedFragment or the host activity.
 */
package com.velvadex.android.activity.feed;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.activity.ProfileFragment;
import com.velvadex.android.activity.challenge.SuggestedChallengeChecker;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.ChallengeModel;
import com.velvadex.android.activity.social.LikeSummaryFragment;
import com.velvadex.android.analytics.ActivityFeedAnalyticsHelper;
import com.velvadex.android.analytics.ActivityFeedAnalyticsSessionHelper;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.velvadex.android.event.type.ScrollStateChangedEvent;
import com.velvadex.android.rollout.RolloutManager;
import com.velvadex.android.social.ShareImageHelper;
import com.velvadex.android.social.SocialRecordManager;
import com.velvadex.android.time.NtpSystemTime;
import com.velvadex.android.workout.WorkoutDetailFragment;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryListRef;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.activitystory.ActivityStoryObject;
import com.ua.zenvenix.activitystory.ActivityStoryType;
import com.ua.zenvenix.activitystory.ActivityStoryWorkoutObject;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutManager;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * One page of the activity feed: the community feed, the friends feed or the user's own ("me")
 * feed. Stories load a page at a time into a FeedRecyclerAdapter; options, comments and details are
 * handed to the parent ActivityFeedFragment.
 */
public class ActivityFeedListFragment extends BaseFragment {

    public static final String FEED_TYPE_COMMUNITY = "community";
    public static final String FEED_TYPE_FRIENDS = "friends";
    public static final String FEED_TYPE_ME = "me";

    /**
     * These keys are private, so callers build arguments only through the two createArgs methods.
     */
    private static final String ARG_COMMUNITY = "community";
    private static final String ARG_USER_FEED = "userFeed";
    private static final String ARG_SHOW_SUGGESTED_CHALLENGE = "showSuggestedChallenge";
    private static final String ARG_NEW_SAVED_WORKOUT = "newSavedWorkout";

    @Inject ActivityStoryManager activityStoryManager;
    @Inject UserManager userManager;
    @Inject SuggestedChallengeChecker suggestedChallengeChecker;
    @Inject SocialRecordManager socialRecordManager;
    @Inject FeatureChecker featureChecker;
    @Inject Provider<SuggestedChallengeTask> suggestedChallengeTaskProvider;
    @Inject Provider<SuggestedChallengeItem> suggestedChallengeItemProvider;
    @Inject Provider<WorkoutFeedItem> workoutItemProvider;
    @Inject PendingWorkoutManager pendingWorkoutManager;
    @Inject WorkoutConverter workoutConverter;
    @Inject FeedRecyclerAdapter adapter;
    @Inject ShareImageHelper shareImageHelper;
    @Inject ActivityTypeManagerHelper activityTypeManagerHelper;
    @Inject FeedPreferencesStore feedPreferencesStore;
    @Inject UaExceptionHandler exceptionHandler;
    @Inject WorkoutManager workoutManager;
    @Inject ActivityFeedAnalyticsHelper activityFeedAnalyticsHelper;
    @Inject ActivityFeedAnalyticsSessionHelper activityFeedAnalyticsSessionHelper;
    @Inject RolloutManager rolloutManager;
    @Inject @ForActivity ImageCache imageCache;
    @Inject NtpSystemTime ntpSystemTime;
    @Inject Resources resources;
    @Inject ActivityTypeManager activityTypeManager;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View emptyView;
    private LinearLayoutManager layoutManager;

    /**
     * Set from getFeedType in onCreateSafe and not changed after that.
     */
    private String feedType;
    /**
     * Checked on every reload, which may then start a suggested challenge task.
     */
    private boolean showSuggestedChallenge;
    /**
     * Cleared by the first reload that shows it, so the workout is pinned only once.
     */
    private Workout newSavedWorkout;
    /**
     * The last value reported by the layout manager; it stays false until a load with items has
     * been laid out.
     */
    private boolean scrollable;
    /**
     * Reset by reload so that the next load reports its scroll state again.
     */
    private boolean scrollStateReported;
    /**
     * Marks the latest fetch. Callbacks from older fetches are not equal to it and are ignored.
     */
    private MyFeedFetchCallback feedFetchCallback;

    /**
     * Arguments for the community feed (community true) or the friends feed (false).
     */
    public static Bundle createArgs(boolean community) {
        // Only the community key is set. With false, ARG_USER_FEED is absent and reads as false,
        // so the result is the friends feed.
        Bundle args = new Bundle();
        args.putBoolean(ARG_COMMUNITY, community);
        return args;
    }

    /**
     * Arguments for the user's own feed (userFeed true) or the friends feed (false). A newly saved
     * workout is shown at the top of the first load.
     */
    public static Bundle createArgs(boolean userFeed, boolean showSuggestedChallenge, Workout newSavedWorkout) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_USER_FEED, userFeed);
        args.putBoolean(ARG_SHOW_SUGGESTED_CHALLENGE, showSuggestedChallenge);
        // Example: (true, false, null) gives the user's own feed with no suggested challenge and
        // nothing pinned.
        args.putParcelable(ARG_NEW_SAVED_WORKOUT, newSavedWorkout);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        // Goes through getFeedType, which still works before onCreateSafe has set feedType.
        return activityFeedAnalyticsHelper.getScreenName(getFeedType());
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        super.onCreateSafe(savedInstanceState);
        feedType = getFeedType();
        Bundle args = getArguments();
        if (args != null) {
            showSuggestedChallenge = args.getBoolean(ARG_SHOW_SUGGESTED_CHALLENGE);
            // Read only on first creation, so a recreated fragment does not pin the same workout
            // again.
            if (savedInstanceState == null) {
                newSavedWorkout = args.getParcelable(ARG_NEW_SAVED_WORKOUT);
            }
        }
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity_feed_list, container, false);

        emptyView = view.findViewById(R.id.feed_empty);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.feed_swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(new MyRefreshListener());

        recyclerView = (RecyclerView) view.findViewById(R.id.feed_recycler);
        layoutManager = new MyLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new MyScrollListener());

        adapter.setFeedItemListener(new MyFeedItemListener());
        adapter.setFeedType(feedType);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onActivityCreatedSafe(Bundle savedInstanceState) {
        super.onActivityCreatedSafe(savedInstanceState);
        // The adapter lives as long as the fragment, so stories from an earlier view are shown
        // again without refetching. Only an empty adapter triggers reload.
        if (adapter.isEmpty()) {
            reload();
        }
    }

    public String getFeedType() {
        // Before onCreateSafe runs, the type is worked out from the arguments. Community takes
        // precedence over userFeed, and when neither is set the result is friends.
        if (feedType == null) {
            Bundle args = getArguments();
            if (args != null && args.getBoolean(ARG_COMMUNITY)) {
                return FEED_TYPE_COMMUNITY;
            } else if (args != null && args.getBoolean(ARG_USER_FEED)) {
                return FEED_TYPE_ME;
            }
            return FEED_TYPE_FRIENDS;
        }
        return feedType;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void trackFeedTapped() {
        // Tagged with the feed type so that the event records which feed was tapped.
        analytics.trackGenericEvent(com.velvadex.android.analytics.AnalyticsManager.EventCategory.ACTIVITY_FEED, "feed_tapped", getFeedType());
    }

    /**
     * Drops every loaded page and fetches the feed again from the first page.
     */
    public void reload() {
        // Clearing first means a pull to refresh replaces every loaded page instead of adding to
        // them.
        adapter.clear();
        scrollStateReported = false;
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }

        // The just-saved workout is shown on the first load only; later loads get its story from
        // the server.
        if (newSavedWorkout != null && !FEED_TYPE_COMMUNITY.equals(feedType)) {
            adapter.add(new TemporaryActivityStory(newSavedWorkout, userManager), 0);
            newSavedWorkout = null;
        }

        // The task only runs once the checker's counter is zero or below. A challenge that gets
        // created restarts the count down.
        if (showSuggestedChallenge && suggestedChallengeChecker.getSuggestedChallengeCounter() <= 0) {
            SuggestedChallengeTask task = suggestedChallengeTaskProvider.get();
            task.setListener(new MySuggestedChallengeListener());
            task.execute();
        }

        // Replacing the callback before fetching marks any fetch that is still in flight as stale.
        feedFetchCallback = new MyFeedFetchCallback();
        activityStoryManager.fetchActivityStoryList(getFeedRef(), feedFetchCallback);
    }

    private ActivityStoryListRef getFeedRef() {
        // Community stories are requested without a user id; the other two feeds are keyed by the
        // current user's id.
        if (FEED_TYPE_COMMUNITY.equals(feedType)) {
            return ActivityStoryListRef.getBuilder()
                    .setActivityStoryType(ActivityStoryType.COMMUNITY)
                    .build();
        }
        return ActivityStoryListRef.getBuilder()
                .setActivityStoryType(FEED_TYPE_ME.equals(feedType) ? ActivityStoryType.USER : ActivityStoryType.FRIENDS)
                .setId(userManager.getCurrentUserRef().getId())
                .build();
    }

    public void replace(ActivityStory story, int position) {
        adapter.replace(story, position);
    }

    public void remove(String storyId) {
        adapter.remove(storyId);
    }

    public void remove(ActivityStory story) {
        adapter.remove(story);
    }

    /**
     * Shows a post the user just wrote at the top, before the server has it.
     */
    public void insertLocalFeedItem(TemporaryActivityStory story) {
        // Example: with 20 stories loaded, the new post becomes position 0 and the others move to
        // positions 1 through 20.
        adapter.add(story, 0);
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    private ActivityFeedFragment getFeedFragment() {
        // The cast is unchecked, so this fragment must be hosted inside an ActivityFeedFragment.
        return (ActivityFeedFragment) getParentFragment();
    }

    private int getTabPosition() {
        // Tab indices shift depending on whether the community tab exists. Example: with the
        // community feed rolled out, friends is 1 and me is 2; without it, friends is 0 and me is
        // 1.
        boolean community = rolloutManager.shouldShowCommunityFeed();
        if (FEED_TYPE_COMMUNITY.equals(feedType)) {
            return 0;
        } else if (FEED_TYPE_FRIENDS.equals(feedType)) {
            return community ? 1 : 0;
        }
        return community ? 2 : 1;
    }

    private class MyFeedFetchCallback implements FetchCallback<EntityList<ActivityStory>> {
        @Override
        public void onFetched(EntityList<ActivityStory> entity, UaException exception) {
            // Drops results that arrive after the fragment has left its activity, or after a newer
            // reload has replaced feedFetchCallback.
            if (!isAdded() || this != feedFetchCallback) {
                return;
            }
            // The refresh spinner stops on both success and failure.
            swipeRefreshLayout.setRefreshing(false);
            if (exception == null) {
                adapter.addAll(entity);
                adapter.notifyDataSetChanged();
            } else {
                MmfLogger.error("Failed to load the activity feed.", exception);
                // On failure the items already loaded stay in place; only the error is logged and
                // passed to the handler.
                exceptionHandler.handleException(exception);
            }
        }
    }

    private class MySuggestedChallengeListener implements SuggestedChallengeTask.SuggestedChallengeListener {
        @Override
        public void onSuggestedChallengeCreated(ChallengeModel challengeModel) {
            // A null model means no challenge was suggested, and nothing is shown.
            if (challengeModel != null && isAdded()) {
                SuggestedChallengeItem item = suggestedChallengeItemProvider.get();
                item.setChallengeModel(challengeModel);
                // Gets its own item listener, so its clicks take the same routes as story items.
                item.init(null, true, new MyFeedItemListener(), null, null);
                // Position 0 places it above a pinned workout if one was already added.
                adapter.add(item, 0);
                adapter.notifyDataSetChanged();
                suggestedChallengeChecker.resetSuggestionCountDown();
            }
        }
    }

    private class MyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            reload();
        }
    }

    private class MyScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Fetch the next page when the last row comes into view.
            if (adapter.canLoadNext() && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                adapter.loadNext();
            }
        }
    }

    private class MyLayoutManager extends LinearLayoutManager {
        MyLayoutManager() {
            // Needs the enclosing fragment's activity, so the layout manager can only be built
            // after the fragment is attached.
            super(getActivity());
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            super.onLayoutChildren(recycler, state);
            // Reported once per load, so the toolbar only scrolls away when the feed can scroll.
            if (!scrollStateReported && !adapter.isEmpty()) {
                // canScrollVertically(1) is true when content reaches below the viewport, that is,
                // when the list can scroll down.
                scrollable = recyclerView.canScrollVertically(1);
                scrollStateReported = true;
                // The tab index from getTabPosition tells receivers which feed page sent the
                // event.
                eventBus.postAsync(new ScrollStateChangedEvent(scrollable, getTabPosition()));
            }
        }
    }

    private class MyFeedItemListener implements FeedItem.FeedItemListener {

        @Override
        public void onStoryRefresh(int position, ActivityStory activityStory) {
            // Puts the refreshed story back at the same position.
            adapter.replace(activityStory, position);
        }

        @Override
        public void onDetailClick(FeedItem feedItem) {
            ActivityStory story = feedItem.getStory();
            // Workout stories open the workout detail screen by their workout ref; every other
            // story type opens the story detail screen.
            if (story.getObject().getType() == ActivityStoryObject.Type.WORKOUT) {
                ActivityStoryWorkoutObject object = (ActivityStoryWorkoutObject) story.getObject();
                getFeedFragment().showWorkoutDetail(WorkoutDetailFragment.createAgs(object.getWorkoutRef(), feedItem.position, false, false, false));
            } else {
                getFeedFragment().showDetail(ActivityStoryFragment.createArgs(story, false, feedItem.position,
                        null, null, getFeedType()));
            }
        }

        @Override
        public boolean onStoryClicked(FeedItem feedItem, View view) {
            getFeedFragment().showDetail(ActivityStoryFragment.createArgs(feedItem.getStory(),
                    view.getId() == R.id.comment_button, feedItem.position, null, null, getFeedType()));
            // Returning true reports the click as handled.
            return true;
        }

        @Override
        public void onOptionClicked(FeedItem feedItem) {
            getFeedFragment().showStoryOptionDialog(feedItem, null, null, getFeedType());
        }

        @Override
        public void onCommentClicked(FeedItem feedItem, ActivityStory story) {
            getFeedFragment().showCommentOptionDialog(feedItem, story, null, null, getFeedType());
        }

        @Override
        public void onCommentsLoaded() {
        }

        @Override
        public void onImageClick(FeedItem feedItem) {
            // Image taps behave the same as detail taps.
            onDetailClick(feedItem);
        }

        @Override
        public void onImageClick() {
        }

        @Override
        public void onPrivacyError() {
            // Shown through this fragment's manager under a fixed tag.
            new PrivacyErrorDialog().show(getFragmentManager(), "PrivacyErrorDialog");
        }

        @Override
        public void onUserClicked(EntityRef user) {
            getHostActivity().show(ProfileFragment.class, ProfileFragment.createArgs(user), false);
        }

        @Override
        public void onLikesClicked(ActivityStory story) {
            getHostActivity().show(LikeSummaryFragment.class, LikeSummaryFragment.createArgs(story.getLikesRef()), false);
        }

        @Override
        public void onFeedEmpty() {
            if (emptyView != null) {
                // Only the adapter reports when the feed is empty; reload and insertLocalFeedItem
                // hide this view again.
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPrivacyClicked(FeedItem feedItem) {
        }

        @Override
        public void onRemoveItem(FeedItem feedItem) {
            // Removes the item object itself, not a story looked up by id.
            adapter.remove(feedItem);
        }

        @Override
        public void onShareClicked(FeedItem feedItem, View fromView) {
            onShareClicked(feedItem);
        }

        @Override
        public void onShareClicked(FeedItem feedItem) {
        }
    }
}
