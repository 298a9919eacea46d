/*
 * Shows one route course as three tabbed pages, a summary, a leaderboard and awards, in the host
 * activity's TabLayout and ViewPager. When the view is created it reads the course, user ref and
 * activity type from the arguments, builds the pager adapter, and then starts three background
 * tasks that fetch the leaderboard, the user's history and the course's location points. Each task
 * pushes its result straight into the adapter's page fragments, so the adapter must exist before
 * any task starts. A filter menu item appears only on the leaderboard page; premium users get a
 * filter dialog whose result re-runs the leaderboard request, and other users get an upsell
 * dialog. Back presses go to the adapter first and then step the pager back.
 */
package com.velvadex.android.activity.course;

import android.location.Location;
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
import android.widget.FrameLayout;

import com.velvadex.android.R;
import com.velvadex.android.activity.dialog.CourseLeaderDialog;
import com.velvadex.android.activity.dialog.PremiumUpgradeDialog;
import com.velvadex.android.api.courseLeaderboard.CourseLeaderboardRequestResponseBody;
import com.velvadex.android.api.courseLeaderboard.GetCourseLeaderboardProcess;
import com.velvadex.android.api.courseLeaderboard.model.CourseLeaderboard;
import com.velvadex.android.api.courseUserHistory.CourseUserHistory;
import com.velvadex.android.api.courseUserHistory.CourseUserHistoryRequestResponseBody;
import com.velvadex.android.api.courseUserHistory.GetCourseUserHistoryProcess;
import com.velvadex.android.api.locationAndElevation.CourseLocationAndElevationProcess;
import com.velvadex.android.api.locationAndElevation.CourseLocationAndElevationResponseBody;
import com.velvadex.android.api.locationAndElevation.model.LocationPointTO;
import com.velvadex.android.api.routeCourses.model.RouteCourseTO;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.ui.widget.MenuItemIconCompat;
import com.velvadex.android.ui.widget.TypefaceHelper;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.activitytype.ActivityType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import retrofit2.Response;

public class CourseDetailsFragment extends BaseFragment
{
    public final static String ROUTE_KEY = "route";
    /**
     * Argument keys written by createArgs and read back in onCreateViewSafe.
     */
    public final static String USER_REF_KEY = "user_ref";
    public final static String ACTIVITY_TYPE_KEY = "activity_type";
    public final static String COURSE_KEY = "routeCourse";
    /**
     * Taken from the arguments and required; courseId is derived from it.
     */
    private RouteCourseTO routeCourse;

    /**
     * At most one task of each kind is tracked, and starting a new one cancels the one before it.
     */
    private MyCourseLeadersTask courseLeadersTask;
    private MyUserHistoryTask userHistoryTask;
    private MyLocationsTask locationsTask;

    private ViewPager viewPager;

    /**
     * Number of pager pages. The offscreen limit of ITEMS-1 = 2 keeps all three pages alive
     * whichever page is current.
     */
    private final static int ITEMS = 3;
    /**
     * Tags passed to progressController; each task begins its own tag in onPreExecute and ends it
     * after the request.
     */
    private final static String PROGRESS_COURSE_LEADERS = "leaders";
    private final static String PROGRESS_USER_HISTORY = "history";
    private final static String PROGRESS_LOCATIONS = "locations";
    private MyFragmentPagerAdapter tabsAdapter;
    /**
     * Last successful leaderboard and history responses, stored when a task succeeds.
     */
    private CourseLeaderboard courseLeaders;
    private CourseUserHistory userHistory;

    /**
     * Current filter choice, fed into the filter dialog so it opens on the last choice. The
     * defaults match the unfiltered request made by requestData.
     */
    private CourseLeaderDialog.GenderSelect currentGenderSelect = CourseLeaderDialog.GenderSelect.ALL;
    private CourseLeaderDialog.AgeGroupSelect currentAgeGroupSelect = CourseLeaderDialog.AgeGroupSelect.ALL_AGES;
    private MyCourseLeaderFilterListener leaderFilterListener;

    private int courseId;

    private EntityRef userRef;
    private ActivityType activityType;

    private FrameLayout mapLayout;

    @Inject
    PremiumManager premiumManager;
    @Inject
    Provider<PremiumUpgradeDialog> premiumUpgradeDialogProvider;

    @Inject
    Provider<GetCourseLeaderboardProcess> leaderboardRequestProvider;
    @Inject
    Provider<CourseLocationAndElevationProcess> locationAndElevationProvider;
    @Inject
    Provider<GetCourseUserHistoryProcess> userHistoryProvider;

    /**
     * Set by TabPageChangeListener; true only while page 1, the leaderboard, is selected.
     */
    private boolean showFilterMenuItem = false;


    public static Bundle createArgs()
    {
        // A fragment given only this empty bundle fails in onCreateViewSafe, because the course is
        // missing and the null check throws.
        return new Bundle();
    }

    public static Bundle createArgs(EntityRef userRef, RouteCourseTO course, ActivityType activityType)
    {
        Bundle args = new Bundle();
        // The course goes in as a Serializable, while the user ref and activity type go in as
        // Parcelables, and each is read back the same way.
        args.putSerializable(COURSE_KEY, course);
        args.putParcelable(USER_REF_KEY, userRef);
        args.putParcelable(ACTIVITY_TYPE_KEY, activityType);
        return args;
    }

    @Override
    public String getAnalyticsKey()
    {
        return "Course_Details";
    }


    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container,
                                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.coursedetails, container, false);
        getHostActivity().setContentTitle(R.string.courseDetails);
        setHasOptionsMenu(true);

        // Must be assigned before the adapter is built, because the adapter's constructor hands
        // mapLayout to the summary fragment.
        mapLayout = (FrameLayout) view.findViewById(R.id.course_mapFullLayout);

        // Assumes an arguments bundle exists; without one the getSerializable call fails on null.
        Bundle args = getArguments();
        routeCourse = (RouteCourseTO)args.getSerializable(COURSE_KEY);
        userRef = args.getParcelable(USER_REF_KEY);
        activityType = args.getParcelable(ACTIVITY_TYPE_KEY);
        // Fails fast here, before courseId or any request uses the course.
        if (routeCourse == null) { throw new NullPointerException("courseInfo must be supplied to window"); }
        courseId = routeCourse.getCourseId();
        TabLayout tabLayout = getHostActivity().getTabLayout();
        // The tab layout belongs to the host activity, so tabs left by an earlier screen are
        // cleared before this pager's tabs are added.
        tabLayout.removeAllTabs();
        tabLayout.setVisibility(View.VISIBLE);

        viewPager = (ViewPager) view.findViewById(R.id.pager);
        viewPager.setOffscreenPageLimit(ITEMS-1);

        leaderFilterListener = new MyCourseLeaderFilterListener();

        // Built before requestData, since every task's onPostExecute writes into this adapter's
        // page fragments.
        tabsAdapter = new MyFragmentPagerAdapter(getFragmentManager());
        viewPager.setAdapter(tabsAdapter);

        // Besides syncing the tab indicator, this listener toggles the filter menu item when the
        // page changes.
        viewPager.addOnPageChangeListener(new TabPageChangeListener(tabLayout));
        tabLayout.setupWithViewPager(viewPager);
        
        TypefaceHelper.updateTypefaceTabLayout(tabLayout);

        if (savedInstanceState!=null){
            // Restores the page saved under "tab" by onSaveInstanceStateSafe, and falls back to
            // page 0.
            viewPager.setCurrentItem(savedInstanceState.getInt("tab", 0));

        }


        // Runs last, once the adapter and pager exist, so that results have pages to land in.
        requestData();
        getHostActivity().setToolbarScrollBehaviour(true);
        return view;
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState)
    {
        outState.putInt("tab", viewPager.getCurrentItem());
    }

    @Override
    public boolean onBackPressed()
    {
        // The adapter handles back first, for the full-screen map or the summary page. Otherwise
        // only page 2 steps back: for example, on page 2 the pager moves to page 1 and back counts
        // as handled, while on page 0 or 1 it returns false so the host handles it.
        boolean handledByChild = tabsAdapter.onBackPressed();
        boolean handled;
        if (handledByChild) {
            handled = true;
        } else {
            int currentPage = viewPager.getCurrentItem();
            if (currentPage != 0 && currentPage != 1) {
                viewPager.setCurrentItem(currentPage-1);
                handled = true;
            } else {
                handled = false;
            }
        }

        return handled;
    }

    @Override
    public void onStopSafe()
    {
        // Cancels any task still tracked. Nothing restarts them on resume; data is requested again
        // only when the view is recreated.
        if (courseLeadersTask != null) {
            courseLeadersTask.cancel();
        }
        if (userHistoryTask != null) {
            userHistoryTask.cancel();
        }
        if (locationsTask != null) {
            locationsTask.cancel();
        }
    }


    private void requestLocations()
    {
        if (locationsTask != null) {
            locationsTask.cancel();
        }

        locationsTask = new MyLocationsTask();
        locationsTask.execute();
    }

    private class MyLocationsTask extends ExecutorTask<Void, Void, Response<CourseLocationAndElevationResponseBody>>
    {
        @Override
        protected void onPreExecute()
        {
            progressController.beginProgress(PROGRESS_LOCATIONS);
        }

        @Override
        protected Response<CourseLocationAndElevationResponseBody> onExecute(Void... params)
        {
            // Stays null if the request throws IOException, and onPostExecute treats that as a
            // failure.
            Response<CourseLocationAndElevationResponseBody> response = null;

            try
            {
                // A fresh process from the provider on each run, given the course id before
                // execute.
                CourseLocationAndElevationProcess locsAndElevationRequest = locationAndElevationProvider.get();

                locsAndElevationRequest.setCourseId(courseId);
                response = locsAndElevationRequest.execute();
            }
            catch (IOException ex) { MmfLogger.error("MyLocationsTask onExecute IOexception" + ex); }

            return response;
        }

        @Override
        protected void onPostExecute(Response<CourseLocationAndElevationResponseBody> response)
        {
            if (response != null && response.isSuccessful())
            {
                // Turns each point into an android Location, taking longitude and latitude as
                // given. Elevation goes through Utils.ftToMeters because Location altitude is in
                // meters.
                List<LocationPointTO> output = response.body().getOutput().getLocationPoint();
                Location loc;
                List<Location> locations = new ArrayList<>();
                for(LocationPointTO point : output) {
                    // The empty string is the Location's provider name; only coordinates and
                    // altitude are used.
                    loc = new Location("");
                    loc.setLongitude(point.getLng());
                    loc.setLatitude(point.getLat());
                    double elevationFeet = point.getElevation();
                    double elevationMeters = Utils.ftToMeters(elevationFeet);
                    loc.setAltitude(elevationMeters);
                    locations.add(loc);

                }

                // Only the summary page takes the location list.
                tabsAdapter.summaryFragment.update(locations);
            }
            else
            {
                // The message part is null when no response came back at all.
                MmfLogger.error("ApiRequestCallback onResponse - unsuccessful" + (response != null ? response.message() : null));
            }
        }

        @Override
        protected void onFinally()
        {
            // Pairs with beginProgress in onPreExecute.
            progressController.endProgress(PROGRESS_LOCATIONS);
        }
    }

    public void requestData()
    {
        // The first leaderboard request is unfiltered: gender ALL with ages 0 and 0, the same
        // bounds the ALL_AGES filter choice sends.
        requestLeaders(CourseLeaderDialog.GenderSelect.ALL.getParamName(), 0, 0);
        requestUserHistory();
        requestLocations();
    }

    private void requestLeaders(String gender, Integer minAge, Integer maxAge)
    {
        if (courseLeadersTask != null) {
            courseLeadersTask.cancel();
        }

        courseLeadersTask = new MyCourseLeadersTask(gender, minAge, maxAge);
        courseLeadersTask.execute();
    }

    private void requestUserHistory()
    {
        if (userHistoryTask != null) {
            userHistoryTask.cancel();
        }

        userHistoryTask = new MyUserHistoryTask();
        userHistoryTask.execute();
    }

    private class MyUserHistoryTask extends ExecutorTask<Void, Void, Response<CourseUserHistoryRequestResponseBody>>
    {
        @Override
        protected void onPreExecute()
        {
            progressController.beginProgress(PROGRESS_USER_HISTORY);
        }

        @Override
        protected Response<CourseUserHistoryRequestResponseBody> onExecute(Void... params)
        {
            Response<CourseUserHistoryRequestResponseBody> response = null;

            try
            {
                GetCourseUserHistoryProcess userHistoryRequest = userHistoryProvider.get();

                // Sends the root activity type, not the specific one; see getRootActivityType.
                userHistoryRequest.setParams(courseId, getRootActivityType());
                response = userHistoryRequest.execute();
            }
            catch (IOException ex) {}

            // An IOException leaves this null, so no history is shown, while onFinally still ends
            // the progress tag.
            return response;
        }

        @Override
        protected void onPostExecute(Response<CourseUserHistoryRequestResponseBody> response)
        {
            if (response != null && response.isSuccessful())
            {
                userHistory = response.body().getOutput();

               tabsAdapter.summaryFragment.update(userHistory);
            }
        }

        @Override
        protected void onFinally()
        {
            progressController.endProgress(PROGRESS_USER_HISTORY);
        }
    }

    private class MyCourseLeadersTask extends ExecutorTask<Void, Void, Response<CourseLeaderboardRequestResponseBody>>
    {
        /**
         * Filter values for this one request, set in the constructor and given defaults in
         * onExecute.
         */
        private String gender;
        private Integer minAge;
        private Integer maxAge;

        public MyCourseLeadersTask(String gender, Integer minAge, Integer maxAge)
        {
            this.gender = gender;
            this.minAge = minAge;
            this.maxAge = maxAge;
        }

        @Override
        protected void onPreExecute()
        {
            progressController.beginProgress(PROGRESS_COURSE_LEADERS);
        }

        @Override
        protected Response<CourseLeaderboardRequestResponseBody> onExecute(Void... params)
        {
            Response<CourseLeaderboardRequestResponseBody> response = null;
            try
            {
                if(params != null) {
                    // Null values fall back to the unfiltered defaults: gender ALL and ages 0 and
                    // 0.
                    gender = gender != null ? gender : CourseLeaderDialog.GenderSelect.ALL.getParamName();
                    minAge = minAge != null ? minAge : 0;
                    maxAge = maxAge != null ? maxAge : 0;
                }
                int year = Calendar.getInstance().get(Calendar.YEAR);
                // Calendar.MONTH counts from zero, so +1 gives 1 to 12; for example, March is 2 +
                // 1 = 3. The leaderboard is asked for the current year and month.
                int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
                GetCourseLeaderboardProcess leaderboardRequest = leaderboardRequestProvider.get();

                leaderboardRequest.setParams(courseId, getRootActivityType(),
                        year, month, gender, minAge, maxAge);

                response = leaderboardRequest.execute();
            }
            catch (IOException ex) {}

            return response;
        }

        @Override
        protected void onPostExecute(Response<CourseLeaderboardRequestResponseBody> response)
        {
            if (response != null && response.isSuccessful())
            {
                courseLeaders = response.body().getOutput();

                // On success both the summary and the leader list pages get the new leaderboard.
                tabsAdapter.summaryFragment.update(courseLeaders);
                tabsAdapter.leaderListFragment.update(courseLeaders);
                // This task has no onFinally override, so the progress tag is ended in both
                // branches here.
                progressController.endProgress(PROGRESS_COURSE_LEADERS);
            }
            else
            {
                // On failure or a null response the leader list switches to its empty view.
                tabsAdapter.leaderListFragment.showView(R.id.emptyView);
                progressController.endProgress(PROGRESS_COURSE_LEADERS);
                MmfLogger.warn("CheckPremiumStatusProcess http failed.");
            }
        }
    }

    /**
     * Builds the three page fragments in its constructor. When the pager reuses page fragments that
     * are already in the manager, instantiateItem points the fields at those instead, so the tasks
     * can update them by direct reference.
     */
    protected class MyFragmentPagerAdapter extends FragmentPagerAdapter
    {
        /**
         * Set in the constructor, then replaced by instantiateItem with whatever fragment the
         * pager really shows.
         */
        private CourseSummaryFragment summaryFragment;
        private LeaderListFragment leaderListFragment;
        private AwardListFragment awardListFragment;

        public MyFragmentPagerAdapter(FragmentManager fragmentManager)
        {
            super(fragmentManager);
            summaryFragment = new CourseSummaryFragment();
            summaryFragment.setArguments(CourseSummaryFragment.createArgs(routeCourse, activityType, userRef));
            summaryFragment.setFullScreenMap(mapLayout);
            leaderListFragment = new LeaderListFragment();
            leaderListFragment.setArguments(LeaderListFragment.createArgs());

            awardListFragment = new AwardListFragment();
            awardListFragment.setArguments(AwardListFragment.createArgs(routeCourse, activityType));
        }

        @Override
        public int getItemPosition(Object item) { return POSITION_NONE;}

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // The superclass returns a fragment already held by the fragment manager when there is
            // one, and otherwise calls getItem. Reassigning the fields keeps the tasks' updates
            // going to the fragment actually on screen, and gives a reused summary fragment the
            // current map layout again.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (fragment instanceof CourseSummaryFragment) {
                summaryFragment = (CourseSummaryFragment) fragment;
                summaryFragment.setFullScreenMap(mapLayout);
            } else if (fragment instanceof LeaderListFragment) {
                leaderListFragment = (LeaderListFragment) fragment;
            } else if (fragment instanceof AwardListFragment) {
                awardListFragment = (AwardListFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() { return ITEMS; }

        @Override
        public Fragment getItem(int position)
        {
            // Position 0 is the summary and 1 the leader list; any other position returns the
            // award list.
            Fragment fragment;
            switch (position)
            {
                case 0:
                    fragment = summaryFragment;
                    break;
                case 1:
                    fragment = leaderListFragment;
                    break;
                default:
                    fragment = awardListFragment;
                    break;
            }

            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            // Positions outside 0 to 2 get a single space as the title.
            String title = " ";
            switch (position)
            {
                case 0:
                    title = getString(R.string.routeSummary);
                    break;

                case 1:
                    title = getString(R.string.coursesLeaders);
                    break;

                case 2:
                    title = getString(R.string.courseAwards);
                    break;

                default:
                    break;
            }

            return title;
        }

        /**
         * @return true if handled
         */
        public boolean onBackPressed()
        {
            boolean handled;

            // If the map is full-screen, then back will return to normal UI
            if (summaryFragment.mapLayoutHelper !=null && !summaryFragment.mapLayoutHelper.isUsingMainLayout()) {
                summaryFragment.mapLayoutHelper.switchToMainLayout();
                handled = true;
            } else {
                // Only the summary page is asked to handle back; the other pages leave it to the
                // outer fragment.
                Fragment frag = getItem(viewPager.getCurrentItem());
                handled = (frag == summaryFragment) ? summaryFragment.onBackPressed() : false;
            }

            return handled;
        }

    }


    /**
     * Receives the filter dialog's result, turns the age group into age bounds and requests the
     * leaderboard again.
     */
    private class MyCourseLeaderFilterListener implements CourseLeaderDialog.CourseDialogListener
    {
        @Override
        public void onResult(CourseLeaderDialog.GenderSelect genderSelect, CourseLeaderDialog.AgeGroupSelect ageGroup)
        {
            currentGenderSelect = genderSelect;
            currentAgeGroupSelect = ageGroup;

            // 0 and 0 stand for no age bound, as in ALL_AGES and the initial request. For example,
            // AGE_30_39 sends 30 and 39 along with the gender's param name.
            Integer minAge = 0;
            Integer maxAge = 0;
            String gender = genderSelect.getParamName();

            switch(ageGroup)
            {
                case ALL_AGES:
                    minAge = 0;
                    maxAge = 0;
                    break;
                case AGE_14_19:
                    minAge = 14;
                    maxAge = 19;
                    break;
                case AGE_20_29:
                    minAge = 20;
                    maxAge = 29;
                    break;
                case AGE_30_39:
                    minAge = 30;
                    maxAge = 39;
                    break;
                case AGE_40_49:
                    minAge = 40;
                    maxAge = 49;
                    break;
                case AGE_50_59:
                    minAge = 50;
                    maxAge = 59;
                    break;
                case AGE_60_69:
                    minAge = 60;
                    maxAge = 69;
                    break;
                case AGE_70_PLUS:
                    minAge = 70;
                    // The open-ended top group uses 999 as its upper bound.
                    maxAge = 999;
                    break;
                default:
                    break;
            }

            // Cancels any leaderboard task still running before the filtered request starts.
            requestLeaders(gender, minAge, maxAge);
        }
    }


    private class TabPageChangeListener extends TabLayout.TabLayoutOnPageChangeListener
    {
        public TabPageChangeListener(TabLayout tabLayout)
        {
            super(tabLayout);
        }

        @Override
        public void onPageSelected(int position)
        {
            // The superclass call keeps the tab indicator in step with the pager.
            super.onPageSelected(position);

            showFilterMenuItem = (position==1);
            // Rebuilds the menu so onCreateOptionsMenuSafe reads the new flag.
            getHostActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onCreateOptionsMenuSafe(Menu menu, MenuInflater inflater)
    {
        if(showFilterMenuItem) {
            // The item id R.id.filterMenu is what onOptionsItemSelectedSafe matches to open the
            // filter.
            MenuItem editMenuItem = menu.add(Menu.NONE, R.id.filterMenu, 0, R.string.filter);
            MenuItemIconCompat.setIcon(getContext(), editMenuItem, R.drawable.ic_filter_black);
            MenuItemCompat.setShowAsAction(editMenuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
    }
    
    @Override
    public boolean onOptionsItemSelectedSafe(MenuItem item)
    {
        boolean isHandled;
        switch(item.getItemId()){
            case android.R.id.home:
                // Home acts like back; if onBackPressed returns false, the home press is reported
                // as unhandled.
                isHandled = onBackPressed();
                break;
            case R.id.filterMenu:
                onFilterClicked();
                isHandled = true;
                break;
            default:
                isHandled = super.onOptionsItemSelectedSafe(item);
        }

        return isHandled;
    }

    private void onFilterClicked()
    {
        // Filtering the leaderboard is a premium feature; non-premium users see the upsell
        // instead.
        if(premiumManager.isPremiumFeatureEnabled()) {

            CourseLeaderDialog dialog = new CourseLeaderDialog();
            // The dialog opens on the current selection and reports back through
            // leaderFilterListener.
            dialog.setArguments(currentGenderSelect, currentAgeGroupSelect);
            dialog.setListener(leaderFilterListener);
            dialog.show(getFragmentManager(), "CourseLeaderDialog");
        }
        else {
            // send analytics
            String entryPoint = "course_leaderboard_filter";
            analytics.trackMvpUpsellEvent("upsell_tapped", entryPoint);
            // show the upsell dialog
            PremiumUpgradeDialog dialog = premiumUpgradeDialogProvider.get();

            dialog.setArguments(PremiumUpgradeDialog.DialogType.SPLITS, entryPoint);
            dialog.show(getFragmentManager(), "filterPremiumUpgrade");
        }
    }

    private String getRootActivityType()
    {
        String answer;
        // Uses the root activity type's id when there is one, and otherwise the type's own id.
        // activityType must have been in the arguments, or this call fails on null.
        if (activityType.getRootRef() != null) {
            answer = activityType.getRootRef().getId();
        } else {
            answer = activityType.getRef().getId();
        }

        return answer;
    }

}
