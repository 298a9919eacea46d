/*
 * Sets up the process-wide application and its Dagger graph. When the base context attaches, it
 * records the start time and installs MultiDex. onCreate then publishes the static context and
 * resources, starts crash reporting on a background thread, wires the SDK loggers and loads the
 * Kalman filter native library. Last, it builds the graph from a ModuleConfig; building the graph
 * injects applicationLifecycle, which is notified at the very end. Other components reach the
 * graph and the config through the Injector methods.
 */
package com.velvadex.android.config;

import android.content.Context;
import android.content.res.Resources;
import android.os.SystemClock;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.amap.api.maps.AMap;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.getkeepsafe.relinker.ReLinker;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.module.DefaultModuleConfig;
import com.velvadex.android.test.VisibleForTesting;
import com.ua.dalnelia.DeviceLog;
import com.ua.zenvenix.UaLog;
import com.ua.zenvenix.recorder.datasource.derived.location.KalmanFilter;
import com.fennora.core.util.Ln;

import dagger.ObjectGraph;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BaseApplication extends MultiDexApplication implements Injector {
    private static final String TAG = "BaseApplication";

    @Deprecated
    public static Context context;
    @Deprecated
    public static Resources res;
    private long appStartRealtime;
    /** The object graph that Dagger creates */
    private ObjectGraph applicationGraph;
    private ModuleConfig moduleConfig;

    public static AMap map;

    @Inject
    protected ApplicationLifecycle applicationLifecycle;

    public String refreshToken;
    public int sSocialLoginIndex;

    public int getsSocialLoginIndex() {
      return sSocialLoginIndex;
    }
    public void setsSocialLoginIndex(int sSocialLoginIndex) {
      this.sSocialLoginIndex = sSocialLoginIndex;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The time is taken before super, so durationSinceStart also counts attaching the base
        // context and installing MultiDex.
        appStartRealtime = SystemClock.elapsedRealtime();
        super.attachBaseContext(base);
        // MultiDex.install needs the attached base context, so it must come after
        // super.attachBaseContext.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BaseApplication.context = getApplicationContext();
        BaseApplication.res = getResources();
        setupDebugStrictMode();

        // Fabric setup runs off the main thread, so onCreate does not wait for it.
        FabricInitThread thread = new FabricInitThread(this);
        thread.start();
        // If one logger step throws, the error is logged and the rest of this block is skipped,
        // but startup goes on.
        try {
            MmfLogger.init(getApplicationContext());
            MmfLogger.MmfLoggerUncaughtExceptionHandler.install();
            UaLog.setLogger(new MmfLogger.UasdkLogAdapter());
            DeviceLog.setLogger(new MmfLogger.UasdkDevicesLogAdapter());
            Ln.setPrinter(new MmfLogger.SsoSdkLogAdapter());
        } catch (Exception ex) {
            Log.e(TAG, "MmfLogger failed.", ex);
        }

        setupNativeLibraries();

        // applicationLifecycle is null until this call injects it, so the notification must follow
        // it.
        installModuleConfig(getDefaultModuleConfig());
        applicationLifecycle.onApplicationCreated();
    }

    public ModuleConfig getDefaultModuleConfig() {
        return new DefaultModuleConfig();
    }

    /**
     * Stores the config, builds a new graph from its application modules and injects this
     * application from that graph. Calling it again replaces both the config and the graph.
     */
    public void installModuleConfig(ModuleConfig moduleConfig) {
        this.moduleConfig = moduleConfig;
        applicationGraph = ObjectGraph.create(moduleConfig.getApplicationModules(this));
        applicationGraph.inject(this);
    }

    /**
     * After this call, getModuleConfig and getObjectGraph return null until installModuleConfig
     * runs again.
     */
    @VisibleForTesting public void clearModuleConfig() {
        moduleConfig = null;
        applicationGraph = null;
    }

    @Override
    public ModuleConfig getModuleConfig() {
        return moduleConfig;
    }

    @Override
    public ObjectGraph getObjectGraph() {
        return applicationGraph;
    }

    public long durationSinceStart() {
        // Returns the elapsed realtime in milliseconds since attachBaseContext. For example, a
        // start at 5000 and a current value of 7300 give 2300.
        return SystemClock.elapsedRealtime() - appStartRealtime;
    }

    private void setupDebugStrictMode() {
    }

    private class FabricInitThread extends Thread {
        private Context context;
        
        public FabricInitThread(Context context) {
            super("FabricInitThread");
            this.context = context;
        }

        @Override
        public void run() {
            // Any exception from building or starting Fabric is caught and logged here, so the app
            // keeps running without crash reporting.
            try {
                List<Kit> kits = new ArrayList<Kit>(1);
                kits.add(new Crashlytics());
                kits.add(new Answers());
                Fabric fabric = new Fabric.Builder(context).kits(kits.toArray(new Kit[kits.size()])).appIdentifier("cn.ua.run").build();
                Fabric.with(fabric);
                Crashlytics.setBool("are_crashes_enabled", true);
                Crashlytics.setString("app_name", "uarun");
            } catch (Exception ex) {
                Log.e(TAG, "Fabric failed to init.", ex);
            }
        }
    }

    private void setupNativeLibraries() {
        // Initialize the KalmanFilter.
        try {
            // ReLinker reports the outcome through the listener, and the listener initializes the
            // filter in both cases: with true on success and false on failure.
            ReLinker.log(new MmfLogger.RelinkerLogAdapter())
                .force()
                .recursively()
                .loadLibrary(this, "KalmanFilterJni", new KalmanFilterLoadListener());
        } catch (Exception ex) {
            Log.e(TAG, "Unable to load native libs", ex);
        }
    }

    private class KalmanFilterLoadListener implements ReLinker.LoadListener {
        @Override
        public void success() {
            KalmanFilter.getInstance().init(true);
        }

        @Override
        public void failure(Throwable t) {
            KalmanFilter.getInstance().init(false);
        }
    }
    /**
     * Static holder for a map instance shared across the app; getAMap returns null until one is
     * set.
     */
    public  static void setAMap(AMap map1){
        map = map1;
    }
    public static AMap getAMap(){
        return map;
    }
}
