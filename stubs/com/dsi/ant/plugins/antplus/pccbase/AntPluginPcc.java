// Stand-in for the ANT+ plugin's AntPluginPcc (not served): the base of every ANT+ sensor
// connection. The ANT radio service can't be had here: every search for a sensor stops at once,
// reporting DEPENDENCY_NOT_INSTALLED on the main thread, so no sensor is ever found or
// connected.
package com.dsi.ant.plugins.antplus.pccbase;

import android.os.Handler;
import android.os.Looper;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;

public abstract class AntPluginPcc {

    public interface IDeviceStateChangeReceiver {
        void onDeviceStateChange(DeviceState newDeviceState);
    }

    public interface IPluginAccessResultReceiver<T extends AntPluginPcc> {
        void onResultReceived(T result, RequestAccessResult resultCode, DeviceState initialDeviceState);
    }

    /**
     * Starts a search; with no radio service, reportSearchStopped runs on the main thread and
     * tells the caller's receiver that the service is missing.
     */
    protected static <T extends AntPluginPcc> AsyncScanController<T> startSearch(Runnable reportSearchStopped) {
        new Handler(Looper.getMainLooper()).post(reportSearchStopped);
        return new AsyncScanController<>();
    }
}
