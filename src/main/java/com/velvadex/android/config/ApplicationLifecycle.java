/*
 * Runs the app's startup sequence once the object graph has filled the injected fields.
 * onApplicationCreated does quick setup on the calling thread and then starts ApplicationLoadTask,
 * whose onExecute calls loadApplicationAsync for the heavier work: ORM config, premium, sync,
 * analytics, device, font and checker setup. When the task ends it sets applicationLoaded and
 * posts an ApplicationLoadedEvent carrying the outcome. Separately, onHostFragmentReady posts a
 * runnable to the Handler created with this object; that runnable runs the per-screen checkers and
 * schedules periodic sync. The applicationLoadTask field is shared between the starter and the
 * task, so a second call while a load is pending starts no new one.
 */
package com.velvadex.android.config;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;

import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.DatabaseTableConfigLoader;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.auth.login.UpdateUserAnalyticsProcess;
import com.velvadex.android.checker.ActivityTypeChecker;
import com.velvadex.android.checker.AntSensorChecker;
import com.velvadex.android.checker.AssetPreCacheChecker;
import com.velvadex.android.checker.CommunityMetricsChecker;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.checker.PremiumChecker;
import com.velvadex.android.checker.RatingCampaignChecker;
import com.velvadex.android.checker.UserChecker;
import com.velvadex.android.checker.UserLocationChecker;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordSettingsStorage;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.device.BluetoothBroadcastReceiver;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.JblProductDescriptor;
import com.velvadex.android.device.atlas.shoehome.AtlasShoeHomeListener;
import com.velvadex.android.device.atlas.shoehome.AtlasShoeHomeLoaderImpl;
import com.velvadex.android.device.atlas.shoehome.PopulateShoeHomeTask;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.ApplicationLoadedEvent;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.push.PushRegisterTask;
import com.velvadex.android.record.RecordManager;
import com.velvadex.android.record.RecordNotificationManager;
import com.velvadex.android.remote.WearRemoteControlHostService;
import com.velvadex.android.rollout.RolloutManager;
import com.velvadex.android.storage.TransferManager;
import com.velvadex.android.storage.UserInfo;
import com.velvadex.android.sync.engine.ForegroundSyncEngineCallback;
import com.velvadex.android.sync.engine.MmfSyncGroup;
import com.velvadex.android.sync.engine.MmfSyncScheduler;
import com.velvadex.android.sync.shealth.SHealthConnectManager;
import com.velvadex.android.time.NtpSystemTime;
import com.velvadex.android.tos.TosUpdateChecker;
import com.velvadex.android.user.UserSettingsHelper;
import com.velvadex.android.version.VersionChecker;
import com.velvadex.android.voice.BaiduTextToSpeechManager;
import com.ua.qualevel.control.jumptest.AtlasJumpTestController;
import com.ua.qualevel.ui.AtlasFontHelper;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.ralteto.ui.util.UaProductStringsUtil;
import com.ua.zenvenix.premium.user.UserManager;
import com.zendesk.logger.Logger;
import com.zendesk.sdk.network.impl.ZendeskConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.UndeclaredThrowableException;
import java.sql.SQLException;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import net.danlew.android.joda.JodaTimeAndroid;

/**
 * Marked as a singleton so the graph gives every requester the same instance. That keeps
 * applicationLoaded and applicationLoadTask consistent across callers.
 */
@Singleton
public class ApplicationLifecycle {
    
    static private final String TAG = "ApplicationLifecycle";

    /**
     * Set only by ApplicationLoadTask: true after loadApplicationAsync returns normally and false
     * after it fails. It stays false until the first load finishes.
     */
    private boolean applicationLoaded = false;

    @ForApplication
    @Inject Context applicationContext;
    
    @Inject NtpSystemTime ntpSystemTime;
    @Inject AnalyticsManager analytics;
    @Inject RecordNotificationManager notificationManager;
    @Inject VersionChecker versionChecker;
    @Inject TosUpdateChecker tosUpdateChecker;
    @Inject UserManager userManager;
    @Inject RecordManager recordManager;
    @Inject AppConfig appConfig;
    @Inject PremiumManager premiumManager;
    @Inject SHealthConnectManager sHealthConnectManager;
    @Inject FeatureChecker featureChecker;
    @Inject RatingCampaignChecker ratingCampaignChecker;
    /**
     * These Providers let the load sequence fetch objects at the moment they are needed, one get
     * per use, instead of holding a single instance from injection.
     */
    @Inject Provider<UpdateUserAnalyticsProcess> updateUserAnalyticsProcessProvider;
    @Inject Provider<PushRegisterTask> pushRegisterTaskProvider;
    @Inject PendingWorkoutManager pendingWorkoutManager;
    @Inject UserSettingsHelper userSettingsHelper;

    @Inject UserChecker userChecker;
	@Inject PremiumChecker premiumChecker;
    @Inject MmfSyncScheduler syncScheduler;
	@Inject AntSensorChecker antSensorChecker;
	@Inject RecordSettingsStorage recordSettingsStorage;
	@Inject Provider<ForegroundSyncEngineCallback> syncEngineCallbackProvider;
	@Inject BluetoothBroadcastReceiver bluetoothBroadcastReceiver;
	@Inject UserLocationChecker userLocationChecker;
	@Inject ActivityTypeChecker activityTypeChecker;
	@Inject AssetPreCacheChecker assetPreCacheChecker;
	@Inject DeviceManagerWrapper deviceManagerWrapper;
	@Inject SystemFeatures systemFeatures;
    @Inject EventBus eventBus;
    @Inject AtlasJumpTestController jumpTestController;
    @Inject AtlasShoeHomeListener atlasShoeHomeListener;
    @Inject AtlasShoeHomeLoaderImpl atlasShoeHomeLoader;
    @Inject Provider<PopulateShoeHomeTask> populateShoeHomeTaskProvider;
    @Inject RolloutManager rolloutManager;
    @Inject TransferManager transferManager;
    @Inject BaiduTextToSpeechManager textToSpeechManager;
    @Inject CommunityMetricsChecker communityMetricsChecker;

    /**
     * The no-argument Handler constructor binds the handler to the Looper of the constructing
     * thread and throws if that thread has none. OnHostActivityReadyRunnable therefore runs on
     * that thread.
     */
    private Handler uiHandler = new Handler();

    /**
     * Non-null while a load is pending. onFinally clears it, which lets a later
     * onApplicationCreated start a new load.
     */
    private ApplicationLoadTask applicationLoadTask;

    //*************************************************************************
    // Constructor
    //*************************************************************************

    public ApplicationLifecycle(){}

    //*************************************************************************
    // Public Methods
    //*************************************************************************

    public void onApplicationCreated() {
        // UserInfo is set up first because checkUpgrade later reads and writes the version code
        // through it.
        UserInfo.init();

        setupZendesk();
        transferManager.init();
        ntpSystemTime.init();
        analytics.init();
        notificationManager.clearOrphanedNotification();
        recordSettingsStorage.init();
        // These steps run on the calling thread before the load task starts, so they are complete
        // by the time onApplicationCreated returns.
        recordManager.checkRecovery();

        // A call made while a load is still pending is ignored.
        if (applicationLoadTask == null) {
            applicationLoadTask = new ApplicationLoadTask();
            applicationLoadTask.execute();
        }
    }

    /**
     * Initialize Zendesk SDK
     */
    private void setupZendesk() {
        // Turns off the Zendesk SDK's own logging before init. The domain, application id and
        // OAuth client id all come from string resources, and the SDK is given the default Locale
        // at the time of startup.
        Logger.setLoggable(false);
        ZendeskConfig zendeskConfig = ZendeskConfig.INSTANCE;
        zendeskConfig.init(applicationContext,
                applicationContext.getString(R.string.zendeskDomainName),
                applicationContext.getString(R.string.zendeskApplicationId),
                applicationContext.getString(R.string.zendeskOauthClientId));
        zendeskConfig.setDeviceLocale(Locale.getDefault());
    }

    //*************************************************************************
    // MMF Application Public Methods
    //*************************************************************************

	public boolean isApplicationLoaded() {
		// Returns false both before the first load finishes and after a failed one.
		return applicationLoaded;
	}

	public void onHostFragmentReady(HostActivity hostActivity) {
		// Posts instead of running directly, so the checks run on the handler's thread after the
		// current message finishes. The runnable holds hostActivity until then.
		uiHandler.post(new OnHostActivityReadyRunnable(hostActivity));
	}

	//*************************************************************************
	// Data Methods
	//*************************************************************************

	protected void loadApplicationAsync() {
		MmfLogger.debug(TAG + " loadApplicationAsync");

        // Initialize the time zone library
        JodaTimeAndroid.init(applicationContext);

		// The upgrade check runs first and relies on UserInfo already being set up. The ORM table
		// configs are cached before premiumManager.init and the later managers run, so DaoManager
		// can use them for any DAO created from here on.
		checkUpgrade();
		loadOrmliteConfig();
		premiumManager.init();
        
        // Queues the Startup sync group with a callback taken fresh from its provider.
        syncScheduler.enqueue(MmfSyncGroup.Startup, syncEngineCallbackProvider.get());
        
        // Update the user analytics properties in the background
        UpdateAnalyticsTask updateAnalyticsTask = new UpdateAnalyticsTask();
        updateAnalyticsTask.executeSerial();
        
        try {
			// Only UndeclaredThrowableException is caught and logged, so the rest of the load
			// continues in that case. Any other exception from this call leaves
			// loadApplicationAsync with the remaining steps unrun.
			textToSpeechManager.SpeechSynthesizer();
		} catch (UndeclaredThrowableException e) {
			MmfLogger.debug("CPU platform isn't supported and need to add corresponding lib");
		}

        sHealthConnectManager.init();

        // Steps that need a signed-in user run only when hasCurrentUser is true. With no user,
        // pending workouts, push registration, settings startup and the health connect call are
        // all skipped.
        if (userManager.hasCurrentUser()) {
            pendingWorkoutManager.processAllPendingWorkoutAsync();
            PushRegisterTask pushRegisterTask = pushRegisterTaskProvider.get();
            pushRegisterTask.executeSerial();
            userSettingsHelper.onStartup();
            sHealthConnectManager.connect();
        }

        // Any exception from starting the service is logged and swallowed so the steps after it
        // still run.
        try {
            applicationContext.startService(new Intent(applicationContext, WearRemoteControlHostService.class));
        } catch(Exception ex) {
            MmfLogger.error("ApplicationLifecycle failed to start WearRemoteControlHostService on app start.", ex);
        }

		// The receiver is registered on the application context for
		// BluetoothAdapter.ACTION_STATE_CHANGED broadcasts, so it hears adapter state changes for
		// as long as that context lives.
		applicationContext.registerReceiver(bluetoothBroadcastReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        
        AtlasUiManager.setJumpTestController(jumpTestController);

        // Initialize for UnderArmour JBL devices
        JblProductDescriptor jblProductDescriptor = new JblProductDescriptor(applicationContext);
        UaProductStringsUtil.setUaProductDescriptor(jblProductDescriptor);


		userLocationChecker.check();
		antSensorChecker.check();

        setupAtlasSdkFonts();
        atlasShoeHomeListener.initialize();
        populateShoeHomeTaskProvider.get().executeSerial();
        AtlasUiManager.setAtlasShoeHomeLoader(atlasShoeHomeLoader);

		activityTypeChecker.check();
	
		// forceCheck is used here, while the host-ready runnable calls the plain check on the same
		// checker.
		communityMetricsChecker.forceCheck();
	}

	private void checkUpgrade() {
		// checkWhatsNewUpgrade runs only when the stored code is below 2110000, and 2110000 is
		// then stored so this branch does not repeat. For example, a stored 2000000 triggers it
		// and becomes 2110000; a stored 2110000 or higher is left alone.
		final int lastVersion = 2110000;
		int savedVersion = UserInfo.getVersionCode();
		if(savedVersion < lastVersion) {
			checkWhatsNewUpgrade(savedVersion);
			UserInfo.setVersionCode(lastVersion);
		}
	}

	private void checkWhatsNewUpgrade(int savedVersion) {
        final int minVersion = 3100000;
        final String whatsNewVersionSeen = "versionSeen";

        SharedPreferences sharedPref = getSharedPreferences("Whats_New");

        // The marker is written only when all three conditions hold: a nonzero saved code, a code
        // below minVersion, and no versionSeen value yet. An existing value is therefore never
        // overwritten.
        if( (savedVersion != 0) &&  (savedVersion < minVersion) && (sharedPref.getString(whatsNewVersionSeen, null) == null) ) {
            SharedPreferences.Editor editor = sharedPref.edit();
            // Integer arithmetic turns minVersion into a label. 3100000 / 1000000 = 3 and 3100000
            // / 10000 % 100 = 310 % 100 = 10, so the stored string is pre-3.10; apply writes it
            // asynchronously.
            editor.putString(whatsNewVersionSeen, "pre-" + minVersion / 1000000 + "." + minVersion / 10000 % 100);
            editor.apply();
        }
    }

    private SharedPreferences getSharedPreferences(final String prefFileName) {
        // MODE_PRIVATE makes the preferences file accessible only to this app.
        return applicationContext.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
	}
	
    /**
     * Reads table configs from the raw resource ormlite_config and registers them with DaoManager
     * so DAOs can be built from them.
     */
    private void loadOrmliteConfig() {
        int objectConfigFileId = R.raw.ormlite_config;
        InputStream stream = applicationContext.getResources().openRawResource(objectConfigFileId);
        if (stream == null) {
            throw new IllegalStateException("Could not find object config file with id " + objectConfigFileId);
        }
        BufferedReader reader = null;
        try {
            // 4096 is the reader's buffer size in characters; InputStreamReader decodes with the
            // platform default charset.
            reader = new BufferedReader(new InputStreamReader(stream), 4096);
            List<DatabaseTableConfig<?>> configs = DatabaseTableConfigLoader.loadDatabaseConfigFromReader(reader);
            DaoManager.addCachedDatabaseConfigs(configs);
        } catch (SQLException e) {
            // A parse failure becomes an IllegalStateException that leaves loadApplicationAsync,
            // ending the remaining load steps.
            throw new IllegalStateException("Could not load object config file", e);
        } finally {
            // Closing the raw stream in finally releases it whether parsing succeeded or threw. A
            // failure to close is ignored.
            try {
                stream.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    private void setupAtlasSdkFonts() {
        final String fontPathPrefix = "fonts/";
        AtlasFontHelper fontHelper = AtlasFontHelper.getInstance();

        // The title, regular and extra-large faces share the condensed medium font. Each path is
        // fonts/ followed by a font name taken from a string resource.
        fontHelper.setTitleTypefacePath(fontPathPrefix + applicationContext.getString(R.string.font_condensed_medium));
        fontHelper.setRegularTypefacePath(fontPathPrefix + applicationContext.getString(R.string.font_condensed_medium));
        fontHelper.setXlTypefacePath(fontPathPrefix + applicationContext.getString(R.string.font_condensed_medium));
        fontHelper.setSubtitleTypefacePath(fontPathPrefix + applicationContext.getString(R.string.font_bold));
        fontHelper.setArmourBlackTypeface(fontPathPrefix + applicationContext.getString(R.string.font_condensed_black));
    }

    //*************************************************************************
    // ExecutorTasks
    //*************************************************************************

	private class UpdateAnalyticsTask extends ExecutorTask<Void, Void, Void> {

		@Override
		protected Void onExecute(Void... params) {
			// Takes a new process from the provider on each run and then records rollout user
			// properties. The task is started with executeSerial.
			UpdateUserAnalyticsProcess updateUserAnalyticsProcess = updateUserAnalyticsProcessProvider.get();
			updateUserAnalyticsProcess.process();
			rolloutManager.trackRolloutUserProperties();
			return null;
		}

	}

	private class ApplicationLoadTask extends ExecutorTask<Void, Void, Void> {

		@Override
		protected Void onExecute(Void... params) {
			// The whole load sequence runs here. onPostExecute records success and onException
			// records failure.
			loadApplicationAsync();
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			// Success is recorded before the event is posted, so a subscriber that calls
			// isApplicationLoaded sees true.
			applicationLoaded = true;
			eventBus.post(new ApplicationLoadedEvent(true));
		}

		@Override
		protected void onException(Exception e) {
			// Keeps the base handling from ExecutorTask, then records failure and posts the event
			// with false.
			super.onException(e);
			applicationLoaded = false;
			eventBus.post(new ApplicationLoadedEvent(false));
		}

		@Override
		protected void onFinally() {
			// Clearing the reference lets onApplicationCreated start a fresh load on a later call.
			applicationLoadTask = null;
		}
	}

	//*************************************************************************
	// Runnables
	//*************************************************************************

	private class OnHostActivityReadyRunnable implements Runnable {

		/**
		 * Held until the posted runnable runs, then passed only to tosUpdateChecker.
		 */
		private HostActivity hostActivity;

		public OnHostActivityReadyRunnable(HostActivity hostActivity) {
			this.hostActivity = hostActivity;
		}

		@Override
		public void run() {
			// These checks run every time a host screen reports ready, not once per process.
			// Periodic sync is then scheduled only if schedulePeriodicSyncIfNecessary finds it is
			// needed.
			premiumChecker.check();
			userChecker.check();
			featureChecker.check();
			ratingCampaignChecker.check();
			tosUpdateChecker.checkUpdate(hostActivity);
			assetPreCacheChecker.check();
			communityMetricsChecker.check();
            syncScheduler.schedulePeriodicSyncIfNecessary();
		}

	}


}
