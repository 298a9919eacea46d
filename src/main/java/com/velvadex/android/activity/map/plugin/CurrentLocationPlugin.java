package com.velvadex.android.activity.map.plugin;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageButton;

import com.velvadex.android.R;
import com.velvadex.android.activity.map.MapController;
import com.velvadex.android.activity.map.MapFragment;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.RawLocationEvent;
import com.velvadex.android.record.hotness.LocationProvider;
import com.velvadex.android.sensor.gps.LocationManager;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.activitytype.ActivityType;

import javax.inject.Inject;

/**
 * Map plugin that shows the current location and keeps the camera following it.
 */
public class CurrentLocationPlugin implements MapFragment.MapFragmentPlugin, MapFragment.MapActionListener, ScaleGestureDetector.OnScaleGestureListener {

	// this is how much drag distance should disable the tracking (in pixels)
	private static final double TRACK_TOUCH_DISTANCE = 150;
	
	// after a touch, the camera does not follow the location until this
	// much time has passed (in milliseconds)
	private static final long TRACK_TOUCH_TIMEOUT = 1000;

	private static final float ZOOM_STREET_LEVEL = 17.0f;

	@ForApplication
	@Inject
	Context appContext;

	@Inject
	LocationManager locationManager;
	
	@Inject
	LocationProvider locationProvider;
	
	@Inject
	SensorManager sensorManager;
	
	@Inject
	AnalyticsManager analytics;
	
	@Inject
	EventBus eventBus;
	
	private ImageButton findMeButton;
	
	// Marker settings
	private MapController.Marker marker;
	private MapController.Marker compassArrowMarker;
	private Location markerLocation;
	
	// for handling compass
	private CompassListener compassListener;
	private Sensor compass;
	
	private boolean cameraTracksMe = true;
	private boolean cameraTracksUp = false;
	private boolean cameraDisabled = false;
	private long touchTimeoutStart = 0;
	private boolean touchObserving = false;
	private MotionEvent.PointerCoords touchDownCoords = new MotionEvent.PointerCoords();
	private MotionEvent.PointerCoords touchCurCoords = new MotionEvent.PointerCoords();
	
	private ScaleGestureDetector scaleGestureDetector;
	private boolean touchForScale = false;
	
	private ActivityType activityType;
	
	// fragment this is attached to
	private MapFragment mapFragment;
	
	
	/**
	 * Attach to the map fragment and set up markers, find me button and compass
	 * 
	 * @param args
	 */
	@Override
	public void onCreate(MapFragment mapFragment, Bundle args) {
		
		this.mapFragment = mapFragment;

		// put the marker down
		marker = mapFragment.getMapController().addMarker(R.drawable.bluedot, .5f, .32f);
		compassArrowMarker = mapFragment.getMapController().addMarker(R.drawable.arrow, .5f, .5f);
		
		// hook up the find me button
		mapFragment.setFindMeEnabled(true, new MyFindMeButtonListener());
		
		// compass listener, for tracking
        compass = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        compassListener = new CompassListener();
        
        mapFragment.addMapActionListener(this);
        
        scaleGestureDetector = new ScaleGestureDetector(appContext, this);
	}

	@Override
	public void onSaveInstanceStateSafe(Bundle outState) {
	}

	@Override
	public void onResume() {

		// Nothing is registered before onCreate has attached a fragment. onPause still unregisters
		// without checking, so it relies on onResume having run.
		if (mapFragment != null) {
			// recals markers, listeners to set up
			findMeButton = mapFragment.getFindMeButton();
			forceUpdateLocation();

			eventBus.register(this);

			// Compass updates arrive only between onResume and onPause, which keeps the sensor off
			// while the map is hidden.
			sensorManager.registerListener(compassListener, compass, SensorManager.SENSOR_DELAY_NORMAL);

			// show the icon matching the current tracking state
			if (cameraTracksUp) {
				findMeButton.setImageResource(R.drawable.icon_compass);
			} else if (cameraTracksMe) {
				findMeButton.setImageResource(R.drawable.track_me_button_on);
			} else {
				findMeButton.setImageResource(R.drawable.track_me_button_off);
			}
		}
	}

	@Override
	public void onPause() {
		eventBus.unregister(this);
		sensorManager.unregisterListener(compassListener);
	}

	@Override
	public void onPrepareOptionMenu(Menu menu) {
	}

	@Override
	public void onDestroy() {
		// The listener is removed only while the fragment is still added, so a plugin destroyed
		// after detach keeps its registration.
		if ((mapFragment != null) && (mapFragment.isAdded()) ) {
			mapFragment.removeMapActionListener(this);
		}
	}
	
	/**
	 * Set tracking on or off (disable it while this thing is running)
	 */
	public void setCameraDisabled(boolean disabled) {
		cameraDisabled = disabled;
	}
	
	public void disableAllTracking() {
		cameraDisabled = true;
		cameraTracksMe = false;
		cameraTracksUp = false;
		if ((mapFragment != null) && (mapFragment.isAdded()) ) {
			mapFragment.getFindMeButton().setImageResource(R.drawable.track_me_button_off);
		}
	}

	/**
	 * @see com.velvadex.android.activity.map.MapFragment.MapActionListener#onEnterFullScreen()
	 */
	@Override
	public void onEnterFullScreen() {
	}

	/**
	 * @see com.velvadex.android.activity.map.MapFragment.MapActionListener#willExitFullScreen()
	 */
	@Override
	public void willExitFullScreen() {
	}

	/**
	 * @see com.velvadex.android.activity.map.MapFragment.MapActionListener#onExitFullScreen()
	 */
	@Override
	public void onExitFullScreen() {
	}

	/**
	 * Tell the map to recenter on our marker, with the current zoom level
	 */
	public void centerMap() {
		handleLocation(markerLocation, true);
	}

	/**
	 * Tell the map to recenter on our marker at street level zoom
	 */
	public void centerMapWithDefaultZoom() {
		handleLocation(markerLocation, true, ZOOM_STREET_LEVEL);
	}
	
	/**
	 * Turn on following the location, without orienting the map
	 */
	public void zoomToStreetLevelAndTrackMe() {
		cameraTracksMe = true;
		cameraTracksUp = false;
		// findMeButton is set in onResume, so calling this before the first resume throws.
		findMeButton.setImageResource(R.drawable.track_me_button_on);
		forceUpdateLocation();
	}

	/**
	 * Force location based on the latest available location
	 */
	protected void forceUpdateLocation() {
		forceUpdateLocation(null);
	}

	/**
	 * Force location based on the latest available location
	 * 
	 * @param zoom optional, override next zoom level
	 */
	protected void forceUpdateLocation(Float zoom) {
		Location location = locationProvider.currentLocation();
		if (location != null) {
			handleLocation(location, false, zoom);
		}
	}

	/**
	 * Handle location changes
	 * 
	 * @param location
	 * @param animate
	 */
	protected void handleLocation(Location location, boolean animate) {
		handleLocation(location, animate, null);
	}

	/**
	 * Handle location changes
	 * 
	 * @param location
	 * @param animate
	 * @param overrideZoom
	 */
	protected void handleLocation(Location location, boolean animate, Float overrideZoom) {
		// A null location changes nothing. This happens when centerMap runs before any fix has
		// arrived, because markerLocation is still null.
		if (location != null) {

			// record the recent location
			markerLocation = location;
			
            // move the blue dot
            marker.setLocation(location);
            marker.setAccuracy(location.getAccuracy());
            // The blue dot is rotated to the camera bearing so it stays upright on screen as the
            // map turns.
            marker.setRotation(mapFragment.getMapController().getCameraBearing());
            
            // move the direction arrow
            compassArrowMarker.setLocation(location);

            // check for the touch timeout
            // The touch timeout counts in uptime, which does not jump when the wall clock changes.
            // A start of 0 means no recent touch, so the check passes at once; the find me button
            // resets it to 0 so recentering is never held back.
			boolean timeoutMet = (SystemClock.uptimeMillis() - touchTimeoutStart) > TRACK_TOUCH_TIMEOUT;
            
			// recenter the map if needed
			if (!cameraDisabled && cameraTracksMe && timeoutMet) {
				if (animate) {
					mapFragment.getMapController().animateCamera(location, overrideZoom, null);
				} else {
					mapFragment.getMapController().setCamera(location, overrideZoom, null);
				}
			}
		}
	}

	/**
	 * Find me clicked
	 */
	private class MyFindMeButtonListener implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			
			// report this to analytics manager
			analytics.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "Compass", null);
			
			// The button cycles through three states: following, then following and oriented, then
			// back to following. Once a drag has turned off both flags, a tap returns to plain
			// following.
			if (cameraTracksMe && !cameraTracksUp) {
				// status quo: following, not oriented, switch to following & 
				// oriented
				cameraTracksUp = true;
				findMeButton.setImageResource(R.drawable.icon_compass);
				
				if (activityType != null) {
					analytics.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "Workout Compass", activityType.getName());
				} else {
					analytics.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "Workout Compass", null);
				}

			} else if (cameraTracksMe && cameraTracksUp) {
				// status quo: following, oriented, switch to following, not
				// oriented
				cameraTracksMe = true;
				cameraTracksUp = false;
				findMeButton.setImageResource(R.drawable.track_me_button_on);

			} else if (!cameraTracksMe && !cameraTracksUp) {
				// status quo: not following, not oriented, switch to following,
				// not oriented
				cameraTracksMe = true;
				findMeButton.setImageResource(R.drawable.track_me_button_on);

			}

			// re-enable the camera and recenter, zooming in to street level if further out
			if (cameraTracksMe) {
				cameraDisabled = false;
				touchTimeoutStart = 0;
				// Zoom only ever goes in to street level here, never out. For example, a camera at
				// 12 is raised to 17, and a camera at 18 keeps its zoom.
				if (mapFragment.getMapController().getCameraZoom() < ZOOM_STREET_LEVEL) {
					handleLocation(markerLocation, true, ZOOM_STREET_LEVEL);
				} else {
					handleLocation(markerLocation, true);
				}
				
				// The event is posted even when markerLocation is null, so subscribers must handle
				// a null location.
				eventBus.post(new FindMeEvent(markerLocation));
			}

			if (cameraTracksUp) {

				// hackin' -- the compass
				// listener only updates the map when the camera is actually
				// enabled, but here we want to explicitly
				// update the camera orientation.
				boolean isCameraDisabled = cameraDisabled;
				cameraDisabled = false;
				compassListener.forceUpdate();
				cameraDisabled = isCameraDisabled;
			}
		}
	}
	
	public class FindMeEvent {
		public Location location;
		public FindMeEvent(Location location) {
			this.location = location;
		}
	}

	/**
	 * Handle orientation changes for current location based on the orientation
	 * sensor
	 */
	private class CompassListener implements SensorEventListener {

		private float bearing = 0;

		/**
		 * @see android.hardware.SensorEventListener#onSensorChanged(android.hardware.SensorEvent)
		 */
		@Override
		public void onSensorChanged(SensorEvent event) {

			if (event.values.length > 0) {

				float newBearing = event.values[0];

				// Readings that change by 9 degrees or less are ignored, so sensor noise does not
				// keep animating the camera. The check compares raw values with no wraparound: a
				// move from 359 to 1 counts as 358 degrees.
				if (Math.abs(bearing - newBearing) > 9) {
					bearing = newBearing;
					forceUpdate();
				}

			}

		}


		/**
		 * Force our stored bearing to the camera
		 */
		public void forceUpdate() {

			// update the direction arrow here so it is as responsive as possible
			compassArrowMarker.setRotation(bearing);
			
			if (!cameraDisabled && cameraTracksUp) {
				// A null location and null zoom leave position and zoom alone, so only the bearing
				// changes.
				mapFragment.getMapController().animateCamera(null, null, bearing);
			}

		}
		
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

	}

	/**
	 * @see com.velvadex.android.activity.map.MapFragment.MapActionListener#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public void onTouchEvent(MotionEvent motionEvent) {
		
		// The scale detector sees every event first, so onScaleBegin can set touchForScale before
		// the drag logic below reads it.
		scaleGestureDetector.onTouchEvent(motionEvent);

		// A pinch also moves the pointer, so drag handling is skipped while scaling. Otherwise a
		// zoom gesture would turn off tracking.
		if (!touchForScale) {
			switch (motionEvent.getAction()) {
				case MotionEvent.ACTION_DOWN:
					touchObserving = true;
					touchTimeoutStart = SystemClock.uptimeMillis();
					motionEvent.getPointerCoords(0, touchDownCoords);
					break;
		
				case MotionEvent.ACTION_MOVE:
					if (touchObserving) {
						motionEvent.getPointerCoords(0, touchCurCoords);
						// A drag farther than 150 pixels from where it started turns tracking off
						// until the find me button is tapped. Shorter drags only delay recentering
						// by the touch timeout.
						if (calculateDragDistance() > TRACK_TOUCH_DISTANCE) {
							disableAllTracking();
							touchObserving = false;
						}
					} else {
						// not observing yet, so just start watching now -- next
						// move event checks for a drag
						touchObserving = true;
						touchTimeoutStart = SystemClock.uptimeMillis();
						motionEvent.getPointerCoords(0, touchDownCoords);
					}
					break;
		
				case MotionEvent.ACTION_UP:
					touchObserving = false;
					break;
			}
		} else {
			touchObserving = false;
		}
	}
	
	/**
	 * This is the straight-line distance in pixels between the down point and the current point of
	 * the first pointer. For example, a move of (90, 120) gives 150.
	 */
	private double calculateDragDistance() {
		double a2 = (touchDownCoords.x - touchCurCoords.x) * (touchDownCoords.x - touchCurCoords.x);
		double b2 = (touchDownCoords.y - touchCurCoords.y) * (touchDownCoords.y - touchCurCoords.y);
		double c = Math.sqrt(a2 + b2);
		return c;
	}

	/**
	 * @see android.view.ScaleGestureDetector.OnScaleGestureListener#onScale(android.view.ScaleGestureDetector)
	 */
	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		// Returning false leaves the scale factor unconsumed. This listener only watches for when
		// a pinch starts and ends.
		return false;
	}

	/**
	 * @see android.view.ScaleGestureDetector.OnScaleGestureListener#onScaleBegin(android.view.ScaleGestureDetector)
	 */
	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// Returning true is required so the detector goes on to report this gesture and later
		// calls onScaleEnd.
		touchForScale  = true;
		return true;
	}

	/**
	 * @see android.view.ScaleGestureDetector.OnScaleGestureListener#onScaleEnd(android.view.ScaleGestureDetector)
	 */
	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		touchForScale = false;
	}	
	/**
	 * An event was received
	 * 
	 * @param event
	 */
	@Subscribe
	public void onLocationUpdateEvent(RawLocationEvent event) {
		// The event's own payload is ignored and the provider's current location is read instead,
		// so the marker always matches what forceUpdateLocation would show.
		handleLocation(locationProvider.currentLocation(), true);
	}
	
	public void setWorkoutActivity(ActivityType recentWorkoutActivity) {
		activityType = recentWorkoutActivity;
	}
}
