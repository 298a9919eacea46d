/*
 * Shows a paged leaderboard for one group challenge. A background task fetches each page and its
 * users, and the results are appended to an adapter as the list scrolls. The group is read from
 * the arguments or the saved state. If its objective, data field, challenge type, iteration or ref
 * is missing, an error view with a retry button replaces the list. The shared nextPage cursor
 * starts at a first page built from the group, advances after each successful fetch, and is
 * rebuilt by pull-to-refresh. A single-task guard field keeps fetches from overlapping, and a
 * custom layout manager and scroll listener decide whether the toolbar should collapse.
 */
package com.velvadex.android.activity.challenge.leaderboard;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.velvadex.android.R;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.ChallengeType;
import com.velvadex.android.activity.challenge.groupchallengecreate.view.ChallengeFriendSelectionFragment;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.EmptyView;
import com.velvadex.android.user.UserManagerHelper;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.group.Group;
import com.ua.zenvenix.group.leaderboard.GroupLeaderboard;
import com.ua.zenvenix.group.leaderboard.GroupLeaderboardListRef;
import com.ua.zenvenix.group.leaderboard.GroupLeaderboardManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class LeaderBoardListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Key used both in the arguments bundle from createArgs and in the saved instance state, so
     * both paths in onCreateSafe read the group the same way.
     */
    private static final String GROUP_ARG = "group";

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView leaderBoardRecyclerView;
    private ProgressBar progressBar;
    private EmptyView emptyView;
    private Button button;
    private View buttonView;
    /**
     * Cursor for the page to fetch next. It is replaced on the UI thread after each fetch, and null
     * means there are no more pages.
     */
    private EntityListRef nextPage;
    /**
     * Holds the running fetch, or null. fetchNextPage starts a task only when this is null, so
     * repeated scroll events cannot start parallel fetches.
     */
    private MyGroupLeaderBoardFetchTask groupLeaderBoardFetchTask;
    private LeaderBoardAdapter adapter;

    /**
     * Set from layout and from the first scroll event, and cleared when the empty view is shown.
     * It is read through isScrollable.
     */
    private boolean scrollable;
    /**
     * Makes the toolbar behaviour get pushed to the host activity only once, on the first scroll
     * event.
     */
    private boolean isScrollBehaviorSet;
    private Group group;

    @Inject
    GroupLeaderboardManager groupLeaderboardManager;
    @Inject
    Provider<LeaderBoardAdapter> adapterProvider;
    @Inject
    UaExceptionHandler exceptionHandler;
    @Inject
    UserManager userManager;
    @Inject
    UserManagerHelper userManagerHelper;

    public static Bundle createArgs(Group group) {
        Bundle args = new Bundle(1);
        args.putParcelable(GROUP_ARG, group);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "friend_challenge_leaderboard";
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        // A fresh creation takes the group from the arguments, and a recreation takes it from the
        // state written in onSaveInstanceStateSafe.
        if (savedInstanceState == null) {
            group = getArguments().getParcelable(GROUP_ARG);
        } else {
            group = savedInstanceState.getParcelable(GROUP_ARG);
        }
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leaderboard_list, container, false);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        leaderBoardRecyclerView = (RecyclerView) view.findViewById(R.id.leader_board_list);
        emptyView = (EmptyView) view.findViewById(R.id.empty_view);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        buttonView = view.findViewById(R.id.button_layout);
        button = (Button) view.findViewById(R.id.button_end);
        refreshLayout.setOnRefreshListener(this);

        // This is the inner LinearLayoutManager subclass, not the support library class.
        // EndlessScrollListener casts it back to that subclass.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        leaderBoardRecyclerView.setHasFixedSize(true);
        leaderBoardRecyclerView.setLayoutManager(linearLayoutManager);
        leaderBoardRecyclerView.setOnScrollListener(new EndlessScrollListener(linearLayoutManager));

        adapter = adapterProvider.get();
        // The first page is built here only for a valid group, because createFirstPage reads the
        // group's objective and iteration.
        if (isValidGroup()) {
            nextPage = createFirstPage();
        }

        return view;
    }

    @Override
    public void onActivityCreatedSafe(Bundle savedInstanceState) {
        // For an invalid group the adapter is never set and nextPage stays null, so the scroll
        // listener never fetches.
        if (isValidGroup()) {
            MeasurementSystem measurementSystem = userManager.getCurrentUser().getDisplayMeasurementSystem();

            adapter.init(group, measurementSystem);
            leaderBoardRecyclerView.setAdapter(adapter);
            // The progress bar stays visible until the first fetch result switches to the list or
            // to the empty view.
            showProgressBar();

            fetchNextPage();
            setEndButton();

        } else {
            setLeaderBoardUnavailableMessage();
        }
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        super.onSaveInstanceStateSafe(outState);
        outState.putParcelable(GROUP_ARG, group);
    }

    @Override
    public void onStopSafe() {
        if (groupLeaderBoardFetchTask != null) {
            groupLeaderBoardFetchTask.cancel();
            groupLeaderBoardFetchTask = null;
        }
    }

    /**
     * Dereferences the group's objective and iteration, so it must only run after isValidGroup has
     * returned true. Each call builds a new ref.
     */
    private EntityListRef createFirstPage() {
        int iteration = group.getGroupObjective().getIteration();
        return GroupLeaderboardListRef.getBuilder()
                .setGroup(group.getRef())
                .setIteration(iteration)
                .build();
    }

    private void fetchNextPage() {
        // While a fetch is running this call is ignored. The running fetch will advance nextPage
        // itself when it finishes.
        if (groupLeaderBoardFetchTask == null) {
            refreshLayout.setRefreshing(true);
            groupLeaderBoardFetchTask = new MyGroupLeaderBoardFetchTask();
            groupLeaderBoardFetchTask.execute();
        }
    }

    private void showLeaderBoardList(){
        refreshLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    private void showEmptyView(){
        refreshLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // Clearing this makes isScrollable report false while the empty view is showing.
        scrollable = false;
    }

    private void setLeaderBoardUnavailableMessage() {
        showEmptyView();
        emptyView.configureText(R.string.leader_board_error, R.string.leader_board_error_desc);
        emptyView.configureButton(R.string.try_again, new MyOnRetryClickListener());
    }

    private void showProgressBar(){
        refreshLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * The invite-more button appears only when the current user owns the group and the challenge
     * has not ended. A null end date counts as not ended. If the end date lies one millisecond
     * before now, isEnded is true and the owner sees no button.
     */
    private void setEndButton(){
        Calendar calendar =  Calendar.getInstance();
        boolean isEnded = false;
        if (group.getGroupObjective().getEndDate() != null && calendar.getTimeInMillis() > group.getGroupObjective()
                .getEndDate().getTime()) {
            isEnded = true;
        }

        boolean isGroupLeader = group.getGroupOwnerRef().getId().equals(userManager.getCurrentUserRef().getId());

        if (!isEnded && isGroupLeader) {
            buttonView.setVisibility(View.VISIBLE);
            button.setOnClickListener(new MyInviteMoreClickListener());
        } else {
            buttonView.setVisibility(View.GONE);
        }
    }

    private boolean isValidGroup() {
        // Returns true only when the objective, its data field, a ChallengeType for that field,
        // the iteration and the group ref are all non-null. The objective is tested first so the
        // later checks never dereference it while it is null.
        return !(group.getGroupObjective() == null || group.getGroupObjective().getDataField() == null
                || ChallengeType.getType(group.getGroupObjective().getDataField()) == null
                || group.getGroupObjective().getIteration() == null || group.getRef() == null);
    }

    @Override
    public void onRefresh() {
        // The old task is cancelled and its guard is dropped first, so fetchNextPage can start a
        // new task. Assigning a newly built first-page ref makes any older task see nextPage !=
        // requestedPage and drop its result.
        if (groupLeaderBoardFetchTask != null) {
            groupLeaderBoardFetchTask.cancel();
            groupLeaderBoardFetchTask = null;
        }
        nextPage = createFirstPage();
        adapter.clearLeaderBoard();
        fetchNextPage();
    }

    private class MyInviteMoreClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            getHostActivity().show(ChallengeFriendSelectionFragment.class, ChallengeFriendSelectionFragment
                    .createArgs(group));
        }
    }

    private class MyOnRetryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // While the group is still invalid, retry does nothing. Otherwise it shows the spinner
            // and restarts from the first page.
            if (isValidGroup()) {
                showProgressBar();
                onRefresh();
            }
        }
    }

    private class MyGroupLeaderBoardFetchTask extends ExecutorTask<Void, Void, Void> {
        /**
         * Captured on the UI thread when the task is constructed, before execute. It is the page
         * this task requests and the identity that onPostExecute checks for staleness.
         */
        private final EntityListRef requestedPage = nextPage;
        private EntityListRef fetchedNextPage;
        private List<GroupLeaderboard> leaderboardPage;
        private List<User> usersPage;
        private UaException exception;

        @Override
        protected Void onExecute(Void... params) {
            try {
                // This runs off the main thread. It reads the cursor captured when the task was
                // created, and the shared nextPage cursor is advanced later on the UI thread.
                EntityList<GroupLeaderboard> groupLeaderboardEntityList = groupLeaderboardManager.fetchGroupLeaderboardList(requestedPage);
                leaderboardPage = groupLeaderboardEntityList.getAll();
                fetchedNextPage = groupLeaderboardEntityList.getNextPage();

                // collect user refs
                List<EntityRef<User>> userRefs = new ArrayList<>();
                for (GroupLeaderboard groupLeaderboard : leaderboardPage) {
                    userRefs.add(groupLeaderboard.getUserRef());
                }
                // All users of the page are fetched in one call. If either fetch throws, the
                // exception is kept for onPostExecute, and the fields after the failing call stay
                // null.
                usersPage = userManagerHelper.fetchAllList(userRefs);

            } catch (UaException e) {
                exception = e;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // A refresh has started again from the first page since this fetch began.
            if (nextPage != requestedPage) {
                return;
            }
            // The cursor advances only on success, so a failed page can be requested again. A null
            // fetchedNextPage marks the last page, and the scroll listener then stops fetching.
            if (exception == null) {
                nextPage = fetchedNextPage;
            }

            // A fetch cancelled by the client is not reported. It falls through to the last branch
            // instead.
            if (exception != null && exception.getCode() != UaException.Code.CLIENT_CANCELED) {
                exceptionHandler.handleException("Failed to fetch leaderboard.", exception);
                emptyView.showNoConnectionMessage();
                showEmptyView();

            // A fetched page is appended. An empty or cancelled fetch shows the unavailable
            // message only when nothing but the header row has been loaded yet.
            } else if (exception == null && leaderboardPage != null && !leaderboardPage.isEmpty()) {
                adapter.addLeaderBoard(leaderboardPage, usersPage);
                showLeaderBoardList();
            } else if (adapter.getItemCount() <= 1) {
                setLeaderBoardUnavailableMessage();
            }
        }

        @Override
        protected void onFinally() {
            // This runs whether the fetch succeeded, failed or was cancelled, so the spinner stops
            // and the single-fetch guard is released if this task still holds it.
            refreshLayout.setRefreshing(false);
            if (groupLeaderBoardFetchTask == this) {
                groupLeaderBoardFetchTask = null;
            }
        }
    }

    // Class that determines when to load more using the layoutManager and handles events from the RecyclerView
    private class EndlessScrollListener extends RecyclerView.OnScrollListener {
        private final LinearLayoutManager layoutManager;
        /**
         * A fetch starts when the last visible position is within this many rows of the end. With
         * 20 items, position 15 gives 15 + 5 >= 20 and fetches, while position 14 gives 19 < 20
         * and does not.
         */
        public static final int LOAD_MORE_THRESHOLD = 5;

        public EndlessScrollListener(android.support.v7.widget.LinearLayoutManager layoutManager) {
            // The cast succeeds because the only caller passes the inner subclass.
            this.layoutManager = (LinearLayoutManager) layoutManager;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (!isScrollBehaviorSet) {
                // canScrollVertically(1) reports whether content extends below the visible area.
                // That answer, taken once, decides the toolbar behaviour.
                scrollable = recyclerView.canScrollVertically(1);
                isScrollBehaviorSet = true;
                getHostActivity().setToolbarScrollBehaviour(isScrollable());
            }

            // A null cursor means there are no more pages, or no valid group, so nothing is
            // fetched.
            if (nextPage != null) {
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalCount = layoutManager.getItemCount();
                if (lastVisibleItem + LOAD_MORE_THRESHOLD >= totalCount) {
                    fetchNextPage();
                }
            }
        }
    }

    /** Custom layout manager to determine if the recycler view is scrollable */
    private class LinearLayoutManager extends android.support.v7.widget.LinearLayoutManager {
        public LinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            super.onLayoutChildren(recycler, state);

            // Initial scroll behavior
            if (!leaderBoardRecyclerView.canScrollVertically(-1)) {
                // The value is updated only while the list rests at the top. It then records
                // whether more rows lie below, for example after a page is appended.
                scrollable = leaderBoardRecyclerView.canScrollVertically(1);
            }
        }
    }

    /** Method to determine if the toolbar should collapse or not */
    public boolean isScrollable() {
        return scrollable;
    }
}
