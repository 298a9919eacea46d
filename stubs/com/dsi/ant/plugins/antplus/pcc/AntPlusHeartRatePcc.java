// Stand-in for the ANT+ plugin's heart rate sensor connection (not served). The ANT radio service
// can't be had here: a search reports DEPENDENCY_NOT_INSTALLED and no sensor is ever connected.
package com.dsi.ant.plugins.antplus.pcc;

import android.content.Context;

import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;
import com.dsi.ant.plugins.antplus.pccbase.AntPlusCommonPcc;
import com.dsi.ant.plugins.antplus.pccbase.AsyncScanController;

import java.math.BigDecimal;
import java.util.EnumSet;

public class AntPlusHeartRatePcc extends AntPlusCommonPcc {

    /**
     * ZERO_DETECTED: the sensor reports no heart beat, so the computed rate is not a reading.
     */
    public enum DataState {
        LIVE_DATA,
        ZERO_DETECTED
    }

    public interface IHeartRateDataReceiver {
        void onNewHeartRateData(long estTimestamp, EnumSet<EventFlag> eventFlags, int computedHeartRate,
                                long heartBeatCount, BigDecimal heartBeatEventTime, DataState dataState);
    }

    private AntPlusHeartRatePcc() {
    }

    public static AsyncScanController<AntPlusHeartRatePcc> requestAsyncScanController(
            Context context, int searchProximityThreshold, final AsyncScanController.IAsyncScanResultReceiver receiver) {
        return startSearch(new Runnable() {
            @Override
            public void run() {
                receiver.onSearchStopped(RequestAccessResult.DEPENDENCY_NOT_INSTALLED);
            }
        });
    }

    public void subscribeHeartRateDataEvent(IHeartRateDataReceiver receiver) {
        // accepted; no sensor is connected to send readings
    }
}
