/*
 * Shows a course summary: the course title, activity type, distance, ascent, up to four award
 * icons, a map, an elevation graph and the viewing user's standing on the course. Its inputs come
 * from the arguments bundle built by createArgs and from three update overloads that outside code
 * calls as leaderboard, location and user-history data arrive. The user block is filled only once
 * both the leaderboard and the history are present, whichever arrives last. A child MapFragment is
 * added when the view is created; through createBinder it gets a binder whose onInit wires up
 * full-screen switching and the route and POI plugins. Entering and leaving full screen toggles
 * the host's action bar, tabs and POI markers.
 */
package com.velvadex.android.activity.course;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.components.AwardImageResolver;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.ElevationFormat;
import com.velvadex.android.activity.format.NameFormat;
import com.velvadex.android.activity.map.MapFragment;
import com.velvadex.android.activity.map.plugin.PoiPlugin;
import com.velvadex.android.activity.map.plugin.RoutePlugin;
import com.velvadex.android.api.courseLeaderboard.model.CourseLeaderboard;
import com.velvadex.android.api.courseLeaderboard.model.StandingsTO;
import com.velvadex.android.api.courseUserHistory.CourseUserHistory;
import com.velvadex.android.api.routeCourses.model.AchievementTO;
import com.velvadex.android.api.routeCourses.model.RouteCourseTO;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.graphs.line.CourseGraphFragment;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.profilephoto.UserProfilePhoto;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoRef;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

/**
 * Course summary view that show all course and user info
 */
public class CourseSummaryFragment extends BaseFragment implements MapFragment.BinderProvider {

    /**
     * These keys are shared by createArgs and onCreateViewSafe, so the writing and reading sides
     * must change together.
     */
    private static final String USER_REF = "userRef";
    private static final String ROUTE_COURSE = "routeCourse";
    private static final String WORKOUT_ACTIVITY = "workoutactivity";

    @Inject
    RoutePlugin routePlugin;
    @Inject
    PoiPlugin poiPlugin;
    @Inject
    AwardImageResolver awardImageResolver;
    @Inject
    DistanceFormat distanceFormat;
    @Inject
    DurationFormat durationFormat;
    @Inject
    ElevationFormat elevationFormat;
    @Inject
    NameFormat nameFormat;
    @Inject
    UserProfilePhotoManager userProfilePhotoManager;
    @Inject
    @ForActivity
    ImageCache imageCache;
    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;
    /**
     * This fragment is added as a child only after a non-empty location list arrives through
     * update.
     */
    @Inject
    CourseGraphFragment elevationGraphFragment;

    private FrameLayout mapSmallLayout;
    private FrameLayout mapFullLayout;
    private LinearLayout userInfo;
    private TextView courseName;
    private TextView courseDistance;
    private TextView courseType;
    private TextView gain;
    private TextView rank;
    private TextView completed;
    private TextView bestTime;
    private TextView points;
    private TextView name;
    private ImageView ivUserImage;
    private ProgressBar graphLoadingView;

    private FrameLayout elevationGraphLayout;
    /**
     * routeCourse, userRef and activityType come from the arguments; leaders, courseUserHistory
     * and locations come from the update overloads.
     */
    private EntityRef<User> userRef;
    private CourseLeaderboard leaders;
    private CourseUserHistory courseUserHistory;
    private RouteCourseTO routeCourse;
    private ActivityType activityType;
    private List<Location> locations;

    private MapFragment mapFragment;
    /**
     * This helper stays null until the map binder's onInit runs, which is why onBackPressed checks
     * for null.
     */
    protected MapFragment.MapLayoutHelper mapLayoutHelper;

    @Override
    public String getAnalyticsKey() {
        return "Course_Details";
    }

    /**
     * Call to provide arguments to the course summary fragment
     */
    public static Bundle createArgs(RouteCourseTO route, ActivityType activityType, EntityRef<User> userRef) {
        Bundle args = new Bundle();
        args.putParcelable(WORKOUT_ACTIVITY, activityType);
        args.putParcelable(USER_REF, userRef);
        args.putSerializable(ROUTE_COURSE, route);
        return args;
    }

    
    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// getArguments is used without a null check, so the fragment must be created with the
    	// bundle from createArgs.
    	Bundle args = getArguments();
        routeCourse = (RouteCourseTO) args.getSerializable(ROUTE_COURSE);
        userRef = args.getParcelable(USER_REF);
        activityType = args.getParcelable(WORKOUT_ACTIVITY);
        View view = inflater.inflate(R.layout.course_details_summary, container, false);

        // setup the map
        mapSmallLayout = (FrameLayout) view.findViewById(R.id.courseMapSmallLayout);
        // POI markers start hidden because the map opens in its small layout; onEnterFullScreen
        // shows them.
        poiPlugin.hideAllMarkers();

        mapFragment = new MapFragment();
        getChildFragmentManager().beginTransaction().add(R.id.courseMapSmallLayout, mapFragment).commit();
        // This runs the pending add at once instead of waiting for the next main-loop pass, so the
        // map fragment is attached before this method returns.
        getChildFragmentManager().executePendingTransactions();

        // init views
        courseType = (TextView) view.findViewById(R.id.tvActivityType);
        courseName = (TextView) view.findViewById(R.id.tvCourseTitle);
        courseDistance = (TextView) view.findViewById(R.id.tvDistance);
        gain = (TextView) view.findViewById(R.id.tvGain);
        rank = (TextView) view.findViewById(R.id.tvCourseRank);
        ivUserImage = (ImageView) view.findViewById(R.id.ivUserImage);
        completed = (TextView) view.findViewById(R.id.tvCourseTimesDone);
        bestTime = (TextView) view.findViewById(R.id.tvCourseBestTime);
        points = (TextView) view.findViewById(R.id.tvCoursePoints);
        name = (TextView) view.findViewById(R.id.tvUserName);

        // setup the graph
        elevationGraphLayout = (FrameLayout) view.findViewById(R.id.elevationgraphLayout);
        graphLoadingView = (ProgressBar) view.findViewById(R.id.graphLoading);

        userInfo = (LinearLayout) view.findViewById(R.id.userInfo);

        return view;
    }

    @Override
    public void onViewCreatedSafe(View view, Bundle savedInstanceState) {
        super.onViewCreatedSafe(view, savedInstanceState);

        // Course info is filled here because it needs both the argument fields and the views found
        // in onCreateViewSafe.
        updateCourseInfoViews();
    }

    /**
     * Sets the full screen map
     */
    public void setFullScreenMap(FrameLayout fullScreenMap) {
        // mapFullLayout is read only in the binder's onInit, so this must be called before the map
        // initialises; initFullScreen gets whatever value is set at that moment.
        mapFullLayout = fullScreenMap;
    }

    /**
     * Handle back press when in full screen map mode
     *
     * @return - If true then back handling is complete.
     */
    @Override
    public boolean onBackPressed() {
        // Returns false when there is no helper yet or the map is already in its small layout, so
        // the host handles back as usual.
        return (mapLayoutHelper != null && mapLayoutHelper.switchToMainLayout());
    }

    /**
     * Update the course leaderboard data
     */
    public void update(CourseLeaderboard leaders) {
        // The same both-present check appears in update(CourseUserHistory), so whichever of the
        // two arrives second triggers the user views. If the leaderboard comes first, this call
        // only stores it.
        this.leaders = leaders;
        if (leaders != null && courseUserHistory != null){
            updateUserInfoViews();
        }
    }

    /**
     * Update the course location data for the elevation graph
     */
    public void update(List<Location> locations) {
        // The list must not be null. An empty list hides the whole graph section and leaves the
        // progress bar's parent gone.
        if (!locations.isEmpty()) {
            // The fragment keeps its own LinkedList copy, while the route plugin and the graph get
            // the caller's list itself.
            this.locations = new LinkedList<Location>();
            this.locations.addAll(locations);

            routePlugin.setLocations(locations);
            graphLoadingView.setVisibility(View.GONE);

            getChildFragmentManager().beginTransaction().add(R.id.elevationgraphLayout, elevationGraphFragment).commit();
            getChildFragmentManager().executePendingTransactions();
            
            // Locations are passed to the graph after executePendingTransactions, so the graph
            // fragment is already attached when it receives them.
            elevationGraphFragment.setLocations(locations);
        } else {
            //hide the graph if no location data is found.
            elevationGraphLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Save the user history
     */
    public void update(CourseUserHistory courseUserHistory) {
        this.courseUserHistory = courseUserHistory;
        if (leaders != null && courseUserHistory != null){
            updateUserInfoViews();
        }
    }

    public void updateCourseInfoViews() {
        // If the localized name is null or empty, the label keeps whatever text the layout gives
        // it.
        if (activityType != null) {
            String activityTypeName = activityTypeManagerHelper.getNameLocale(activityType);
            if (!Utils.isEmpty(activityTypeName)) {
                courseType.setText(activityTypeName);
            }
        }

        if (routeCourse != null) {
            courseName.setText(routeCourse.getCourseName());
            // longValue drops any fraction of the distance before formatting; for example 1234.7
            // becomes 1234.
            courseDistance.setText(distanceFormat.formatLong(routeCourse.getCourseStatsTO().getDistance().longValue(), true));
            // A null or non-positive ascent hides the gain view with INVISIBLE, so it still takes
            // up its space in the row.
            if (routeCourse.getCourseStatsTO().getAscent() != null && routeCourse.getCourseStatsTO().getAscent() > 0.0f) {
            	gain.setText(elevationFormat.format(routeCourse.getCourseStatsTO().getAscent().floatValue()));
            } else {
                gain.setVisibility(View.INVISIBLE);
            }

            // show up to four award icons
            if (routeCourse.getUserStatsTO().getAchievements().size() > 0) {
                // The layout has four award slots. With 6 achievements only indices 0 to 3 are
                // shown; with 2, slots 2 and 3 are left as the layout defines them.
                int numAwards = Math.min(routeCourse.getUserStatsTO().getAchievements().size(), 4);
                for (int awardIndex = 0; awardIndex < numAwards; awardIndex++){
                    setAward(awardIndex);
                }
            }
        }
    }

    public void updateUserInfoViews() {
        if (leaders != null && courseUserHistory != null){
            // The loop compares user ids with equals and has no break, so if the same id appears
            // more than once, the last matching entry wins. userRef must not be null here.
            StandingsTO.StandingsEntryTO user = null;
            for (StandingsTO.StandingsEntryTO leader : leaders.getStandings().getEntries()){
                if (leader.getUser().getId().equals(userRef.getId())){
                    user = leader;
                }
            }
            if (user != null){
                userInfo.setVisibility(View.VISIBLE);
                completed.setText(String.valueOf(courseUserHistory.getHistory().getTimesDone()));
                // The cast drops the fraction of the points, so 12.9 is shown as "12".
                points.setText(String.valueOf((int)user.getPoints()));
                rank.setText(String.valueOf(user.getRank()));
                name.setText(user.getUser().getDisplayName());
                bestTime.setText(durationFormat.formatShort(user.getDuration()));

                // Fetch the user profile photo
                userProfilePhotoManager.fetchCurrentProfilePhoto(
                        UserProfilePhotoRef.getBuilder().setId(user.getUser().getId()).build(),
                        new MyUserPhotoFetchCallback());
            } else {
                // A user who does not appear in the standings gets no user block at all.
                userInfo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses getView, so it only works after the view exists, as it does when called from
     * onViewCreatedSafe. An achievement with a null short name leaves its slot unchanged, and an
     * index outside 0 to 3 finds no view.
     */
    private void setAward(int awardIndex) {
        AchievementTO achievement = routeCourse.getUserStatsTO().getAchievements().get(awardIndex);
        if (achievement.getShortName() != null) {
            ImageView imageView = null;
            switch (awardIndex) {
                case 0: {
                    imageView = (ImageView) getView().findViewById(R.id.firstAward);
                    break;
                }
                case 1: {
                    imageView = (ImageView) getView().findViewById(R.id.secondAward);
                    break;
                }
                case 2: {
                    imageView = (ImageView) getView().findViewById(R.id.thirdAward);
                    break;
                }
                case 3: {
                    imageView = (ImageView) getView().findViewById(R.id.fourthAward);
                    break;
                }
            }
            if (imageView != null) {
                imageView.setImageResource(awardImageResolver.getAwardResourceId(achievement.getShortName()));
            }
        }
    }

    @Override
    public MapFragment.Binder createBinder(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
        return new MyMapFragmentBinder();
    }


    protected class MyMapFragmentBinder implements MapFragment.Binder {
        @Override
        public void onInit() {
            // The returned helper switches between the small and full-screen containers;
            // onBackPressed uses it to leave full screen.
            mapLayoutHelper = mapFragment.initFullScreen(mapSmallLayout, mapFullLayout);

            mapFragment.addMapActionListener(new MyMapActionListenerListener());
            mapFragment.addMapFragmentPlugin(routePlugin);
            mapFragment.addMapFragmentPlugin(poiPlugin);
        }
    }

    protected class MyMapActionListenerListener implements MapFragment.MapActionListener {

        @Override
        public void onTouchEvent(MotionEvent ev) {

        }

        @Override
        public void onEnterFullScreen() {
            // In full screen the up icon becomes a close icon and the tabs are hidden. The options
            // menu is rebuilt to match, and then the POI markers are shown.
            getHostActivity().getSupportActionBar().setHomeAsUpIndicator(R.drawable.close_on_white);
            getHostActivity().getTabLayout().setVisibility(View.GONE);
            invalidateOptionsMenu();

            // Add POI Markers
            poiPlugin.showAllMarkers();
        }

        @Override
        public void willExitFullScreen() {
            // Remove POI Markers before exiting
            poiPlugin.hideAllMarkers();
        }

        @Override
        public void onExitFullScreen() {
            getHostActivity().getSupportActionBar().setHomeAsUpIndicator(R.drawable.backarrow);
            getHostActivity().getTabLayout().setVisibility(View.VISIBLE);
            invalidateOptionsMenu();

            // After returning to the small layout, the camera is moved again to fit the route's
            // bounds.
            routePlugin.animateCameraToBounds();
        }
    }

    /**
     * Loads the fetched profile photo into the user image
     */
    private class MyUserPhotoFetchCallback implements FetchCallback<UserProfilePhoto> {
        @Override
        public void onFetched(UserProfilePhoto entity, UaException exception) {
            // The image is loaded only while the fragment is still added, because the fetch can
            // finish after the fragment has been removed. The avatar drawable is passed as the
            // default image. On error the image is left unchanged and the failure is logged.
            if (exception == null) {
                if (isAdded()) {
                    imageCache.loadImage(
                            ivUserImage,
                            entity.getMediumImageURL(),
                            R.drawable.avatar_run_male_80);
                }

            } else {
                MmfLogger.error("Error fetching user profile photo", exception);
            }
        }
    }
}
