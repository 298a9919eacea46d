/*
 * Subclass that changes only the reported sensor type; connection handling and callbacks are
 * inherited unchanged from HeartRateDeviceWrapper.
 */
package com.velvadex.android.device;

import com.velvadex.android.sensor.HwSensorEnum;

/**
 * The heart rate monitor in the JBL headphones: the same heart rate handling, reported as the
 * UA_JBL device type.
 */
public class UaJblHeartRateDeviceWrapper extends HeartRateDeviceWrapper {

    public UaJblHeartRateDeviceWrapper() {
        super();
    }

    @Override
    public HwSensorEnum getType() {
        return HwSensorEnum.UA_JBL;
    }
}
