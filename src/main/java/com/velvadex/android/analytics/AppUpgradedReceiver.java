/*
 * Records an "app_upgraded" analytics event when the broadcast arrives; any exception from setup
 * or tracking is logged rather than thrown out of onReceive.
 */
package com.velvadex.android.analytics;

import android.content.Context;
import android.content.Intent;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseBroadcastReceiver;

import javax.inject.Inject;

public class AppUpgradedReceiver extends BaseBroadcastReceiver {

	@Inject
	AnalyticsManager analyticsManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		MmfLogger.info("AppUpgradedReceiver onReceive");

		try {
			super.onReceive(context, intent);

			analyticsManager.trackGenericEvent("app_upgraded");
		}
		catch (Exception e) {
			MmfLogger.error("AppUpgradedReceiver failed.", e);
		}
	}
}
