/*
 * Hosts the activity feed as tabs in a ViewPager, each tab an ActivityFeedListFragment, and routes
 * story actions from those lists to the SDK managers. The tab set depends on
 * rolloutManager.shouldShowCommunityFeed(): when it is true the tabs are community, friends and
 * me, otherwise friends and me, and getCount, getItem and getPageTitle must agree on that order.
 * Option dialogs, confirmations and SDK callbacks end by changing the tabs through
 * deleteStoryFromLists, updateStories, insertLocalFeedItem, replace or reload. Screen-view
 * analytics is tracked through previousScreenName: it starts in onStartSafe, moves on each page
 * change and stops in onStopSafe. Event-bus handlers only run between onStartSafe and onStopSafe.
 */
package com.velvadex.android.activity.feed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.dialog.ReportContentDialogFragment;
import com.velvadex.android.activity.workout.WorkoutEditFragment;
import com.velvadex.android.analytics.ActivityFeedAnalyticsHelper;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.velvadex.android.event.type.ScrollStateChangedEvent;
import com.velvadex.android.rollout.RolloutManager;
import com.velvadex.android.ui.widget.TypefaceHelper;
import com.velvadex.android.workout.WorkoutDetailFragment;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryCommentObject;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.activitystory.ActivityStoryObject;
import com.ua.zenvenix.activitystory.ActivityStoryWorkoutObject;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.moderation.ModerationAction;
import com.ua.zenvenix.moderation.ModerationManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.route.Route;
import com.ua.zenvenix.route.RouteManager;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutManager;
import com.ua.zenvenix.workout.WorkoutRef;

import javax.inject.Inject;

/**
 * Activity Feed.
 */
public class ActivityFeedFragment extends BaseFragment
{
    // ########################################
    //      Constants and Injected Fields
    // ########################################

    private static final String SHOW_SUGGESTED_CHALLENGE = "showSuggestedChallenge";
    private static final String AD_TYPE_KEY = "adType";

    /**
     * Request code shared by the story detail and workout detail screens. onActivityResultSafe
     * then branches on the result code under it.
     */
    public static final int STORY_DETAIL = 1;
    /**
     * Only a RESULT_OK with a createPostData extra under this code adds a local post to the tabs.
     */
    private static final int REQUEST_CREATE_POST = 100;
    /**
     * Keeps up to three pages alive on each side of the current one. With at most three tabs, no
     * tab fragment is dropped while switching.
     */
    private static final int PAGER_OFF_SECREEN_LIMIT = 3;

    /**
     * When this workout is present, the first start jumps to the friends tab, and the workout is
     * passed to the friends and me tab arguments.
     */
    public static final String NEW_SAVED_WORKOUT = "newSavedWorkout";

    /**
     * Context bound under the ForActivity qualifier. It builds the delete dialog and resolves the
     * community tab name.
     */
    @ForActivity
    @Inject
    Context context;

    @Inject
    ActivityStoryManager activityStoryManager;

    @Inject
    ModerationManager moderationManager;

    @Inject
    ModerationHelper moderationHelper;

    @Inject
    FeatureChecker featureChecker;

    @Inject
    UserManager userManager;

    @Inject
    WorkoutConverter workoutConverter;

    @Inject
    RolloutManager rolloutManager;

    @Inject
    WorkoutManager workoutManager;

    @Inject
    RouteManager routeManager;

    @Inject
    ActivityTypeManager activityTypeManager;

    @Inject
    ActivityFeedAnalyticsHelper activityFeedAnalyticsHelper;

    public enum AdType { NORMAL, RECORD_INTERSTITIAL }

    // ########################################
    //      Instance Variables
    // ########################################

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FeedFragmentPagerAdapter viewPagerAdapter;

    /**
     * Starts true, but onCreateViewSafe always overwrites it from the arguments, where a missing
     * key reads as false.
     */
    private boolean showSuggestedChallenge = true;
    private Workout newSavedWorkout;
    private boolean adsRendered;
    private AdType adType;

    /**
     * One-shot flag: set when a saved workout arrives and cleared by onStartSafe once it has
     * jumped to tab 1.
     */
    private boolean navigateToFriendsTab = false;

    // ########################################
    //          Constructors
    // ########################################

    /**
     * Constructor.
     */
    @Inject
    public ActivityFeedFragment()
    {
    }

    /**
     * Arguments with the suggested challenge off and no saved workout, so no jump to the friends
     * tab happens.
     */
    public static Bundle createArgs()
    {
        Bundle bundle = new Bundle();
        bundle.putBoolean(SHOW_SUGGESTED_CHALLENGE, false);
        return bundle;
    }

    public static Bundle createArgs(boolean showSuggestedChallenge)
    {
        Bundle bundle = new Bundle();
        bundle.putBoolean(SHOW_SUGGESTED_CHALLENGE, showSuggestedChallenge);
        return bundle;
    }

    /**
     * A null workout here reads back as null in onCreateViewSafe, so the friends-tab jump stays
     * off.
     */
    public static Bundle createArgs(boolean showSuggestedChallenge, Workout newSavedWorkout, AdType adType) {

        Bundle bundle = new Bundle();
        bundle.putBoolean(SHOW_SUGGESTED_CHALLENGE, showSuggestedChallenge);
        bundle.putParcelable(NEW_SAVED_WORKOUT, newSavedWorkout);
        bundle.putSerializable(AD_TYPE_KEY, adType);
        return bundle;
    }

    // ########################################
    //      Analytics
    // ########################################
    private String previousScreenName;

    @Override
    public String getAnalyticsKey()
    {
        return null;
    }

    // ########################################
    //      OnCreateView Methods
    // ########################################

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.feed, container, false);

        getHostActivity().setContentTitle(null);

        setHasOptionsMenu(true);

        // The arguments must come from one of the createArgs methods; a null bundle would make the
        // getBoolean call below throw.
        Bundle bundle = getArguments();

        showSuggestedChallenge = bundle.getBoolean(SHOW_SUGGESTED_CHALLENGE);
        newSavedWorkout = bundle.getParcelable(NEW_SAVED_WORKOUT);

        // A saved workout arms the one-time jump to tab 1 that onStartSafe performs.
        if (newSavedWorkout != null) {
            setNavigateToFriendsTab(true);
        }

        viewPager = (ViewPager) view.findViewById(R.id.pager);
        viewPager.setOffscreenPageLimit(PAGER_OFF_SECREEN_LIMIT);

        // tabLayout belongs to the host activity and has to be fetched here, because the page
        // listener and setupWithViewPager below use it.
        setUpTabLayout();

        // Set up the adapter
        viewPagerAdapter = new FeedFragmentPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        // The listener keeps the tab indicator in step with swipes and also updates the toolbar
        // scroll behaviour and screen tracking on each page change.
        viewPager.addOnPageChangeListener(new MyTabLayoutOnPageChangeListener(tabLayout));

        // Set up the tab layout to work with the view pager
        tabLayout.removeAllTabs();
        tabLayout.setupWithViewPager(viewPager);

        // Reports the start of a named rollout experiment every time this view is created.
        rolloutManager.sendExperimentStarted("mmr-run-comm-feed-v1");

        TypefaceHelper.updateTypefaceTabLayout(tabLayout);

        return view;
    }

    private void setUpTabLayout() {

        // The tab strip and floating action button are both owned by the host activity and reused
        // across fragments.
        tabLayout = getHostActivity().getTabLayout();

        // Hook up FAB button to do stuff
        FloatingActionButton fab = getHostActivity().getFab();
        fab.show();
        fab.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_edit));
        // The button's icon and click listener are replaced here, so any setup left by another
        // fragment is overwritten.
        fab.setOnClickListener(new MyOnFabClickListener());
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState)
    {
        // The visible tab index is saved so onActivityCreatedSafe can select it again after the
        // fragment is recreated.
        outState.putInt("tabIndex", viewPager.getCurrentItem());
    }

    @Override
    public void onActivityCreatedSafe(Bundle savedInstanceState)
    {
        if(savedInstanceState != null)
        {
            // Only a restored state restores a tab; a missing key falls back to tab 0.
            viewPager.setCurrentItem(savedInstanceState.getInt("tabIndex", 0));
        }
    }

    // ########################################
    //      Menu methods
    // ########################################

    @Override
    protected boolean showNotificationsMenuIcon()
    {
        return true;
    }

    @Override
    public void onStartSafe()
    {
        super.onStartSafe();
        // Registered here and unregistered in onStopSafe, so the Subscribe methods only fire while
        // the fragment is started.
        eventBus.register(this);

        // Only when the community tab is shown is index 1 the friends tab; without it, index 1 is
        // the me tab, so the jump is skipped and the flag stays set.
        if(rolloutManager.shouldShowCommunityFeed() && navigateToFriendsTab())
        {
            viewPager.setCurrentItem(1);
            setNavigateToFriendsTab(false);
        }

        startTrackView();
    }

    @Override
    public void onResumeSafe() {

        super.onResumeSafe();

        // The host's tab strip is shared, so it is made visible again each time this fragment
        // resumes.
        tabLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopSafe()
    {
        eventBus.unregister(this);

        if(previousScreenName != null)
        {
            // Ends the view started by startTrackView or by the page listener. previousScreenName
            // is kept, so the next start resumes the same screen.
            analytics.stopTrackView(previousScreenName);
        }

        super.onStopSafe();
    }

    // ########################################
    //      Helper Methods
    // ########################################

    private void startTrackView() {

        // The first start picks a screen name. Later starts reuse previousScreenName, which the
        // page listener updates on every tab change.
        if (previousScreenName == null) {

            String currentScreen;
            // For example, with community on and no saved workout, the visible tab is community.
            // With a saved workout the jump goes to friends, and with community off tab 0 is
            // friends, so both track friends.
            if (rolloutManager.shouldShowCommunityFeed() && newSavedWorkout == null) {
                // Track community tab
                currentScreen = activityFeedAnalyticsHelper.getScreenName("community");
            } else {
                // Track friends tab
                currentScreen = activityFeedAnalyticsHelper.getScreenName("friends");
            }

            analytics.startTrackView(currentScreen);

            previousScreenName = currentScreen;
        } else {
            analytics.startTrackView(previousScreenName);
        }
    }

    /**
     * The listener captures the tracking values and list position, so a later report from this
     * dialog carries them to analytics.
     */
    public void showStoryOptionDialog(FeedItem feedItem, String trackingId, String feedVariantId, String feedType) {

        StoryOptionsDialog storyOptionsDialog = new StoryOptionsDialog();
        storyOptionsDialog.init(new MyStoryOptionsListener(trackingId, feedVariantId, feedType, feedItem.position), feedItem.getStory().getActor(), feedItem.getStory(), feedItem.getOptionsListId());
        storyOptionsDialog.show(getFragmentManager(), "StoryOptionsDialog");
    }

    public void showCommentOptionDialog(FeedItem feedItem, ActivityStory comment, String trackingId, String feedVariantId, String feedType) {

        // Three cases set the options: the user wrote the comment; the user owns the story but not
        // the comment; or neither. Each case uses its own option list.
        if (comment.getActor().getId().equals(userManager.getCurrentUserRef().getId())) {

            // Logged in user posted the comment
            StoryOptionsDialog storyOptionsDialog = new StoryOptionsDialog();
            storyOptionsDialog.init(new MyStoryOptionsListener(trackingId, feedVariantId, feedType, feedItem.position), feedItem.getStory().getActor(), comment, R.array.comment_options);
            storyOptionsDialog.show(getFragmentManager(), "StoryOptionsDialog");
        } else if (feedItem.getStory().getActor().getId().equals(userManager.getCurrentUserRef().getId())) {

            // Logged in user owns the story but didn't post the comment
            StoryOptionsDialog storyOptionsDialog = new StoryOptionsDialog();
            storyOptionsDialog.init(new MyStoryOptionsListener(trackingId, feedVariantId, feedType, feedItem.position), feedItem.getStory().getActor(), comment, R.array.story_comment_options);
            storyOptionsDialog.show(getFragmentManager(), "StoryOptionsDialog");
        } else {

            // Not their post or comment
            StoryOptionsDialog storyOptionsDialog = new StoryOptionsDialog();
            storyOptionsDialog.init(new MyStoryOptionsListener(trackingId, feedVariantId, feedType, feedItem.position), feedItem.getStory().getActor(), comment, R.array.story_comment_options_third_party);
            storyOptionsDialog.show(getFragmentManager(), "StoryOptionsDialog");
        }
    }

    /**
     * Story and workout details both return under STORY_DETAIL, so their results share the
     * branches in onActivityResultSafe.
     */
    public void showDetail(Bundle args) {
        getHostActivity().show(ActivityStoryFragment.class, args, this, STORY_DETAIL);
    }

    public void showWorkoutDetail(Bundle args) {
        getHostActivity().show(WorkoutDetailFragment.class, args, this, STORY_DETAIL);
    }

    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data)
    {
        // Results under STORY_DETAIL without data are ignored.
        if (requestCode == STORY_DETAIL && data != null) {

            if (resultCode == 1) {

                // Result code 1 carries the story in the story extra, and its id is removed from
                // every tab.
                ActivityStory story = (ActivityStory) data.getExtras().get("story");
                deleteStoryFromLists(story.getId());

            } else if (resultCode == 7) {

                // Delete happened re-pull page.
                ActivityFeedListFragment fragment = viewPagerAdapter.getFragmentAt(viewPager.getCurrentItem());
                // Result code 7 reloads only the visible tab, and only if its fragment exists.
                if (fragment != null) {
                    fragment.reload();
                }

            } else {

                // Any other result code puts the returned story at the given position in the
                // visible tab only.
                ActivityStory story = (ActivityStory)data.getExtras().get("story");
                int position = data.getExtras().getInt("position");
                ActivityFeedListFragment fragment = viewPagerAdapter.getFragmentAt(viewPager.getCurrentItem());
                if (fragment != null) {
                    fragment.replace(story, position);
                }
            }

        }

        if (requestCode == REQUEST_CREATE_POST && resultCode == Activity.RESULT_OK) {

            // Each level is checked because the create screen can finish with RESULT_OK and no
            // post data.
            if (data != null && data.getExtras() != null && data.getExtras().get("createPostData") != null) {

                CreatePostData createPostData = (CreatePostData)data.getExtras().get("createPostData");

                for (int i = 0; i < viewPagerAdapter.getCount(); i++) {
                    ActivityFeedListFragment fragment = viewPagerAdapter.getFragmentAt(i);
                    if (fragment != null) {
                        // Each tab gets its own TemporaryActivityStory built from the same data.
                        // onCreateStatusPost later reloads the tabs when the post event arrives.
                        fragment.insertLocalFeedItem(new TemporaryActivityStory(createPostData, userManager));
                    }
                }
            }
        }
    }

    private void deleteWorkout(ActivityStory feedItem) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setMessage(R.string.deleteWorkoutWarning);
        MyDeleteWorkoutClickListener myDeleteWorkoutClickListener  = new MyDeleteWorkoutClickListener(feedItem);
        // Both buttons share one listener, and that listener acts only on the positive button.
        alert.setPositiveButton(R.string.yes, myDeleteWorkoutClickListener);
        alert.setNegativeButton(R.string.no, myDeleteWorkoutClickListener);
        alert.show();
    }

    // ########################################
    //      Nested Class
    // ########################################
    protected class FeedFragmentPagerAdapter extends FragmentStatePagerAdapter
    {
        FeedFragmentPagerAdapter(FragmentManager fragmentManager)
        {
            super(fragmentManager);
        }

        //NOTE: The order of these tabs must match getPageTitle(int)
        @Override
        public int getCount()
        {
            // Three tabs with community, two without. getItem and getPageTitle branch on the same
            // check, so their positions line up.
            return rolloutManager.shouldShowCommunityFeed() ? 3 : 2;
        }

        //NOTE: If order changes make sure to update in getCount() and getPageTitle()
        @Override
        public Fragment getItem(int position)
        {
            // Positions outside the cases fall through and return null.
            Fragment fragment = null;

            switch (position)
            {
                case 0:
                    if (rolloutManager.shouldShowCommunityFeed())
                    {
                        //Community
                        fragment = createCommunityFeedListFragment();
                    }
                    else
                    {
                        //Friends
                        fragment = createFriendsFeedListFragment();
                    }
                    break;
                case 1:
                    if (rolloutManager.shouldShowCommunityFeed())
                    {
                        //Friends
                        fragment = createFriendsFeedListFragment();
                    }
                    else
                    {
                        //Me
                        fragment = createUserFeedListFragment();
                    }
                    break;
                case 2:
                    //Me
                    fragment = createUserFeedListFragment();
                    break;
            }
            return fragment;
        }

        public ActivityFeedListFragment getFragmentAt(int position)
        {
            // instantiateItem returns the fragment the adapter already holds for that position or
            // creates one through getItem, so this can build a tab that has not been shown yet.
            return (ActivityFeedListFragment) instantiateItem(viewPager, position);
        }

        @NonNull
        private Fragment createCommunityFeedListFragment()
        {
            ActivityFeedListFragment feedFragment = new ActivityFeedListFragment();
            // The community tab only receives the single flag.
            feedFragment.setArguments(ActivityFeedListFragment.createArgs(true));
            return feedFragment;
        }

        @NonNull
        private Fragment createFriendsFeedListFragment()
        {
            ActivityFeedListFragment feedFragment = new ActivityFeedListFragment();
            // The friends tab carries the suggested-challenge flag and the saved workout from this
            // fragment's arguments.
            feedFragment.setArguments(ActivityFeedListFragment.createArgs(false, showSuggestedChallenge, newSavedWorkout));
            return feedFragment;
        }

        @NonNull
        private Fragment createUserFeedListFragment()
        {
            ActivityFeedListFragment feedFragment = new ActivityFeedListFragment();
            // The me tab also receives the saved workout, but always passes false as its second
            // argument.
            feedFragment.setArguments(ActivityFeedListFragment.createArgs(true, false, newSavedWorkout));
            return feedFragment;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            //NOTE: Tab titles must match order in getItem()
            String tabTitle = " ";

            boolean shouldShowCommunity = rolloutManager.shouldShowCommunityFeed();

            switch (position)
            {
                case 0:
                    if (shouldShowCommunity)
                    {
                        tabTitle = getCommunityFeedTabName();
                    }
                    else
                    {
                        tabTitle = getString(R.string.friends);
                    }
                    break;
                case 1:
                    if (shouldShowCommunity)
                    {
                        tabTitle = getString(R.string.friends);
                    }
                    else
                    {
                        tabTitle = getString(R.string.me);
                    }
                    break;
                case 2:
                    tabTitle = getString(R.string.me);
                    break;
            }
            return tabTitle;
        }
    }

    private void deleteStory(ActivityStory story) {

        // Deleted comments are recorded with moderationHelper before the story is removed.
        if (story.getObject().getType() == ActivityStoryObject.Type.COMMENT) {
            // Comment delete, notify moderation
            moderationHelper.addComment(story.getId());
        }

        // The story leaves the lists before the server answers. MyStoryDeleteCallback only logs a
        // failure, so the item stays removed either way.
        deleteStoryFromLists(story.getId());
        activityStoryManager.deleteStory(story.getRef(), new MyStoryDeleteCallback());
    }

    private void deleteStoryFromLists(String storyId){
        // Remove from every feed
        for (int i = 0; i < viewPagerAdapter.getCount(); i++) {
            ActivityFeedListFragment fragment = viewPagerAdapter.getFragmentAt(i);
            fragment.remove(storyId);
        }
    }

    private String getCommunityFeedTabName()
    {
        // Checks the experiment's variant names in turn: community, explore, then everyone. Any
        // other variant falls back to the community string.
        return rolloutManager.variantNameEquals("mmr-android-tab-name-17-6", "community") ? context.getString(R.string.community) :
                rolloutManager.variantNameEquals("mmr-android-tab-name-17-6", "explore") ? context.getString(R.string.explore) : rolloutManager.variantNameEquals("mmr-android-tab-name-17-6", "everyone") ? context.getString(R.string.everyone) : context.getString(R.string.community);
    }

    /**
     * Same loop as deleteStoryFromLists, but each tab removes by story object instead of by id.
     */
    private void updateStories(ActivityStory story) {
        for (int i = 0; i < viewPagerAdapter.getCount(); i++) {
            ActivityFeedListFragment fragment = viewPagerAdapter.getFragmentAt(i);
            fragment.remove(story);
        }
    }

    /**
     * Nothing is sent until the user confirms. Cancelling the dialog does nothing.
     */
    private void reportContent(final ActivityStory story, final boolean isComment, final String trackingId, final String feedVaraintId, final int position, final String feedType) {
        // The report is sent once the user confirms it
        ReportContentDialogFragment dialog = ReportContentDialogFragment.newInstance(isComment);
        dialog.setListener(new ReportContentDialogFragment.ReportContentDialogFragmentListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onReport() {
                // Analytics is sent before the flag request, whatever that request's outcome.
                activityFeedAnalyticsHelper.trackReportStory(story, isComment, trackingId, feedVaraintId, position, feedType);
                moderationManager.flagEntity(story.getRef(), new MyModerationCallback(story));
            }
        });
        dialog.show(getFragmentManager(), "ReportContentDialogFragment");
    }

    // ########################################
    //      Nested Classes
    // ########################################

    private class MyTabLayoutOnPageChangeListener extends TabLayout.TabLayoutOnPageChangeListener
    {
        MyTabLayoutOnPageChangeListener(TabLayout tabLayout)
        {
            super(tabLayout);
        }

        @Override
        public void onPageSelected(int position)
        {
            // The superclass moves the tab indicator; the steps below handle toolbar scrolling and
            // analytics.
            super.onPageSelected(position);

            // set the scroll behaviour to be enabled/disabled depending on the fragment

            if (getHostActivity() != null && viewPagerAdapter.getFragmentAt(position) != null) {

                // The toolbar scroll behaviour follows whether the newly selected tab's list
                // reports itself as scrollable.
                getHostActivity().setToolbarScrollBehaviour(viewPagerAdapter.getFragmentAt(position).isScrollable());

                // The tap is only tracked once the fragment is attached.
                if (viewPagerAdapter.getFragmentAt(position).isAdded()) {
                    viewPagerAdapter.getFragmentAt(position).trackFeedTapped();
                }
            }

            if (previousScreenName != null) {
                // The previous screen's view is closed before the new one opens, so only one
                // screen view is tracked at a time.
                analytics.stopTrackView(previousScreenName);
            }

            String newScreenName;
            if (viewPagerAdapter.getFragmentAt(position) == null) {
                // No fragment instantiated at this position, fall back to a newly created one
                ActivityFeedListFragment fragment = (ActivityFeedListFragment)viewPagerAdapter.getItem(viewPager.getCurrentItem());
                newScreenName = fragment.getFeedType();
            } else {
                ActivityFeedListFragment fragment = viewPagerAdapter.getFragmentAt(viewPager.getCurrentItem());
                String feedType = fragment.getFeedType();
                newScreenName = activityFeedAnalyticsHelper.getScreenName(feedType);
            }

            analytics.startTrackView(newScreenName);

            // onStartSafe and onStopSafe resume and stop this screen name.
            previousScreenName = newScreenName;
        }
    }

    /**
     * Floating action button tap listener, opens the create post screen.
     */
    private class MyOnFabClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {

            HostActivity activity = getHostActivity();
            // The create screen is only opened while the host exists and is not finishing;
            // otherwise the tap is just logged.
            if (activity != null && !activity.isFinishing()) {

                analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACTIVITY_FEED, "Status Post Create", null);

                // The result returns under REQUEST_CREATE_POST, where onActivityResultSafe adds
                // the local post.
                activity.show(CreatePostFragment.class, CreatePostFragment.createArgs(), ActivityFeedFragment.this, REQUEST_CREATE_POST);
            } else {
                MmfLogger.error("Error getting activity to switch fragments");
            }
        }
    }

    /**
     * Each dialog gets its own listener, so report actions keep that story's tracking values and
     * position.
     */
    private class MyStoryOptionsListener implements StoryOptionsDialog.StoryOptionListener {

        private String trackingId;
        private String feedVariantId;
        private String feedType;
        private int position;

        MyStoryOptionsListener(String trackingId, String feedVariantId, String feedType, int position) {
            this.trackingId = trackingId;
            this.feedVariantId = feedVariantId;
            this.feedType = feedType;
            this.position = position;
        }

        @Override
        public void onResult(int action, ActivityStory story) {

            // Action 3 asks to delete the workout, 1 opens the workout editor, 0, 2 and 6 delete
            // the story, 7 reports a story and 5 reports a comment. Any other value is ignored.
            switch (action) {
                case 3:
                    deleteWorkout(story);
                    break;
                case 1:
                    // Only workout stories can be edited, and only one edit task runs at a time; a
                    // second tap while one is running does nothing.
                    if(story.getObject().getType() == ActivityStoryObject.Type.WORKOUT && myEditWorkoutTask == null) {
                        myEditWorkoutTask = new MyEditWorkoutTask();
                        myEditWorkoutTask.execute(story);
                    }
                    break;
                case 0:
                case 2:
                case 6:
                    deleteStory(story);
                    break;
                case 7:
                    reportContent(story, false, trackingId, feedVariantId, position, feedType);
                    break;
                case 5:
                    reportContent(story, true, trackingId, feedVariantId, position, feedType);
                    break;
            }
        }
    }

    /**
     * Keeps the story id, because the workout delete callback only receives the workout ref.
     */
    private class MyDeleteCallback implements DeleteCallback<WorkoutRef> {
        private String storyId = "";

        MyDeleteCallback(String storyId) {
            this.storyId = storyId;
        }

        @Override
        public void onDeleted(WorkoutRef workoutRef, UaException e) {
            // Only a successful workout delete removes the story from the tabs. A failure leaves
            // the tabs unchanged and shows an error dialog.
            if (e == null) {
                deleteStoryFromLists(storyId);
            } else {

                MmfLogger.error("Workout delete failed: ", e);
                android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(getHostActivity());
                alert.setMessage(R.string.deleteWorkoutFailed);
                alert.setPositiveButton(R.string.ok, null);
                alert.show();
            }
        }
    }

    /**
     * Loads the workout, its route and its activity type, converts them into a WorkoutInfo, then
     * opens the workout editor.
     */
    private class MyEditWorkoutTask extends ExecutorTask<ActivityStory, Void, WorkoutInfo> {

        ActivityStory story;
        ActivityType type;

        @Override
        protected WorkoutInfo onExecute(ActivityStory... params) {
            WorkoutInfo info = null;

            try {

                story = params[0];
                ActivityStoryWorkoutObject workoutObject = ((ActivityStoryWorkoutObject)story.getObject());

                // The call's boolean is passed as true.
                Workout workout = workoutManager.fetchWorkout(workoutObject.getWorkoutRef(), true);
                Route route = null;
                // A workout without a route ref is converted with a null route.
                if (workout.getRouteRef() != null)
                {
                    route = routeManager.fetchRoute(workout.getRouteRef());
                }

                // type is kept in a field because onPostExecute needs it for the editor arguments.
                type = activityTypeManager.fetchActivityType(workout.getActivityTypeRef());

                info = workoutConverter.fromUaSdkWorkout(workout, route);

            } catch (UaException e) {
                MmfLogger.reportError("Could not open workout for editing.", e);
            }

            // info stays null if any fetch throws UaException; onPostExecute then opens nothing.
            return info;
        }

        @Override
        protected void onPostExecute(WorkoutInfo info) {

            HostActivity activity = getHostActivity();

            // The editor only opens if the conversion succeeded and the host activity still
            // exists.
            if (info != null && activity != null) {

                // The editor is opened with request code 7.
                activity.show(WorkoutEditFragment.class, WorkoutEditFragment.createArgs(info, type, false), ActivityFeedFragment.this, 7);
            }
        }

        @Override
        protected void onFinally(){

            // Clearing the field lets the next edit action start a new task.
            myEditWorkoutTask = null;
        }
    }

    /**
     * Non-null while an edit task is running. MyStoryOptionsListener checks it before starting
     * another one.
     */
    private MyEditWorkoutTask myEditWorkoutTask;

    private class MyStoryDeleteCallback implements DeleteCallback<EntityRef<ActivityStory>> {
        @Override
        public void onDeleted(EntityRef<ActivityStory> entityRef, UaException e) {
            // The story has already been removed from the lists, so a failure is only logged.
            if (e != null) MmfLogger.error("Failed to delete activityStory.", e);
        }
    }

    private class MyDeleteWorkoutClickListener implements DialogInterface.OnClickListener {

        private final ActivityStory story;

        public MyDeleteWorkoutClickListener(ActivityStory story)
        {
            this.story = story;
        }

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            if (which == AlertDialog.BUTTON_POSITIVE)
            {
                // The story's object is cast to a workout object. The story id goes to the
                // callback, so the story leaves the tabs only after the workout is deleted.
                workoutManager.deleteWorkout(((ActivityStoryWorkoutObject)story.getObject()).getWorkoutRef(), new MyDeleteCallback(story.getId()));
            }
        }
    }

    private class MyModerationCallback implements CreateCallback<ModerationAction> {

        private ActivityStory story;

        MyModerationCallback(ActivityStory story) {
            this.story = story;
        }

        @Override
        public void onCreated(ModerationAction moderationAction, UaException e) {

            // Success requires no exception and a story to update; any other case is logged.
            if (e == null && story != null) {

                // A flagged comment is recorded and removed by object through updateStories. A
                // flagged story is recorded by its ref id and removed from every tab by that id.
                if (story.getObject() instanceof ActivityStoryCommentObject) {

                    moderationHelper.addComment(story.getId());
                    updateStories(story);

                } else {

                    moderationHelper.addStory(story.getRef().getId());
                    deleteStoryFromLists(story.getRef().getId());
                }

            } else {
                MmfLogger.error("Failed to report content.", e);
            }
        }
    }

    /**
     * A post the service has sent: the feeds load again, with it in place of the local copy.
     */
    @Subscribe
    public void onCreateStatusPost(CreateStatusPostEvent event) {
        // A reload in every existing tab replaces the temporary local posts added in
        // onActivityResultSafe with the server's feed.
        for (int i = 0; i < viewPagerAdapter.getCount(); i++) {
            ActivityFeedListFragment fragment = viewPagerAdapter.getFragmentAt(i);
            if (fragment != null) {
                fragment.reload();
            }
        }
    }

    @Subscribe
    public void onScrollStateChanged(ScrollStateChangedEvent event) {

        // Only the visible tab's scroll state changes the toolbar; events from offscreen tabs are
        // ignored.
        if (viewPager.getCurrentItem() == event.getPosition()) {
            getHostActivity().setToolbarScrollBehaviour(event.isScrollable());
        }
    }

    private boolean navigateToFriendsTab() {
        return navigateToFriendsTab;
    }

    private void setNavigateToFriendsTab(boolean navigateToFriendsTab)
    {
        this.navigateToFriendsTab = navigateToFriendsTab;
    }
}
