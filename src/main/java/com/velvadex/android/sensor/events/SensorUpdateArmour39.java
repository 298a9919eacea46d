/*
 * Wraps one Armour39Data reading in a final field, so subscribers receive the same object the
 * poster passed rather than a copy.
 */
package com.velvadex.android.sensor.events;

import com.velvadex.android.sensor.btle.Armour39Data;

/**
 * A new Armour39 reading while recording.
 */
public class SensorUpdateArmour39 {

    private final Armour39Data mArmourData;

    public SensorUpdateArmour39(Armour39Data armourData) {
        mArmourData = armourData;
    }

    public Armour39Data getArmourData() {
        return mArmourData;
    }
}
