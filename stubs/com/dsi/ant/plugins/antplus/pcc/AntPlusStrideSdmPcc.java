// Stand-in for the ANT+ plugin's stride (foot pod) sensor connection (not served). The ANT radio
// service can't be had here: a search reports DEPENDENCY_NOT_INSTALLED and no sensor is ever
// connected.
package com.dsi.ant.plugins.antplus.pcc;

import android.content.Context;

import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;
import com.dsi.ant.plugins.antplus.pccbase.AntPlusCommonPcc;
import com.dsi.ant.plugins.antplus.pccbase.AsyncScanController;

import java.math.BigDecimal;
import java.util.EnumSet;

public class AntPlusStrideSdmPcc extends AntPlusCommonPcc {

    public interface IInstantaneousCadenceReceiver {
        void onNewInstantaneousCadence(long estTimestamp, EnumSet<EventFlag> eventFlags, BigDecimal instantaneousCadence);
    }

    public interface IInstantaneousSpeedReceiver {
        void onNewInstantaneousSpeed(long estTimestamp, EnumSet<EventFlag> eventFlags, BigDecimal instantaneousSpeed);
    }

    public interface IDistanceReceiver {
        void onNewDistance(long estTimestamp, EnumSet<EventFlag> eventFlags, BigDecimal cumulativeDistance);
    }

    private AntPlusStrideSdmPcc() {
    }

    public static AsyncScanController<AntPlusStrideSdmPcc> requestAsyncScanController(
            Context context, int searchProximityThreshold, final AsyncScanController.IAsyncScanResultReceiver receiver) {
        return startSearch(new Runnable() {
            @Override
            public void run() {
                receiver.onSearchStopped(RequestAccessResult.DEPENDENCY_NOT_INSTALLED);
            }
        });
    }

    public void subscribeInstantaneousCadenceEvent(IInstantaneousCadenceReceiver receiver) {
        // accepted; no sensor is connected to send readings
    }

    public void subscribeInstantaneousSpeedEvent(IInstantaneousSpeedReceiver receiver) {
        // accepted; no sensor is connected to send readings
    }

    public void subscribeDistanceEvent(IDistanceReceiver receiver) {
        // accepted; no sensor is connected to send readings
    }
}
