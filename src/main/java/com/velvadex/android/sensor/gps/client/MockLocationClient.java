/*
 * Feeds a list of locations, one at a time, to LocationProvider, spacing them by the time gaps
 * recorded between points. connect picks a loader from the mockGpsUrl preference: a random walk,
 * or a CSV read from an http URL or a content URI. The loader stores its result in data and calls
 * startThread. A MockLocationDispatch then sends each point through a Handler, re-posting itself
 * until the list ends. disconnect cancels both, and the isRunning and mockLocationRunning flags
 * keep each from starting twice.
 */
package com.velvadex.android.sensor.gps.client;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.record.hotness.LocationProvider;
import com.velvadex.android.storage.UserInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class MockLocationClient implements LocationClient {

	public static final String MOCK_GPS_URL_KEY = "mockGpsUrl";
	public static final String MOCK_GPS_FAST_KEY = "mockGpsFast";
	public static final String MOCK_GPS_ENABLED_KEY = "mockGpsEnabled";
	
	@ForApplication
	@Inject Context context;
	
	@Inject EventBus eventBus;
	@Inject MmfSystemTime mmfSystemTime;
	@Inject OkHttpClient okHttpClient;
	
	@Inject LocationProvider locationProvider;
	
	private boolean isRunning = false;
	
	private ExecutorTask<Object, Object, List<Location>> dataLoader = null;
	
	private List<Location> data;
	
	private MockLocationDispatch mockLocationDispatch = null;
	
	private boolean mockLocationRunning = false;
	
	private Handler uiHandler = new Handler();
	
	protected MockLocationClient() {
	}
	
	public static boolean isMockLocationEnabled() {
		return UserInfo.getUserInfoDataBoolean(MOCK_GPS_ENABLED_KEY, false);
	}
	
	@Override
	public void connect() {
		if (!isRunning) {
			isRunning = true;
			
			SharedPreferences sharedPreferences = context.getSharedPreferences("MMFPreferences", Context.MODE_PRIVATE);
            String dataUrl = sharedPreferences.getString(MOCK_GPS_URL_KEY, null);
            
            // A missing preference or the literal "random" selects the random walk. Any other
            // string is treated as a URL or URI.
            if (dataUrl == null || dataUrl.equals("random"))
            	dataLoader = new MockGpsRandomLoader(context);
            else
            	dataLoader = new MockGpsUrlLoader(context, dataUrl);
            
            dataLoader.execute();
		}
	}

	@Override
	public void disconnect() {
		// Cancelling the loader and stopping the dispatcher lets a later connect start fresh.
		// mockLocationRunning is reset as well, so a later connect can start playback again.
		if (dataLoader != null) {
			dataLoader.cancel();
			dataLoader = null;
		}
		
		if (mockLocationDispatch != null) {
			mockLocationDispatch.stop();
			mockLocationDispatch = null;
			mockLocationRunning = false;
		}
		
		isRunning = false;
	}
	
	/**
	 * Runs only once data is loaded. mockLocationRunning keeps a second dispatcher from starting
	 * while one is active.
	 */
	private void startThread() {
		if (data != null) {
			if (!mockLocationRunning) {
				mockLocationRunning = true;
				mockLocationDispatch = new MockLocationDispatch();
				mockLocationDispatch.begin();
			}
		} else
			MmfLogger.debug("MOCK DATA IS NULL");
	}
	
	/**
	 * Holds a cursor into data: currentLocation is the point to send next and lineIndex is the
	 * index after it.
	 */
	protected class MockLocationDispatch implements Runnable {

		private Location currentLocation = null;
		private int lineIndex = 0;
		private long currentOriginalTime = 0;
		
		private boolean stopped = false;
		
		/**
		 * Prepares the first point and sends it at once. With an empty list nothing is sent, and
		 * mockLocationRunning stays set until disconnect.
		 */
		public void begin() {
			if (lineIndex < data.size()) {
				updateLocation();
				dispatchCurrentLocation();
			}
		}
		
		public void stop() {
			stopped = true;
			// removeCallbacks drops the pending post, and the flag makes any call that still
			// reaches dispatchCurrentLocation do nothing.
			uiHandler.removeCallbacks(this);
		}
		
		public void dispatchCurrentLocation() {
			if (!stopped) {
				
				MmfLogger.debug("MockLocationClient next location " + lineIndex + " of " + data.size());
	            
				locationProvider.update(currentLocation);
	            
				// After sending, the next point is prepared and posted for when its rewritten time
				// arrives. Example: a source gap of 1000 ms sets its time to now+1000 (now+500 in
				// fast mode), so the post waits about that long; a negative wait becomes zero.
				if (lineIndex < data.size()) {
					updateLocation();
					long nextTime = currentLocation.getTime() - mmfSystemTime.currentTimeMillis();
					if (nextTime < 0)
						nextTime = 0;
					uiHandler.postDelayed(this, nextTime);
				} else
					mockLocationRunning = false;
			}
		}
		
		/**
		 * Takes the point at lineIndex, advances the index and rewrites its time as the current
		 * clock plus the gap from the previous source time, so source timestamps only set spacing.
		 * The first point gets the current time.
		 */
		private void updateLocation() {
			long now = mmfSystemTime.currentTimeMillis();
			
			Location location = data.get(lineIndex++);
			long originalTime = location.getTime();
			
			if (currentOriginalTime != 0) {
				long delta = originalTime - currentOriginalTime;
				
				// Fast mode halves each gap, so playback runs at double speed. The preference is
				// read again for every point.
				if (UserInfo.getUserInfoDataBoolean(MOCK_GPS_FAST_KEY,false))
					delta = delta / 2;
				
				long time = now + delta;
				
				location.setTime(time);
			} else {
				location.setTime(now);
			}
			
			// makeComplete is looked up by reflection because it is not part of the public
			// Location API. Any failure is only logged, and the point is still used.
			if (Build.VERSION.SDK_INT >= 17) {
				try {
					Method locationJellyBeanFixMethod = Location.class.getMethod("makeComplete");
					if (locationJellyBeanFixMethod != null) {
						locationJellyBeanFixMethod.invoke(location);
					}
				} catch (Exception ex) {
					MmfLogger.warn("failed Location.makeComplete",ex);
				}
			}
			
			this.currentLocation = location;
			this.currentOriginalTime = originalTime;
		}

		@Override
		public void run() {
			dispatchCurrentLocation();
		}
		
	};
	
	protected class MockGpsRandomLoader extends ExecutorTask<Object, Object, List<Location>> {

		public MockGpsRandomLoader(Context context) {
		}
		
		@Override
		protected List<Location> onExecute(Object... params) {
			List<Location> locations = new ArrayList<Location>(86400);
			
			try {
				Random rnd = new Random();
				
				long now = mmfSystemTime.currentTimeMillis();
				
				double startLong = -97.7549268;
				double startLat = 30.2681608;
				double x = 0.0001;
				double y = 0.0001;
				
				double longitude = startLong;
				double latitude = startLat;
				float acc = 3;
			
				for (int i=0; i<86400; i++) {
					// Each step moves the per-axis increment by 0.0001 either way and takes its
					// absolute value. Increments therefore stay non-negative, so latitude and
					// longitude never decrease; for example, 0.0001 becomes 0.0002 or 0.
					x = Math.abs(x + (rnd.nextBoolean() ? 0.0001 : -0.0001));
					y = Math.abs(y + (rnd.nextBoolean() ? 0.0001 : -0.0001));
					
					longitude += x;
					latitude += y;
					
					long time = now + (i*1000);
					
					Location location = new Location("mock");
					location.setLatitude(latitude);
					location.setLongitude(longitude);
					location.setAccuracy(acc);
					location.setTime(time);
					
					locations.add(location);
				}
			
			} catch (Exception ex) {
				MmfLogger.error("Exception during Mock GPS URL load.", ex);
				locations = null;
			}
			
			return locations;
		}
		
		@Override
        protected void onPostExecute(List<Location> result) {
			// A null result marks a failed load and is reported with a toast instead of starting
			// playback.
			if (result != null) {
        		data = result;
        		startThread();
        	} else
        		Toast.makeText(context, "Mock GPS load failed.", Toast.LENGTH_LONG).show();
        }
		
		@Override
		protected void onFinally() {
			dataLoader = null;
		}
	}
	
	protected class MockGpsUrlLoader extends ExecutorTask<Object, Object, List<Location>> {

		private ContentResolver contentResolver;
		private String dataUrl;
		
		public MockGpsUrlLoader(Context context, String dataUrl) {
			this.contentResolver = context.getContentResolver();
			this.dataUrl = dataUrl;
		}
		
		@Override
		protected List<Location> onExecute(Object... params) {
			List<Location> locations = new ArrayList<Location>();
			
			InputStream inputStream = null;
			
			try {
				if (dataUrl == null) {
					MmfLogger.error("Mock GPS URL is empty, aborting data mock data load."); 
					locations = data;
				} else {
					MmfLogger.info("Importing mock data from URI " + dataUrl);
					// Strings starting with "http" are fetched with OkHttp. Anything else is
					// parsed as a URI and opened through the ContentResolver.
					if (dataUrl.startsWith("http")) {
						Request request = new Request.Builder()
								.get()
								.url(dataUrl)
								.build();
			
						inputStream = okHttpClient.newCall(request).execute().body().byteStream();
					} else
						inputStream = this.contentResolver.openInputStream(Uri.parse(dataUrl));
					
					BufferedReader br = new BufferedReader(new InputStreamReader(inputStream)); 
					
					// The default column order is longitude, latitude, accuracy, time. For
					// example, the line "10.5, 20.25, 3, 1000" gives longitude 10.5, latitude
					// 20.25, accuracy 3 m and time 1000.
					int latColumn = 1;
					int longColumn = 0;
					int accColumn = 2;
					int timeColumn = 3;
					
					String line = br.readLine();
	                
	                if (line.startsWith("#Android")) {
	                	// A "#Android" header line selects a different column order.
	                	latColumn = 0;
	                	longColumn = 1;
	                	timeColumn = 2;
	                	accColumn = 3;
	                	line = br.readLine();
	                }
	                
	                while (line != null) {
	                	// Each line needs at least four comma-separated numbers. Any line that
	                	// fails to parse aborts the whole load, because the exception reaches the
	                	// outer catch and returns null.
	                	String [] values = line.split(",");
	                	
	                	Double longitude = Double.valueOf(values[longColumn].trim());
	                	Double latitude = Double.valueOf(values[latColumn].trim());
	                	float acc = Float.valueOf(values[accColumn].trim());
	                	
	                	long time = Long.valueOf(values[timeColumn].trim());
	                	
	                	Location location = new Location("mock");
	                	location.setLatitude(latitude);
	                	location.setLongitude(longitude);
	                	location.setAccuracy(acc);
	                	location.setTime(time);
	                	
	                	locations.add(location);
	                
	                    line = br.readLine();
	                }
				}
			} catch (Exception ex) {
				MmfLogger.error("Exception during Mock GPS URL load.", ex);
				locations = null;
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException ex) {
					}
				}
			}
			
			return locations;
		}
		
		@Override
        protected void onPostExecute(List<Location> result) {
			if (result != null) {
        		data = result;
        		startThread();
        	} else
        		Toast.makeText(context, "Mock GPS load failed.", Toast.LENGTH_LONG).show();
        }
		
		@Override
		protected void onFinally() {
			dataLoader = null;
		}
	}
}
