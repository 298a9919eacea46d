// Stand-in for the ANT+ plugin's AntPlusCommonPcc (not served): what all ANT+ sensor connections
// offer, here the signal strength. No sensor is ever connected through the stand-in radio.
package com.dsi.ant.plugins.antplus.pccbase;

import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;

import java.util.EnumSet;

public abstract class AntPlusCommonPcc extends AntPluginPcc {

    public interface IRssiReceiver {
        void onRssiData(long estTimestamp, EnumSet<EventFlag> eventFlags, int rssi);
    }

    public void subscribeRssiEvent(IRssiReceiver receiver) {
        // accepted; no sensor is connected to send readings
    }
}
