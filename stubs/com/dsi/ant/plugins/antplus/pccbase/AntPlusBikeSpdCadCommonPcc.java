// Stand-in for the ANT+ plugin's AntPlusBikeSpdCadCommonPcc (not served): what bike speed and
// cadence sensor connections share, including their own scan results.
package com.dsi.ant.plugins.antplus.pccbase;

import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;

public abstract class AntPlusBikeSpdCadCommonPcc extends AntPlusCommonPcc {

    public interface IBikeSpdCadAsyncScanResultReceiver {
        void onSearchStopped(RequestAccessResult reasonStopped);

        void onSearchResult(BikeSpdCadAsyncScanResultDeviceInfo deviceFound);
    }

    public static class BikeSpdCadAsyncScanResultDeviceInfo {
        public final AsyncScanController.AsyncScanResultDeviceInfo resultInfo;

        BikeSpdCadAsyncScanResultDeviceInfo(AsyncScanController.AsyncScanResultDeviceInfo resultInfo) {
            this.resultInfo = resultInfo;
        }
    }

    /**
     * A sensor that sends both speed and cadence; never true here, as no sensor is connected.
     */
    public boolean isSpeedAndCadenceCombinedSensor() {
        return false;
    }
}
