// Stand-in for the ANT+ plugin's bike cadence sensor connection (not served). The ANT radio
// service can't be had here: a search reports DEPENDENCY_NOT_INSTALLED and no sensor is ever
// connected.
package com.dsi.ant.plugins.antplus.pcc;

import android.content.Context;

import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;
import com.dsi.ant.plugins.antplus.pccbase.AntPlusBikeSpdCadCommonPcc;
import com.dsi.ant.plugins.antplus.pccbase.AsyncScanController;

import java.math.BigDecimal;
import java.util.EnumSet;

public class AntPlusBikeCadencePcc extends AntPlusBikeSpdCadCommonPcc {

    public interface ICalculatedCadenceReceiver {
        void onNewCalculatedCadence(long estTimestamp, EnumSet<EventFlag> eventFlags, BigDecimal calculatedCadence);
    }

    private AntPlusBikeCadencePcc() {
    }

    public static AsyncScanController<AntPlusBikeCadencePcc> requestAsyncScanController(
            Context context, int searchProximityThreshold, final IBikeSpdCadAsyncScanResultReceiver receiver) {
        return startSearch(new Runnable() {
            @Override
            public void run() {
                receiver.onSearchStopped(RequestAccessResult.DEPENDENCY_NOT_INSTALLED);
            }
        });
    }

    public void subscribeCalculatedCadenceEvent(ICalculatedCadenceReceiver receiver) {
        // accepted; no sensor is connected to send readings
    }
}
