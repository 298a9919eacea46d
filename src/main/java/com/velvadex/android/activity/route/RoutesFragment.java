/*
 * Shows a routes screen with three RoutesListFragment tabs (my routes, bookmarked, nearby) in a
 * ViewPager tied to the host activity's TabLayout, plus a filter action that opens a distance
 * range dialog. The createArgs overloads set the route mode, route type, starting tab and an
 * optional workout activity id. A positive id starts an asynchronous activity type fetch, whose
 * callback picks per-group distance keys and defaults, stores them through UserInfo and pushes the
 * range to the tabs. The selected tab and the filtered flag go into the instance state bundle and
 * into per-user SharedPreferences on pause, and onCreateViewSafe reads them back. The dialog
 * listener saves a changed range, refetches the tabs and shows or hides the filter note.
 */
package com.velvadex.android.activity.route;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.activity.components.SlideOutToast;
import com.velvadex.android.activity.dialog.RouteLengthDialog;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.event.type.ScrollStateChangedEvent;
import com.velvadex.android.storage.UserInfo;
import com.velvadex.android.storage.model.WorkoutActivityTypeGroup;
import com.velvadex.android.ui.widget.MenuItemIconCompat;
import com.velvadex.android.ui.widget.TypefaceHelper;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RoutesFragment extends BaseFragment
{
    /**
     * Tab positions: they must match the order in which setUpFragments adds the tabs and the cases
     * of getPageTitle.
     */
    public static final int MY_ROUTES_KEY = 0;
    public static final int BOOKMARKED_KEY = 1;
    public static final int NEARBY_KEY = 2;

    /**
     * TAB_KEY and FILTERED_KEY are used both in the instance state bundle and in the per-user
     * SharedPreferences.
     */
    public static final String TAB_KEY="tab";
    public static final String FILTERED_KEY = "filtered";
    /**
     * When a result Intent carries this extra as true, onActivityResultSafe refetches every tab.
     */
    public static final String EXTRA_BOOKMARK_CHANGED = "bookmarkChanged";

    // Menu item id of the filter action
    private static final int FILTER_MENU_ITEM_ID = 64007;

    // Distance Parameters
    private static final String BROWSE_MIN_DISTANCE = "browseMinDist";
    /**
     * Stored range keys for each group: browse when the fetched type is null, bike for the BIKE
     * group, generic otherwise.
     */
    private static final String BROWSE_MAX_DISTANCE = "browseMaxDist";

    private static final String BIKE_MIN_DISTANCE = "bikeMinDist";
    private static final String BIKE_MAX_DISTANCE = "bikeMaxDist";

    private static final String GENERIC_MIN_DISTANCE = "genericMinDist";
    private static final String GENERIC_MAX_DISTANCE = "genericMaxDist";

    /**
     * Default ranges written when no stored max exists, for example bike starts at 10 to 20.
     */
    private static final int BROWSE_MIN = 1;
    private static final int BROWSE_MAX = 20;

    private static final int BIKE_MIN = 10;
    private static final int BIKE_MAX = 20;

    private static final int GENERIC_MIN = 1;
    private static final int GENERIC_MAX = 5;

    private static final float DISTANCE_TO_CHANGE_WARNING = 2000f;

    private ViewPager viewPager;
    private TabLayout.TabLayoutOnPageChangeListener onPageChangeListener;
    /**
     * Index order equals the tab positions. The field is null until onCreateViewSafe runs, which
     * the fetch callback checks.
     */
    private List<RoutesListFragment> listFragments;
    /**
     * Decides whether filterNote is shown; overwritten from saved state or preferences during view
     * creation.
     */
    private boolean filtered = true;

    /**
     * Current range handed to the tabs and to the dialog; it stays at 0 to 20 unless the fetch
     * callback or the dialog changes it.
     */
    private int minDist = 0;
    private int maxDist= 20;
    /**
     * Set only by getDistanceVariables; saveDistanceVariables writes under whichever keys are
     * current.
     */
    private String maxKey;
    private String minKey;

    /**
     * Null when the fragment was created with createArgs() or createArgs(int).
     */
    private RouteMode routeMode;
    private long routeType = 0;

    // Injected Variables
    @Inject
    ActivityTypeManager activityTypeManager;
    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;
    @Inject
    RouteLengthDialog.RouteLengthDialogFactory routeLengthDialogFactory;
    @Inject
    UserManager userManager;
    @Inject
    FeatureChecker featureChecker;

    /**
     * Receives the dialog's chosen range; created once per view.
     */
    private MyOnNumberSetListener numberSetListener;

    private SlideOutToast filterNote;

    /**
     * Argument keys read in onCreateViewSafe; absent keys fall back to null mode, type 0, no fetch
     * and no requested tab.
     */
    private static final String ROUTE_MODE_KEY = "RouteMode";
    private static final String ROUTE_TYPE_KEY = "RouteKey";
    private static final String WORKOUT_ACTIVITY_KEY = "WorkoutActivityId";
    private static final String ROUTE_TAB_KEY = "RouteTabKey";

    /**
     * Base name only; getSharedPrefs appends the current user id, so each user keeps a separate
     * tab and filter choice.
     */
    private static final String SHARED_PREF_NAME = "routesFragmentPreferences";

    /**
     * An empty bundle leaves every argument at its default, so the starting tab comes from the
     * stored preference.
     */
    public static Bundle createArgs() {
        Bundle args = new Bundle();

        return args;
    }

    public static Bundle createArgs(RouteMode routeMode) {
        Bundle args = new Bundle();

        args.putSerializable(ROUTE_MODE_KEY, routeMode);

        return args;
    }

    /**
     * tabTag selects the starting tab on first creation; saved instance state takes priority over
     * it.
     */
    public static Bundle createArgs(int tabTag) {
        Bundle args = new Bundle();

        args.putInt(ROUTE_TAB_KEY, tabTag);

        return args;
    }

    /**
     * A workoutActivityId above 0 makes onCreateViewSafe fetch that activity type and load its
     * distance range.
     */
    public static Bundle createArgs(RouteMode routeMode, long routeType, long workoutActivityId) {
        Bundle args = new Bundle();

        args.putSerializable(ROUTE_MODE_KEY, routeMode);
        args.putLong(ROUTE_TYPE_KEY, routeType);
        args.putLong(WORKOUT_ACTIVITY_KEY, workoutActivityId);

        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "routes_list";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.routes, container, false);

        getHostActivity().setContentTitle(R.string.routes);
        this.setHasOptionsMenu(true);

        Bundle args = getArguments();
        routeMode = (RouteMode) args.getSerializable(ROUTE_MODE_KEY);
        routeType = args.getLong(ROUTE_TYPE_KEY, 0);
        long activityId = args.getLong(WORKOUT_ACTIVITY_KEY, 0L);
        // The fetch is asynchronous. Its callback updates minDist and maxDist and pushes the new
        // range to the fragments created below.
        if (activityId > 0) {
            activityTypeManager.fetchActivityType(ActivityTypeRef.getBuilder().setActivityTypeId(Long.toString(activityId)).build(), new MyActivityTypeFetchCallback());
        }

        TabLayout tabLayout = getHostActivity().getTabLayout();
        // The TabLayout belongs to the host activity, so tabs left by another screen are cleared
        // before setupWithViewPager adds these three.
        tabLayout.removeAllTabs();
        tabLayout.setVisibility(View.VISIBLE);

        viewPager = (ViewPager) view.findViewById(R.id.pager);

        // Keeps the tab indicator in step with the pager and applies the toolbar scroll setting of
        // the selected tab. listFragments is assigned further down but is read only when a page
        // gets selected.
        onPageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                if (getHostActivity() != null) {
                    // Set the toolbar scroll behaviour based upon scrollable ability of the view
                    getHostActivity().setToolbarScrollBehaviour(listFragments.get(position).isScrollable());
                }
            }
        };
        viewPager.addOnPageChangeListener(onPageChangeListener);

        numberSetListener = new MyOnNumberSetListener();

        // Set up the fragments
        listFragments = setUpFragments();
        // The child fragment manager is used because the tab fragments are nested inside this
        // fragment.
        MyFragmentPagerAdapter tabsAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), listFragments);

        viewPager.setAdapter(tabsAdapter);
        // With three pages and a limit of 2, every page is within range of any position (from page
        // 0, pages 1 and 2 are kept), so all tabs stay created.
        viewPager.setOffscreenPageLimit(2);

        // Tab titles come from MyFragmentPagerAdapter.getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        TypefaceHelper.updateTypefaceTabLayout(tabLayout);

        filterNote = (SlideOutToast) view.findViewById(R.id.filterNote);

        int tabTag = args.getInt(ROUTE_TAB_KEY, -1);
        // Priority for the starting tab: saved state, then the tab argument, then the stored
        // preference, which defaults to nearby (2).
        if( savedInstanceState != null) {
            viewPager.setCurrentItem(savedInstanceState.getInt(TAB_KEY), true);
            filtered = savedInstanceState.getBoolean(FILTERED_KEY, true);
        } else {
            if( tabTag >= 0 ) {
                viewPager.setCurrentItem(tabTag);
            } else {
                viewPager.setCurrentItem(getSharedPrefs().getInt(TAB_KEY, NEARBY_KEY));
            }
            filtered = getSharedPrefs().getBoolean(FILTERED_KEY, true);
        }

        // Starts with a scrollable toolbar; page selection and scroll events adjust it afterwards.
        getHostActivity().setToolbarScrollBehaviour(true);

        return view;
    }

    @Override
    public void onViewCreatedSafe(View view, Bundle savedInstanceState) {
        super.onViewCreatedSafe(view, savedInstanceState);

        // filterNote and filtered were both set in onCreateViewSafe, which runs before this.
        if (filtered) {
            filterNote.show();
        }
    }

    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
        // Check for bookmark changes
        if (resultCode == Activity.RESULT_OK) {
            // Only a bookmark change triggers a refetch, and the distance range is left as it is.
            if (data != null && data.getBooleanExtra(EXTRA_BOOKMARK_CHANGED, false)) {
                updateLists();
            }
        }
    }

    @Override
    public void onStartSafe() {
        super.onStartSafe();
    }

    @Override
    public void onStopSafe() {
        super.onStopSafe();
    }

    @Override
    public void onResumeSafe() {
    }

    @Override
    public void onPauseSafe() {
        super.onPauseSafe();

        SharedPreferences.Editor editor = getSharedPrefs().edit();

        // Stored per user, so a later creation with no saved state and no tab argument reopens
        // this tab.
        editor.putInt(TAB_KEY, viewPager.getCurrentItem());
        editor.putBoolean(FILTERED_KEY,filtered);

        editor.apply();
    }

    private SharedPreferences getSharedPrefs() {
        // For a user id of 42 the file name would be "routesFragmentPreferences_42".
        String prefsName = SHARED_PREF_NAME + "_" + userManager.getCurrentUser().getId();
        return getContext().getSharedPreferences(prefsName, Activity.MODE_PRIVATE);
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        outState.putInt(TAB_KEY, viewPager.getCurrentItem());
        outState.putBoolean(FILTERED_KEY,filtered);
    }

    /**
     * Tabs are added in key order MY_ROUTES, BOOKMARKED, NEARBY (0, 1, 2). Each tab receives the
     * current minDist and maxDist, which is the fetched range if the callback has already run and
     * 0 to 20 otherwise.
     */
    private List<RoutesListFragment> setUpFragments() {
        List<RoutesListFragment> fragments = new ArrayList<>();

        RoutesListFragment nearbyFragment = new RoutesListFragment();
        RoutesListFragment bookmarkedFragment = new RoutesListFragment();
        RoutesListFragment myRoutesFragment = new RoutesListFragment();

        myRoutesFragment.setArguments(RoutesListFragment.createArgs(routeMode,RouteFilter.MY_ROUTES, routeType, minDist, maxDist));
        bookmarkedFragment.setArguments(RoutesListFragment.createArgs(routeMode, RouteFilter.BOOKMARKED, routeType, minDist, maxDist));
        nearbyFragment.setArguments(RoutesListFragment.createArgs(routeMode, RouteFilter.NEARBY, routeType, minDist, maxDist));

        fragments.add(myRoutesFragment);
        fragments.add(bookmarkedFragment);
        fragments.add(nearbyFragment);

        return fragments;
    }

    private void getDistanceVariables(ActivityType activityType){
        // Chooses the key set and defaults by activity type group, then loads the range.
        if (activityType == null) {
            getDistanceVariables(BROWSE_MIN_DISTANCE, BROWSE_MIN, BROWSE_MAX_DISTANCE, BROWSE_MAX);
        } else if (activityTypeManagerHelper.getActivityTypeGroup(activityType) == WorkoutActivityTypeGroup.BIKE) {
            getDistanceVariables(BIKE_MIN_DISTANCE, BIKE_MIN, BIKE_MAX_DISTANCE, BIKE_MAX);
        } else {
            getDistanceVariables(GENERIC_MIN_DISTANCE, GENERIC_MIN, GENERIC_MAX_DISTANCE, GENERIC_MAX);
        }
    }

    /**
     * A stored max of 0 counts as no saved value: both defaults are applied and persisted. For
     * bike with nothing stored, max reads 0, so 10 and 20 are saved under the bike keys. Otherwise
     * the stored min is read to go with the stored max.
     */
    private void getDistanceVariables(String minSaveKey, int minDef, String maxSaveKey, int maxDef) {
        this.maxKey = maxSaveKey;
        this.minKey = minSaveKey;

        this.maxDist = UserInfo.getUserInfoDataInt(maxKey);
        if(this.maxDist == 0) {
            this.maxDist = maxDef;
            this.minDist = minDef;

            saveDistanceVariables(minDist, maxDist);
        } else {
            this.minDist = UserInfo.getUserInfoDataInt(minKey);
        }
    }

    /**
     * Updates the fields and writes them under minKey and maxKey, which getDistanceVariables must
     * have set.
     */
    private void saveDistanceVariables(int min, int max) {
        minDist = min;
        maxDist = max;

        UserInfo.setUserInfoDataInt(minKey, minDist);
        UserInfo.setUserInfoDataInt(maxKey, maxDist);
    }

    @Override
    public void onCreateOptionsMenuSafe(Menu menu, MenuInflater inflater) {
        // Group 0, order 1, with the fixed filter id that onOptionsItemSelectedSafe matches.
        MenuItem fItem = menu.add(0, FILTER_MENU_ITEM_ID, 1, R.string.filter);

        MenuItemIconCompat.setIcon(getContext(), fItem, R.drawable.ic_filter_black);
        MenuItemCompat.setShowAsAction(fItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelectedSafe(MenuItem item) {
        boolean handled;

        // Only the filter item is handled here; every other item goes to BaseFragment.
        switch (item.getItemId()) {
            case FILTER_MENU_ITEM_ID:
                onFilterClicked();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelectedSafe(item);
                break;
        }

        return handled;
    }

    private void onFilterClicked() {
        // The dialog opens on the current range and reports the user's choice to
        // numberSetListener.
        RouteLengthDialog dialog = routeLengthDialogFactory.create(getActivity(), minDist, maxDist, numberSetListener);
        dialog.show();
    }

    /**
     * Pushes the new range to every tab and refetches each one whose view exists; a tab not yet
     * created fetches with the new range when it is.
     */
    private void updateLists(int from, int too) {
        for (RoutesListFragment fragment : listFragments) {
            fragment.setDistanceVariables(from, too);
            if (fragment.getView() != null) {
                fragment.fetchRoutes();
            }
        }
    }

    /**
     * Refetches every tab with the range it already holds; used after a bookmark change.
     */
    private void updateLists() {
        for (RoutesListFragment fragment : listFragments) {
            fragment.fetchRoutes();
        }
    }

    /**
     * Filter value passed to each tab's arguments; getFilterString is visible only within the
     * package and subclasses.
     */
    public enum RouteFilter {
        NEARBY("nearby"),
        MY_ROUTES("my_routes"),
        BOOKMARKED("bookmarked"),
        SINGLE("single");

        private String filterString;

        RouteFilter(String s) {
            filterString = s;
        }
        protected String getFilterString() {
            return filterString;
        }
    }

    /**
     * HOME and WORKOUTEDIT both map to "home", so getModeString alone cannot tell them apart.
     */
    public enum RouteMode {
        HOME("home"),
        PREWORKOUT("pre"),
        WORKOUTEDIT("home");

        private String modeString;

        RouteMode(String s) {
            modeString = s;
        }
        public String getModeString() {
            return modeString;
        }
    }

    /**
     * Serves the prebuilt tab fragments by position instead of creating new ones.
     */
    protected class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<RoutesListFragment> fragments;

        public MyFragmentPagerAdapter(FragmentManager fm, List<RoutesListFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions outside 0 to 2 get a single-space title.
            String tabText = " ";

            switch(position) {
                case MY_ROUTES_KEY:
                    tabText = getString(R.string.routesMyRoutes);
                    break;
                case BOOKMARKED_KEY:
                    tabText = getString(R.string.routesBookmarked);
                    break;
                case NEARBY_KEY:
                    tabText = getString(R.string.routesNearby);
            }

            return (tabText);
        }
    }

    @Override
    protected boolean showNotificationsMenuIcon(){
        return true;
    }

    private class MyOnNumberSetListener implements RouteLengthDialog.OnNumberSetListener{
        @Override
        public void onNumberSet(int from, int too, boolean setFiltered){
            // The tabs are saved and refetched only when the range actually changed. If the dialog
            // returns 1 to 5 while the range is already 1 to 5, nothing is fetched, but the
            // filtered flag below still applies.
            if (minDist != from || maxDist != too) {
                saveDistanceVariables(from, too);
                updateLists(from, too);
            }

            filtered = setFiltered;
            if( filtered) {
                filterNote.show();
            } else {
                filterNote.hide();
            }
        }
    }


    private class MyActivityTypeFetchCallback implements FetchCallback<ActivityType> {
        @Override
        public void onFetched(ActivityType activityType, UaException e) {
            // On error the range stays as it was.
            if (e == null) {
                getDistanceVariables(activityType);
                // If the callback arrives before setUpFragments has run, the tabs are built later
                // with the minDist and maxDist just loaded.
                if (listFragments != null) {
                    updateLists(minDist, maxDist);
                }
            }

        }
    }

    /**
     * Otto bus event. Only an event for the tab being shown changes the toolbar scroll behaviour.
     */
    @Subscribe
    public void onScrollStateChanged(ScrollStateChangedEvent event) {
        // We only change the toolbar scroll of the currently viewed tab, to avoid any unwanted problems
        if (viewPager.getCurrentItem() == event.getPosition()) {
            getHostActivity().setToolbarScrollBehaviour(event.isScrollable());
        }
    }
}
