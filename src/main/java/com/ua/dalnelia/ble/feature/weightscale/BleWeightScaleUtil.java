package com.ua.dalnelia.ble.feature.weightscale;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Build;

import com.ua.dalnelia.ble.spec.CharacteristicSpec;
import com.ua.dalnelia.core.features.weightscale.WeightScaleFeature;

import java.nio.ByteBuffer;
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
     * The byte order is the ByteBuffer default, big-endian. With flag bit 0 the value is the
     * signed short after the flags, otherwise the signed byte, so bytes at or above 0x80 come out
     * negative.
     */
    public static int getHeartRateMeasurementFromData(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data);

        final int characteristicValue = buffer.get();
        final int format = getWeightScaleMeasurmentFormat(characteristicValue);


        if (format == BluetoothGattCharacteristic.FORMAT_UINT16) {
            return (int) buffer.getShort();
        } else {
            return (int) buffer.get();
        }
    }

    public static WeightScaleFeature getScaleFeatureFromData(final byte[] data) {

        // TODO - Fix because I feel like this is probably not right
        final WeightScaleFeature weightScaleFeature = new WeightScaleFeature(Long.parseLong(new String(data)));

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
