/*
 * Wires RecordManager into a Dagger 1 object graph without reflection. The graph first calls
 * attach, which looks up one Binding per injected field by key string. getDependencies then
 * reports those bindings so Dagger can check and link them. Finally, get builds a RecordManager
 * through its no-argument constructor and hands it to injectMembers, which copies each binding's
 * value into the matching package-private field. attach must run before get or injectMembers:
 * until then every Binding field is null, and the first assignment would throw a
 * NullPointerException.
 */
package com.velvadex.android.record;

import android.content.Context;
import android.os.PowerManager;

import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.activity.livetracking.RecordLiveTrackingManager;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.analytics.RecordEventAnalyticsManager;
import com.velvadex.android.analytics.SessionStartedManager;
import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.common.RecordSettingsStorage;
import com.velvadex.android.common.RecordStatsStorage;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.RecordTimerStorage;
import com.velvadex.android.common.SensorDataManager;
import com.velvadex.android.common.StatsDataManager;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.common.SystemSettings;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.dal.routes.UserRoutePreferenceManager;
import com.velvadex.android.dal.settings.record.RecordSettingsDao;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.sensor.HwSensorManager;
import com.velvadex.android.sensor.gps.GpsStatusManager;
import com.velvadex.android.sensor.gps.LocationManager;
import com.velvadex.android.time.NtpSystemTime;
import com.velvadex.android.voice.VoiceFeedbackManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<RecordManager>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the dependencies of RecordManager
 * </ul>
 */
public final class RecordManager$$InjectAdapter extends Binding<RecordManager> {

	private Binding<UserManager> userManager;
	private Binding<StatsDataManager> statsDataManager;
	private Binding<SystemSettings> systemSettings;
	private Binding<EventBus> eventBus;
	private Binding<RecordSettingsDao> recordSettingsDao;
	private Binding<RecordTimer> recordTimer;
	private Binding<GpsStatusManager> gpsStatusManager;
	private Binding<RecordSettingsStorage> recordSettingsStorage;
	private Binding<RecordTimerStorage> recordTimerStorage;
	private Binding<LocationManager> locationManager;
	private Binding<AppConfig> appConfig;
	private Binding<NtpSystemTime> ntpSystemTime;
	private Binding<AnalyticsManager> analytics;
	private Binding<RecordEventAnalyticsManager> recordEventAnalyticsManager;
	/**
	 * Resolved under the key that carries the ForApplication qualifier, so it only matches a
	 * Context bound with that qualifier and not a plain Context binding.
	 */
	private Binding<Context> context;
	private Binding<MmfSystemTime> mmfSystemTime;
	private Binding<SensorDataManager> sensorDataManager;
	private Binding<HwSensorManager> hwSensorManager;
	private Binding<RecordStatsStorage> recordStatsStorage;
	private Binding<RecordHarness> recordHarness;
	private Binding<RecordNotificationManager> notificationManager;
	private Binding<VoiceFeedbackManager> voiceFeedbackManager;
	private Binding<VoiceSettingsDao> voiceSettingsDao;
	private Binding<UserRoutePreferenceManager> userRouteManager;
	private Binding<PowerManager> powerManager;
	private Binding<PendingWorkoutManager> pendingWorkoutManager;
	private Binding<RecordLiveTrackingManager> recordLiveTrackingManager;
	private Binding<SystemFeatures> systemFeatures;
	private Binding<SessionStartedManager> sessionStartedManager;
	private Binding<DeviceManagerWrapper> deviceManagerWrapper;
	private Binding<PaceSpeedFormat> paceSpeedFormat;
	private Binding<DurationFormat> durationFormat;
	private Binding<DistanceFormat> distanceFormat;
	private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;

	public RecordManager$$InjectAdapter() {
		// The first key is used to provide RecordManager and the second to inject its members.
		// true marks the binding as a singleton, matching @Singleton on RecordManager, so Dagger
		// keeps one instance instead of using a new one per request. RecordManager.class is the
		// requiredBy value that Dagger names in linking errors.
		super("com.velvadex.android.record.RecordManager", "members/com.velvadex.android.record.RecordManager", true, RecordManager.class);
	}

	/**
	 * Used internally by Dagger to fetch and wire together the dependencies of this adapter.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		// Keys for unqualified types are the fully qualified class name, while the qualified
		// Context key puts the annotation first in the form @Annotation()/type. The compiler does
		// not check these strings, so renaming or moving any of these classes without editing the
		// key makes linking fail at runtime. RecordManager.class is passed as the requester for
		// error messages, and this adapter's class loader is used to load the other generated
		// adapters. Each unchecked cast holds only as long as its key names the same type as the
		// field it is stored in.
		context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", RecordManager.class, getClass().getClassLoader());
		mmfSystemTime = (Binding<MmfSystemTime>) linker.requestBinding("com.velvadex.android.common.MmfSystemTime", RecordManager.class, getClass().getClassLoader());
		eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", RecordManager.class, getClass().getClassLoader());
		appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", RecordManager.class, getClass().getClassLoader());
		userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", RecordManager.class, getClass().getClassLoader());
		recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", RecordManager.class, getClass().getClassLoader());
		powerManager = (Binding<PowerManager>) linker.requestBinding("android.os.PowerManager", RecordManager.class, getClass().getClassLoader());
		analytics = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", RecordManager.class, getClass().getClassLoader());
		ntpSystemTime = (Binding<NtpSystemTime>) linker.requestBinding("com.velvadex.android.time.NtpSystemTime", RecordManager.class, getClass().getClassLoader());
		systemFeatures = (Binding<SystemFeatures>) linker.requestBinding("com.velvadex.android.common.SystemFeatures", RecordManager.class, getClass().getClassLoader());
		systemSettings = (Binding<SystemSettings>) linker.requestBinding("com.velvadex.android.common.SystemSettings", RecordManager.class, getClass().getClassLoader());
		locationManager = (Binding<LocationManager>) linker.requestBinding("com.velvadex.android.sensor.gps.LocationManager", RecordManager.class, getClass().getClassLoader());
		hwSensorManager = (Binding<HwSensorManager>) linker.requestBinding("com.velvadex.android.sensor.HwSensorManager", RecordManager.class, getClass().getClassLoader());
		gpsStatusManager = (Binding<GpsStatusManager>) linker.requestBinding("com.velvadex.android.sensor.gps.GpsStatusManager", RecordManager.class, getClass().getClassLoader());
		statsDataManager = (Binding<StatsDataManager>) linker.requestBinding("com.velvadex.android.common.StatsDataManager", RecordManager.class, getClass().getClassLoader());
		voiceSettingsDao = (Binding<VoiceSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.voice.VoiceSettingsDao", RecordManager.class, getClass().getClassLoader());
		sensorDataManager = (Binding<SensorDataManager>) linker.requestBinding("com.velvadex.android.common.SensorDataManager", RecordManager.class, getClass().getClassLoader());
		recordSettingsDao = (Binding<RecordSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.record.RecordSettingsDao", RecordManager.class, getClass().getClassLoader());
		recordStatsStorage = (Binding<RecordStatsStorage>) linker.requestBinding("com.velvadex.android.common.RecordStatsStorage", RecordManager.class, getClass().getClassLoader());
		voiceFeedbackManager = (Binding<VoiceFeedbackManager>) linker.requestBinding("com.velvadex.android.voice.VoiceFeedbackManager", RecordManager.class, getClass().getClassLoader());
		deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", RecordManager.class, getClass().getClassLoader());
		userRouteManager = (Binding<UserRoutePreferenceManager>) linker.requestBinding("com.velvadex.android.dal.routes.UserRoutePreferenceManager", RecordManager.class, getClass().getClassLoader());
		pendingWorkoutManager = (Binding<PendingWorkoutManager>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.PendingWorkoutManager", RecordManager.class, getClass().getClassLoader());
		recordSettingsStorage = (Binding<RecordSettingsStorage>) linker.requestBinding("com.velvadex.android.common.RecordSettingsStorage", RecordManager.class, getClass().getClassLoader());
		recordTimerStorage = (Binding<RecordTimerStorage>) linker.requestBinding("com.velvadex.android.common.RecordTimerStorage", RecordManager.class, getClass().getClassLoader());
		notificationManager = (Binding<RecordNotificationManager>) linker.requestBinding("com.velvadex.android.record.RecordNotificationManager", RecordManager.class, getClass().getClassLoader());
		activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", RecordManager.class, getClass().getClassLoader());
		recordLiveTrackingManager = (Binding<RecordLiveTrackingManager>) linker.requestBinding("com.velvadex.android.activity.livetracking.RecordLiveTrackingManager", RecordManager.class, getClass().getClassLoader());
		sessionStartedManager = (Binding<SessionStartedManager>) linker.requestBinding("com.velvadex.android.analytics.SessionStartedManager", RecordManager.class, getClass().getClassLoader());
		paceSpeedFormat = (Binding<PaceSpeedFormat>) linker.requestBinding("com.velvadex.android.activity.format.PaceSpeedFormat", RecordManager.class, getClass().getClassLoader());
		durationFormat = (Binding<DurationFormat>) linker.requestBinding("com.velvadex.android.activity.format.DurationFormat", RecordManager.class, getClass().getClassLoader());
		distanceFormat = (Binding<DistanceFormat>) linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat", RecordManager.class, getClass().getClassLoader());
		recordEventAnalyticsManager = (Binding<RecordEventAnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.RecordEventAnalyticsManager", RecordManager.class, getClass().getClassLoader());
		recordHarness = (Binding<RecordHarness>) linker.requestBinding("com.velvadex.android.record.RecordHarness", RecordManager.class, getClass().getClassLoader());
	}

	/**
	 * Used internally by Dagger to collect the dependencies of this adapter.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Every binding goes into the members-injection set and none into the first set. This is
		// because RecordManager is built with a no-argument constructor and gets all of its
		// dependencies through fields. Dagger reads both sets while it links and checks the graph,
		// so a binding left out here would not be reported as a dependency of this adapter.
		injectMembersBindings.add(context);
		injectMembersBindings.add(mmfSystemTime);
		injectMembersBindings.add(eventBus);
		injectMembersBindings.add(appConfig);
		injectMembersBindings.add(userManager);
		injectMembersBindings.add(recordTimer);
		injectMembersBindings.add(powerManager);
		injectMembersBindings.add(analytics);
		injectMembersBindings.add(ntpSystemTime);
		injectMembersBindings.add(systemFeatures);
		injectMembersBindings.add(systemSettings);
		injectMembersBindings.add(locationManager);
		injectMembersBindings.add(hwSensorManager);
		injectMembersBindings.add(gpsStatusManager);
		injectMembersBindings.add(statsDataManager);
		injectMembersBindings.add(voiceSettingsDao);
		injectMembersBindings.add(sensorDataManager);
		injectMembersBindings.add(recordSettingsDao);
		injectMembersBindings.add(recordStatsStorage);
		injectMembersBindings.add(voiceFeedbackManager);
		injectMembersBindings.add(deviceManagerWrapper);
		injectMembersBindings.add(userRouteManager);
		injectMembersBindings.add(pendingWorkoutManager);
		injectMembersBindings.add(recordSettingsStorage);
		injectMembersBindings.add(recordTimerStorage);
		injectMembersBindings.add(notificationManager);
		injectMembersBindings.add(activityTypeManagerHelper);
		injectMembersBindings.add(recordLiveTrackingManager);
		injectMembersBindings.add(sessionStartedManager);
		injectMembersBindings.add(paceSpeedFormat);
		injectMembersBindings.add(durationFormat);
		injectMembersBindings.add(distanceFormat);
		injectMembersBindings.add(recordEventAnalyticsManager);
		injectMembersBindings.add(recordHarness);
	}

	/**
	 * Builds a new instance and injects it before returning, so a caller never receives a
	 * RecordManager whose dependencies are still null. This method creates a new object on every
	 * call; keeping a single instance is left to Dagger through the singleton flag passed in the
	 * constructor. It needs RecordManager's public no-argument constructor, so adding parameters
	 * to that constructor breaks this line.
	 */
	@Override
	public RecordManager get() {
		RecordManager result = new RecordManager();
		// Member injection goes through injectMembers so the same assignments serve both this path
		// and Dagger injecting an object it did not create itself.
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(RecordManager object) {
		// Each field is overwritten with whatever its binding returns at this moment, so calling
		// this twice on one object replaces every reference. The field names must match
		// RecordManager's package-private fields, which is why the adapter lives in the same
		// package.
		object.context = context.get();
		object.mmfSystemTime = mmfSystemTime.get();
		object.eventBus = eventBus.get();
		object.appConfig = appConfig.get();
		object.userManager = userManager.get();
		object.recordTimer = recordTimer.get();
		object.powerManager = powerManager.get();
		object.analytics = analytics.get();
		object.ntpSystemTime = ntpSystemTime.get();
		object.systemFeatures = systemFeatures.get();
		object.systemSettings = systemSettings.get();
		object.locationManager = locationManager.get();
		object.hwSensorManager = hwSensorManager.get();
		object.gpsStatusManager = gpsStatusManager.get();
		object.statsDataManager = statsDataManager.get();
		object.voiceSettingsDao = voiceSettingsDao.get();
		object.sensorDataManager = sensorDataManager.get();
		object.recordSettingsDao = recordSettingsDao.get();
		object.recordStatsStorage = recordStatsStorage.get();
		object.voiceFeedbackManager = voiceFeedbackManager.get();
		object.deviceManagerWrapper = deviceManagerWrapper.get();
		object.userRouteManager = userRouteManager.get();
		object.pendingWorkoutManager = pendingWorkoutManager.get();
		object.recordSettingsStorage = recordSettingsStorage.get();
		object.recordTimerStorage = recordTimerStorage.get();
		object.notificationManager = notificationManager.get();
		object.activityTypeManagerHelper = activityTypeManagerHelper.get();
		object.recordLiveTrackingManager = recordLiveTrackingManager.get();
		object.sessionStartedManager = sessionStartedManager.get();
		object.paceSpeedFormat = paceSpeedFormat.get();
		object.durationFormat = durationFormat.get();
		object.distanceFormat = distanceFormat.get();
		object.recordEventAnalyticsManager = recordEventAnalyticsManager.get();
		object.recordHarness = recordHarness.get();
	}
}
