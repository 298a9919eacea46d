/*
 * Shows a map with a horizontal pager of stat pages, one page per live tracker chosen by the
 * arguments. With no arguments every tracker gets a page; with a user id, that user's trackers do;
 * with a LiveTracking, the tracker with that ref id does. onStartSafe adds the plugin to the map
 * and starts the manager's fetch, and each update reaches MyTrackersListener, which adds or
 * updates pages keyed by tracker ref id, fetching the User first when none was supplied. Selecting
 * a page stores its key in focusedKey and moves the camera there. onStopSafe undoes the start, and
 * the filter state and focusedKey survive through the saved instance state.
 */
package com.velvadex.android.activity.livetracking;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.velvadex.android.R;
import com.velvadex.android.activity.map.MapFragment;
import com.velvadex.android.activity.map.plugin.LiveTrackingPlugin;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.premium.livetracking.LiveTracking;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LiveTrackingFragment extends BaseFragment implements MapFragment.BinderProvider {

    /**
     * These keys are used both for the arguments bundle and for the saved instance state, so one
     * name reads either source.
     */
    public static final String ARG_LIVE_TRACKING = "tracking";
    public static final String ARG_USER = "user";
    public static final String ARG_USER_ID = "user_id";
    public static final String ARG_FOCUSED_KEY = "focusedKey";

    /**
     * Package-private so the injection adapter in the same package can assign them before the
     * lifecycle methods run.
     */
    @Inject LiveTrackingPlugin liveTrackingPlugin;
    @Inject RecordLiveTrackingManager liveTrackingManager;
    @Inject UserManager userManager;

    /**
     * Together with userId, this decides which trackers get a page; when both are null, every
     * tracker matches.
     */
    private LiveTracking liveTracking;
    private User user;
    private String userId;

    private MyLiveTrackingPagerAdapter adapter;
    private ViewPager viewPager;
    private MapFragment mapFragment;
    /**
     * Ref id of the tracker the camera follows; null until the first matching page is added or it
     * is restored from saved state.
     */
    private String focusedKey;
    private ProgressBar progressBar;
    private MyTrackersListener trackersListener;
    /**
     * Set once any update has produced a page, so that a later update producing none sends the
     * user back to the list.
     */
    private boolean isReceivingData = false;

    public static Bundle createArgs() {
        return new Bundle();
    }

    /**
     * Limits pages to trackers whose user ref id equals this id, and shows a "no longer available"
     * dialog if none of them is live.
     */
    public static Bundle createArgs(String userId) {
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        return args;
    }

    /**
     * Limits pages to the tracker with this tracker's ref id; the supplied user lets pages be
     * added without fetching the user.
     */
    public static Bundle createArgs(LiveTracking liveTracking, User user) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_LIVE_TRACKING, liveTracking);
        args.putParcelable(ARG_USER, user);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "Live_Tracking_Map";
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        trackersListener = new MyTrackersListener();
        // Arguments never carry focusedKey, so it is read only on restore.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            liveTracking = args.getParcelable(ARG_LIVE_TRACKING);
            user = args.getParcelable(ARG_USER);
            userId = args.getString(ARG_USER_ID);
        } else {
            liveTracking = savedInstanceState.getParcelable(ARG_LIVE_TRACKING);
            user = savedInstanceState.getParcelable(ARG_USER);
            focusedKey = savedInstanceState.getString(ARG_FOCUSED_KEY);
            userId = savedInstanceState.getString(ARG_USER_ID);
        }
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater,
                                     ViewGroup container,
                                     Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.livetracking, container, false);

        getHostActivity().setContentTitle(R.string.liveTracking);

        viewPager = (ViewPager) view.findViewById(R.id.pager);
        // The adapter's constructor registers itself as viewPager's page-change listener, so
        // viewPager must already be assigned here.
        adapter = new MyLiveTrackingPagerAdapter(getFragmentManager());
        viewPager.setAdapter(adapter);

        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        // add the map fragment -- save a reference
        mapFragment = new MapFragment();
        getChildFragmentManager().beginTransaction().add(R.id.mapLayout, mapFragment).commit();
        // Runs the add right away instead of later, so mapFragment is attached before onStartSafe
        // adds the plugin to it.
        getChildFragmentManager().executePendingTransactions();

        return view;
    }

    @Override
    public void onStartSafe() {
        mapFragment.addMapFragmentPlugin(liveTrackingPlugin);
        // Restores the camera to the previously focused tracker after a restart or restore.
        liveTrackingPlugin.setCameraFocus(focusedKey);
        liveTrackingManager.startFetchTrackers(trackersListener, true);
    }

    @Override
    public void onStopSafe() {
        // Mirrors onStartSafe so no updates arrive while stopped.
        mapFragment.removeMapFragmentPlugin(liveTrackingPlugin);
        liveTrackingManager.stopFetchTrackers(trackersListener);
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        super.onSaveInstanceStateSafe(outState);
        outState.putParcelable(ARG_LIVE_TRACKING, liveTracking);
        outState.putParcelable(ARG_USER, user);
        outState.putString(ARG_FOCUSED_KEY, focusedKey);
        outState.putString(ARG_USER_ID, userId);
    }

    @Override
    public MapFragment.Binder createBinder(MapFragment mapFragment) {
        // Replaces the reference with the instance the map fragment reports.
        this.mapFragment = mapFragment;
        return new MyMapFragmentBinder();
    }

    /**
     * Carries the tracker and its key through the asynchronous user fetch so the page can be built
     * once the user arrives.
     */
    private class MyUserFetchCallback implements FetchCallback<User>{
        private LiveTracking tracker;
        String key;

        private MyUserFetchCallback(LiveTracking tracker, String key) {
            this.tracker = tracker;
            this.key = key;
        }

        @Override
        public void onFetched(User user, UaException exception) {
            // The fetch may return after the fragment is detached; a failed fetch adds no page.
            if (isAdded() && exception == null) {
                adapter.addOrUpdateFragment(key, tracker, user);
            }
        }
    }

    private class MyMapFragmentBinder implements MapFragment.Binder {

        @Override
        public void onInit() {
        }
    }

    private class MyTrackersListener implements RecordLiveTrackingManager.Listener {
        @Override
        public void onFriendLiveTrackersUpdated(List<LiveTracking> liveTrackers) {
            if (isAdded()) {
                progressBar.setVisibility(View.GONE);
                boolean isFound = false;
                // Read from the arguments, not the userId field, which is also restored from saved
                // state.
                boolean hasUserIdArg = getArguments().containsKey(ARG_USER_ID);
                boolean hasAddedPage = false;

                for (LiveTracking tracker : liveTrackers) {
                    String key = tracker.getRef().getId();

                    // Example: with userId "42" and no liveTracking, only trackers whose user ref
                    // id is "42" get a page; with a liveTracking, only the tracker with the same
                    // ref id does.
                    if ((liveTracking == null && userId == null)
                            || (userId != null && userId.equals(tracker.getUserRef().getId()))
                            || (liveTracking != null && key.equals(liveTracking.getRef().getId()))) {

                        // Passes the user field, which is null unless it was supplied through
                        // createArgs(LiveTracking, User), so otherwise addPage fetches the user.
                        addPage(tracker, user, key);

                        // Here we know that we are focusing on a current live track
                        // (so if no longer live, bring them back to the list)
                        hasAddedPage = true;
                        isReceivingData = true;
                        // Only the first matching tracker sets the focus; later matches leave it
                        // where it is.
                        if (focusedKey == null) {
                            // This is the first page added. Set the focus key and move the camera
                            focusedKey = key;
                            liveTrackingPlugin.setCameraFocus(focusedKey);
                        }
                    }

                    // This presence check uses a substring test on the user ref id, unlike the
                    // equality test used to pick pages.
                    if(hasUserIdArg && tracker.getUserRef().getId().contains(userId)) {
                        isFound = true;
                    }
                }

                // A user id was passed in but that user's tracking is not live anymore,
                // so display an error.
                if(hasUserIdArg && !isFound) {
                    // The OK button closes the host and dismisses the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            new ContextThemeWrapper(getHostActivity(), R.style.MmfDialog_NoPadding));
                    builder.setMessage(R.string.content_no_longer_available)
                            .setTitle(R.string.sorry)
                            .setPositiveButton(
                                    R.string.ok,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            finish();
                                            dialog.dismiss();
                                        }
                                    }
                            );
                    AlertDialog dialog = builder.create();
                    dialog.show();
                } else if (!hasAddedPage && isReceivingData) {
                    // The live tracking shown before is no longer among the live ones,
                    // so send the user to the list of people who are currently live again.
                    getHostActivity().show(LiveTrackingListFragment.class, LiveTrackingListFragment.createArgs(), true);
                }
            }
        }

        /**
         * With a known user the page is added now; otherwise it appears later, when
         * MyUserFetchCallback receives the fetched user.
         */
        private void addPage(LiveTracking tracker, User user, String key) {
            if (user != null) {
                adapter.addOrUpdateFragment(key, tracker, user);
            } else {
                userManager.fetchUser(tracker.getUserRef(), new MyUserFetchCallback(tracker, key));
            }
        }
    }

    /**
     * fragments and keys are parallel lists; index i of each refers to the same page, so both must
     * always change together.
     */
    private class MyLiveTrackingPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

        private List<LiveTrackingStatFragment> fragments = new ArrayList<>();
        private List<String> keys = new ArrayList<>();

        public MyLiveTrackingPagerAdapter(FragmentManager fm) {
            super(fm);
            viewPager.setOnPageChangeListener(this);
        }

        public void addOrUpdateFragment(String key, LiveTracking liveTracking, User user) {
            // An existing key updates that page in place with no dataset notification; only new
            // keys grow both lists.
            int pos = keys.indexOf(key);
            if (pos != -1) {
                fragments.get(pos).updateLiveTracking(liveTracking);
            } else {
                LiveTrackingStatFragment fragment = new LiveTrackingStatFragment();
                fragment.setArguments(LiveTrackingStatFragment.createArgs(liveTracking, user));
                fragments.add(fragment);
                keys.add(key);
                notifyDataSetChanged();
            }
        }

        public void removeFragment(String key) {
            int position = keys.indexOf(key);
            if (position != -1) {
                keys.remove(position);
                fragments.remove(position);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemPosition(Object item) {
            // Returning POSITION_NONE makes the ViewPager re-query every page after
            // notifyDataSetChanged rather than keeping stale positions.
            return POSITION_NONE;
        }

        @Override
        public float getPageWidth(int position) {
            // With two or more pages, each takes 95% of the width so the edge of the next page
            // shows; a lone page fills the pager.
            return getCount() > 1 ? 0.95f : 1f;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The key at the current item becomes the focus, which is saved and reapplied in
            // onStartSafe.
            int pos = viewPager.getCurrentItem();
            focusedKey = keys.get(pos);
            liveTrackingPlugin.setCameraFocus(focusedKey);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
