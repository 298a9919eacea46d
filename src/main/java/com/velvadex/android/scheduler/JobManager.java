/*
 * Offers chainable schedule, cancel and cancelAll calls that each return this. schedule and cancel
 * log the job class at debug level; cancelAll does nothing else.
 */
package com.velvadex.android.scheduler;

import android.content.Context;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;

public class JobManager {

	private static final String TAG = "JobManager";

	@Inject @ForApplication Context context;

	public JobManager schedule(Class<? extends Job> jobClass) {
		MmfLogger.debug("JobManager scheduling job="+jobClass);
		return this;
	}

	public JobManager cancel(Class<? extends Job> jobClass) {
		MmfLogger.debug("JobManager canceling job="+jobClass);
		return this;
	}

	public JobManager cancelAll() {
		return this;
	}

	/**
	 * Casts the injected Context to BaseApplication, so a Context of any other type raises
	 * ClassCastException.
	 */
	private void inject(Object injectable) {
		((BaseApplication)context).getObjectGraph().inject(injectable);
	}
}
