/*
 * Shows points of interest as markers on the map, fetches them again as the location moves, and
 * lets the user flag, delete or add points. onResume loads the POI settings on a background task,
 * and only then listens for map location changes. Those changes feed handleLocation, which calls
 * updatePoints; the async result replaces all markers through setPoiList. Zoom and
 * camera-animation listeners toggle marker visibility around a zoom threshold, and the dialog and
 * save callbacks edit the shared markers list. onCreate supplies the mapFragment that every later
 * step reads.
 */
package com.velvadex.android.activity.map.plugin;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.Menu;

import com.amap.api.maps.model.LatLng;
import com.velvadex.android.activity.dialog.PoiFlagDialog;
import com.velvadex.android.activity.dialog.PoiFlagDialog.DialogType;
import com.velvadex.android.activity.map.MapController;
import com.velvadex.android.activity.map.MapController.Marker;
import com.velvadex.android.activity.map.MapController.OnAnimateFinishListener;
import com.velvadex.android.activity.map.MapFragment;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.poi.Poi;
import com.velvadex.android.dal.poi.PoiHelper;
import com.velvadex.android.dal.poi.PoiRetriever;
import com.velvadex.android.dal.poi.PoiType;
import com.velvadex.android.dal.poi.PoiTypeRetriever;
import com.velvadex.android.dal.settings.poi.PoiSettings;
import com.velvadex.android.dal.settings.poi.PoiSettingsDao;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.sensor.gps.LocationManager;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class PoiPlugin implements MapFragment.MapFragmentPlugin
{

	private static final String TAG = "PoiPlugin - ";

	/**
	 * Markers are visible only when the camera zoom is strictly above this level, so at exactly 15
	 * they are hidden.
	 */
	private static final float ZOOM_POI = 15f;
	/**
	 * Minimum move, in metres as returned by Location.distanceTo, from the last fetch point before
	 * POIs are fetched again.
	 */
	private static final float DISTANCE_UPDATE_POI = 1000f;

	@ForApplication
	@Inject Context appContext;
	@Inject protected LocationManager locationManager;
	@Inject protected PoiHelper poiHelper;
	@Inject protected PoiSettingsDao poiSettingsDao;
	@Inject protected EventBus eventBus;
	@Inject protected Provider<PoiTypeRetriever> poiTypeRetrieverProvider;
	@Inject protected Provider<PoiRetriever> poiRetrieverProvider;

	/**
	 * Markers built from the last fetch plus markers saved by the user; clear() removes all of
	 * these from the map, and the flag callbacks remove single entries.
	 */
	private List<Marker> markers = new ArrayList<MapController.Marker>();
	
	private MyMarkerClickListener markerClickListener = new MyMarkerClickListener();
	private MyZoomChangedListener zoomChangedListener = new MyZoomChangedListener();
	private MyMapLocationChangedListener mapLocationChangedListener = new MyMapLocationChangedListener();
	private MyAnimateFinishListener animateFinishedListener = new MyAnimateFinishListener();
	
	/**
	 * Starts true, so markers created before any zoom event are visible; setPoiList applies the
	 * current value to each new marker.
	 */
	private boolean showingMarkers = true;
	private MapFragment mapFragment;
	
	/**
	 * Copy of the location used for the last fetch, which handleLocation uses as the origin for
	 * its distance check.
	 */
	private Location lastPollLocation;
	private Location lastLocation;
	
	/**
	 * Non-null only while a fetch is in flight; the fetch callbacks reset it, so a finished
	 * request is not cancelled later.
	 */
	private PoiTypeRetriever poiTypeRetriever;

	/**
	 * Marker whose flag dialog is open; it is removed from the map when delete or flag succeeds,
	 * and dropped on cancel or error.
	 */
	private Marker currentFlaggedMarker;
	
	private PoiSettings poiSettings;

	/**
	 * Semi-transparent preview for a POI being added; it follows each new location until it is
	 * saved or cleared.
	 */
	private Marker tempMarker;

	@Override
	public void onCreate(MapFragment mapFragment, Bundle savedInstanceState) 
	{
		this.mapFragment = mapFragment;
	}

	@Override
	public void onSaveInstanceStateSafe(Bundle outState) 
	{
		
	}

	@Override
	public void onPause() 
	{
		// Every listener added in onResume or by the settings loader is removed here, and the bus
		// is unregistered, so no callback reaches a paused plugin; a fetch still in flight is
		// cancelled too.
		mapFragment.getMapController().removeOnMarkerFlagClickListener(markerClickListener);
		mapFragment.getMapController().removeOnZoomChangedListener(zoomChangedListener);
		mapFragment.getMapController().removeOnMapLocationChangedListener(mapLocationChangedListener);
		mapFragment.getMapController().removeOnAnimateFinishListener(animateFinishedListener);
		eventBus.unregister(this);
		
		if (poiTypeRetriever != null)
		{
			poiTypeRetriever.cancel();
			poiTypeRetriever = null;
		}
	}

	@Override
	public void onResume() 
	{
		if (mapFragment != null)
		{
			// The location listener is added only after the settings load (see
			// MyPoiSettingsLoader), so the first location update already sees poiSettings.
			MyPoiSettingsLoader task = new MyPoiSettingsLoader();
			task.execute();
			
			mapFragment.getMapController().addOnMarkerFlagClickListener(markerClickListener);
			mapFragment.getMapController().addOnZoomChangedListener(zoomChangedListener);
			mapFragment.getMapController().addOnAnimateFinishListener(animateFinishedListener);
			eventBus.register(this);
		}
	}

	@Override
	public void onPrepareOptionMenu(Menu menu) 
	{
		
	}

	@Override
	public void onDestroy()
	{
		
	}
	
	public void addTempMarker(PoiType poiType)
	{
		MapController mapController = mapFragment.getMapController();
		if (tempMarker == null)
		{
			// Created once and reused; later calls only swap its icon, so picking another type
			// does not add a second preview marker.
			tempMarker = mapController.addMarker(poiType.getMarkerResourceId(), 0.5f, 1f);
			tempMarker.setAlpha(0.6f);
		}
		tempMarker.setResource(poiType.getMarkerResourceId());

		// Without a known location the marker stays where it was created until handleLocation
		// moves it.
		if (lastLocation != null)
		{
			tempMarker.setLocation(lastLocation);
			mapFragment.getMapController().animateCamera(lastLocation, null, null);
		}
	}
	
	public void clearTempMarker()
	{
		if (tempMarker != null)
		{
			mapFragment.getMapController().removeMarker(tempMarker);
			tempMarker = null;
		}
	}
	
	public void saveTempMarker(PoiType poiType, String name)
	{
		if (tempMarker != null)
		{
			PoiRetriever poiRetriever = poiRetrieverProvider.get();
			// The listener takes over the marker; clearing tempMarker means handleLocation stops
			// moving it and clearTempMarker will not remove it while the save runs.
			poiRetriever.save(poiType, lastLocation, name, new MySaveMarkerListener(tempMarker, poiType));
			tempMarker = null;
		}
	}
	
	public void showAllMarkers()
	{
		// Showing markers again also needs zoom above ZOOM_POI, so animation callbacks at low zoom
		// leave them hidden.
		if (mapFragment.getMapController().getCameraZoom() > ZOOM_POI && !showingMarkers)
		{
			showingMarkers = true;
			for (Marker marker : markers)
			{
				marker.setVisible(true);
			}
		}
	}
	
	public void hideAllMarkers()
	{
		if (showingMarkers)
		{
			showingMarkers = false;
			for (Marker marker : markers)
			{
				marker.setVisible(false);
			}
		}
	}
	
	@Subscribe
	public void onFindMeEvent(CurrentLocationPlugin.FindMeEvent findMeEvent)
	{
		// A find-me event forces a fetch however far the user has moved, unlike handleLocation.
		lastLocation = findMeEvent.location;
		updatePoints();
	}
	
	private void clear()
	{
		if (markers.size() > 0)
		{
			MapController mapController = mapFragment.getMapController();
			
			for (Marker marker : markers)
			{
				mapController.removeMarker(marker);
			}
			markers.clear();
		}
	}
	
	
	
	private void setPoiList(List<Poi> pois)
	{
		// A null list leaves the existing markers in place, while an empty list removes all of
		// them.
		if (pois != null)
		{
			clear();
			
			MapController mapController = mapFragment.getMapController();
			
			for (Poi poi : pois)
			{
				PoiType poiType = poiHelper.convertPoiToType(poi);
				
				// POIs with no known type, or already flagged, get no marker.
				if (poiType != null && !poi.isFlagged())
				{
					Location location = new Location("gps");
					location.setLatitude(poi.getLatitude());
					location.setLongitude(poi.getLongitude());
					
					Marker marker = mapController.addMarker(poiType.getMarkerResourceId(), 0.5f, 1f);
					marker.setTitle(poiType.getName(appContext));
					marker.setSnippet(poi.getName());
					marker.setLocation(location);
					marker.setTag(poi);
					marker.setVisible(showingMarkers);
					
					markers.add(marker);
				}
			}
		}
	}
	
	private void updatePoints()
	{
		
		// Skipped until a location and the settings both exist and POIs are enabled;
		// lastPollLocation then stays unset, so the next location update tries again.
		if (lastLocation != null && poiSettings != null && poiSettings.isPoiEnabled())
		{
			MmfLogger.debug(TAG + "fetching new poi list");

			if (poiTypeRetriever != null)
			{
				poiTypeRetriever.cancel();
			}
			
			poiTypeRetriever = poiTypeRetrieverProvider.get();
			poiTypeRetriever.getTypes(poiHelper.getApiTypes(), lastLocation, new MyPoiFetchListener());
			// Copied, so later changes to lastLocation do not move the distance origin.
			lastPollLocation = new Location(lastLocation);
		}
	}

	private void handleLocation(Location location)
	{
		
		
		if (location != null)
		{
			lastLocation = location;
			
			// The first location always fetches; after that only a move past DISTANCE_UPDATE_POI
			// does. With the last fetch at A, a point 800 m away fetches nothing, while one 1200 m
			// away fetches and becomes the new origin.
			if (lastPollLocation == null)
			{
				updatePoints();
			}
			else
			{
				float distance = lastPollLocation.distanceTo(location);
				if (distance > DISTANCE_UPDATE_POI)
				{
					updatePoints();
				}
			}
			
			// The preview marker tracks each new location, and the camera follows it.
			if (tempMarker != null)
			{
				tempMarker.setLocation(location);
				mapFragment.getMapController().animateCamera(location, null, null);
			}
		}
	}
	
	private class MyPoiSettingsLoader extends ExecutorTask<Void, Void, Void>
	{
		@Override
		protected Void onExecute(Void... params) 
		{
			// Runs on the background executor; updatePoints reads the field later.
			poiSettings = poiSettingsDao.getPoiSettings();
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result)
		{
			// Skips adding the listener if the fragment was detached while the settings loaded.
			if (mapFragment.isAdded())
			{
				mapFragment.getMapController().addOnMapLocationChangedListener(mapLocationChangedListener);
			}
		}
	}

	protected class MyPoiFetchListener implements PoiTypeRetriever.PoiTypeCallback
	{
		@Override
		public void onDataReceived(List<Poi> result)
		{
			// A result replaces all markers; either outcome clears the retriever reference, and an
			// error keeps the old markers.
			setPoiList(result);
			poiTypeRetriever = null;
		}
	
		@Override
		public void onDataError(int errorResourceId)
		{
			poiTypeRetriever = null;
		}
	}
		
	private class MyMarkerClickListener implements MapController.OnMarkerFlagClickListener
	{	
		@Override
		public void onClick(Marker marker) 
		{
			currentFlaggedMarker = marker;
			
			// The tag is the Poi set in setPoiList or on save.
			Poi poi = (Poi) marker.getTag();
			PoiType poiType = poiHelper.convertPoiToType(poi);

			currentFlaggedMarker = marker;
			PoiFlagDialog poiFlagDialog = new PoiFlagDialog();
			poiFlagDialog.setPoi(poi, poiType.getName(appContext));
			poiFlagDialog.setOnPoiFlagClickListener(new MyFlagClickListener());
			poiFlagDialog.show(mapFragment.getFragmentManager(), "PoiFlagDialog");
		}
	}
	
	private class MyZoomChangedListener implements MapController.OnZoomChangedListener
	{
		@Override
		public void onZoom(float zoomLevel) 
		{
			// Acts only when visibility has to change, using the same strict threshold as
			// showAllMarkers.
			if (zoomLevel <= ZOOM_POI && showingMarkers)
			{
				hideAllMarkers();
			}
			else if (zoomLevel > ZOOM_POI && !showingMarkers)
			{
				showAllMarkers();
			}
		}
	}
	
	private class MyMapLocationChangedListener implements MapController.OnMapLocationChangedListener
	{
		@Override
		public void onMapLocationChanged(LatLng latLng) 
		{
			// The provider string is only a label; the location then goes through the same
			// distance check as any other update.
			Location location = new Location(MapController.class.getName());
			location.setLatitude(latLng.latitude);
			location.setLongitude(latLng.longitude);
			handleLocation(location);
		}
	}

	private class MyFlagClickListener implements PoiFlagDialog.OnPoiFlagClickListener
	{
		@Override
		public void onClick(DialogType dialogType, Poi poi) 
		{
			PoiRetriever poiRetriever = poiRetrieverProvider.get();
			
			// Any dialog result other than DELETE flags the POI; both paths use
			// MyDeletePoiListener, so either success removes the marker.
			if (dialogType == DialogType.DELETE)
			{
				poiRetriever.delete(poi, new MyDeletePoiListener());
			}
			else
			{
				poiRetriever.flag(poi, new MyDeletePoiListener());
			}
		}

		@Override
		public void onCancel() 
		{
			currentFlaggedMarker = null;
		}	
	}
	
	private class MyDeletePoiListener implements PoiRetriever.BasePoiRetrieverCallback
	{	
		@Override
		public void onDataReceived(List<Poi> response)
		{
			// Removes whichever marker is current when the response arrives.
			if (currentFlaggedMarker != null)
			{
				mapFragment.getMapController().removeMarker(currentFlaggedMarker);
				markers.remove(currentFlaggedMarker);
				currentFlaggedMarker = null;
			}
		}
	
		@Override
		public void onDataError(int errorResourceId)
		{
			currentFlaggedMarker = null;
		}
	}
	
	private class MySaveMarkerListener implements PoiRetriever.BasePoiRetrieverCallback
	{
		private Marker marker;
		private PoiType poiType;
		
		public MySaveMarkerListener(Marker marker, PoiType poiType)
		{
			this.marker = marker;
			this.poiType = poiType;
		}
		
		@Override
		public void onDataReceived(List<Poi> response)
		{
		
			// Only the first returned POI updates the marker; a null or empty response leaves the
			// marker as it is and does not add it to markers.
			if (marker != null && response != null && response.size() > 0)
			{
				Poi poi = response.get(0);
				
				Location location = new Location("gps");
				location.setLatitude(poi.getLatitude());
				location.setLongitude(poi.getLongitude());
				
				// Full opacity replaces the 0.6 preview alpha, and the position is taken from the
				// returned POI.
				marker.setAlpha(1f);
				marker.setTitle(poiType.getName(appContext));
				marker.setSnippet(poi.getName());
				marker.setLocation(location);
				marker.setTag(poi);
				
				markers.add(marker);
			}
		}
	
		@Override
		public void onDataError(int errorResourceId)
		{
			if (marker != null)
			{
				// On failure the preview marker is removed from the map.
				mapFragment.getMapController().removeMarker(marker);
			}
		}
	}

	private class MyAnimateFinishListener implements OnAnimateFinishListener
	{	
		@Override
		public void onAnimateFinished() 
		{
			// After any camera animation, finished or cancelled, markers are shown again if the
			// zoom allows.
			showAllMarkers();
		}

		@Override
		public void onAnimateCanceled() 
		{
			showAllMarkers();
		}
	
	}
}
