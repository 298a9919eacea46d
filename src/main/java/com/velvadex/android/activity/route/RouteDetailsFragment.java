/*
 * Shows one route: its name, distance and activity type, elevation figures and graph, a map, a
 * leaderboard of up to 25 workouts, and a bookmark toggle, with menu items to select or cancel the
 * route for recording. The arguments carry either a full Route or only a RouteRef. onStartSafe
 * either fetches the activity type first or goes straight to fetching the detailed route and the
 * user's bookmark list. MyRouteFetchCallBack replaces route and calls populateViewFromRoute, which
 * fills the views and starts the elevation and leaderboard loads. The fields route, routeRef,
 * activityType, routeBookmark and leaderRequest are shared state that the asynchronous callbacks
 * change. The child MapFragment gets its binder from createBinder; the binder installs the plugins
 * and the full-screen helper that back presses consult.
 */
package com.velvadex.android.activity.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationSpeedFormat;
import com.velvadex.android.activity.format.ElevationFormat;
import com.velvadex.android.activity.map.MapFragment;
import com.velvadex.android.activity.map.plugin.PoiPlugin;
import com.velvadex.android.activity.map.plugin.RoutePlugin;
import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.api.routeLeaderboard.GetRouteLeaderboardProcess;
import com.velvadex.android.api.routeLeaderboard.RouteLeaderboardRequestResponseBody;
import com.velvadex.android.api.routeLeaderboard.RouteWorkout;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.routes.UserRoutePreferenceManager;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.graphs.line.CourseGraphFragment;
import com.velvadex.android.ui.widget.MenuItemIconCompat;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.UaLog;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.route.Route;
import com.ua.zenvenix.route.RouteBookmark;
import com.ua.zenvenix.route.RouteBookmarkListRef;
import com.ua.zenvenix.route.RouteManager;
import com.ua.zenvenix.route.RouteRef;
import com.ua.zenvenix.user.profilephoto.UserProfilePhoto;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoRef;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import retrofit2.Response;

/**
 * This screen is used for route details. 
 */
public class RouteDetailsFragment extends BaseFragment implements MapFragment.BinderProvider {

	/**
	 * Argument key for a full Route. It is also reused as the result extra that carries the
	 * selected route back when the record screen is not opened.
	 */
	public static final String EXTRA_ROUTE =  "route";
	/**
	 * Argument key for a RouteRef. When present it is used as is; otherwise onCreateViewSafe takes
	 * the ref from the Route.
	 */
	public static final String EXTRA_ROUTE_REF =  "routeRef";

	/**
	 * Extra indicating whether selecting the route opens the record screen.
	 * Defaults to false when not provided.
	 */
	public static final String EXTRA_SHOW_RECORD = "showRecord";

	/**
	 * Result extra set to true as soon as the bookmark button sends a create or delete request.
	 */
	public static final String EXTRA_BOOKMARK_CHANGED = "bookmarkChanged";

	/**
	 * Package-private so that RouteDetailsFragment$$InjectAdapter can assign it, like the other
	 * injected fields below.
	 */
	@Inject UserManager userManager;
	/**
	 * A Provider rather than one instance: each MyRouteLeaderboardTask asks it for its own
	 * GetRouteLeaderboardProcess.
	 */
	@Inject Provider<GetRouteLeaderboardProcess> routeLeaderboardProvider;
	@Inject DistanceFormat distanceText;
	@Inject ElevationFormat elevationText;
	@Inject DurationSpeedFormat durationSpeedFormat;
	@Inject RouteManager routeManager;
	@Inject RoutePlugin routePlugin;
	@Inject PoiPlugin poiPlugin;
	@Inject ActivityTypeManager activityTypeManager;
	@Inject UserProfilePhotoManager userProfilePhotoManager;
	@Inject @ForActivity ImageCache imageCache;
	@Inject ActivityTypeManagerHelper activityTypeManagerHelper;
	@Inject UserRoutePreferenceManager userRouteManager;
    @Inject AnalyticsManager analyticsManager;
	
	// the route we are viewing
	private Route route;	
	
	private ToggleButton bookmarkButton;
	/**
	 * The user's bookmark for this route, or null while none is known. Null makes the bookmark
	 * button create a bookmark; non-null makes it delete this one.
	 */
	private RouteBookmark routeBookmark;

	private FrameLayout elevationGraphLayout;
	
	/**
	 * The containers for the small map and the full-screen map. Both go to
	 * MapFragment.initFullScreen, whose helper switches the map between them.
	 */
	private FrameLayout normalLayout;
	private FrameLayout mapFullLayout;
	
	private TextView emptyLeadersView;
	private LinearLayout leaderListView;
	private ProgressBar graphLoadingView;

	private TextView titleView;
	private TextView descriptionView;

	private TextView gainUnitsView;
	private TextView gainView;
	private TextView maxUnitsView;
	private TextView maxView;
	private TextView minUnitsView;
	private TextView minView;
	private MapFragment mapFragment;

	/**
	 * Stays null until the map binder's onInit runs; onBackPressed treats null as "not in full
	 * screen".
	 */
	private MapFragment.MapLayoutHelper mapLayoutHelper;
	/**
	 * Null until MyActivityTypeFetchCallback stores it. While it is null, the description leaves
	 * out the type name, and onStartSafe fetches the type when the route names one.
	 */
	private ActivityType activityType;

    /**
     * Set in onCreateViewSafe from the arguments or from the route. Its id drives the detailed
     * fetch and the bookmark match, and it is passed to the record screen.
     */
    private RouteRef routeRef;

	/**
	 * Item ids used both when the items are added and when a selection is dispatched.
	 */
	private static final int MENU_START_ID = 64010;
    private static final int MENU_CANCEL_ID = 64017;

	/**
	 * With a full Route, route is set from onCreateViewSafe on, so the select and cancel menu
	 * items can be added right away.
	 */
	public static Bundle createArgs(Route route,boolean showRecord) {
		Bundle args = new Bundle();
		args.putParcelable(EXTRA_ROUTE, route);
		args.putBoolean(EXTRA_SHOW_RECORD, showRecord);
		return args;
	}

	/**
	 * With only a RouteRef, route stays null until the detailed fetch returns; until then the menu
	 * gets no items and the bookmark button does nothing.
	 */
	public static Bundle createArgs(RouteRef routeRef, boolean showRecord) {
		Bundle args = new Bundle();
		args.putParcelable(EXTRA_ROUTE_REF, routeRef);
		args.putBoolean(EXTRA_SHOW_RECORD, showRecord);
		return args;
	}
	
	@Override
	public String getAnalyticsKey() {
		return "Route_Details";
	}

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.route_detail_fragment, container, false);
		getHostActivity().setContentTitle(R.string.routeDetails);
		// Pads the toolbar's right edge by 16 dp, converted to pixels for the screen density.
		getHostActivity().getToolbar().setPadding(0, 0 , Utils.calculateDpiPixels(appContext,16),0);

		titleView = (TextView) view.findViewById(R.id.tvRouteTitle);
		descriptionView = (TextView) view.findViewById(R.id.tvRouteDescription);

		bookmarkButton = (ToggleButton) view.findViewById(R.id.btnBookmark);
		bookmarkButton.setOnClickListener(new BookmarkButtonClickListener());
		
		normalLayout = (FrameLayout) view.findViewById(R.id.mapSmallLayout);
		mapFullLayout = (FrameLayout) view.findViewById(R.id.mapFullLayout);
		
		elevationGraphLayout = (FrameLayout) view.findViewById(R.id.elevationgraphLayout); 

		graphLoadingView  = (ProgressBar) view.findViewById(R.id.graphLoading);
		gainView = (TextView) view.findViewById(R.id.tvGain);
		gainUnitsView = (TextView) view.findViewById(R.id.tvGainUnits);
		maxView = (TextView) view.findViewById(R.id.tvMax);
		maxUnitsView = (TextView) view.findViewById(R.id.tvMaxUnits);
		minView = (TextView) view.findViewById(R.id.tvMin);
		minUnitsView = (TextView) view.findViewById(R.id.tvMinUnits);
		
		leaderListView = (LinearLayout) view.findViewById(R.id.lvLeaderList);
	    emptyLeadersView = (TextView) view.findViewById(R.id.emptyLeadersView);
		
		Bundle args = getArguments();
		// Either key may be absent. With only a RouteRef, route is null here; with only a Route,
		// the next lines derive the ref from it.
		route = args.getParcelable(EXTRA_ROUTE);
		routeRef = args.getParcelable(EXTRA_ROUTE_REF);

        if (routeRef == null) {
            routeRef = route.getRef();
        }

		setHasOptionsMenu(true);
		
		// we only want to init the graph and map fragment once
		if (savedInstanceState == null) {
			FragmentManager childFragMgr = getChildFragmentManager();
			FragmentTransaction fragTransaction = childFragMgr.beginTransaction();
			// loadElevation later finds this graph by the "elevation" tag, so the two tags must
			// match.
			fragTransaction.add(R.id.elevationgraphLayout, new CourseGraphFragment(), "elevation");
			// The map obtains its binder by calling createBinder on this fragment, which
			// implements MapFragment.BinderProvider.
			fragTransaction.add(R.id.mapSmallLayout, new MapFragment());
			fragTransaction.commit();
		}

		return view;
	}
	
	@Override
	public void onViewCreatedSafe(View view, Bundle savedInstanceState) {
		super.onViewCreatedSafe(view, savedInstanceState);
		// hide all pins on the map
		poiPlugin.hideAllMarkers();
	}

	@Override
	public void onStartSafe() {
		super.onStartSafe();

		// The activity type is fetched first only when the route is already known, names a type,
		// and none has been loaded yet. Example: on the first start with a Route argument that has
		// an activity type ref, the else branch runs and MyActivityTypeFetchCallback later starts
		// both loads. With only a RouteRef, or once activityType is set, both loads start here
		// directly.
		if ((route == null) || (route.getActivityTypeRef()==null) || (activityType != null)) {
			loadDetailedRoute();
			getBookmarkStatus();
		} else {
			// Builds a fresh ActivityTypeRef that holds only the route's type id.
			activityTypeManager.fetchActivityType(ActivityTypeRef.getBuilder().setActivityTypeId(route.getActivityTypeRef().getId()).build(), new MyActivityTypeFetchCallback());
		}
	}

	@Override
	public void onResumeSafe() {
	}

	/**
	 * Fetches the current user's whole bookmark list; FetchBookmarksCallback scans it for this
	 * route's id to set the toggle.
	 */
	private void getBookmarkStatus() {
        String userId = userManager.getCurrentUserRef().getId();
        RouteBookmarkListRef listRef = RouteBookmarkListRef.getBuilder().setUser(userId).build();
        routeManager.fetchRouteBookmarkList(listRef, new FetchBookmarksCallback());
	}
	
	/**
	 * Cancels a leaderboard task still in flight. On the next start, onStartSafe fetches the
	 * detailed route again, and its callback reloads the leaderboard.
	 */
	@Override
	public void onStopSafe() {
		if (leaderRequest != null) {
			leaderRequest.cancel();
		}
	}

	/**
	 * Runs after each successful detailed fetch. It fills the text views, gives the route to the
	 * map plugin, and then starts the elevation graph and the leaderboard.
	 */
	private void populateViewFromRoute() {
		titleView.setText(route.getName());

		String unit = elevationText.getUnits();
		String gain = elevationText.formatSafe(route.getTotalAscent(),false);

        gainView.setText(gain);
		// A null ascent shows formatSafe's text without a sign or unit. Otherwise a plus sign is
		// prefixed, so a formatted gain of "120" becomes "+120" and the unit goes in its own view.
		if (route.getTotalAscent() != null) {
            gainView.setText("+"+gain);
			gainUnitsView.setText(unit);
		} else {
			gainView.setText(gain);
		}

        // If the activity type is not loaded yet, the name stays empty and the description is the
        // distance followed by a single space.
        String activityTypeName = "";

        if (activityType != null) {
            activityTypeName = activityTypeManagerHelper.getNameLocale(activityType);
        }

        String descriptionString = String.format("%1$s %2$s", distanceText.formatLong(route.getDistanceMeters().doubleValue(), true), activityTypeName);

        descriptionView.setText(descriptionString);

		maxView.setText(elevationText.formatSafe(route.getMaxElevation(),false));
		minView.setText(elevationText.formatSafe(route.getMinElevation(),false));

		// Units appear only beside the elevation values that exist.
		if (route.getMaxElevation() != null) {
			maxUnitsView.setText(unit);
		}

		if (route.getMinElevation() != null) {
			minUnitsView.setText(unit);
		}

        // Gives the route to the map plugin; onExitFullScreen later calls animateCameraToBounds on
        // the same plugin.
        routePlugin.setRoute(route);

		loadElevation();
		loadLeaders();
	}
	
	@Override
	public boolean onBackPressed() {
		// first, see if we needed to exit the full mode of the map
		if ((mapLayoutHelper == null) || !mapLayoutHelper.switchToMainLayout()) {
			// Reached when there is no layout helper yet, or when switchToMainLayout returns false
			// because the map was not full screen. The press is reported as handled in every case.
			finish();
		}
		return true;
	}	

	@Override
	public void onPrepareOptionsMenuSafe(Menu menu) {
		// Uses the same guard as onCreateOptionsMenuSafe, which adds these items only when route
		// is set.
		if (route != null) {

			// When EXTRA_SHOW_RECORD is true, only the select item shows; otherwise only the
			// cancel item shows. A missing extra counts as false.
			if (getArguments().getBoolean(EXTRA_SHOW_RECORD, false)) {
				menu.findItem(MENU_START_ID).setVisible(true);
				menu.findItem(MENU_CANCEL_ID).setVisible(false);
			} else {
				menu.findItem(MENU_START_ID).setVisible(false);
				menu.findItem(MENU_CANCEL_ID).setVisible(true);
			}
		}
	}

	/**
	 * Adds the select and cancel route actions.
	 */
	@Override
	public void onCreateOptionsMenuSafe(Menu menu, MenuInflater inflater) {
		if (route != null) {
			MenuItem startRouteItem = menu.add(Menu.NONE, MENU_START_ID, 0, R.string.routeSelect);
			MenuItemIconCompat.setIcon(getContext(), startRouteItem, R.drawable.ic_check_black);

			// Finds the items by position 0 and 1, so it assumes they are the first two items in
			// the menu.
			MenuItemCompat.setShowAsAction(menu.getItem(0), MenuItem.SHOW_AS_ACTION_ALWAYS);

			menu.add(Menu.NONE, MENU_CANCEL_ID, 1, R.string.cancel);
			MenuItemCompat.setShowAsAction(menu.getItem(1), MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
	}

	@Override
	public boolean onOptionsItemSelectedSafe(MenuItem item) {
		boolean handled = true;

		switch (item.getItemId()) {
		case MENU_START_ID:
			onRouteSelectClicked();
			break;

		case MENU_CANCEL_ID:
			onRouteCancelClicked();
			break;
		// The toolbar's home button follows the back-press path, so it first leaves the
		// full-screen map.
		case android.R.id.home:
			onBackPressed();
			break;
		default:
			handled = false;
			break;
		}
		return handled;
	}

	/**
	 * From the record flow, opens RecordFragment with the activity type and routeRef. Otherwise it
	 * returns the route as a RESULT_OK result under EXTRA_ROUTE and closes. The analytics event is
	 * sent in both cases.
	 */
	private void onRouteSelectClicked() {
		// did the user get to this screen from the record page?
		if (getArguments().getBoolean(EXTRA_SHOW_RECORD, false)) {
			getHostActivity().show(RecordFragment.class, RecordFragment.createArgs(activityType, routeRef), true);
		} else {
			Intent intent = new Intent();
			intent.putExtra(EXTRA_ROUTE, route);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
        analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "Route Select", null);
	}

	/**
	 * Clears the stored route id and name, then opens the record screen with no route ref.
	 */
	private void onRouteCancelClicked() {
        userRouteManager.setUserRouteIdAndName(null, null);
        analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "Route Cancel", null);

        getHostActivity().show(RecordFragment.class, RecordFragment.createArgs(activityType, null), true);
	}

	/**
	 * The leaderboard task last started, if any. loadLeaders cancels it before replacing it, and
	 * onStopSafe cancels it on stop.
	 */
	private MyRouteLeaderboardTask leaderRequest;

	protected void loadLeaders() {
		if (leaderRequest != null) {
			leaderRequest.cancel();
		}
		
		leaderRequest = new MyRouteLeaderboardTask();
		leaderRequest.execute();
	}

	protected void loadElevation() {
		// The graph is filled from the route this fragment already holds. If populateFromRoute
		// returns false, the whole graph section is hidden.
		graphLoadingView.setVisibility(View.GONE);
		
		CourseGraphFragment elevationGraphFragment = (CourseGraphFragment) getChildFragmentManager().findFragmentByTag("elevation");
		if (!elevationGraphFragment.populateFromRoute(route)) {
			elevationGraphLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Adds one row per workout, in list order, up to 25 rows; for example, 40 workouts give rows
	 * #1 to #25. An empty list changes nothing, so the empty view keeps its layout visibility.
	 */
	private void populateLeaders(List<RouteWorkout> routeWorkouts) {

		String extra;

		LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (routeWorkouts.size() > 0) {
            emptyLeadersView.setVisibility(View.GONE);
			int leadersCount = Math.min(routeWorkouts.size(), 25);

            // Removes the old rows so that a repeated load replaces the list rather than adding to
            // it.
            leaderListView.removeAllViews();

			for (int i=0; i<leadersCount; i++) {

				RouteWorkout workout = routeWorkouts.get(i);

				View rowView = vi.inflate(R.layout.route_leader_list_item, null);
				
				TextView tvRankNumber	= (TextView) rowView.findViewById(R.id.tvRankNumber);
				TextView tvLeaderName	= (TextView) rowView.findViewById(R.id.tvLeaderName);
				TextView tvLeaderInfo	= (TextView) rowView.findViewById(R.id.tvLeaderInfo);
				TextView tvDate         = (TextView) rowView.findViewById(R.id.tvDate);
        	    ImageView ivUserImage   = (ImageView) rowView.findViewById(R.id.ivUserImage);

                tvLeaderName.setText(workout.getUser().getDisplayName(getContext()));

                extra = durationSpeedFormat.format(workout.getTimeTaken(), workout.getAvgPace(), activityType);

                tvLeaderInfo.setText(extra);

                tvDate.setText(workout.getDate().getDisplayDate(getContext()));

				tvRankNumber.setText("#"+(i+1));

            	// Each avatar loads on its own; the callback keeps the row's ImageView so that the
            	// photo lands in the right row.
            	userProfilePhotoManager.fetchCurrentProfilePhoto(UserProfilePhotoRef.getBuilder().setId(workout.getUser().getId().toString()).build(), new MyUserProfileFetchCallback(ivUserImage));
		
				leaderListView.addView(rowView);
			}
		}
	}

	@Override
	public MapFragment.Binder createBinder(MapFragment mapFragment) {
		// Stored before the binder is returned, because the binder's onInit works through this
		// field.
		this.mapFragment = mapFragment;
		return new MyMapFragmentBinder();
	}

	/**
	 * Registers the full-screen listener, creates the layout helper used by onBackPressed, and
	 * adds the route and POI plugins to the map.
	 */
	protected class MyMapFragmentBinder implements MapFragment.Binder {
		@Override
		public void onInit() {
			mapFragment.addMapActionListener(new MyMapFullScreenModeListener());
			mapLayoutHelper = mapFragment.initFullScreen(normalLayout, mapFullLayout);
			mapFragment.addMapFragmentPlugin(routePlugin);
			mapFragment.addMapFragmentPlugin(poiPlugin);
		}
	}

	protected class MyMapFullScreenModeListener implements MapFragment.MapActionListener {

		@Override
		public void onEnterFullScreen() {
			// Rebuilds the options menu and shows the POI markers, which are hidden in the small
			// map.
			invalidateOptionsMenu();
			// show pins on the map
			poiPlugin.showAllMarkers();
			getHostActivity().getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_settings_black);
		}

		@Override
		public void willExitFullScreen() {
			// hide the pins shown while in full screen
			poiPlugin.hideAllMarkers();
		}

		@Override
		public void onExitFullScreen() {
			invalidateOptionsMenu();
			routePlugin.animateCameraToBounds();
			// A resource id of 0 restores the theme's default up indicator.
			getHostActivity().getSupportActionBar().setHomeAsUpIndicator(0);
		}

		@Override
		public void onTouchEvent(MotionEvent motionEvent) {
			// do nothing
		}
	}

	private void loadDetailedRoute() {
		// Builds a new ref with the "detailed" field set; the local name shadows the routeRef
		// field.
		RouteRef routeRef = RouteRef.getBuilder().setId(this.routeRef.getId()).setFieldSet("detailed").build();
		routeManager.fetchRoute(routeRef, new MyRouteFetchCallBack());
	}

	/**
	 * When a bookmark in the list points at routeRef's id, this marks the toggle checked and keeps
	 * that bookmark so the next tap deletes it. The button is enabled only on success; an error
	 * shows a toast and is logged.
	 */
	private class FetchBookmarksCallback implements FetchCallback<EntityList<RouteBookmark>> {

		@Override
		public void onFetched(EntityList<RouteBookmark> entity, UaException error) {
			if (error == null) {
				List<RouteBookmark> bookmarks = entity.getAll();
                for (RouteBookmark bookmark : bookmarks) {
                    // is the current bookmark this one?
                    if (bookmark.getRoute().getId().equals(routeRef.getId())) {
                        routeBookmark = bookmark;
                        bookmarkButton.setChecked(true);
                    }
                }
                bookmarkButton.setEnabled(true);
			} else {
				Toast.makeText(getActivity(), R.string.failed_route_bookmark_status, Toast.LENGTH_SHORT).show();
				MmfLogger.error("Route Bookmark error: ", error);
			}
		}
	}

	/**
	 * On success the fetched route replaces the current one and the views are filled. On error the
	 * failure is only logged and the views stay as they were.
	 */
	private class MyRouteFetchCallBack implements FetchCallback<Route> {

		@Override
		public void onFetched(Route entity, UaException error) {
			if (error == null) {
				route = entity;
	            populateViewFromRoute();
			} else {
				MmfLogger.error("Failed to load route", error);
			}
		}
        
    }

    private class MyUserProfileFetchCallback implements FetchCallback<UserProfilePhoto> {

        private ImageView imageView;

        public MyUserProfileFetchCallback(ImageView imageView) {
            this.imageView = imageView;
			// Clears the image at once, so the row shows no avatar until the photo arrives.
			this.imageView.setImageDrawable(null);
        }

        @Override
        public void onFetched(UserProfilePhoto entity, UaException error) {
            if (error == null) {
                // Skips loading once the fragment is no longer added, since the fetch can finish
                // after that.
                if (RouteDetailsFragment.this.isAdded()) {
                    imageCache.loadImage(imageView,entity.getMediumImageURL(), R.drawable.avatar_run_male_80);
                }
            } else {
                MmfLogger.error("Error fetching user profile image", error);
            }
        }
    }

	/**
	 * Stores the type and rewrites the description with the route from the arguments, which is
	 * non-null on this path. Then, on success or failure alike, it starts the bookmark and
	 * detailed route loads that onStartSafe deferred.
	 */
	private class MyActivityTypeFetchCallback implements FetchCallback<ActivityType> {

		@Override
		public void onFetched(ActivityType entity, UaException error) {
			if (error == null) {
				activityType = entity;
				String descriptionString = String.format("%1$s %2$s", distanceText.formatLong((route.getDistanceMeters().doubleValue()), true), activityTypeManagerHelper.getNameLocale(activityType));
				descriptionView.setText(descriptionString);
			} else {
				MmfLogger.error("Error fetching activity type", error);
			}

			getBookmarkStatus();
			loadDetailedRoute();
		}
	}

	/**
	 * On success it keeps the new bookmark so the next tap deletes it. The button is re-enabled
	 * whatever the outcome.
	 */
	private class CreateRouteBookmarkCallback implements CreateCallback<RouteBookmark> {

		@Override
		public void onCreated(RouteBookmark entity, UaException error) {
			if (error == null) {
				bookmarkButton.setEnabled(true);
				Toast.makeText(getActivity(), R.string.route_bookmarked, Toast.LENGTH_SHORT).show();
				routeBookmark = entity;
			} else {
				Toast.makeText(getActivity(), R.string.failed_route_bookmarking, Toast.LENGTH_SHORT).show();
				UaLog.error("Route Bookmark error: ", error);
			}
			bookmarkButton.setEnabled(true);
		}
	}

	/**
	 * On success it clears routeBookmark so the next tap creates a new bookmark. The button is
	 * re-enabled whatever the outcome.
	 */
	private class DeleteRouteBookmarkCallback implements DeleteCallback<EntityRef<RouteBookmark>> {

		@Override
		public void onDeleted(EntityRef<RouteBookmark> entityRef, UaException error) {
			if (error == null) {
				Toast.makeText(getActivity(), R.string.route_bookmark_removed, Toast.LENGTH_SHORT).show();
				routeBookmark = null;
			} else {
				Toast.makeText(getActivity(), R.string.failed_route_bookmark_removal, Toast.LENGTH_SHORT).show();
				UaLog.error("Route Bookmark error: ", error);
			}
			bookmarkButton.setEnabled(true);
		}
	}
	
	/**
	 * Runs the leaderboard request in onExecute and shows the result in onPostExecute. An
	 * IOException becomes a null response, which is handled like an unsuccessful one.
	 */
	private class MyRouteLeaderboardTask extends com.velvadex.android.dal.ExecutorTask<Void, Void, Response<RouteLeaderboardRequestResponseBody>> {

		@Override
		protected Response<RouteLeaderboardRequestResponseBody> onExecute(Void... voids) {
			GetRouteLeaderboardProcess leaderboardRequest = routeLeaderboardProvider.get();

			// The ref's id string is parsed as a long, so "12345" becomes 12345L.
			leaderboardRequest.setRouteId(Long.valueOf(route.getRef().getId()));

			Response<RouteLeaderboardRequestResponseBody> response = null;
			try {
				response = leaderboardRequest.execute();
			} catch (IOException ex) {
				MmfLogger.error("Exception encountered trying to fetch router leaderboard: " + ex);
			}
			return response;
		}

		@Override
		protected void onPostExecute(Response<RouteLeaderboardRequestResponseBody> complete) {

			// A null response or an unsuccessful HTTP status shows an error dialog instead of the
			// list.
			if (complete != null && complete.isSuccessful()) {
				List<RouteWorkout> workouts = complete.body().getWorkouts();

				populateLeaders(workouts);
			} else {
				Utils.getAlertWindow(getString(R.string.error),getString(R.string.cantLoadRoute),getActivity()).show();
			}
		}
	}

	/**
	 * Creates a bookmark when none is known and deletes it otherwise. With no route loaded yet,
	 * the toggle is reset to unchecked and no request is sent. The button stays disabled until the
	 * create or delete callback enables it again, and the result flag is set when the request is
	 * sent, not when it succeeds.
	 */
	private class BookmarkButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btnBookmark) {
				if (routeBookmark == null) {
					if (route == null) {
						bookmarkButton.setChecked(false);
						return;
					}
					routeManager.createRouteBookmark(route, new CreateRouteBookmarkCallback());
				} else {
					routeManager.deleteRouteBookmark(routeBookmark.getRef(), new DeleteRouteBookmarkCallback());
				}
				bookmarkButton.setEnabled(false);

                Intent intent = new Intent();
                intent.putExtra(EXTRA_BOOKMARK_CHANGED, true);
                setResult(Activity.RESULT_OK, intent);
			}
		}
	}
}
