/*
 * Feeds location fixes from the AMap location SDK into the app and watches for stretches with no
 * fixes. connect registers an inner listener as the location source of the app's shared map, which
 * starts an AMapLocationClient. Each good fix is logged, pushed to the location provider, and
 * restarts two Handler timers. After 60 seconds with no good fix a health report is logged, and
 * after 300 seconds a rollout-gated reset tears the connection down and rebuilds it.
 */
package com.velvadex.android.sensor.gps.client;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.SystemSettings;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.record.RecordHarness;
import com.velvadex.android.record.hotness.LocationProvider;
import com.velvadex.android.rollout.RolloutManager;
import com.velvadex.android.sensor.gps.GpsStatusManager;
import com.velvadex.android.time.NtpSystemTime;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class GaodeLocationClient implements LocationClient {
	private static final int MSG_HEALTH_CHECK = 1;
	private static final int MSG_GPS_RESET = 2;
	private static final long HEALTH_CHECK_MS = 60000L;
	private static final long GPS_RESET_MS = 300000L;

	@Inject @ForApplication Context context;
	@Inject EventBus eventBus;
	@Inject RolloutManager rolloutManager;
	@Inject LocationManager androidLocationManager;
	@Inject LocationProvider locationProvider;
	@Inject MmfSystemTime mmfSystemTime;
	@Inject NtpSystemTime ntpSystemTime;
	@Inject SystemSettings systemSettings;
	@Inject PermissionsManager permissionsManager;
	@Inject GpsStatusManager gpsStatusManager;
	@Inject AnalyticsManager analyticsManager;
	@Inject RecordHarness recordHarness;

	/**
	 * Wall time of the last fix with error code 0, taken from mmfSystemTime; it stays 0 until the
	 * first such fix and is only read by the health check.
	 */
	private long locationUpdateCurrentTime;
	private int locationUpdateCount;
	/**
	 * Created lazily by initMsgHandler. A Handler built with no Looper argument binds to the
	 * Looper of the thread that first schedules or clears its messages, and every message runs on
	 * that thread.
	 */
	private MyMsgHandler msgHandler;

	/**
	 * Null after disconnect, which deactivate relies on to tell a real stop apart from a map going
	 * away.
	 */
	private AMap aMap;

	private final MylocationListener mylocationListener;
	private AMapLocationClientOption mLocationOption;

	public GaodeLocationClient() {
		mylocationListener = new MylocationListener();
	}

	@Override
	public void connect() {
		aMap = BaseApplication.getAMap();
		if (aMap != null) {
			aMap.setLocationSource(mylocationListener);
			aMap.setMyLocationEnabled(true);//显示定位层并启动定位
		}
		rescheduleHealthCheck();
	}

	@Override
	public void disconnect() {
		stopHealthCheck();
		aMap = null;
		mylocationListener.deactivate();
	}

	private void initMsgHandler() {
		if (msgHandler == null) {
			msgHandler = new MyMsgHandler(this);
		}
	}

	/**
	 * Runs on connect and on every good fix, so both deadlines keep sliding forward: with fixes
	 * every few seconds neither message ever runs. Neither handler re-arms itself, so after one
	 * health check the next one waits for a fix or a reset.
	 */
	private void rescheduleHealthCheck() {
		initMsgHandler();
		msgHandler.removeMessages(MSG_HEALTH_CHECK);
		msgHandler.sendEmptyMessageDelayed(MSG_HEALTH_CHECK, HEALTH_CHECK_MS);
		msgHandler.removeMessages(MSG_GPS_RESET);
		msgHandler.sendEmptyMessageDelayed(MSG_GPS_RESET, GPS_RESET_MS);
	}

	private void performHealthCheck() {
		try {
			StringBuilder msg = new StringBuilder();
			msg.append("AndroidLocationClient performHealthCheck.");
			msg.append("\n  areLocationServicesEnabled=").append(systemSettings.areLocationServicesEnabled());
			msg.append("\n  hasLocationPermissions=").append(permissionsManager.areLocationPermissionsGranted());
			// The short-circuit keeps isPowerSaveMode from being called below Lollipop, where
			// false is reported.
			msg.append("\n  isPowerSaveMode=").append((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) && systemSettings.isPowerSaveMode());
			msg.append("\n  systemTimeDiff=");
			if (ntpSystemTime.hasNtpTime()) {
				// Positive when the NTP clock is ahead of the device clock; for example, NTP
				// 1,000,500 ms against local 1,000,000 ms logs 500.
				msg.append(ntpSystemTime.currentTimeMillis() - mmfSystemTime.currentTimeMillis());
			}
			else {
				msg.append("no_ntp");
			}
			msg.append("\n  locationUpdateCurrentMillis=").append(locationUpdateCurrentTime);
			msg.append("\n  gpsStatusEvent=").append(gpsStatusManager.getGpsStatus());
			MmfLogger.warn(msg.toString());

			analyticsManager.trackLocationManagerGpsHealthCheck();
		}
		catch (Exception ex) {
			MmfLogger.error("AndroidLocationClient performHealthCheck failed.", ex);
		}
	}

	private void performGpsReset() {
		try {
			if (rolloutManager.shouldGpsReset()) {
				MmfLogger.warn("AndroidLocationClient performGpsReset. hold on to your butts.");
				// disconnect clears aMap before deactivating, so the SDK client really stops. The
				// GPS cache is cleared between stopping and restarting status updates, and connect
				// re-arms both timers.
				disconnect();
				gpsStatusManager.stopGpsStatusUpdates();
				gpsStatusManager.clearGpsCache(false);
				connect();
				gpsStatusManager.startGpsStatusUpdates();
				analyticsManager.trackLocationManagerGpsReset();
			}
			else {
				// Nothing re-arms the timers on this path, so checks resume only after the next
				// good fix.
				MmfLogger.info("AndroidLocationClient performGpsReset rollout disabled. ignored.");
			}
		}
		catch (Exception ex) {
			MmfLogger.error("AndroidLocationClient performGpsReset failed.", ex);
		}
	}

	private void stopHealthCheck() {
		initMsgHandler();
		msgHandler.removeMessages(MSG_HEALTH_CHECK);
		msgHandler.removeMessages(MSG_GPS_RESET);
	}

	private static class MyMsgHandler extends Handler {
		private WeakReference<GaodeLocationClient> parent;

		public MyMsgHandler(GaodeLocationClient parent) {
			this.parent = new WeakReference<>(parent);
		}

		@Override
		public void handleMessage(Message msg) {
			// Only a weak reference is held and pending delayed messages can outlive the client,
			// so it may already be gone here.
			GaodeLocationClient locationClient = parent.get();
			if (locationClient != null) {
				switch (msg.what) {
					case MSG_HEALTH_CHECK:
						locationClient.performHealthCheck();
						break;

					case MSG_GPS_RESET:
						locationClient.performGpsReset();
						break;

					default:
						MmfLogger.warn("AndroidLocationClient MyMsgHandler unknown msg.what. abort.");
						break;
				}
			}
			else {
				MmfLogger.warn("AndroidLocationClient MyMsgHandler parent is null. abort.");
			}
		}
	}


	/**
	 * 定位源更改监听器
	 */
	protected class MylocationListener implements LocationSource, AMapLocationListener {

		@Override
		public void onLocationChanged(AMapLocation aMapLocation) {
			// A nonzero error code marks a failed fix. It is dropped without touching the timers,
			// so failures count as silence for the health check and reset.
			if (aMapLocation.getErrorCode() != 0) {
				return;
			}
			locationUpdateCurrentTime = mmfSystemTime.currentTimeMillis();
			recordHarness.logLocation(aMapLocation.getProvider(), aMapLocation);
			locationProvider.update(aMapLocation);
			rescheduleHealthCheck();
		}

		/**
		 * 激活定位
		 */
		@Override
		public void activate(OnLocationChangedListener listener) {
			// Only one SDK client exists at a time; another activate while one is running changes
			// nothing.
			if (aMapLocationClient == null) {
				aMapLocationClient = new AMapLocationClient(context);
				mLocationOption = new AMapLocationClientOption();
				//设置定位监听
				aMapLocationClient.setLocationListener(this);
				//设置为高精度定位模式
				mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
				//设置定位参数
				aMapLocationClient.setLocationOption(mLocationOption);
				aMapLocationClient.startLocation();
			}
		}

		/**
		 * 停止定位
		 */
		@Override
		public void deactivate() {
			// A map that goes away while the client stays connected, with no other map shown to
			// hand the location source on to, leaves the client running (its fixes don't need a map).
			if (aMap != null && aMap == BaseApplication.getAMap()) {
				return;
			}
			if (aMapLocationClient != null) {
				aMapLocationClient.stopLocation();
				aMapLocationClient.onDestroy();
			}
			aMapLocationClient = null;
			// A map that goes away (its screen destroyed) while the client stays connected hands
			// the location source on to the map the app shows now.
			AMap current = BaseApplication.getAMap();
			if (aMap != null && current != null && current != aMap) {
				aMap = current;
				aMap.setLocationSource(this);
				aMap.setMyLocationEnabled(true);
			}
		}
	}

	/**
	 * The running SDK client, or null while location is stopped; it is set and cleared only by the
	 * listener's activate and deactivate.
	 */
	private AMapLocationClient aMapLocationClient;
}
