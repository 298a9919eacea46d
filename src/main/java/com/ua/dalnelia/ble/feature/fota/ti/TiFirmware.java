/*
 * Holds a raw OAD image array as given, without copying, so getFirmware hands back that same array
 * to every caller.
 */
package com.ua.dalnelia.ble.feature.fota.ti;

import com.ua.dalnelia.ble.feature.fota.Firmware;

/**
 * A TI OAD image, as the raw bytes of the image file (starting with its 16 byte header).
 */
public class TiFirmware implements Firmware<byte[]> {

    private final byte[] firmware;

    public TiFirmware(byte[] firmware) {
        this.firmware = firmware;
    }

    @Override
    public byte[] getFirmware() {
        return firmware;
    }
}
