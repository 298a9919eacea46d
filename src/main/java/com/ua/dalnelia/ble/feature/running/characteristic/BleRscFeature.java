/*
 * Decodes the RSC feature and sensor location bytes. getRscFeature reads the first two bytes as a
 * little-endian unsigned bit field. It asks isFeatureSupported about each of the five flags and
 * stores the answers in a new RscFeature. getSensorLocationFromData returns the first byte as
 * unsigned, or -1 when data is null.
 */
package com.ua.dalnelia.ble.feature.running.characteristic;

import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.ble.feature.running.model.RscFeature;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BleRscFeature {

    /**
     * Needs at least two bytes, or getShort throws BufferUnderflowException. Null data throws
     * NullPointerException at wrap.
     */
    public static RscFeature getRscFeature(byte[] data) {

        RscFeature toReturn = new RscFeature();

        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        // For example, bytes 0x1B 0x00 give 27 (bits 0, 1, 3 and 4). That means stride, distance,
        // calibration and multi/location are supported, and exercise type is not.
        final int supportedFeatures = buffer.getShort() & 0xFFFF;

        toReturn.instaStrideSupported           = isFeatureSupported(supportedFeatures, RscSupportedFeatures.INST_STRIDE_LEN);
        toReturn.totalDistanceSupported         = isFeatureSupported(supportedFeatures, RscSupportedFeatures.TOTAL_DIST);
        toReturn.exerciseSupported              = isFeatureSupported(supportedFeatures, RscSupportedFeatures.EXERCISE_TYPE);
        toReturn.calibrationSupported           = isFeatureSupported(supportedFeatures, RscSupportedFeatures.CALIBRATION);
        toReturn.multiSensorOrLocationSupporteds	= isFeatureSupported(supportedFeatures, RscSupportedFeatures.MULTI_OR_LOCATION);

        return toReturn;
    }

    public static int getSensorLocationFromData(final byte[] data) {
        int toReturn = -1;
        if (data == null) {
            DeviceLog.error("Data is null, cannot parse");
        } else {

            ByteBuffer buffer = ByteBuffer.wrap(data);
            toReturn = buffer.get() & 0xFF;
        }
        return toReturn;
    }

    public enum RscSupportedFeatures {
        INST_STRIDE_LEN,
        TOTAL_DIST,
        EXERCISE_TYPE,
        CALIBRATION,
        MULTI_OR_LOCATION
    }


    /**
     * Each constant tests one bit, from INST_STRIDE_LEN at bit 0 up to MULTI_OR_LOCATION at bit 4.
     * Bits above 4 are ignored.
     */
    public static boolean isFeatureSupported(int featureValue, RscSupportedFeatures feature) {

        switch (feature) {
            case INST_STRIDE_LEN:
                return (featureValue & 0x01) != 0;
            case TOTAL_DIST:
                return (featureValue & 0x02) != 0;
            case EXERCISE_TYPE:
                return (featureValue & 0x04) != 0;
            case CALIBRATION:
                return (featureValue & 0x08) != 0;
            case MULTI_OR_LOCATION:
                return (featureValue & 0x10) != 0;
		}
		// No current constant reaches this line, and a null feature throws NullPointerException at
		// the switch.
		return false;
	}
}
