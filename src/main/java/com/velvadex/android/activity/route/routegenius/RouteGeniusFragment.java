/*
 * Generates a route of a chosen distance and direction from the user's location, previews it on a
 * map and saves it. On view creation a task loads the saved distance and direction from private
 * SharedPreferences. Location comes from LocationManager or a one-shot update request once
 * permissions are granted. fetchRoute sends these settings to RouteGeniusDataFactory, and
 * CreateRouteListener draws the result through RoutePlugin and reports it in a banner. The save
 * menu item turns the fetched points into a Route through RouteManager and then opens
 * RecordFragment with its reference. apiCallInProgress, changed through setApiCallInProgress,
 * blocks overlapping fetches and saves and makes the three setting buttons unclickable meanwhile.
 */
package com.velvadex.android.activity.route.routegenius;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.components.SlideOutToast;
import com.velvadex.android.activity.dialog.DirectionDialog;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.map.MapFragment;
import com.velvadex.android.activity.map.plugin.CurrentLocationPlugin;
import com.velvadex.android.activity.map.plugin.RoutePlugin;
import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.routes.routegenius.RouteGeniusDataFactory;
import com.velvadex.android.dal.routes.routegenius.RouteGeniusInfo;
import com.velvadex.android.dal.routes.routegenius.RouteGeniusResponse;
import com.velvadex.android.event.type.RequestPermissionsEvent;
import com.velvadex.android.sensor.gps.LocationManager;
import com.velvadex.android.sensor.gps.SingleLocationUpdateRequest;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.route.Route;
import com.ua.zenvenix.route.RouteBuilder;
import com.ua.zenvenix.route.RouteManager;

import java.text.NumberFormat;
import java.util.List;

import javax.inject.Inject;

public class RouteGeniusFragment extends BaseFragment implements MapFragment.BinderProvider {

  /**
   * Preference keys. The distance key stores routeDistance, which getDistance later treats as
   * miles or kilometres rather than meters.
   */
  private static final String EXTRA_DIRECTIONAL = "directional";
  private static final String EXTRA_DISTANCE_METERS = "distanceMeters";
  private static final String SHARED_PREFERENCES_KEY = "routeGeniusFragment";

  /**
   * Keys for the instance-state bundle written in onSaveInstanceStateSafe and read in
   * onCreateSafe.
   */
  private static final String EXTRA_LOCATION = "currentLocation";
  private static final String EXTRA_ROUTE_DATA = "routeData";
  private static final String EXTRA_ROUTE = "route";

  /**
   * Distance used when none is saved: 5 with imperial units, 8 otherwise, in the same units as
   * routeDistance.
   */
  private static final int MILESTOMETERS = 5;
  private static final int KMTOMETERS = 8;
  /**
   * A saved distance equal to either value is switched on load to the one matching the current
   * unit system.
   */
  private static final int HALFMARATHON_MILES = 13;
  private static final int HALFMARATHON_KM = 21;
  /**
   * Multiplier that turns route kilometres into the minute estimate shown in onFetch.
   */
  private static final int MINUTE_PER_KM = 8;

  @ForActivity
  @Inject
  Context context;

  @Inject LocationManager locationManager;
  @Inject PermissionsManager permissionsManager;
  @Inject RouteManager routeManager;

  @Inject AppConfig appConfig;

  @Inject CurrentLocationPlugin currentLocationPlugin;
  @Inject RoutePlugin routePlugin;

  @Inject RouteGeniusDataFactory routeGeniusDataFactory;
  @Inject DistanceFormat distanceFormat;

  private MapFragment mapFragment;
  private DirectionDialog directionDialog;

  /**
   * routeDirection indexes RouteGeniusInfo.RouteDirection.values() and must stay in that range.
   * routeDistance is in miles or km, following distanceFormat; 0 keeps fetchRoute from sending a
   * request. Both are replaced by the stored preferences once DefaultContentLoaderTask finishes.
   */
  private int routeDirection = 0;
  private int routeDistance = 3;

  private View rootView;
  private SlideOutToast banner;

  /**
   * Restored from saved state in onCreateSafe; route is set only after a successful save.
   */
  private Location currentLocation;
  private RouteGeniusResponse routeData;
  private Route route;

  /**
   * Changed only through setApiCallInProgress, so the button state stays in step with it.
   */
  private boolean apiCallInProgress;

  /**
   * Non-null only while a one-shot location request is pending; cleared by its callback or by
   * onPauseSafe.
   */
  private SingleLocationUpdateRequest locationUpdateRequest;

  private SettingImageItem routeGeniusDirectionSetting, routeGeniusRecommendSetting, routeGeniusRefreshSetting;

  private LinearLayout container;

  private RouteRecommendWindow routeRecommendWindow;

  @Inject
  public RouteGeniusFragment() {}

  public static Bundle createArgs() {
    return new Bundle();
  }

  @Override
  public void onCreateSafe(Bundle savedInstanceState) {
    // Needed for the save item from menu_route_genius to appear.
    setHasOptionsMenu(true);

    if (savedInstanceState != null) {
      currentLocation = savedInstanceState.getParcelable(EXTRA_LOCATION);
      routeData = savedInstanceState.getParcelable(EXTRA_ROUTE_DATA);
      route = savedInstanceState.getParcelable(EXTRA_ROUTE);
    }
  }

  @Override
  public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_route_genius, container, false);

    return rootView;
  }

  @Override
  public void onViewCreatedSafe(View view, Bundle savedInstanceState) {
    getHostActivity().setContentTitle(R.string.route_genius_cell_title);
    // Loads saved distance and direction; the task fetches a route on completion only if a
    // location is already known.
    new DefaultContentLoaderTask().execute();

    banner = (SlideOutToast)view.findViewById(R.id.toast);

    setIconSettingsContainer((LinearLayout) view.findViewById(R.id.container));

    // The child fragment manager restores an existing MapFragment after recreation, so it is added
    // only on first creation to avoid a second map.
    if (savedInstanceState == null) {
      getChildFragmentManager().beginTransaction()
      .add(R.id.map_layout, new MapFragment()).commit();
    }

    // Without permission, findLocation runs later from onRequestPermissionsEvent once the request
    // is granted.
    if (!permissionsManager.areLocationPermissionsGranted()) {
      permissionsManager.requestLocationPermissions(getHostActivity());
    }
    else {
      findLocation();
    }

  }

  private void setIconSettingsContainer(LinearLayout linearLayout) {
    this.container = linearLayout;

    populateIconSettings();
  }

  private void populateIconSettings() {
    // Clearing first keeps repeated calls from stacking duplicate buttons.
    container.removeAllViews();

    routeGeniusDirectionSetting = new SettingImageItem()
        .setIcon(R.drawable.route_genius_direction)
        .setTitle(R.string.routeGeniusDirection)
        .setClickListener(new MyRouteGeniusDirectionClickListener());

    routeGeniusRecommendSetting = new SettingImageItem()
        .setIcon(R.drawable.route_genius_recommend)
        .setTitle(R.string.routeGeniusRecommend)
        .setClickListener(new MyRouteGeniusRecommendClickListener());


    routeGeniusRefreshSetting = new SettingImageItem()
        .setIcon(R.drawable.route_genius_refresh)
        .setTitle(R.string.routeGeniusRefresh)
        .setClickListener(new MyRouteGeniusRefreshClickListener());

    container.addView(routeGeniusDirectionSetting.getView());
    container.addView(routeGeniusRecommendSetting.getView());
    container.addView(routeGeniusRefreshSetting.getView());
  }

  private void showPopWindowFromBottom() {
    // The window is built once and reused on later taps.
    if(routeRecommendWindow == null) {
      routeRecommendWindow = new RouteRecommendWindow(context, distanceFormat);
    }

    routeRecommendWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    routeRecommendWindow.setSelectDistance(routeDistance);
    // onResult only changes routeDistance in memory; btn_save persists it, and
    // DefaultContentSaveTask then triggers a new fetch.
    routeRecommendWindow.setWindowListener(new RouteRecommendWindow.WindowListener() {
      @Override
      public void onClick(View view) {
        switch (view.getId()) {
          case R.id.btn_save:
            new DefaultContentSaveTask().execute(new DistanceSaveAction(routeDistance));
            break;
        }
      }

      @Override
      public void onResult(int selectPosition) {
        routeDistance = selectPosition;
      }
    });
  }

  private void showDirectionDialog() {
    // Any earlier dialog is dismissed so only one is shown.
    if (directionDialog != null) {
      directionDialog.dismiss();
      directionDialog = null;
    }

    directionDialog = new DirectionDialog();
    directionDialog.setArguments(routeDirection, R.string.route_genius_direction_dialogtitle);
    directionDialog.setDialogListener(new DirectionDialog.DialogListener() {
      @Override
      public void onResult(int which) {
        // The chosen index is kept for getRouteDirection, persisted, and the save task then
        // refetches the route.
        routeDirection = which;
        new DefaultContentSaveTask().execute(new DirectionalSaveAction(which));
      }
    });

    directionDialog.show(getChildFragmentManager(), "DirectionDialog");
  }

  @Override
  public void onCreateOptionsMenuSafe(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_route_genius, menu);
  }

  @Override
  public boolean onOptionsItemSelectedSafe(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.save:
        // A save tap during a pending call is ignored but still consumed by returning true.
        if (!apiCallInProgress) {
          saveRoute();
        }
        return true;
    }
    return false;
  }

  @Override
  public String getAnalyticsKey() {
    return null;
  }

  @Override
  public void onResumeSafe() {
  }

  @Override
  public void onPauseSafe() {
    super.onPauseSafe();

    // Cancelling stops the callback from changing state while the fragment is paused.
    if (locationUpdateRequest != null) {
      locationUpdateRequest.cancel();
      locationUpdateRequest = null;
    }
  }

  @Override
  public void onSaveInstanceStateSafe(Bundle outState) {
    super.onSaveInstanceStateSafe(outState);

    // Location, route data and route must all be Parcelable for these puts.
    outState.putParcelable(EXTRA_LOCATION, currentLocation);
    outState.putParcelable(EXTRA_ROUTE_DATA, routeData);
    outState.putParcelable(EXTRA_ROUTE, route);
  }

  @Override
  public MapFragment.Binder createBinder(MapFragment mapFragment) {
    // Kept so MapBinder.onInit can register plugins on this map.
    this.mapFragment = mapFragment;
    return new MapBinder();
  }

  @Subscribe
  public void onRequestPermissionsEvent(RequestPermissionsEvent event) {
    // Only a granted location request leads to findLocation; other request codes are ignored.
    if (permissionsManager.areResultsGranted(event.getGrantResults())) {
      switch (event.getRequestCode()) {
        case PermissionsManager.REQUEST_LOCATION_PERMISSIONS:
          findLocation();
          break;
      }
    }
  }

  private void findLocation() {
    currentLocation = locationManager.getBestLocation();

    if (currentLocation == null) {
      // Falls back to a single update whose callback only stores the location; no route is fetched
      // from it.
      locationUpdateRequest = new SingleLocationUpdateRequest(new LocationUpdateCallback(), 200, 30000);
    }
  }

  /**
   * Converts routeDistance to meters for the request using the display unit system: with imperial
   * units a routeDistance of 3 goes through milesToMeters, otherwise through kmToMeters.
   */
  private double getDistance() {
    double distance;
    try {
      NumberFormat.getInstance();
      distance = routeDistance;
    } catch (Exception e) {
      MmfLogger.reportError("RouteGeniusFragment Unable to parse number.", e);
      distance = 1.0;
    }

    if (distanceFormat.useImperialForDistance()) {
      distance = Utils.milesToMeters(distance);
    } else {
      distance = Utils.kmToMeters(distance);
    }

    return distance;
  }

  private RouteGeniusInfo.TravelType getTravelType() {
    // Always the first TravelType constant.
    return RouteGeniusInfo.TravelType.values()[0];
  }

  private RouteGeniusInfo.RouteDirection getRouteDirection() {
    // Throws if routeDirection is outside the enum's ordinal range.
    return RouteGeniusInfo.RouteDirection.values()[routeDirection];
  }

  private boolean shouldAvoidHighways() {
    return true;
  }

  private void fetchRoute() {
    // Skips the request while another call is pending or when the distance is 0. The busy flag
    // itself is set later, in CreateRouteListener.onFetchStart.
    if (!apiCallInProgress && routeDistance != 0) {
      RouteGeniusInfo routeGeniusInfo = new RouteGeniusInfo();
      routeGeniusInfo.setStartingLocation(currentLocation);
      routeGeniusInfo.setDistance(getDistance());
      routeGeniusInfo.setTravelType(getTravelType());
      routeGeniusInfo.setDirection(getRouteDirection());
      routeGeniusInfo.setAvoidHighways(shouldAvoidHighways());
      // The result arrives in CreateRouteListener, which updates the map, the banner and the busy
      // flag.
      routeGeniusDataFactory.makeRoute(routeGeniusInfo, new CreateRouteListener());
    }
  }

  private void saveRoute() {
    // Needs routeData from a successful fetch; onFetch clears it when a response has no locations.
    if (!apiCallInProgress && routeData != null) {
      setApiCallInProgress(true);
      banner.show(R.string.route_genius_saving_route);

      RouteBuilder builder = routeManager.getRouteBuilder();
      builder.setName(getString(R.string.route_genius_route_name));

      List<Location> locations = routeData.getLocations();

      // Each fetched location becomes a route point with latitude, longitude and altitude, in
      // response order.
      for (Location location : locations) {
        builder.addPoint(location.getLatitude(), location.getLongitude(), location.getAltitude(), null);
      }

      Route route = builder.build();
      // RouteCreateCallback clears the busy flag and, on success, stores the route and moves on.
      routeManager.createRoute(route, new RouteCreateCallback());

    }
  }

  private void showNext() {
    // Relies on the route field set by RouteCreateCallback just before.
    getHostActivity().show(RecordFragment.class, RecordFragment.createArgs(route.getRef()), true);
  }

  private void setApiCallInProgress(boolean value) {
    apiCallInProgress = value;
    // setEnabled only changes clickability, so buttons keep their look while disabled.
    routeGeniusDirectionSetting.setEnabled(!value);
    routeGeniusRecommendSetting.setEnabled(!value);
    routeGeniusRefreshSetting.setEnabled(!value);
  }

  private SharedPreferences getSharedPreferences() {
    // The same preference file is read by the loader task and written by the save actions.
    return getContext().getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);
  }

  private class RouteCreateCallback implements CreateCallback<Route> {
    @Override
    public void onCreated(Route entity, UaException error) {
      // The busy flag is cleared whether or not creation failed; on error nothing else happens.
      setApiCallInProgress(false);

      if (error == null) {
        route = entity;
        // Navigation is skipped if the fragment has lost its host by the time the callback
        // arrives.
        if (getHostActivity() != null) {
          showNext();
        }
      }
    }
  }

  private class MyRouteGeniusDirectionClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      showDirectionDialog();
    }
  }

  private class MyRouteGeniusRecommendClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      showPopWindowFromBottom();
    }
  }

  private class MyRouteGeniusRefreshClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      if (!apiCallInProgress) {
        fetchRoute();
      }
    }
  }

  private class DefaultContentLoaderTask extends ExecutorTask<Void, Void, DefaultContentData> {
    /**
     * Direction used when none is saved.
     */
    private int initialDirectionalPosition = RouteGeniusInfo.RouteDirection.RANDOM.ordinal();

    @Override
    protected DefaultContentData onExecute(Void... voids) {
      DefaultContentData contentData = new DefaultContentData();

      SharedPreferences prefs = getSharedPreferences();
      // Example: with imperial units and nothing saved, distanceSaved is 5; a saved 21 under
      // imperial becomes 13, and a saved 13 under metric becomes 21.
      int initialDistanceMeters = distanceFormat.useImperialForDistance() ? MILESTOMETERS : KMTOMETERS;
      int distanceSaved = prefs.getInt(EXTRA_DISTANCE_METERS, initialDistanceMeters);
      // a saved half marathon is mapped to the value for the current unit system
      if (distanceSaved == HALFMARATHON_KM || distanceSaved == HALFMARATHON_MILES){
        distanceSaved = distanceFormat.useImperialForDistance() ? HALFMARATHON_MILES : HALFMARATHON_KM;
      }
      contentData.distance = distanceSaved;
      contentData.directionalPosition = prefs.getInt(EXTRA_DIRECTIONAL, initialDirectionalPosition);

      return contentData;
    }

    @Override
    protected void onPostExecute(DefaultContentData defaultContentData) {
      super.onPostExecute(defaultContentData);

      routeDistance = defaultContentData.distance;
      routeDirection = defaultContentData.directionalPosition;

      // Fetches only when a location is known and no route data was restored from saved state.
      if (currentLocation != null && routeData == null) {
        fetchRoute();
      }
    }
  }

  private class DefaultContentData {
    private int distance;
    private int directionalPosition;
  }

  private class DefaultContentSaveTask extends ExecutorTask<DefaultSaveAction, Void, DefaultSaveAction> {
    @Override
    protected DefaultSaveAction onExecute(DefaultSaveAction... actions) {
      // Only the first action passed to execute is saved.
      DefaultSaveAction saveAction = actions[0];
      saveAction.save();

      return saveAction;
    }

    @Override
    protected void onPostExecute(DefaultSaveAction saveAction) {
      super.onPostExecute(saveAction);
      // Both shown actions leave fetchRoute true, so every saved setting regenerates the route
      // with the new values.
      saveAction.update();

      if (saveAction.fetchRoute) {
        fetchRoute();
      }
    }
  }

  private abstract class DefaultSaveAction {
    /**
     * Tells DefaultContentSaveTask whether to refetch the route after this save.
     */
    protected boolean fetchRoute = true;

    protected abstract void saveAction(SharedPreferences.Editor preferences);
    protected abstract void update();

    protected void save() {
      SharedPreferences prefs = getSharedPreferences();
      saveAction(prefs.edit());
    }
  }

  private class DistanceSaveAction extends DefaultSaveAction {
    private int distance;

    private DistanceSaveAction(int distance) {
      this.distance = distance;
    }

    @Override
    protected void saveAction(SharedPreferences.Editor preferences) {
      // apply writes the change to disk asynchronously.
      preferences.putInt(EXTRA_DISTANCE_METERS, distance).apply();
    }

    @Override
    protected void update() {
      // no-op
    }
  }

  private class DirectionalSaveAction extends DefaultSaveAction {
    private int position;

    private DirectionalSaveAction(int position) {
      this.position = position;
    }

    @Override
    protected void saveAction(SharedPreferences.Editor preferences) {
      preferences.putInt(EXTRA_DIRECTIONAL, this.position).apply();
    }

    @Override
    protected void update() {
      // no-op
    }
  }

  private class MapBinder implements MapFragment.Binder {
    @Override
    public void onInit() {
      // With camera following and auto bounds off, the camera moves to a route only through
      // animateCameraToBounds in onFetch.
      currentLocationPlugin.setCameraDisabled(true);
      routePlugin.setAutoBounds(false);

      mapFragment.addMapFragmentPlugin(currentLocationPlugin);
      mapFragment.addMapFragmentPlugin(routePlugin);
    }
  }

  private class LocationUpdateCallback implements SingleLocationUpdateRequest.SingleLocationUpdateCallback {
    @Override
    public void onSingleLocationUpdate(Location location) {
      // Only stores the location; a route is fetched later by refresh or by a saved setting.
      currentLocation = location;
      locationUpdateRequest = null;
    }

    @Override
    public void onSingleLocationFailed() {
      locationUpdateRequest = null;
    }
  }

  private class CreateRouteListener implements RouteGeniusDataFactory.RouteGeniusFetchListener {
    @Override
    public void onFetchStart() {
      setApiCallInProgress(true);
      banner.show(R.string.route_genius_generating_route);
    }

    @Override
    public void onFetch(RouteGeniusResponse routeGeniusResponse) {
      // The response can arrive after the fragment is detached, when getString and the views can't
      // be used.
      if (!isAdded()) {
        return;
      }

      if (routeGeniusResponse.hasLocations()) {
        routeData = routeGeniusResponse;
        String distanceStr = distanceFormat.formatShort(routeGeniusResponse.getDistance(), true);
        // Example: 5000 m gives 5000 / 1000 × 8 = 40 minutes; fractions are floored.
        int minutes = (int) Math.floor((routeGeniusResponse.getDistance() / 1000.0 * MINUTE_PER_KM));
        String message = getString(R.string.route_genius_generating_route_finished, distanceStr, minutes);

        // The span runs from the formatted distance up to the first unit text in the message, so
        // the message must contain both, with the unit after the distance.
        int start = message.indexOf(distanceStr);
        int end = message.indexOf(distanceFormat.getUnits());
        SpannableString spannableString = new SpannableString(message);
        spannableString.setSpan(new AbsoluteSizeSpan(60), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The size span and the colour span cover the same range.
        spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.atlas_blue)),
                start, end, Spanned.SPAN_POINT_MARK);
        routePlugin.setLocations(routeGeniusResponse.getLocations());
        routePlugin.animateCameraToBounds();
        banner.setText(spannableString, TextView.BufferType.SPANNABLE);
      }
      else {
        // Clearing routeData stops a later save from using points of an earlier route.
        routeData = null;
        String message = getString(R.string.route_genius_generating_route_error);
        routePlugin.clearLocations();
        banner.setText(message, TextView.BufferType.NORMAL);
      }

      // Reached after both branches, so the buttons are clickable again after any response.
      setApiCallInProgress(false);
    }

    @Override
    public void onError(RouteGeniusDataFactory.RouteGeniusError routeGeniusError) {
      // Same detach guard as in onFetch.
      if (!isAdded()) {
        return;
      }

      setApiCallInProgress(false);

      String message = getString(R.string.route_genius_generating_route_error);
      banner.setText(message, TextView.BufferType.NORMAL);
    }
  }

  private class SettingImageItem {

    private View view;
    private ImageView icon;
    private com.velvadex.android.ui.widget.TextView settingTitle;

    public SettingImageItem(){
      // Inflated against container for layout parameters but not attached, so container must be
      // set first, as setIconSettingsContainer does.
      view = LayoutInflater.from(getContext()).inflate(R.layout.route_genius_icon_item, container, false);
      icon = (ImageView) view.findViewById(R.id.icon);
      settingTitle = (com.velvadex.android.ui.widget.TextView) view.findViewById(R.id.icon_text);
    }

    public View getView(){
      return this.view;
    }

    public SettingImageItem setIcon(int res){
      icon.setImageResource(res);
      return this;
    }

    public SettingImageItem setTitle(int res){
      settingTitle.setText(res);
      return this;
    }

    public SettingImageItem setEnabled(boolean enable){
      this.view.setClickable(enable);
      return this;
    }

    public SettingImageItem setClickListener(View.OnClickListener clickListener){
      view.setOnClickListener(clickListener);
      return this;
    }

  }
}
