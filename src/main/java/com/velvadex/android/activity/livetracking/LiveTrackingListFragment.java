/*
 * Shows other users' live-tracking sessions in a pull-to-refresh list and refreshes it once a
 * minute while the fragment is started. fetchLiveTrackers cancels any running fetch, shows the
 * progress bar, clears the adapter and starts MyFetchLiveTrackerTask. That task pages through the
 * current user's tracking list in the background and batch-loads the owners' User records.
 * onPostExecute picks the data, empty or no-connection view and, if a handler exists, queues a
 * delayed message that MyMsgHandler turns back into fetchLiveTrackers, forming the refresh loop.
 * onStartSafe creates that handler and onStopSafe drops it, which breaks the loop.
 */
package com.velvadex.android.activity.livetracking;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.velvadex.android.R;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.ui.widget.EmptyView;
import com.velvadex.android.user.UserManagerHelper;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.premium.livetracking.LiveTracking;
import com.ua.zenvenix.premium.livetracking.LiveTrackingListRef;
import com.ua.zenvenix.premium.livetracking.LiveTrackingManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

public class LiveTrackingListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "LiveTrackingListFragment";
    /**
     * Message code used by the refresh loop; MyMsgHandler logs a warning for any other code.
     */
    private static final int MSG_FETCH_LIVE_TRACKING = 1;
    /**
     * Delay between the end of one fetch and the next automatic one: 60000 ms is one minute.
     */
    private static final int UPDATE_TIMER_MS = 60000;

    @Inject UserManager userManager;
    @Inject LiveTrackingManager liveTrackingManager;
    @Inject Provider<LiveTrackingAdapter> liveTrackingAdapterProvider;
    @Inject UserManagerHelper userManagerHelper;
    @Inject UaExceptionHandler uaExceptionHandler;
    @Inject FeatureChecker featureChecker;

    /**
     * Exists only between onStartSafe and onStopSafe; a null value tells a finishing fetch not to
     * schedule another one.
     */
    private Handler handler;
    /**
     * The fetch in flight, or null; fetchLiveTrackers cancels it before starting a new one, and
     * onFinally clears it.
     */
    private MyFetchLiveTrackerTask fetchLiveTrackerTask;
    private LiveTrackingAdapter liveTrackingAdapter;

    private SwipeRefreshLayout swipeRefreshLayout;
    private EmptyView emptyView;
    private ProgressBar progressBar;

    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "live_tracking_friends";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.livesettings, container, false);

        getHostActivity().setContentTitle(R.string.liveTracking);

        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.live_tracking_list);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        emptyView = (EmptyView)view.findViewById(R.id.empty_view);
        progressBar = (ProgressBar)view.findViewById(R.id.progress_bar);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.primaryDark, R.color.brandedTextColor, R.color.primary,
                R.color.white);

        // The adapter comes from the injected provider and receives the item and view-all
        // listeners before it is attached to the list.
        liveTrackingAdapter = liveTrackingAdapterProvider.get();
        liveTrackingAdapter.init(new MyOnItemClickListener(), new MyOnAllClickListener());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager( new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(liveTrackingAdapter);

        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onViewCreatedSafe(View view, Bundle savedInstanceState) {
        // The first fetch starts here, before onStartSafe has created the handler; the handler is
        // only checked when the fetch completes, so the refresh loop begins if the fragment has
        // started by then.
        fetchLiveTrackers();
    }

    @Override
    public void onStartSafe() {
        handler = new MyMsgHandler(this);
    }

    @Override
    public void onResumeSafe() {
    }

    @Override
    public void onStopSafe() {
        // Dropping queued fetch messages and the handler stops the loop; a fetch still running
        // will find the null handler and not reschedule.
        handler.removeMessages(MSG_FETCH_LIVE_TRACKING);
        handler = null;
    }

    @Override
    public void onRefresh() {
        fetchLiveTrackers();
    }

    /**
     * Shared by the first load, swipe refresh and timed refresh.
     */
    private void fetchLiveTrackers() {
        if (fetchLiveTrackerTask != null) {
            fetchLiveTrackerTask.cancel();
            fetchLiveTrackerTask = null;
        }

        showProgressView();
        // The adapter is emptied up front, so the old rows disappear even if the fetch fails.
        liveTrackingAdapter.clear();
        fetchLiveTrackerTask = new MyFetchLiveTrackerTask();
        fetchLiveTrackerTask.execute();
    }

    /**
     * Returns any UaException instead of throwing it, so failures reach onPostExecute and are
     * handled there alongside success.
     */
    public class MyFetchLiveTrackerTask extends ExecutorTask<Void, Void, UaException> {
        /**
         * Filled by onExecute and read in onPostExecute; each fetch creates a fresh task, so
         * results never carry over between fetches.
         */
        private List<LiveTracking> liveTrackingList;
        private Map<String, User> userMap;

        public MyFetchLiveTrackerTask() {
            liveTrackingList = new ArrayList<>();
            userMap = new HashMap<>();
        }

        @Override
        protected UaException onExecute(Void... params) {
            try {
                // Used to leave the viewer's own tracking session out of the results.
                String currentUserId = userManager.getCurrentUserRef().getId();

                LiveTrackingListRef liveTrackingListRef;
                List<EntityRef<User>> userRefs = new ArrayList<>();

                liveTrackingListRef = LiveTrackingListRef.getBuilder().setUser(userManager.getCurrentUserRef()).build();

                // Follows getNextPage until a page is null or empty or has no next page. For
                // example, pages of 20 and 5 entries with one of them the current user's leave 24
                // sessions and 24 user refs.
                do
                {
                    EntityList<LiveTracking> liveTrackingEntityList = liveTrackingManager.fetchLiveTrackerList(liveTrackingListRef);

                    if(liveTrackingEntityList != null && !liveTrackingEntityList.isEmpty()) {
                        for (LiveTracking liveTracking : liveTrackingEntityList.getAll()) {
                            if (!liveTracking.getUserRef().getId().equals(currentUserId)) {
                                liveTrackingList.add(liveTracking);
                                userRefs.add(liveTracking.getUserRef());
                            }
                        }
                        liveTrackingListRef = (LiveTrackingListRef) liveTrackingEntityList.getNextPage();
                    } else {
                        liveTrackingListRef = null;
                    }
                } while (liveTrackingListRef != null);

                // Users are fetched in one batch keyed by id; with no other sessions the call is
                // skipped and the map stays empty.
                if(!userRefs.isEmpty()) {
                    userMap = userManagerHelper.fetchAllMapById(userRefs);
                }
            } catch (UaException e) {
                return e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(UaException e) {
            // Stops the swipe spinner whether or not the fetch came from a swipe.
            swipeRefreshLayout.setRefreshing(false);
            if (e == null) {
                if (liveTrackingList.isEmpty()) {
                    setupEmptyViewText();
                    showEmptyView();
                } else {
                    showDataView();
                    liveTrackingAdapter.clear();
                    liveTrackingAdapter.addList(liveTrackingList, userMap);
                }

            } else {
                // On failure the list is replaced by the empty view showing the no-connection
                // message.
                uaExceptionHandler.handleException("Error fetching tracking list", e);
                emptyView.showNoConnectionMessage();
                showEmptyView();
            }
            // Rescheduling happens after both success and failure, so a failed fetch is retried a
            // minute later while the fragment stays started.
            if (handler != null) {
                handler.sendEmptyMessageDelayed(MSG_FETCH_LIVE_TRACKING, UPDATE_TIMER_MS);
            }
        }

        @Override
        protected void onFinally() {
            // Clears the field so the next fetchLiveTrackers has no task to cancel.
            fetchLiveTrackerTask = null;
        }
    }

    private void setupEmptyViewText() {
        emptyView.configureButton(0, null);
        emptyView.configureText(0, R.string.noLiveFriends);
    }

    /**
     * Each of the three show methods makes exactly one of list, empty view and progress bar
     * visible.
     */
    private void showProgressView() {
        swipeRefreshLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void showEmptyView() {
        swipeRefreshLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void showDataView() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected boolean showNotificationsMenuIcon() {
        return true;
    }

    /**
     * Static and holding the fragment through a WeakReference, so a message queued for a minute
     * does not keep a discarded fragment reachable; messages arriving after it is collected are
     * ignored.
     */
    private static class MyMsgHandler extends Handler {
        private WeakReference<LiveTrackingListFragment> parent;

        public MyMsgHandler(LiveTrackingListFragment fragment) {
            this.parent = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final LiveTrackingListFragment frag = parent.get();
            if (frag != null) {
                switch (msg.what) {
                    case MSG_FETCH_LIVE_TRACKING:
                        frag.fetchLiveTrackers();
                        break;
                    default:
                        MmfLogger.warn(LiveTrackingListFragment.TAG + " unknown msg.a");
                        break;
                }
            }
        }
    }

    public class MyOnItemClickListener implements LiveTrackingItemViewHolder.Listener {

        @Override
        public void onViewItemClick(LiveTracking liveTracking, User user) {
            // Opens LiveTrackingFragment for the tapped session and its owner.
            getHostActivity().<LiveTrackingFragment>show(LiveTrackingFragment.class, LiveTrackingFragment.createArgs(liveTracking, user));
        }
    }

    public class MyOnAllClickListener implements LiveTrackingAllViewViewHolder.Listener {

        @Override
        public void onViewAllClick() {
            // Opens the same fragment type using the argument-free createArgs.
            getHostActivity().<LiveTrackingFragment>show(LiveTrackingFragment.class, LiveTrackingFragment.createArgs());

        }
    }
}
