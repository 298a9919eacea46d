package com.ua.dalnelia.ble.feature.weightscale;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Build;

import com.ua.dalnelia.ble.spec.CharacteristicSpec;
import com.ua.dalnelia.core.features.weightscale.WeightScaleFeature;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BleWeightScaleUtil {

    public static boolean isWeightMeasurement(UUID uuid) {
        return CharacteristicSpec.fromUuid(uuid) == CharacteristicSpec.WEIGHT_MEASUREMENT;
    }

    public static boolean isWeightScaleFeature(UUID uuid) {
        return CharacteristicSpec.fromUuid(uuid) == CharacteristicSpec.WEIGHT_SCALE_FEATURE;
    }

    /**
     * The byte order is little-endian. With flag bit 0 the value is the
     * unsigned short after the flags, otherwise the unsigned byte.
     */
    public static int getHeartRateMeasurementFromData(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);

        final int characteristicValue = buffer.get();
        final int format = getWeightScaleMeasurmentFormat(characteristicValue);


        if (format == BluetoothGattCharacteristic.FORMAT_UINT16) {
            return buffer.getShort() & 0xFFFF;
        } else {
            return buffer.get() & 0xFF;
        }
    }

    public static WeightScaleFeature getScaleFeatureFromData(final byte[] data) {

        // The feature field is an unsigned little-endian value.
        long featureValue = 0;
        for (int i = 0; i < data.length && i < 4; i++) {
            featureValue |= (data[i] & 0xFFL) << (8 * i);
        }
        final WeightScaleFeature weightScaleFeature = new WeightScaleFeature(featureValue);

        return weightScaleFeature;
    }

    /**
     * @param characteristic The characteristic to be read for flags.
     * @return A flag stating the format of the value in bits.
     */
    private static int getFlags(final BluetoothGattCharacteristic characteristic) {
        final int flags = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
        return flags;
    }

    /**
     * @param characteristicValue the flags byte from the weight measurement characteristic
     * @return uint8 or uint16 weight depending on what it says in the flags.
     */
    private static int getWeightScaleMeasurmentFormat(int characteristicValue) {
        // Only bit 0 of the flags is considered.
        final int format = (characteristicValue & 1) != 0
                ? BluetoothGattCharacteristic.FORMAT_UINT16
                : BluetoothGattCharacteristic.FORMAT_UINT8;
        return format;
    }
}
