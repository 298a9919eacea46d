package com.velvadex.android.sensor.gps;

import android.content.ContentResolver;
import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.MovingAverage;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.GpsStatusEvent;

import java.util.Iterator;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Single app-wide owner of GPS status listening; start and stop are guarded by isRunning so
 * listeners are registered at most once.
 */
@Singleton
public class GpsStatusManager {

    @Inject EventBus eventBus;
	@ForApplication
    @Inject Context context;
	@Inject AnalyticsManager analytics;
	@Inject LocationManager androidLocationManager;
	@Inject ContentResolver contentResolver;
	private static final String TAG = "GpsStatusManager";

    //averages over the last N location accuracies
    private MovingAverage<Float> accuracyAccumulator = new MovingAverage<Float>(ACCURACY_MOVING_AVG_COUNT);

    //the last status
    private GpsStatusEvent previousEvent;
    
	//whether gps status updates are currently running
	private boolean isRunning;
	private MyGpsStatusListener gpsStatusListener = null;

	//the fix is considered lost if no location arrived within these many milliseconds
	private static final long DURATION_TO_FIX_LOST_MS = 10000;
	/**
	 * Elapsed-realtime base for measuring time to first fix; reset on every start.
	 */
	private long serviceStartRealtime = 0;
	private boolean serviceSeenFirstFix = false;

	//keep track of location timing
	private long previousLocationRealtime = 0;

	private static final int ACCURACY_MOVING_AVG_COUNT = 3;


	public void startGpsStatusUpdates() {
		MmfLogger.info("GpsStatusManager start gps status updates...");
        // A second start would register the listener twice and double every callback, so it
        // returns early.
        if(isRunning) {
            MmfLogger.info("GpsStatusManager gps status updates are already running. abort");
            return;
        }
        
		//get the system time when we start
		serviceStartRealtime = SystemClock.elapsedRealtime();
		serviceSeenFirstFix = false;        
    	
		// The listener is reused across start/stop cycles so remove calls always target the same
		// instance that was added.
		if(gpsStatusListener == null) {
			gpsStatusListener = new MyGpsStatusListener();			
		}

		//listen for status (Android 12 and later refuse GpsStatus: there the locations tell the fix)
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
			androidLocationManager.addGpsStatusListener(gpsStatusListener);
		}

		//also listen for locations to track their accuracy
		androidLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, gpsStatusListener);

		// Posts a "no fix, 0 satellites" status first so subscribers reset before real status
		// arrives.
		dispatchStartGpsStatus();
		
		isRunning = true;
	}

	public void stopGpsStatusUpdates() {		
		// Stopping when not running is a no-op.
		if(isRunning) {
			if(gpsStatusListener != null) {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
					androidLocationManager.removeGpsStatusListener(gpsStatusListener);
				}
				androidLocationManager.removeUpdates(gpsStatusListener);
				gpsStatusListener.handler.removeCallbacks(gpsStatusListener.fixLost);
			}

			isRunning = false;
		}
	}

	/**
	 * If all is true, the system will delete all gps data
	 * If all is false, the system will delete only aiding data.
	 */
	public void clearGpsCache(boolean all) {

		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

		Bundle bundle = null;
		// With all true the bundle stays null; with false only the named aiding-data kinds are
		// flagged for deletion.
		if (!all) {
			bundle = new Bundle();
			bundle.putBoolean("ephemeris", true);
			bundle.putBoolean("position", true);
			bundle.putBoolean("time", true);
			bundle.putBoolean("iono", true);
			bundle.putBoolean("utc", true);
			bundle.putBoolean("health", true);
			bundle.putBoolean("svdir", true);
			bundle.putBoolean("svsteer", true);
			bundle.putBoolean("sadata", true);
			bundle.putBoolean("rti", true);
			bundle.putBoolean("celldb-info", true);
		}

		locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER,
				"delete_aiding_data", bundle);
	}


	
	/**
	 * Returns the last dispatched status, or null until the first change is posted.
	 */
	public GpsStatusEvent getGpsStatus() {
		return previousEvent;
	}

    
    private void dispatchStartGpsStatus() {    	
        GpsStatusEvent startEvent = new GpsStatusEvent();
        startEvent.setGpsEnabled(true);
        startEvent.setGpsFix(false);
        startEvent.setSatellitesTotal(0);
        startEvent.setSatellitesUsed(0);
        eventBus.post(startEvent);        
    }

    /**
     * Listener for Android GPS updates
     */
    protected class MyGpsStatusListener implements GpsStatus.Listener, LocationListener {

		//Android 12 and later have no status listener: the fix is reported lost when no location
		//arrived within DURATION_TO_FIX_LOST_MS
		private final Handler handler = new Handler();
		private final Runnable fixLost = new Runnable() {
			@Override
			public void run() {
				createMockGpsStatus(false);
			}
		};

    	private MyGpsStatusListener() {
    		MmfLogger.info("GpsStatusManager adding gps status listener to android location manager");
    	}
    	
		@Override
		public void onGpsStatusChanged(int state) {

			if(androidLocationManager != null) {
				// Satellites are read fresh from the location manager on every callback rather
				// than kept between calls.
				GpsStatus status = androidLocationManager.getGpsStatus(null);
				GpsStatusEvent nextEvent = new GpsStatusEvent();

				switch(state){
				case GpsStatus.GPS_EVENT_FIRST_FIX:
					nextEvent.setGpsEnabled(true);
					nextEvent.setGpsFix(true);					
					break;

				case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
					nextEvent.setGpsEnabled(true);
					// Fix is kept while the last location arrived under 10 s ago; e.g. 12000 ms
					// since the last location gives no fix. Before any location,
					// previousLocationRealtime is 0, so elapsed time since boot decides.
					boolean fix = (SystemClock.elapsedRealtime() - previousLocationRealtime) < DURATION_TO_FIX_LOST_MS;
					nextEvent.setGpsFix(fix);
					break;

				case GpsStatus.GPS_EVENT_STARTED:
					nextEvent.setGpsEnabled(true);
					nextEvent.setGpsFix(false);
					break;

				case GpsStatus.GPS_EVENT_STOPPED:
					nextEvent.setGpsEnabled(false);
					nextEvent.setGpsFix(false);
					break;

				default:
					//quit if the state isn't supported
					MmfLogger.warn("unknown GpsStatus event type. " + state);
					// Unknown states post nothing and leave previousEvent unchanged.
					return;
				}

				//loop through the sats
				int sats = 0;
				int usedInFix = 0;

				Iterable<GpsSatellite> iSats = status.getSatellites();
				Iterator<GpsSatellite> it = iSats.iterator();

				while(it.hasNext()) {
					sats++;

					if(it.next().usedInFix()) {
						usedInFix++;
					}
				}

				nextEvent.setSatellitesTotal(sats);
				nextEvent.setSatellitesUsed(usedInFix);

				// An average of 0 means no accuracy sample yet, so no grade is set.
				float accuracyAverage = accuracyAccumulator.getAverage();
				nextEvent.setAccuracy(accuracyAverage);
				if(accuracyAverage != 0f) {
					nextEvent.setGrade(LocationAccuracyGrade.gradeForAccuracy(accuracyAverage));						
				}

				dispatchIfChanged(nextEvent);
			}
		}


		/**
		 * Looks at the current status for the service and dispatches a message
		 * only if the new status is different than the old status 
		 */
		private void dispatchIfChanged(GpsStatusEvent nextEvent) {
			// Relies on GpsStatusEvent.equals to suppress duplicates; only posted events become
			// previousEvent.
			if(previousEvent == null || !previousEvent.equals(nextEvent)) {

				eventBus.post(nextEvent);

				//only set the member variable here
				previousEvent = nextEvent;

				if(MmfLogger.isLoggable(MmfLogger.Level.DEBUG)) {
					MmfLogger.debug(nextEvent.toString());
				}
			}
		}

		/**
		 * We maintain our own state for the very first fix
		 * and log how long it took to arrive
		 */
		private void reportFirstFix() {
			// Logs time to first fix only once per start, since start resets the flag.
			if(!serviceSeenFirstFix) {
				serviceSeenFirstFix = true;

				long firstFixDuration = SystemClock.elapsedRealtime() - serviceStartRealtime;

				MmfLogger.info("GpsStatusService firstFixDuration=" + firstFixDuration);					
			}
		}

		@Override
		public void onLocationChanged(Location currentLocation) {

			// Locations with a zero timestamp neither count as a fix nor feed the accuracy
			// average.
			long locationTime = currentLocation.getTime();        	
			//skip locations without a time stamp
			if(locationTime != 0) {

				reportFirstFix();

				previousLocationRealtime = SystemClock.elapsedRealtime();

				// Only locations that report accuracy feed the last-3 moving average.
				if(currentLocation.hasAccuracy()) {
					accuracyAccumulator.addValue(currentLocation.getAccuracy());
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
					createMockGpsStatus(true);
					handler.removeCallbacks(fixLost);
					handler.postDelayed(fixLost, DURATION_TO_FIX_LOST_MS);
				}
			}	
		}

		private void createMockGpsStatus(boolean fix) {
			GpsStatusEvent nextEvent = new GpsStatusEvent();
			nextEvent.setGpsEnabled(true);        		
			nextEvent.setGpsFix(fix);
			nextEvent.setSatellitesTotal(0);
			nextEvent.setSatellitesUsed(0);
			
			float accuracyAverage = accuracyAccumulator.getAverage();
			nextEvent.setAccuracy(accuracyAverage);
			if(accuracyAverage != 0) {
				nextEvent.setGrade(LocationAccuracyGrade.gradeForAccuracy(accuracyAverage));							
			}
			
			dispatchIfChanged(nextEvent);
		}

		@Override
		public void onProviderDisabled(String provider) {		
		} 

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}    	
    }

}
