// Stand-in for the ANT+ plugin's bike power sensor connection (not served). The ANT radio service
// can't be had here: a search reports DEPENDENCY_NOT_INSTALLED and no sensor is ever connected.
package com.dsi.ant.plugins.antplus.pcc;

import android.content.Context;

import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;
import com.dsi.ant.plugins.antplus.pccbase.AntPlusCommonPcc;
import com.dsi.ant.plugins.antplus.pccbase.AsyncScanController;

import java.math.BigDecimal;
import java.util.EnumSet;

public class AntPlusBikePowerPcc extends AntPlusCommonPcc {

    /**
     * Which of the sensor's measurements a calculated power comes from; the stand-in radio
     * sends no power, so there is none to name.
     */
    public enum DataSource {
    }

    public interface ICalculatedPowerReceiver {
        void onNewCalculatedPower(long estTimestamp, EnumSet<EventFlag> eventFlags, DataSource dataSource,
                                  BigDecimal calculatedPower);
    }

    private AntPlusBikePowerPcc() {
    }

    public static AsyncScanController<AntPlusBikePowerPcc> requestAsyncScanController(
            Context context, int searchProximityThreshold, final AsyncScanController.IAsyncScanResultReceiver receiver) {
        return startSearch(new Runnable() {
            @Override
            public void run() {
                receiver.onSearchStopped(RequestAccessResult.DEPENDENCY_NOT_INSTALLED);
            }
        });
    }

    public void subscribeCalculatedPowerEvent(ICalculatedPowerReceiver receiver) {
        // accepted; no sensor is connected to send readings
    }
}
