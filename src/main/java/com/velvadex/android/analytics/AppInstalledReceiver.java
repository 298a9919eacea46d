/*
 * Records an "app_installed" analytics event when the broadcast arrives; any exception is logged
 * and swallowed, so it never leaves onReceive.
 */
package com.velvadex.android.analytics;

import android.content.Context;
import android.content.Intent;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseBroadcastReceiver;

import javax.inject.Inject;

/**
 * Receives notifications when a user installs the application.
 */
public class AppInstalledReceiver extends BaseBroadcastReceiver {

	@Inject
	AnalyticsManager analyticsManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		MmfLogger.info("AppInstalledReceiver onReceive");

		try {
			super.onReceive(context, intent);

			analyticsManager.trackGenericEvent("app_installed");
		}
		catch (Exception e) {
			MmfLogger.error("AppInstalledReceiver failed.", e);
		}
	}
}
