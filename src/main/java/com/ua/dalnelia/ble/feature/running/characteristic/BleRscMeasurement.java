/*
 * Turns one raw RSC Measurement value into an RscMeasurement in S.I. units. It reads the fields in
 * wire order from a little-endian ByteBuffer, and it rejects the input before reading any field
 * when the input is shorter than its flags require.
 */
package com.ua.dalnelia.ble.feature.running.characteristic;

import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.core.features.running.RscMeasurement;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Parses the RSC Measurement characteristic: a flags byte, the instantaneous speed (uint16, 1/256
 * m/s), the instantaneous cadence (uint8, steps per minute), then the instantaneous stride length
 * (uint16, 1/100 m) when flag bit 0 is set and the total distance (uint32, 1/10 m) when flag bit 1
 * is set. Flag bit 2 tells running (set) from walking.
 */
public class BleRscMeasurement {

    /**
     * These masks are tested against the unsigned flags byte, and all other flag bits are ignored.
     */
    private static final int FLAG_STRIDE_PRESENT = 0x01;
    private static final int FLAG_TOTAL_DISTANCE_PRESENT = 0x02;
    private static final int FLAG_RUNNING = 0x04;

    private static final double SPEED_RESOLUTION = 256.0;
    private static final double STRIDE_RESOLUTION = 100.0;
    private static final double DISTANCE_RESOLUTION = 10.0;

    /**
     * Minimum length: flags, speed and cadence.
     */
    private static final int MIN_LENGTH = 4;

    /**
     * @param data raw characteristic value
     * @return the measurement, or null when the data is null or too short for the fields its
     * flags announce
     */
    public static RscMeasurement getRscMeasurementFromData(byte[] data) {
        if (data == null || data.length < MIN_LENGTH) {
            DeviceLog.error("RSC measurement data is null or too short, cannot parse");
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Masking with 0xFF keeps the flag bits without sign extension, so byte 0x83 gives 131,
        // not -125.
        final int flags = buffer.get() & 0xFF;
        final boolean stridePresent = (flags & FLAG_STRIDE_PRESENT) != 0;
        final boolean distancePresent = (flags & FLAG_TOTAL_DISTANCE_PRESENT) != 0;
        final boolean running = (flags & FLAG_RUNNING) != 0;

        // Flags 0x03 need 4 + 2 + 4 = 10 bytes, and any bytes beyond the expected length are
        // ignored.
        int expectedLength = MIN_LENGTH + (stridePresent ? 2 : 0) + (distancePresent ? 4 : 0);
        if (data.length < expectedLength) {
            DeviceLog.error("RSC measurement data too short for flags %d", flags);
            return null;
        }

        // Speed is an unsigned little-endian value: bytes 0x00 0x03 give 768, which is 3.0 m/s.
        final double speed = (buffer.getShort() & 0xFFFF) / SPEED_RESOLUTION;
        final int cadence = buffer.get() & 0xFF;
        double stride = 0;
        if (stridePresent) {
            stride = (buffer.getShort() & 0xFFFF) / STRIDE_RESOLUTION;
        }
        double totalDistance = 0;
        if (distancePresent) {
            // The long mask keeps the uint32 positive, so a raw 12345 gives 1234.5 m.
            totalDistance = (buffer.getInt() & 0xFFFFFFFFL) / DISTANCE_RESOLUTION;
        }
        // An absent optional field is passed as 0 with a false present flag. The timestamp is the
        // parse time, not a time sent by the sensor.
        return new RscMeasurement(speed, cadence, stride, totalDistance, stridePresent, distancePresent,
                running, System.currentTimeMillis());
    }
}
