// Stand-in for the ANT+ plugin's AsyncScanController (not served): a running search for sensors.
// With no ANT radio service a search finds nothing, and asking for a sensor is answered with
// DEPENDENCY_NOT_INSTALLED on the main thread.
package com.dsi.ant.plugins.antplus.pccbase;

import android.os.Handler;
import android.os.Looper;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;

public class AsyncScanController<T extends AntPluginPcc> {

    public interface IAsyncScanResultReceiver {
        void onSearchStopped(RequestAccessResult reasonStopped);

        void onSearchResult(AsyncScanResultDeviceInfo deviceFound);
    }

    public static class AsyncScanResultDeviceInfo {
        private final int antDeviceNumber;
        private final boolean alreadyConnected;

        AsyncScanResultDeviceInfo(int antDeviceNumber, boolean alreadyConnected) {
            this.antDeviceNumber = antDeviceNumber;
            this.alreadyConnected = alreadyConnected;
        }

        public int getAntDeviceNumber() {
            return antDeviceNumber;
        }

        public boolean isAlreadyConnected() {
            return alreadyConnected;
        }
    }

    AsyncScanController() {
    }

    public PccReleaseHandle<T> requestDeviceAccess(AsyncScanResultDeviceInfo deviceToConnectTo,
                                                   final AntPluginPcc.IPluginAccessResultReceiver<T> resultReceiver,
                                                   AntPluginPcc.IDeviceStateChangeReceiver stateReceiver) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                resultReceiver.onResultReceived(null, RequestAccessResult.DEPENDENCY_NOT_INSTALLED, DeviceState.CLOSED);
            }
        });
        return new PccReleaseHandle<>();
    }

    /**
     * Ends the search; the stand-in search has already stopped.
     */
    public void closeScanController() {
    }
}
