/*
 * Fragment listing the current user's joined challenges from three sources: brand challenges
 * passed in through the public onChallengesFetched, and completed and in-progress group challenges
 * fetched page by page from GroupManager. Each source sets its own loaded flag when it finishes.
 * updateView combines those flags with hasData to choose between the progress bar, the list with a
 * toolbar spinner, the empty view, or a no-connection message. For each group page, a
 * UserOwnerTask fetches the owner of every group and passes groups and owners to the adapter.
 * onRefresh cancels pending work, resets the state, fetches again and then notifies the parent's
 * Binder.
 */
package com.velvadex.android.activity.challenge.challengelist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.ChallengeModel;
import com.velvadex.android.activity.challenge.groupchallengecreate.view.CreateChallengeFragment;
import com.velvadex.android.analytics.AnalyticsManager;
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
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class JoinedChallengesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener
{
    @Inject
    Provider<JoinedChallengesAdapter> adapterProvider;

    @Inject
    GroupManager groupManager;
    @Inject
    UserManager userManager;
    @Inject
    UaExceptionHandler uaExceptionHandler;
    @Inject
    FeatureChecker featureChecker;

    /**
     * hasData becomes true as soon as any source returns usable results. isScrollBehaviorSet makes
     * the layout manager measure and report scrollability only once.
     */
    private boolean hasData, isScrollBehaviorSet;
    /**
     * Each of these three flags turns true when its source is finished, and isEverythingLoaded
     * needs all three.
     */
    private boolean isBrandChallengesLoaded;
    private boolean isGroupFinishedLoaded;
    private boolean isGroupInProgressLoaded;
    private GroupChallengesFinishedFetchCallback groupChallengesFinishedFetchCallback;
    private GroupChallengesInProgressFetchCallback groupChallengesInProgressFetchCallback;
    private RecyclerView challengeList;
    private JoinedChallengesAdapter challengeAdapter;
    private Binder binder;
    private FloatingActionButton addBtn;
    private EmptyView emptyView;
    private View progressBar;
    private boolean scrollable = false;


    /**
     * Each request field is cleared when its callback runs, so onRefresh cancels only requests
     * that are still pending.
     */
    private Request brandChallengeRequest;
    private Request groupCompletedChallengeRequest;
    private Request groupInProgressChallengeRequest;
    /**
     * Tasks are kept here so onRefresh can cancel them.
     */
    private List<UserOwnerTask> userOwnerTasks;

    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onAttachSafe(Activity activity)
    {
        if(getParentFragment() != null)
        {
            // The cast means any parent fragment has to implement BinderProvider, or this line
            // throws ClassCastException.
            binder = ((BinderProvider) getParentFragment()).createJoinedChallengesBinder(this);
        }
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_joined_challenges, container, false);

        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.joined_challenge_refresh_layout);
        challengeList = (RecyclerView) v.findViewById(R.id.joined_challenge_list);
        emptyView = (EmptyView) v.findViewById(R.id.joined_challenge_empty_view);
        progressBar = v.findViewById(R.id.progress_bar);
        // The add button belongs to the host activity, so this fragment's visibility changes
        // affect the activity's button.
        addBtn = getHostActivity().getFab();

        swipeRefreshLayout.setOnRefreshListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        challengeList.setLayoutManager(layoutManager);

        // Each view creation takes a new adapter from the provider.
        challengeAdapter = adapterProvider.get();
        challengeList.setAdapter(challengeAdapter);

        addBtn.setOnClickListener(new MyOnAddClickListener());

        // The callbacks and the task list are created here because onActivityCreatedSafe and
        // onRefresh use them to start fetches.
        groupChallengesFinishedFetchCallback = new GroupChallengesFinishedFetchCallback();
        groupChallengesInProgressFetchCallback = new GroupChallengesInProgressFetchCallback();
        userOwnerTasks = new ArrayList<>();

        return v;
    }

    @Override
    public void onActivityCreatedSafe(Bundle savedInstanceState)
    {
        super.onActivityCreatedSafe(savedInstanceState);

        // The progress bar is shown first because no source has answered yet.
        showProgressBar();
        fetchFinishedGroupChallenges();
        fetchInProgressGroupChallenges();
    }

    private void fetchInProgressGroupChallenges()
    {
        // Requests the first page of the current user's in-progress groups. Later pages are
        // requested by the callback itself.
        GroupListRef groupListRef = GroupListRef.getBuilder()
                .setUser(userManager.getCurrentUserRef().getId())
                .setGroupViewType(GroupViewType.IN_PROGRESS)
                .build();

        groupInProgressChallengeRequest = groupManager.fetchGroupList(groupListRef, groupChallengesInProgressFetchCallback);
    }

    private void fetchFinishedGroupChallenges()
    {
        GroupListRef groupListRef = GroupListRef.getBuilder()
                .setUser(userManager.getCurrentUserRef().getId())
                .setGroupViewType(GroupViewType.COMPLETED)
                .build();

        groupCompletedChallengeRequest = groupManager.fetchGroupList(groupListRef, groupChallengesFinishedFetchCallback);
    }

    @Override
    public String getAnalyticsKey()
    {
        return null;
    }

    @Override
    public void onRefresh()
    {
        // This flag is reset, but this method does not request brand challenges. It becomes true
        // again only when onChallengesFetched runs.
        isBrandChallengesLoaded = false;
        hasData = false;
        // The old rows are cleared before the new results start arriving.
        challengeAdapter.clearData();
        getHostActivity().showToolbarLoadingSpinner(false);
        // The callbacks return early on CLIENT_CANCELED results, so a canceled request changes
        // neither the flags nor the view.
        if(brandChallengeRequest != null)
        {
            brandChallengeRequest.cancel();
            brandChallengeRequest = null;
        }
        if(groupCompletedChallengeRequest != null)
        {
            groupCompletedChallengeRequest.cancel();
            groupCompletedChallengeRequest = null;
        }
        if(groupInProgressChallengeRequest != null)
        {
            groupInProgressChallengeRequest.cancel();
            groupInProgressChallengeRequest = null;
        }

        // Pending owner lookups are canceled and the list is emptied before the new fetches add
        // their own tasks.
        for(UserOwnerTask userOwnerTask : userOwnerTasks)
        {
            userOwnerTask.cancel();
        }
        userOwnerTasks.clear();

        // Both group flags are reset before fetching again, so updateView waits for the fresh
        // pages.
        isGroupFinishedLoaded = false;
        isGroupInProgressLoaded = false;
        fetchFinishedGroupChallenges();
        fetchInProgressGroupChallenges();

        // The parent is told about the refresh after this fragment's own fetches have started.
        binder.onRefresh();
    }

    private void configureNoDataView()
    {
        emptyView.configureImage(0);
        emptyView.configureText(R.string.challenges_joined_empty_main, R.string.challenges_joined_empty_info);
        // The empty view's button opens the create-challenge screen, the same target as the add
        // button but without the analytics event.
        emptyView.configureButton(R.string.create_challenge, new CreateChallengeClickListener());
    }

    private void showChallengeList()
    {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        addBtn.setVisibility(View.VISIBLE);
    }

    private void showEmptyView()
    {
        swipeRefreshLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // The host's add button is hidden here, and showChallengeList shows it again.
        addBtn.setVisibility(View.GONE);
        scrollable = false;
        eventBus.postAsync(new ScrollStateChangedEvent(false, ChallengesFragment.Tab.JOINED.ordinal()));
    }

    private void showProgressBar()
    {
        swipeRefreshLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Public so other code can check whether all three sources have finished.
     */
    public boolean isEverythingLoaded()
    {
        return isBrandChallengesLoaded && isGroupInProgressLoaded && isGroupFinishedLoaded;
    }

    private void updateView(UaException exception)
    {
        // Example: the in-progress page arrives with data while the completed list is still
        // loading. The flags are not all true and hasData is true, so the list shows and the
        // toolbar spinner keeps running.
        if(isEverythingLoaded()) // if everything is loaded
        {
            getHostActivity().showToolbarLoadingSpinner(false);
            // Once every source has finished, the exception decides the message. It comes from
            // whichever callback ran last, so an earlier failure followed by an empty success
            // shows the normal empty text.
            if(!hasData) // if we don't have any data
            {
                if(exception == null) // show something nice please
                {
                    configureNoDataView();
                }
                else // something went wrong while trying to load the requests
                {
                    emptyView.showNoConnectionMessage();
                }
                showEmptyView();
            }
            else // we have data to show
            {
                showChallengeList();
            }
        }
        else // not everything is loaded
        {
            if(hasData) // if we have data already
            {
                getHostActivity().showToolbarLoadingSpinner(true);
                showChallengeList();    // show loaded data but keep the spinner going
            }
            else // no data yet to show
            {
                showProgressBar();  // just show the spinner
            }
        }
    }

    public void onChallengesFetched(EntityList<BrandChallenge> challenges, UaException exception)
    {
        // A canceled request leaves every flag and the view unchanged.
        if(exception != null && exception.getCode() == UaException.Code.CLIENT_CANCELED)
        {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        brandChallengeRequest = null;

        if(exception == null && challenges != null && !challenges.isEmpty())
        {
            List<BrandChallenge> result = new ArrayList<>();
            for(BrandChallenge challenge : challenges.getAll())
            {
                // Only mobile challenges with both a start date and an end date are kept.
                if(challenge.isMobile() && challenge.getStartDate() != null && challenge.getEndDate() != null)
                {
                    result.add(challenge);
                }
            }
            // If filtering removes every challenge, hasData stays unchanged and the adapter is not
            // updated.
            if(!result.isEmpty())
            {
                challengeAdapter.setChallenges(result);
                hasData = true;
            }
        }
        else if(exception != null)
        {
            if(exception.getCode() != UaException.Code.CLIENT_CANCELED)
            {
                uaExceptionHandler.handleException(exception);
            }
            else
            {
                exception = null;
            }
        }

        // Set even when the load failed, so an error still counts as finished and updateView can
        // show the no-connection message.
        isBrandChallengesLoaded = true;
        updateView(exception);
    }

    /**
     * whether the challenge list can scroll vertically
     */
    public boolean isScrollable()
    {
        return scrollable;
    }

    private class LinearLayoutManager extends android.support.v7.widget.LinearLayoutManager
    {
        public LinearLayoutManager(Context context)
        {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state)
        {
            super.onLayoutChildren(recycler, state);
            // onLayoutChildren runs after every layout pass. The first pass after all sources
            // finish checks whether the list can scroll down, direction 1, and posts that result
            // one time.
            if (!isScrollBehaviorSet && isEverythingLoaded() )
            {
                scrollable = challengeList.canScrollVertically(1);
                isScrollBehaviorSet = true;
                eventBus.postAsync(new ScrollStateChangedEvent(scrollable, ChallengesFragment.Tab.JOINED.ordinal()));
            }
        }
    }
    
    public interface Binder
    {
        void onRefresh();

        void onShowAvailableChallenges();
    }

    public interface BinderProvider
    {
        Binder createJoinedChallengesBinder(JoinedChallengesFragment fragment);
    }

    /**
     * Handles each page of the user's completed groups. It passes itself as the callback for the
     * next page, so paging continues until hasNext is false.
     */
    private class GroupChallengesFinishedFetchCallback implements FetchCallback<EntityList<Group>>
    {
        @Override
        public void onFetched(EntityList<Group> groupEntityList, UaException e)
        {
            if(e != null && e.getCode() == UaException.Code.CLIENT_CANCELED)
            {
                return;
            }
            groupCompletedChallengeRequest = null;
            swipeRefreshLayout.setRefreshing(false);

            if(e == null && groupEntityList != null && !groupEntityList.isEmpty())
            {
                List<Group> supportedGroups = new ArrayList<>();
                for(Group group : groupEntityList.getAll())
                {
                    if(ChallengeModel.isSupportedGroup(group))
                    {
                        supportedGroups.add(group);
                    }
                }

                // Each page gets its own owner task, with false so that its results go to the
                // finished section of the adapter.
                UserOwnerTask userOwnerTask = new UserOwnerTask(supportedGroups, false);
                userOwnerTask.execute();
                userOwnerTasks.add(userOwnerTask);

                // Set whenever the page is non-empty, even if no group passes isSupportedGroup.
                hasData = true;

                if(groupEntityList.hasNext())
                {
                    // The follow-up page request is stored in groupCompletedChallengeRequest,
                    // so onRefresh can cancel it.
                    groupCompletedChallengeRequest = groupManager.fetchGroupList(groupEntityList.getNextPage(),this);
                }
            }
            else if(e != null)
            {
                if(e.getCode() != UaException.Code.CLIENT_CANCELED)
                {
                    uaExceptionHandler.handleException(e);
                }
                else
                {
                    e = null;
                }
            }
            // True only when no further page is pending. Example: with two pages, the first leaves
            // it false and the second sets it true. A null list, as on failure, also counts as
            // finished.
            isGroupFinishedLoaded = groupEntityList == null || !groupEntityList.hasNext();
            // The view is updated only while the fragment is attached.
            if(isAdded())
            {
                updateView(e);
            }
        }
    }

    /**
     * Same flow as the completed callback, but for the in-progress list. The owner task gets true,
     * and isGroupInProgressLoaded is updated.
     */
    private class GroupChallengesInProgressFetchCallback implements FetchCallback<EntityList<Group>>
    {
        @Override
        public void onFetched(EntityList<Group> groupEntityList, UaException e)
        {
            if (e != null && e.getCode() == UaException.Code.CLIENT_CANCELED)
            {
                return;
            }

            swipeRefreshLayout.setRefreshing(false);
            groupInProgressChallengeRequest = null;

            if (e == null && groupEntityList != null && !groupEntityList.isEmpty())
            {
                List<Group> supportedGroups = new ArrayList<>();
                for(Group group : groupEntityList.getAll())
                {
                    if(ChallengeModel.isSupportedGroup(group))
                    {
                        supportedGroups.add(group);
                    }
                }
                UserOwnerTask userOwnerTask = new UserOwnerTask(supportedGroups, true);
                userOwnerTask.execute();
                userOwnerTasks.add(userOwnerTask);

                hasData = true;

                if(groupEntityList.hasNext())
                {
                    groupInProgressChallengeRequest = groupManager.fetchGroupList(groupEntityList.getNextPage(), this);
                }
            }
            else if (e != null)
            {
                if(e.getCode() != UaException.Code.CLIENT_CANCELED)
                {
                    uaExceptionHandler.handleException(e);
                }
                else
                {
                    e = null;
                }
            }

            // The same rule as the completed list: finished when the list is null or there is no
            // next page.
            isGroupInProgressLoaded = groupEntityList == null || !groupEntityList.hasNext() ;
            if(isAdded())
            {
                updateView(e);
            }
        }
    }

    /**
     * Fetches the owner User of each group by calling userManager.fetchUser synchronously in
     * onExecute. onPostExecute then passes the groups and the owners to the adapter.
     */
    private class UserOwnerTask extends ExecutorTask<Void, Void, List<User>>
    {
        private List<Group> groups;
        private boolean isInProgress;

        private UserOwnerTask(List<Group> groups, boolean isInProgress)
        {
            this.groups = groups;
            this.isInProgress = isInProgress;
        }

        @Override
        protected List<User> onExecute(Void... params)
        {
            List<User> users = new ArrayList<>();
            // Null groups produce an empty owner list.
            if(groups != null)
            {
                for(Group group : groups)
                {
                    User user = null;
                    try
                    {
                        user = userManager.fetchUser(group.getGroupOwnerRef());
                    }
                    catch(UaException e)
                    {
                        MmfLogger.error("error fetching group owner user", e);
                    }
                    // A failed lookup adds null, so users stays index-aligned with groups.
                    users.add(user);
                }
            }
            return users;
        }

        @Override
        protected void onPostExecute(List<User> users)
        {
            // The flag given at construction picks which adapter section receives this page.
            if(isInProgress)
            {
                 challengeAdapter.setInProgressGroupChallenges(groups, users);
            }
            else
            {
                challengeAdapter.setFinishedGroupChallenges(groups, users);
            }
        }
    }

    private class MyOnAddClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // Opens the create-challenge screen and logs a Create New Challenge event under
            // FRIEND_CHALLENGES.
            getHostActivity().show(CreateChallengeFragment.class, CreateChallengeFragment.createArgs());
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.FRIEND_CHALLENGES, "Create New Challenge", null);
        }
    }

    private class CreateChallengeClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            getHostActivity().show(CreateChallengeFragment.class, CreateChallengeFragment.createArgs());
        }
    }
}
