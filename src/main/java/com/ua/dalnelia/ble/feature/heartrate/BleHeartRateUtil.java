package com.ua.dalnelia.ble.feature.heartrate;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Build;
import android.support.annotation.VisibleForTesting;

import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.ble.BleUtil;
import com.ua.dalnelia.ble.spec.CharacteristicSpec;
import com.ua.dalnelia.core.features.heartrate.HeartRateMeasurement;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BleHeartRateUtil {

    // Indexes for the data the beginning of notifications.
    public final static int HRM_FLAG_OFFSET       = 0;
    public final static int HRM_BASE_OFFSET       = 1;

    // Offsets for location/control point.
    public final static int NO_OFFSET             = 0;

    public static int ERROR_CODE_CONTROL_POINT_NOT_SUPPORTED = 0x80;

    public static int BODY_LOCATION_OTHER         = 0;
    public static int BODY_LOCATION_CHEST         = 1;
    public static int BODY_LOCATION_WRIST         = 2;
    public static int BODY_LOCATION_FINGER        = 3;
    public static int BODY_LOCATION_HAND          = 4;
    public static int BODY_LOCATION_EAR_LOBE      = 5;
    public static int BODY_LOCATION_FOOT          = 6;

    // Offset constants
    public static final int UINT8_OFFSET    = 2;    // 8 bit unsigned int offset.
    public static final int UINT16_OFFSET   = 3;    // 16 bit unsigned int offset.

    // Measurement field offsets
    public final static int EXPENDED_ENERGY_OFFSET = 3;
    public final static int RR_OFFSET = 4;

    // Constants for the conversion of raw energy and RR data.
    public static final int ONE_THOUSAND_JOULES = 1000;
    public static final int RR_CONVERSION = 1024;

    /**
     * Reads the first flags byte, then the heart rate at offset 1: two little-endian bytes when
     * flag bit 0 is set, else one. Returns 0 on null data, null UUID or a non-measurement UUID,
     * after logging.
     */
    public static int getHeartRateMeasurementValueFromData(final UUID uuid, final byte[] data) {
        int heartRate = 0;
        if (data == null) {
            DeviceLog.error("Null Data, cannot parse.");
        } else if (uuid == null) {
            DeviceLog.error("Null UUID, will not parse.");
        } else if (BleUtil.isMatchingCharSpec(CharacteristicSpec.HEART_RATE_MEASUREMENT, uuid)) {
            ByteBuffer buffer = ByteBuffer.wrap(data);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            final int characteristicValue = buffer.get();
            final int format = getHeartRateMeasurementFormat(characteristicValue);
            final int bpmOffset = HRM_BASE_OFFSET;

            if (format == BluetoothGattCharacteristic.FORMAT_UINT16) {
                // The mask keeps the 16-bit value unsigned, so bytes 0xFF 0x00 give 255, not -1.
                heartRate = buffer.getShort(bpmOffset) & 0xFFFF;
            } else {
                // The mask keeps the byte unsigned, so 0xC8 gives 200 rather than -56.
                heartRate = buffer.get(bpmOffset) & 0xFF;
            }
        } else {
            DeviceLog.error("Bad UUID, will not parse.");
        }
        return heartRate;
    }

    /**
     * Reads a 2-byte little-endian unsigned value at the offset from getOffset, only when flag bit 3 is set,
     * and passes it through convertFromKiloJoulesToJoules. Any other path logs and returns 0.
     */
    public static long getEnergyExpendedFromData(final UUID uuid, final byte[] data) {
        long calories = 0L;
        if (data == null) {
            DeviceLog.error("Null Data, cannot parse.");
        } else if (uuid == null) {
            DeviceLog.error("Null UUID, will not parse.");
        } else {
            if (BleUtil.isMatchingCharSpec(CharacteristicSpec.HEART_RATE_MEASUREMENT, uuid)) {
                ByteBuffer buffer = ByteBuffer.wrap(data);
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                final int characteristicValue = buffer.get();
                final int offset = getOffset(characteristicValue);
                if (BleUtil.checkThatFlagIsSet(characteristicValue, 3)) {
                    final Integer value = buffer.getShort(offset) & 0xFFFF;
                    calories = convertFromKiloJoulesToJoules(value);
                    return calories;
                }
            }
            // Reached both for a non-matching UUID and for a matching one whose flag bit 3 is
            // clear, so this message also appears when energy is simply absent.
            DeviceLog.error("Bad UUID, will not parse.");
        }
        return calories;
    }

    /**
     * Returns an empty array, never null, when the input cannot be parsed.
     */
    public static int[] getRrIntervalFromData(final UUID uuid, final byte[] data) {
        int[] rRValues = new int[0];
        if (data == null) {
            DeviceLog.error("Null Data, cannot parse.");
        } else if (uuid == null) {
            DeviceLog.error("Null UUID, will not parse.");
        } else if (BleUtil.isMatchingCharSpec(CharacteristicSpec.HEART_RATE_MEASUREMENT, uuid)) {
            ByteBuffer buffer = ByteBuffer.wrap(data);
            // No byte order is set because only the flags byte is read here; getAllRrValues
            // assembles its own pairs.
            final int characteristicValue = buffer.get();
            rRValues = getAllRrValues(characteristicValue, data);
        } else {
            DeviceLog.error("Bad UUID, will not parse.");
        }
        return rRValues;
    }

    /**
     * @param characteristicValue the byte value from the heart rate characteristic
     * @return unit8 or uint16 heart rate depending on what it says in the flags.
     */

    @VisibleForTesting
    static  int getHeartRateMeasurementFormat(int characteristicValue) {
        final int format = BleUtil.checkThatFlagIsSet(characteristicValue, 0)
                ? BluetoothGattCharacteristic.FORMAT_UINT16
                : BluetoothGattCharacteristic.FORMAT_UINT8;
        return format;
    }

    static int getBodyLocationFromData(final UUID uuid, final byte[] data) {
        // -1 marks "not parsed"; a valid location is the signed first byte.
        int bodyLocation = -1;
        if (data == null) {
            DeviceLog.error("Null Data, cannot parse.");
        } else if (uuid == null) {
            DeviceLog.error("Null UUID, will not parse.");
        } else if (BleUtil.isMatchingCharSpec(CharacteristicSpec.BODY_SENSOR_LOCATION, uuid)) {
            ByteBuffer buffer = ByteBuffer.wrap(data);
            bodyLocation = buffer.get();
        } else {
            DeviceLog.error("Bad UUID, will not parse.");
        }
        return bodyLocation;
    }

    static int getControlPointFromData(final UUID uuid, final byte[] data) {
        int controlPoint = -1;
        if (data == null) {
            DeviceLog.error("Null Data, cannot parse.");
        } else if (uuid == null) {
            DeviceLog.error("Null UUID, will not parse.");
        } else if (BleUtil.isMatchingCharSpec(CharacteristicSpec.HEART_RATE_CONTROL_POINT, uuid)) {
            ByteBuffer buffer = ByteBuffer.wrap(data);
            controlPoint = buffer.get();
        } else {
            DeviceLog.error("Bad UUID, will not parse.");
        }
        return controlPoint;
    }

    /**
     * @param characteristicValue the byte value from the heart rate characteristic
     * @return the offset of energy expended depending on if the heart rate is uint8 or uint16.
     */
    @VisibleForTesting
    static int getOffset(int characteristicValue) {
        // Flag bit 0 clear gives 2 (flags plus a one-byte rate); set gives 3 (flags plus a
        // two-byte rate).
        final int offset = BleUtil.checkThatFlagIsSet(characteristicValue, 0)
                ? UINT16_OFFSET
                : UINT8_OFFSET;
        return offset;
    }

    /**
     * Converts the calories from kilojoules to joules.
     * @param calories The value in Kilojoules
     * @return The value in joules
     */
    @VisibleForTesting
    static long convertFromKiloJoulesToJoules(int calories) {
        // Negative input gives 0. Otherwise multiplies by 1000, for example 2 gives 2000.
        if (calories < 0) {
            return 0L;
        }
        return (long) calories * ONE_THOUSAND_JOULES;
    }

    /**
     * @param characteristicValue the byte value from the heart rate characteristic
     * @return the offset of the RR intervals depending on the heart rate format and energy expended presence.
     */
    public static int getRrOffset(int characteristicValue) {
        // Starts just past a one-byte heart rate, so with no flags the RR data begins at 2; bit 0
        // adds 1 and bit 3 adds 2, giving at most 5.
        final int instantaneousHeartRateOffset = HRM_BASE_OFFSET + 1;
        int offset = instantaneousHeartRateOffset;
        // Adds format of instantaneous HR
        if (BleUtil.checkThatFlagIsSet(characteristicValue, 0)) {
            offset++;
        }
        // Adds format of energy expended
        if (BleUtil.checkThatFlagIsSet(characteristicValue, 3)) {
            offset+= 2;
        }
        return offset;
    }

    /**
     * Reads as many whole 2-byte fields as fit after the offset and drops any trailing odd byte.
     * Each value is converted from 1/1024 s units to milliseconds, so 1536 gives 1500.
     */
    public static int[] getAllRrValues(int characteristicValue, byte[] value) {
        int startingOffset = getRrOffset(characteristicValue);

        final int sizeOfOneRrField = 2;
        // If the offset is past the end, this is negative, the count is zero or negative, and a
        // negative count makes the array allocation throw.
        final int totalSize = value.length - startingOffset;
        final int numberOfRrValues = totalSize /sizeOfOneRrField;

        int[] toReturn = new int[numberOfRrValues];

        for (int x = 0; x < toReturn.length; x++ ) {
            final int val = BleUtil.getUnsignedInt(value[startingOffset], value[startingOffset + 1]);
            final int computedVal = (val * 1000) / RR_CONVERSION;
            toReturn[x] = computedVal;
            startingOffset+=sizeOfOneRrField;
        }

        return toReturn;
    }

    /**
     * Given the bytes sent through the core specific data from a measurement,
     * get the HeartRateMeasurement
     *
     * @param uuid - One of a few UUIDs that relates to a characteristic
     * @param data - the byte array we're extracting info from
     * @return A HeartRateMeasurement object
     */
    public static HeartRateMeasurement getHeartRateMeasurementFromData(final UUID uuid, final byte[] data) {
        // The data is wrapped below without a null check, so null data logs here and then throws
        // at the wrap.
        int heartRate = getHeartRateMeasurementValueFromData(uuid, data);

        // Stays null when flag bit 4 is clear, so callers receive null rather than an empty array.
        int[] allRrValues = null;
        long energyExpended = 0;

        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        final int characteristicValue = buffer.get();

        // Flag bit 4 marks RR intervals and bit 3 marks energy expended, and each value is parsed
        // only when its bit is set.
        final boolean isRrIActive = BleUtil.checkThatFlagIsSet(characteristicValue, 4);
        if (isRrIActive) {
            allRrValues = getRrIntervalFromData(uuid, data);
        }

        final boolean isExpendedActive = BleUtil.checkThatFlagIsSet(characteristicValue, 3);
        if (isExpendedActive) {
            energyExpended = getEnergyExpendedFromData(uuid, data);
        }

        HeartRateMeasurement hrm = new HeartRateMeasurement(heartRate,
                energyExpended,
                allRrValues,
                isExpendedActive,
                isRrIActive,
                System.currentTimeMillis());

        return hrm;
    }
}
