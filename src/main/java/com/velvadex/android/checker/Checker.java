/*
 * Runs a subclass's blocking job at most once per recheck interval and at most once at a time per
 * checker type. check() compares the timestamp in the subclass's preferences file with the
 * NTP-based clock, and forceCheck() skips that comparison. Both use CheckerRegistry so that a type
 * already running is not started twice. CheckerExecutorTask runs the job, then unregisters the
 * type and calls postExecuteTask.
 */
package com.velvadex.android.checker;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.time.NtpSystemTime;
import com.ua.zenvenix.premium.user.UserManager;

import javax.inject.Inject;

public abstract class Checker {

	private static final String TAG = "Checker";
	private static final String PREF_LAST_STATUS_CHECK = "lastCheck";

	protected long lastChecked = 0L;

	@Inject @ForApplication protected Context context;
	@Inject UserManager userManager;
	@Inject NtpSystemTime ntpSystemTime;
	@Inject CheckerRegistry checkerRegistry;

	protected abstract boolean isUserAuthenticationRequired();
	protected abstract long getRecheckDurationInMillis();
	protected abstract String getPreferencesName();
	protected abstract void blockingTask();

	public String getType(){
		return getClass().getName();
	}

	public void forceCheck(){
		if(isUserAuthenticationRequired() && !userManager.isAuthenticated()){
			MmfLogger.debug(TAG + " bailing out, user not authenticated");
		}
		else{
			if(checkerRegistry.register(this)){
				Long timeNow = ntpSystemTime.currentTimeMillis();
				executeChecker(timeNow);
			}
		}
	}

	public void check(){
		if(isUserAuthenticationRequired() && !userManager.isAuthenticated()) {
			MmfLogger.debug(TAG + " bailing out, user not authenticated");
		}
		else {
			long timeNow = ntpSystemTime.currentTimeMillis();
			lastChecked = getPreferences().getLong(PREF_LAST_STATUS_CHECK, 0L);
			MmfLogger.debug(TAG + " prefName=" + getPreferencesName() + " lastChecked=" + lastChecked);

			// check if we need to recheck or if the lastChecked wasn't set (app cleared)
			if (lastChecked == 0L ||
				 ((lastChecked + getRecheckDurationInMillis()) <= timeNow) &&	checkerRegistry.register(this)
			   ){
				// Since && binds tighter than ||, a stored value of 0 runs the job without calling
				// register; otherwise the interval must have elapsed and register must succeed.
				// Example: interval 7,200,000, lastChecked 1,000,000, now 8,200,000 runs, because
				// 8,200,000 <= 8,200,000.
				executeChecker(timeNow);
			}
		}
	}
	
	public void clear() {
		lastChecked = 0L;
		// Clears the whole preferences file, not just the timestamp, so the next check() runs at
		// once.
		getPreferences().edit().clear().apply();
	}
	
	public void postExecuteTask() {

	}
	
	protected SharedPreferences getPreferences() {
		return context.getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE);
	}

	private class CheckerExecutorTask extends ExecutorTask<Void, Void, Void> {
		@Override
		protected Void onExecute(Void... params) {
			blockingTask();
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid){
			checkerRegistry.unregister(Checker.this);
			postExecuteTask();
		}
	}

	private void executeChecker(Long timeNow){
		CheckerExecutorTask checkerTask = new CheckerExecutorTask();
		checkerTask.executeSerial();
		// The timestamp is written when the task is started, whatever blockingTask later does, so
		// a failed job still waits a full interval.
		setLastChecked(timeNow);
	}

	private void setLastChecked(long timeNow){
		lastChecked = timeNow;
		getPreferences().edit().putLong(PREF_LAST_STATUS_CHECK, timeNow).apply();
	}

}
