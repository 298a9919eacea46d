/*
 * Shows a paged RecyclerView of routes filtered as the user's own, bookmarked or nearby, limited
 * to a distance range passed in the fragment arguments. onCreateViewSafe reads the arguments, and
 * onViewCreatedSafe then either fetches at once or, for nearby, first obtains location permission
 * and a location fix. fetchRoutes turns the range into meters, builds a list reference and asks
 * RouteManager for it. MyRoutesListCallback appends each page to the shared routesList through the
 * adapter and switches which of the list, progress or empty views is visible.
 * EndlessScrollListener requests the next page near the end, guarded by the shared loading flag.
 * In nearby mode the adapter puts an extra tile row in front of the routes, and tapping a route
 * either returns it to a workout-edit caller or opens its details.
 */
package com.velvadex.android.activity.route;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.dialog.PremiumUpgradeDialog;
import com.velvadex.android.activity.feed.LoadingItemViewHolder;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.ElevationFormat;
import com.velvadex.android.activity.route.routegenius.RouteGeniusFragment;
import com.velvadex.android.activity.workout.WorkoutEditFragment;
import com.velvadex.android.common.DateTime;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.event.type.RequestPermissionsEvent;
import com.velvadex.android.event.type.ScrollStateChangedEvent;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.sensor.gps.LocationManager;
import com.velvadex.android.sensor.gps.SingleLocationUpdateRequest;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.route.Route;
import com.ua.zenvenix.route.RouteBookmarkListRef;
import com.ua.zenvenix.route.RouteListRef;
import com.ua.zenvenix.route.RouteManager;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * State is shared between lifecycle callbacks, the fetch callback and the inner adapter, holder
 * and listener classes. routesList stays null until the first page arrives, and the adapter then
 * shows no route rows, or only the leading tile in nearby mode.
 */
public class RoutesListFragment extends BaseFragment {
    /**
     * Intent extra key used both for the single route returned in WORKOUTEDIT mode and for the
     * route array read back from the details screen in onActivityResultSafe.
     */
    public static final String EXTRA_ROUTE = "route";
    private static final String ROUTE_MODE_KEY = "RouteMode";
    private static final String ROUTES_FILTER_KEY = "routeFilter";
    private static final String ROUTE_TYPE_KEY = "RouteKey";
    private static final String MIN_DIST_KEY = "MinDist";
    private static final String MAX_DIST_KEY = "MaxDist";

    /**
     * Request codes that onActivityResultSafe dispatches on: route selection comes back from
     * RouteDetailsFragment, and location settings comes back from the system settings screen.
     */
    public static final int REQUEST_ROUTE_SELECT = 1;
    public static final int REQUEST_LOCATION_SETTINGS = 2;

    /**
     * Meters. A new fix farther than this from the previous one prompts the user to refresh, as
     * with 2000 m, which is 2.0 km or about 1.24 mi.
     */
    private static final float DISTANCE_TO_CHANGE_WARNING = 2000.0F;

    @Inject
    DistanceFormat distanceFormat;
    @Inject
    ElevationFormat elevationFormat;
    @Inject
    LocationManager locationManager;
    @Inject
    PermissionsManager permissionsManager;
    @Inject
    RouteManager routeManager;
    @Inject
    UserManager userManager;
    @Inject
    @ForActivity
    ImageCache imageCache;
    @Inject
    PremiumManager premiumManager;
    @Inject
    AppConfig config;
    /**
     * Each upsell tap calls get() on this provider to obtain the dialog it shows.
     */
    @Inject
    Provider<PremiumUpgradeDialog> premiumUpgradeDialogProvider;

    /**
     * The range is in the user's display unit, miles or kilometers according to distanceFormat,
     * and not in meters; fetchRoutes and filterBookmarkedRoutes convert it. The defaults give 0 to
     * 20.
     */
    private int minDist = 0;
    private int maxDist = 20;
    private RoutesFragment.RouteMode routeMode;
    private RoutesFragment.RouteFilter routeFilter;
    private long routeType = 0;

    /**
     * The inflated root is kept across view recreation and reused by onCreateViewSafe instead of
     * being inflated again.
     */
    private ViewGroup view;
    private RecyclerView listView;
    private View progressDisplay;
    private TextView emptyView;
    private RoutesListAdapter listAdapter;

    private List<Route> routesList;
    private SingleLocationUpdateRequest locationUpdateRequest;

    private EndlessScrollListener scrollListener;

    /**
     * Reference for the first page of the current query; it is null in nearby mode while no
     * location is known.
     */
    private EntityListRef routesListRef;
    private Location lastLoc;
    /**
     * One-shot flag so the custom layout manager measures scrollability and posts a
     * ScrollStateChangedEvent only after the first layout.
     */
    private boolean isScrollBehaviorSet = false;
    private boolean scrollable = false;
    /**
     * True while a next-page fetch is in flight. loadNext sets it and the fetch callback clears
     * it, and while it is set the adapter renders a loading row and canLoadNext refuses.
     */
    private boolean loading = false;

    /**
     * The keys written here are the ones onCreateViewSafe reads back; the mode and filter enums
     * are stored as Serializable.
     */
    public static Bundle createArgs(RoutesFragment.RouteMode routeMode,
                                    RoutesFragment.RouteFilter routeFilter,
                                    long routeType,
                                    int minDist,
                                    int maxDist) {
        Bundle args = new Bundle();
        args.putSerializable(ROUTE_MODE_KEY, routeMode);
        args.putSerializable(ROUTES_FILTER_KEY, routeFilter);
        args.putLong(ROUTE_TYPE_KEY, routeType);
        args.putInt(MIN_DIST_KEY, minDist);
        args.putInt(MAX_DIST_KEY, maxDist);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }


    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call reads the arguments and inflates. Later calls reuse the cached view,
        // detaching it from its old parent first, because an Android View with a parent cannot be
        // added to another container.
        if (view == null) {
            Bundle args = getArguments();
            this.routeMode = (RoutesFragment.RouteMode) args.getSerializable(ROUTE_MODE_KEY);
            // routeFilter must be present in the arguments, because fetchRoutes switches on it and
            // the adapter compares against it.
            this.routeFilter = (RoutesFragment.RouteFilter) args.getSerializable(ROUTES_FILTER_KEY);
            routeType = args.getLong(ROUTE_TYPE_KEY, 0);
            minDist = args.getInt(MIN_DIST_KEY, 0);
            // These fallbacks match the field initializers, so missing extras give a 0–20 range.
            maxDist = args.getInt(MAX_DIST_KEY, 20);

            view = (ViewGroup) inflater.inflate(R.layout.routes_list_fragment, container, false);

        } else {
            ViewParent parent = view.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }

        return view;
    }

    @Override
    public void onViewCreatedSafe(View view, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        // A new adapter is made on each view creation; routesList is a fragment field, but the
        // next-page reference lives in the adapter, so paging only resumes after a new fetch.
        listAdapter = new RoutesListAdapter();

        listView = view.findViewById(R.id.routesList);
        // Only the progress view is visible at first; showView later makes exactly one of the
        // list, progress or empty views visible.
        listView.setVisibility(View.GONE);
        RecyclerView.LayoutManager lm = new LinearLayoutManager(getContext());
        listView.setLayoutManager(lm);
        listView.setAdapter(listAdapter);
        // The listener is added in onResumeSafe and removed in onPauseSafe, so paging only happens
        // while the fragment is resumed.
        scrollListener = new EndlessScrollListener((LinearLayoutManager) lm);

        progressDisplay = view.findViewById(R.id.progressBar);
        progressDisplay.setVisibility(View.VISIBLE);

        emptyView = view.findViewById(R.id.emptyView);
        emptyView.setText(R.string.noRoutes);
        emptyView.setVisibility(View.GONE);

        // Nearby routes need location access. Without it, permission is requested and loading
        // continues in onRequestPermissionsEvent once it is granted; the other filters fetch
        // immediately.
        if (routeFilter == RoutesFragment.RouteFilter.NEARBY) {
            if (!permissionsManager.areLocationPermissionsGranted()) {
                permissionsManager.requestLocationPermissions(getHostActivity());
            } else {
                initNearbyRoutes();
            }
        } else {
            fetchRoutes();
        }
    }

    @Override
    public void onResumeSafe() {
        // Rebinding all rows on resume lets the list reflect data that changed while the fragment
        // was paused.
        updateUi();
        listView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
        // Coming back from the location settings screen always triggers a new location request,
        // whatever the result code is.
        if (requestCode == REQUEST_LOCATION_SETTINGS) {
            fetchRouteInfoDataWithLocation();
        } else if (requestCode == REQUEST_ROUTE_SELECT && data != null) {
            // Only an OK result that carries a route array is forwarded to this fragment's own
            // caller, and the screen closes; any other result sets CANCELED and the screen stays
            // open.
            if (resultCode == Activity.RESULT_OK && data.getParcelableArrayExtra(EXTRA_ROUTE) != null) {
                Intent resultData = new Intent();
                resultData.putExtra(EXTRA_ROUTE, data.getParcelableArrayExtra(EXTRA_ROUTE));
                setResult(Activity.RESULT_OK, data);
                finish();
            } else {
                setResult(Activity.RESULT_CANCELED);
            }
        }
    }

    @Override
    public void onPauseSafe() {
        // Cancelling the pending fix stops a location callback from arriving after the fragment
        // has paused.
        if (locationUpdateRequest != null) {
            locationUpdateRequest.cancel();
            locationUpdateRequest = null;
        }
        listView.removeOnScrollListener(scrollListener);
    }

    @Subscribe
    public void onRequestPermissionsEvent(RequestPermissionsEvent requestPermissionsEvent) {
        // The Otto event acts only when PermissionsManager reports the grant results as granted
        // and the request code is the location-permission one; nearby loading then starts.
        if (permissionsManager.areResultsGranted(requestPermissionsEvent.getGrantResults())) {
            int requestCode = requestPermissionsEvent.getRequestCode();
            switch (requestCode) {
                case PermissionsManager.REQUEST_LOCATION_PERMISSIONS:
                    initNearbyRoutes();
                    break;
            }
        }
    }

    /**
     * The new range is also written into the arguments, so a later onCreateViewSafe that rereads
     * them keeps it. This method does not refetch.
     */
    protected void setDistanceVariables(int minimum, int maximum) {
        minDist = minimum;
        maxDist = maximum;
        getArguments().putInt(MIN_DIST_KEY, minimum);
        getArguments().putInt(MAX_DIST_KEY, maximum);
    }


    public String getFilter() {
        // The filter is read from the arguments rather than the field, so this works before the
        // view has been created; the enum's toString() value is returned.
        RoutesFragment.RouteFilter routeFilter = (RoutesFragment.RouteFilter) this.getArguments().getSerializable("routeFilter");
        return routeFilter.toString();
    }

    /**
     * A first fix, or a null one, is stored and loaded at once; null in nearby mode leads to the
     * empty view. Otherwise the new fix replaces lastLoc, and if it lies more than 2000 m away
     * while visible, a dialog asks before refetching. Answering no keeps the old list, although
     * lastLoc has already moved.
     */
    public void handleSingleLocationUpdate(Location l) {

        if (lastLoc == null || l == null) {
            lastLoc = l;
            fetchRoutes();
        } else {
            // Location.distanceTo returns meters, which is the unit compared against the threshold
            // and converted for display.
            float distance = l.distanceTo(lastLoc);
            lastLoc = l;
            if (distance > DISTANCE_TO_CHANGE_WARNING && isVisible()) {
                String distString;
                if (distanceFormat.useImperialForDistance()) {
                    // With a 3500 m move, this gives "2.2" plus the mile label in imperial units,
                    // or "3.5" plus the km label in metric.
                    distString = String.format("%1$.1f %2$s", Utils.metersToMiles(distance),
                            getString(R.string.mile));
                } else {
                    distString = String.format("%1$.1f %2$s", Utils.metersToKM(distance),
                            getString(R.string.km));
                }
                DialogInterface.OnClickListener listener =
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    fetchRoutes();
                                }
                            }
                        };

                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MmfDialog_noTitle));
                builder.setMessage(getString(R.string.gpsDistanceChangeWarning, distString));
                builder.setPositiveButton(R.string.yes, listener);
                // The shared listener only reacts to the positive button, so the neutral "no" or
                // cancelling the dialog leaves the list unchanged.
                builder.setNeutralButton(R.string.no, listener);
                builder.setCancelable(true);

                AlertDialog alert = builder.create();
                alert.show();
            }
        }

        // The request is one-shot: any delivered fix, including the null passed on failure,
        // cancels it and clears the field.
        if (locationUpdateRequest != null) {
            locationUpdateRequest.cancel();
            locationUpdateRequest = null;
        }
    }

    /**
     * make request to get a location
     */
    protected void fetchRouteInfoDataWithLocation() {
        // A successful fix goes to handleSingleLocationUpdate. A failure shows an error dialog
        // that offers the system location settings, and cancelling that dialog closes the screen.
        SingleLocationUpdateRequest.SingleLocationUpdateCallback callback = new SingleLocationUpdateRequest.SingleLocationUpdateCallback() {
            @Override
            public void onSingleLocationUpdate(Location l) {
                handleSingleLocationUpdate(l);
            }

            @Override
            public void onSingleLocationFailed() {
                // The isAdded() check skips the dialog when the fragment is no longer attached,
                // since getString and getActivity need an attached fragment.
                if (isAdded()) {
                    String errorMsg = getString(R.string.gpsRoutesOffError);
                    String locationSettings = getString(R.string.gotoLocationSettings);

                    DialogInterface.OnClickListener listener =
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Yes opens the system location settings with
                                    // REQUEST_LOCATION_SETTINGS, so onActivityResultSafe requests
                                    // a new fix on return.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        Intent settingsIntent = new Intent(
                                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        startActivityForResult(settingsIntent,
                                                REQUEST_LOCATION_SETTINGS);
                                    } else {
                                        finish();
                                    }
                                }

                            };

                    // Dismissing the error dialog with back or outside touch closes the whole
                    // screen.
                    DialogInterface.OnCancelListener cancelListener =
                            new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    finish();
                                }
                            };

                    AlertDialog alertDialog =
                            new AlertDialog.Builder(new ContextThemeWrapper(getActivity(),
                                    R.style.MmfDialog_NoPadding)).create();
                    alertDialog.setTitle(getString(R.string.error));
                    alertDialog.setMessage(errorMsg + " " + locationSettings);
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                            getString(R.string.yes), listener);
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                            getString(R.string.no), (DialogInterface.OnClickListener) null);
                    alertDialog.setOnCancelListener(cancelListener);
                    alertDialog.setCancelable(true);
                    alertDialog.show();

                    // A null fix makes handleSingleLocationUpdate call fetchRoutes with no
                    // location, which for nearby leaves routesListRef null and shows the empty
                    // view behind the dialog.
                    handleSingleLocationUpdate(null);
                }
            }
        };

        // The request is kept in a field so onPauseSafe and handleSingleLocationUpdate can cancel
        // it.
        locationUpdateRequest = new SingleLocationUpdateRequest(callback, 200.0f, 30000L);
    }

    /**
     * The bookmark query takes no distance range, so the range is applied here on the client,
     * inclusively and in meters. Miles 1–5 become floor(1609.344)=1609 to ceil(8046.72)=8047 m,
     * and km 0–20 become 0–20000 m. The list is walked from its end so removing an index never
     * shifts entries not yet checked.
     */
    private EntityList<Route> filterBookmarkedRoutes(EntityList<Route> entity) {
        double min, max;
        if (distanceFormat.useImperialForDistance()) {
            min = Math.floor(Utils.milesToMeters(minDist));
            max = Math.ceil(Utils.milesToMeters(maxDist));
        } else {
            min = Utils.kmToMeters(minDist);
            max = Utils.kmToMeters(maxDist);
        }

        //loop through the entity and remove anything that doesn't fit the filters
        for(int i=entity.getSize()-1; i>=0; i--) {
            Route route = entity.get(i);
            if(route.getDistanceMeters() > max || route.getDistanceMeters() < min) {
                entity.remove(i);
            }
        }
        return entity;
    }

    protected void fetchRoutes() {
        // The same conversion as filterBookmarkedRoutes is used, so both filters interpret minDist
        // and maxDist identically.
        boolean useImperial = distanceFormat.useImperialForDistance();

        double minDistMeters, maxDistMeters;
        if (useImperial) {
            // Flooring the minimum and ceiling the maximum widens the range by under a meter on
            // each side, so routes at the exact boundary are kept.
            minDistMeters = Math.floor(Utils.milesToMeters(minDist));
            maxDistMeters = Math.ceil(Utils.milesToMeters(maxDist));
        } else {
            minDistMeters = Utils.kmToMeters(minDist);
            maxDistMeters = Utils.kmToMeters(maxDist);
        }

        // A zero minimum is sent as 0.1 m; any positive whole-unit minimum already converts to at
        // least 1000 m.
        if (minDistMeters == 0) {
            minDistMeters = .1;
        }

        // Each filter builds its own reference. My routes are the current user's, newest first,
        // within the range. Bookmarks are by user id with no range, which is filtered later.
        // Nearby routes are within the range and ordered by distance from lastLoc, so nearby needs
        // a known location.
        switch (routeFilter) {
            case MY_ROUTES:
                routesListRef = RouteListRef.getBuilder()
                        .setMinDistance(minDistMeters)
                        .setMaxDistance(maxDistMeters)
                        .setOrder(RouteListRef.Order.DATE_CREATED_DESC)
                        .setUser(userManager.getCurrentUserRef())
                        .build();
                break;
            case BOOKMARKED:
                routesListRef = RouteBookmarkListRef.getBuilder()
                        .setUser(userManager.getCurrentUserRef().getId())
                        .build();
                break;
            case NEARBY:
                if (lastLoc != null) {
                    routesListRef = RouteListRef.getBuilder()
                            .setMinDistance(minDistMeters)
                            .setMaxDistance(maxDistMeters)
                            .setOrder(RouteListRef.Order.DISTANCE_FROM_POINT)
                            .setLocation(lastLoc.getLatitude(), lastLoc.getLongitude())
                            .build();
                } else {
                    routesListRef = null;
                }
                break;
        }

        // The old rows are cleared and the spinner shown before the request, because the callback
        // appends to routesList and a stale list would otherwise be merged with new results.
        showView(R.id.progressBar);

        routesList = null;
        listAdapter.notifyDataSetChanged();

        if (routesListRef != null) {
            // A fresh callback is used for each request; its result decides which view ends up
            // visible.
            fetchRouteList(routesListRef, new MyRoutesListCallback());
        } else {
            // With no reference, which only happens for nearby without a location, nothing is
            // requested and the empty view is shown directly.
            showView(R.id.emptyView);
        }
    }

    private void initNearbyRoutes() {
        // The best location already known to LocationManager is used first, and a new single fix
        // is requested only when there is none.
        lastLoc = locationManager.getBestLocation();
        if (lastLoc == null) {
            fetchRouteInfoDataWithLocation();
        } else {
            fetchRoutes();
        }
    }

    /**
     * Bookmarked references, including next pages from loadNext, must go through
     * fetchBookmarkedRoutes; every other reference uses fetchRouteList.
     */
    private void fetchRouteList(EntityListRef ref, FetchCallback<EntityList<Route>> callback) {
        if (routeFilter == RoutesFragment.RouteFilter.BOOKMARKED) {
            routeManager.fetchBookmarkedRoutes(ref, callback);
        } else {
            routeManager.fetchRouteList(ref, callback);
        }
    }

    /**
     * Refreshes the list with the current data.
     */
    public void updateUi() {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides a view and shows another one.
     */
    protected void showView(int id) {
        // This does nothing until onViewCreatedSafe has found all three views, so early callers
        // cannot dereference null views.
        if (listView != null && progressDisplay != null && emptyView != null) {
            switch (id) {
                case R.id.routesList:
                    listView.setVisibility(View.VISIBLE);
                    progressDisplay.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    break;
                case R.id.progressBar:
                    listView.setVisibility(View.GONE);
                    progressDisplay.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    break;
                case R.id.emptyView:
                    listView.setVisibility(View.GONE);
                    progressDisplay.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    // An empty result cannot scroll, so scrollable is cleared and the same
                    // ScrollStateChangedEvent as the first layout is posted with false.
                    scrollable = false;
                    // list type: 2 = nearby, 1 = bookmarked, 0 = my routes
                    eventBus.postAsync(new ScrollStateChangedEvent(false,
                            (routeFilter == RoutesFragment.RouteFilter.NEARBY) ?
                            2 :
                            (routeFilter == RoutesFragment.RouteFilter.BOOKMARKED) ?
                            1 : 0));
                    break;

            }
        }
    }

    public boolean isScrollable() {
        return scrollable;
    }

    /**
     * The callback serves both the first page and later pages. It clears loading before anything
     * else, so another page can be requested even after a failure.
     */
    private class MyRoutesListCallback implements FetchCallback<EntityList<Route>> {
        @Override
        public void onFetched(EntityList<Route> entity, UaException ex) {
            loading = false;
            if (ex == null) {
                if (routeFilter == RoutesFragment.RouteFilter.BOOKMARKED) {
                    // Bookmark pages are filtered by distance in place before being added.
                    entity = filterBookmarkedRoutes(entity);
                }

                // The list view is shown even when nothing was added, so an empty successful
                // result displays an empty list, or only the tile in nearby mode, rather than the
                // empty view.
                if (entity.getTotalCount() > 0) {
                    listAdapter.addAll(entity);
                    updateUi();
                }
                showView(R.id.routesList);
            } else {
                // On failure the empty view appears only if nothing had loaded yet; a failed later
                // page leaves the existing rows visible.
                showView(routesList == null ? R.id.emptyView : R.id.routesList);
                MmfLogger.error("failed to load routes :" + ex);
            }
        }
    }


    /**
     * The adapter reads the fragment's routesList directly. In nearby mode position 0 is the tile
     * and route rows are shifted down by one.
     */
    private class RoutesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Reference to the page after the last one added; null means there are no more pages and
         * stops endless scrolling.
         */
        private EntityListRef<Route> nextPageRef;
        private static final int VIEW_TYPE_ROUTE = 0;
        private static final int VIEW_TYPE_LOADING = 1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            switch (viewType) {
                case VIEW_TYPE_LOADING:
                    holder = new LoadingItemViewHolder(parent);
                    break;
                case VIEW_TYPE_ROUTE:
                default:
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.route_list_item, parent, false);
                    holder = new RoutesListItemViewHolder(view);
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof RoutesListItemViewHolder) {
                // In nearby mode, position 0 binds the tile with a null route, and position 3
                // binds routesList.get(2).
                if (routeFilter == RoutesFragment.RouteFilter.NEARBY) {
                    ((RoutesListItemViewHolder) holder).bind(position == 0 ? null : routesList.get(position - 1),
                    routeFilter, distanceFormat, elevationFormat, lastLoc, position == 0);
                } else {
                    ((RoutesListItemViewHolder) holder).bind(routesList.get(position), routeFilter,
                    distanceFormat, elevationFormat, lastLoc, false);
                }
            }
        }

        @Override
        public long getItemId(int position) {
            // Positions double as item ids, so an id identifies a row slot rather than a
            // particular route.
            return position;
        }

        @Override
        public int getItemCount() {
            if (routeFilter == RoutesFragment.RouteFilter.NEARBY) {
                // In nearby mode 10 loaded routes give 11 rows, and before the first page there is
                // 1 row, so the tile shows while loading.
                return routesList == null ? 1 : routesList.size() + 1;
            } else {
                return routesList == null ? 0 : routesList.size();
            }
        }

        @Override
        public int getItemViewType(int position) {
            int type = VIEW_TYPE_ROUTE;
            if (routeFilter == RoutesFragment.RouteFilter.NEARBY) {
                // While a page loads, the row at this position is created as a loading row;
                // onBindViewHolder only binds route holders, so it is left as created. For nearby
                // with 10 routes this is position 10, the last of 11 rows.
                if (loading && position == routesList.size()) {
                    type = VIEW_TYPE_LOADING;
                }
            } else {
                if (loading && position == routesList.size() - 1) {
                    type = VIEW_TYPE_LOADING;
                }
            }
            return type;
        }

        public void addAll(EntityList<Route> entityList) {
            if (entityList != null) {
                if (routesList == null) {
                    routesList = new ArrayList<Route>();
                }
                // Each page replaces the next-page reference and appends its routes, so routesList
                // grows across pages in order.
                nextPageRef = entityList.getNextPage();
                routesList.addAll(entityList.getAll());
            }
        }

        public void loadNext() {
            MmfLogger.debug("Load next page.");
            // The loading check keeps at most one next-page request in flight;
            // MyRoutesListCallback clears the flag when the request completes.
            if (!loading && nextPageRef != null) {
                loading = true;
                fetchRouteList(nextPageRef, new MyRoutesListCallback());
            }
        }

        public boolean canLoadNext() {
            return !loading && nextPageRef != null;
        }

    }

    /**
     * Each row inflates both the tile layout and the default route layout, and bind() shows
     * exactly one of them, so recycled holders switch cleanly between roles.
     */
    private class RoutesListItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public TextView tvDate;
        public TextView tvDistance;
        public TextView tvDistanceAway;
        public TextView tvLocation;
        public TextView tvGain;
        public TextView tvGainLabel;
        public ImageView ivRoute;
        public ImageView mvpFlame;
        public  RoutesListItemViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvMmfItem);
            tvDate = view.findViewById(R.id.tvMmfItemDate);
            tvDistance = view.findViewById(R.id.tvMmfItemButtonExtra);
            tvDistanceAway = view.findViewById(R.id.tvMmfItemDistanceAway);
            tvLocation = view.findViewById(R.id.tvMmfItemRouteLocation);
            tvGain = view.findViewById(R.id.tvMmfItemGain);
            tvGainLabel = view.findViewById(R.id.tvMmfItemGainLabel);
            ivRoute = view.findViewById(R.id.ivMmfItemRoute);
            mvpFlame = view.findViewById(R.id.mvp_icon);
            unitText = view.findViewById(R.id.distance_unit);
            routeGeniusLayout = view.findViewById(R.id.route_list_route_genius_layout);
            defaultLayout = view.findViewById(R.id.route_list_default_layout);
        }

        private RelativeLayout routeGeniusLayout;
        private LinearLayout defaultLayout;
        private TextView unitText;

        public void bind(final Route route,
                         RoutesFragment.RouteFilter routeFilter,
                         DistanceFormat distanceFormat,
                         ElevationFormat elevationFormat,
                         Location lastLoc,
                         boolean showRouteGeniusLayout) {

            // The tile is shown in place of a route. It is eligible when premium features are
            // enabled or the app type is RUN, and its click handler chooses between opening the
            // feature and showing the upsell.
            if(showRouteGeniusLayout) {
                showRouteGeniusLayout();
                boolean isRouteGeniusEligible =
                        premiumManager.isPremiumFeatureEnabled() ||
                                config.getAppType() == AppConfig.AppType.RUN;

                mvpFlame.setVisibility(View.GONE);

                routeGeniusLayout.setOnClickListener(new RouteGeniusLayoutClickListener(isRouteGeniusEligible));

            } else {
                showDefaultLayout();
                tvName.setText(route.getName());

                // The created date is hidden for nearby routes and for routes without a date.
                if (routeFilter != RoutesFragment.RouteFilter.NEARBY && route.getCreatedDate() != null) {
                    DateTime dt = new DateTime(route.getCreatedDate());
                    tvDate.setText(dt.getDisplayDate(itemView.getContext()));
                    tvDate.setVisibility(View.VISIBLE);
                } else {
                    tvDate.setVisibility(View.GONE);
                }

                // The distance is formatted with distanceFormat and the unit label is set in its
                // own view; the distance-away text below reuses the same unit string.
                String units = distanceFormat.getUnits();
                tvDistance.setText(distanceFormat.formatLong(
                        route.getDistanceMeters(), false));
                unitText.setText(units);

                // The distance away is measured from lastLoc to the route's starting point, in
                // meters, and formatted in the same unit as the route length. It is hidden outside
                // nearby mode or without a location.
                if (routeFilter == RoutesFragment.RouteFilter.NEARBY && lastLoc != null) {
                    Location tempUser = new Location("gps");
                    Location routeLoc = new Location("gps");
                    routeLoc.setLatitude(route.getStartingLatitude());
                    routeLoc.setLongitude(route.getStartingLongitude());
                    tempUser.setLatitude(lastLoc.getLatitude());
                    tempUser.setLongitude(lastLoc.getLongitude());
                    float distAway = tempUser.distanceTo(routeLoc);

                    String dist = distanceFormat.formatLong(distAway, false);
                    tvDistanceAway.setText(itemView.getContext().getString(R.string.unitsAway,
                            dist, units));
                    tvDistanceAway.setVisibility(View.VISIBLE);
                } else {
                    tvDistanceAway.setVisibility(View.GONE);
                }

                // The location text is "City, State" when both are present, otherwise whichever
                // one exists, and it is hidden when neither does.
                String loc = "";
                if (!Utils.isEmpty(route.getCity()) && !Utils.isEmpty(route.getState())) {
                    loc = String.format("%1$s, %2$s", route.getCity(), route.getState());
                } else if (!Utils.isEmpty(route.getCity())) {
                    loc = route.getCity();
                } else if (!Utils.isEmpty(route.getState())) {
                    loc = route.getState();
                }

                if (!Utils.isEmpty(loc)) {
                    tvLocation.setText(loc);
                    tvLocation.setVisibility(View.VISIBLE);
                } else {
                    tvLocation.setVisibility(View.GONE);
                }

                // A missing ascent hides both the value and its label, so no orphan label is
                // shown.
                if (route.getTotalAscent() != null) {
                    String gain = elevationFormat.format(route.getTotalAscent(), false);
                    tvGain.setText(String.format("+%1$s", gain));
                    tvGain.setVisibility(View.VISIBLE);
                    tvGainLabel.setVisibility(View.VISIBLE);
                } else {
                    tvGain.setVisibility(View.GONE);
                    tvGainLabel.setVisibility(View.GONE);
                }

                if (ivRoute != null) {
                    try {
                        String url = route.getThumbnailLink();
                            // relative thumbnail links are resolved against the API host
                            if (!url.startsWith("http"))
                                url = "https://api-host.example" + url;

                        // The old image is cleared first because the holder may be recycled from
                        // another route; if loading throws InvalidParameterException, the image
                        // view is hidden instead.
                        ivRoute.setImageDrawable(null);
                        imageCache.loadImage(ivRoute, url);
                    } catch (InvalidParameterException e) {
                        ivRoute.setVisibility(View.GONE);
                    }
                }

                // In WORKOUTEDIT mode a tap returns this route to the caller with RESULT_OK and
                // closes the screen. Otherwise it opens the route details with
                // REQUEST_ROUTE_SELECT, and their result comes back through onActivityResultSafe.
                defaultLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (routeMode == RoutesFragment.RouteMode.WORKOUTEDIT) {
                            Intent i = new Intent(itemView.getContext(), WorkoutEditFragment.class);
                            i.putExtra(EXTRA_ROUTE, route);
                            setResult(Activity.RESULT_OK, i);
                            finish();
                        } else {
                            Bundle detailsArgs = RouteDetailsFragment.createArgs(route, true);
                            getHostActivity().show(RouteDetailsFragment.class, detailsArgs,
                            RoutesListFragment.this, REQUEST_ROUTE_SELECT);
                        }
                    }
                });
            }
        }

        private void showRouteGeniusLayout() {
            routeGeniusLayout.setVisibility(View.VISIBLE);
            defaultLayout.setVisibility(View.GONE);
        }

        private void showDefaultLayout() {
            routeGeniusLayout.setVisibility(View.GONE);
            defaultLayout.setVisibility(View.VISIBLE);
        }
    }

    private class RouteGeniusLayoutClickListener implements View.OnClickListener {

        /**
         * Eligibility is fixed when the row is bound, not rechecked at click time.
         */
        private boolean isRouteGeniusEligible;

        public RouteGeniusLayoutClickListener(boolean isRouteGeniusEligible) {
            this.isRouteGeniusEligible = isRouteGeniusEligible;
        }

        @Override
        public void onClick(View view) {
            // Eligible users go straight to the RouteGenius screen. Others have the upsell tap
            // tracked with the route_genius entry point and then see a fresh PremiumUpgradeDialog
            // of type ROUTE.
            if(isRouteGeniusEligible) {
                getHostActivity().show(RouteGeniusFragment.class, RouteGeniusFragment.createArgs());
            } else {
                String entryPoint = "route_genius";

                analytics.trackMvpUpsellEvent("upsell_tapped", entryPoint);
                // Shows upsell if not premium
                PremiumUpgradeDialog upgradeDialog = premiumUpgradeDialogProvider.get();
                upgradeDialog.setArguments(PremiumUpgradeDialog.DialogType.ROUTE, entryPoint);
                upgradeDialog.show(getFragmentManager(), "PremiumUpgradeDialog");
            }
        }
    }

    /**
     * This subclass shares its name with the support library class it extends and adds a one-time
     * check after the first layout of whether the list can scroll.
     */
    private class LinearLayoutManager extends android.support.v7.widget.LinearLayoutManager {

        public LinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            super.onLayoutChildren(recycler, state);

            if (!isScrollBehaviorSet) {
                // Determines if scroll behavior has been initialized
                scrollable = listView.canScrollVertically(1);
                isScrollBehaviorSet = true;

                // list type: 2 = nearby, 1 = bookmarked, 0 = my routes
                eventBus.postAsync(new ScrollStateChangedEvent(scrollable,
                                   (routeFilter == RoutesFragment.RouteFilter.NEARBY) ?
                                   2 :
                                   (routeFilter == RoutesFragment.RouteFilter.BOOKMARKED) ?
                                   1 : 0));
            }
        }
    }


    /**
     * Drives paging: each scroll checks whether the last visible row is close to the end and asks
     * the adapter for the next page.
     */
    private class EndlessScrollListener extends RecyclerView.OnScrollListener {
        public static final int LOAD_MORE_THRESHOLD = 5;
        private final LinearLayoutManager layoutManager;


        public EndlessScrollListener(LinearLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (listAdapter.canLoadNext()) {
                int lastItem = layoutManager.findLastVisibleItemPosition();
                int itemCount = layoutManager.getItemCount();

                // With 20 rows, a last visible position of 15 gives 20 >= 20 and loads, while 14
                // gives 19 and waits. The item count includes the nearby tile row.
                if (lastItem + LOAD_MORE_THRESHOLD >= itemCount) {
                    listAdapter.loadNext();
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    }
}
