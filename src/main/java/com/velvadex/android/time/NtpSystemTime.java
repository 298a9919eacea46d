package com.velvadex.android.time;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.dal.ExecutorTask;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This class provides the system time based on a NTP server. It serves as a fallback for devices that have the wrong
 * local system time. It requests the NTP time when it gets initialized and has no NTP time yet. Once an NTP time was successful NtpSystemTime
 * will never change its time anymore after that until the next execution of the app. When it was not able to get the NTP time it 
 * initializes its time to the one of the OS System. To improve the accuracy of the NTP time a diff time between the system and ntp server is calculated
 * and persisted in case next NTP request will fail.
 * 
 * The idea is that even if the OS system is off, the diff between the system time and NTP time should still remain the same.
 * 
 * When NtpSystemTime has its time set, it uses the elapsedRealtime of the phone and the running NTP time to calculate the current time. 
 */
@Singleton
public class NtpSystemTime {
	
	private static final String PREF_LAST_SYSTEM_CLOCK_DIFF = "lastSystemClockDiff";
	
	private static final String PREF_NAME = "ntpSystemTime";
	private static final String SERVER = "2.android.pool.ntp.org";
	private static final long TIMEOUT = 10000;
	
	private static NtpSystemTime instance;
	
	@Inject
	MmfSystemTime mmfSystemTime;
	
	// Ntp time in millis
	private long cachedNtpTime;
	
	// elapsed realtime that was taken when we got the ntp time
	private long cachedNtpElapsedRealtime;
	
	// when it is true it means we got an update from NTP server
	private boolean hasNtpTime;
	
	
	private MyNtpInitTask task;
	
	public static synchronized NtpSystemTime getInstance() {
		if (instance == null) {
			instance = new NtpSystemTime();
		}
		return instance;
	}
	
	public void init() {
        MmfLogger.debug("init NtpSystemTime using " + SERVER);
		
		checkForUpdateAsync();
	}
	
	/**
	 * Runs requests to NTP server and a fallback mechanism when there is no connection on an extra thread.
	 */
	private void checkForUpdateAsync() {
		
		// we don't do anything when we already have a valid ntp time
		// or a task is already in progress
		if (!hasNtpTime && task == null) {
			// The task reference doubles as an in-progress flag. onPostExecute clears it so a
			// later init() can try again while there is still no NTP time.
			task = new MyNtpInitTask();
			task.execute();
		}
	}
	
	private class MyNtpInitTask extends ExecutorTask<Void, Void, Void> {
		
		@Override
		protected Void onExecute(Void... params) {

			// init the fallback first in the case the next call is too slow 
			// so we don't always use the system time
			NtpSystemTime.this.loadFallbackBlocking();
			
			try {
				NtpSystemTime.this.checkForUpdateBlocking();
			} catch (Exception e) {
                MmfLogger.error("NtpSystemTime failed.", e);
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			task = null;
		}

	}
	
	/**
	 * Initializes the time from the system time corrected by the last stored difference to the NTP time.
	 */
	private void loadFallbackBlocking() {
		// The diff is system time minus NTP time, saved after the last NTP success. It defaults to
		// 0, so the first run uses the plain system time.
		long diff = getPreferences().getLong(PREF_LAST_SYSTEM_CLOCK_DIFF, 0);
		
		hasNtpTime = false;
		cachedNtpTime = mmfSystemTime.currentTimeMillis() - diff;
		cachedNtpElapsedRealtime = SystemClock.elapsedRealtime();
	}
	
	private boolean checkForUpdateBlocking() {
		
		// it means we already got a ntp time
		if (hasNtpTime) {
			return true;
		}
		
		final SntpClient sntp = new SntpClient();
		// TIMEOUT is 10000 ms, narrowed to int for the client.
		if (sntp.requestTime(SERVER, (int) TIMEOUT)) {
			hasNtpTime = true;
			cachedNtpTime = sntp.getNtpTime();
			// Pairs the NTP time with the elapsedRealtime from the moment of the response, so
			// later reads add only the elapsed time since then.
			cachedNtpElapsedRealtime = sntp.getNtpTimeReference();
			
			// Example: system 1000500, NTP-based 1000000 gives a diff of 500, and the fallback
			// next time uses system minus 500.
			long currentDiff = mmfSystemTime.currentTimeMillis() - currentTimeMillis();
			
			// store the current difference between system time and ntp time
			SharedPreferences.Editor editor = getPreferences().edit();
			editor.putLong(PREF_LAST_SYSTEM_CLOCK_DIFF, currentDiff);
			editor.apply();

			long difference = mmfSystemTime.currentTimeMillis() - currentTimeMillis();
            MmfLogger.debug("NtpSystemTime success. difference=" + difference);
			
			return true;
		} else {
			long difference = mmfSystemTime.currentTimeMillis() - currentTimeMillis();
            MmfLogger.debug("NtpSystemTime failed. difference=" + difference);
			return false;
		}
	}
	
	/**
	 * A cachedNtpTime of 0 means neither the fallback nor NTP has run yet. After that, the time
	 * moves on with elapsedRealtime, which is not affected by changes to the wall clock.
	 */
	public long currentTimeMillis() {
		
		// we never got any NTP time so we use the system one
		if (cachedNtpTime == 0) {
			return mmfSystemTime.currentTimeMillis();
		}
		
		return cachedNtpTime + (SystemClock.elapsedRealtime() - cachedNtpElapsedRealtime);
	}

	public boolean hasNtpTime() {
		return hasNtpTime;
	}

	private SharedPreferences getPreferences() {
		return BaseApplication.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

}
