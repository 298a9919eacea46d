/*
 * Parses raw RSC control point bytes. getRscControlPointFromData builds an RscControlPoint from
 * the byte at index 3, and getIndicationControlPoint returns the first byte as an unsigned value.
 */
package com.ua.dalnelia.ble.feature.running.characteristic;

import com.ua.dalnelia.ble.feature.running.model.RscControlPoint;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BleRscControlPoint {
    private static int BYTE_MASK = 0xFF;

    /**
     * Null data gives null. Arrays shorter than four bytes make the absolute get throw
     * IndexOutOfBoundsException.
     */
    public static RscControlPoint getRscControlPointFromData(byte[] data) {
        if (data == null) {
            return null;
        }

        //Parse data
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        RscControlPoint toReturn = new RscControlPoint();

        // This is for the Location sensor
        toReturn.sensorLocationValue = buffer.get(3);

        return toReturn;
    }

    public static int getIndicationControlPoint(byte[] data) {
        // The mask maps a negative byte into 0..255, so 0xFE, read as -2, gives 254.
        return data[0] & BYTE_MASK;
    }
}
