package com.ua.dalnelia.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.ble.spec.CharacteristicSpec;

import java.util.UUID;

/**
 * A system level utility class for common bluetooth functions.
 */

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
@SuppressWarnings("unchecked")
public class BleUtil {

    public static final int ERROR_FLAG = -1;
    public static final int BASE_MASK = 1;

    /* This is used to get a byte out of bytes */
    public static final int BYTE_MASK = 0xFF;

    /* This is used to get a short out of bytes */
    public static final int SHORT_MASK = 0xFFFF;

    /* This is used to get an int out of bytes */
    public static final long INT_MASK = 0xFFFFFFFFL;

    /**
     * Checks if a bit flag has been set in the given bit sequence.
     *
     * @param byteToCheck - The bit sequence to check.
     * @param zeroIndexedPosition - The position of the bit to check,
     *                            beginning from 0 on the right.
     * @return - True if the bit is set at that position; false for a negative position.
     */
    public static boolean checkThatFlagIsSet(int byteToCheck, int zeroIndexedPosition) {
        // Negative positions return false; shifts of 32 or more wrap in Java, so position 32 tests
        // bit 0.
        if (zeroIndexedPosition < 0) {
            return false;
        } else {
            int shiftedByte = BASE_MASK << zeroIndexedPosition;
            int andedByte = byteToCheck & shiftedByte;
            return (andedByte != 0);
        }

    }

    /**
     * Unknown UUIDs never match, because fromUuid gives null for them.
     */
    public static boolean isMatchingCharSpec(CharacteristicSpec expectedCharacteristic, UUID charUuid) {
        CharacteristicSpec currentCharSpec = CharacteristicSpec.fromUuid(charUuid);
        boolean isMatch = false;
        if ((null != currentCharSpec) && (0 == expectedCharacteristic.compareTo(currentCharSpec))) {
            isMatch = true;
        }
        return isMatch;
    }

    /**
     * Returns the flags from a given location.
     *
     * @param characteristic The characteristic holding the flags.
     * @param zeroIndexedPositionOfFlag The offset of the flags within the characteristic value.
     * @param type - The type of the underlying data format.
     * @return The flags.
     */
    public static int getCharacteristicsFlags(BluetoothGattCharacteristic characteristic, int zeroIndexedPositionOfFlag,
            int type) {
        // getIntValue may return null for an offset past the value's end; unboxing it into int
        // then throws.
        int flags = characteristic.getIntValue(type, zeroIndexedPositionOfFlag);
        return flags;
    }

    public static int getUnsignedInt(byte data) {
        // Removes sign extension: byte -1 (0xFF) becomes 255.
        return data & BYTE_MASK;
    }

    public static int getUnsignedInt(byte firstByte, byte secondByte) {
        // Little-endian: first 0x34 and second 0x12 give 0x1234.
        return getUnsignedInt(firstByte) + (getUnsignedInt(secondByte) << 8);
    }

    /**
     * Checks to see if the device supports Bluetooth LE.
     * @param context - An instance of a {@link android.content.Context}.
     * @return - True if the device supports Bluetooth LE.
     */
    public static boolean isBleSupported(Context context) {
        PackageManager pkgManager = context.getPackageManager();
        return pkgManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static BluetoothAdapter getBluetoothAdapter(Context context) {
        BluetoothAdapter bluetoothAdapter = null;

        // JELLY_BEAN_MR1 and below have no BluetoothManager, so the static default adapter is
        // used.
        if (Build.VERSION.SDK_INT > 0 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        } else {

            BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            // The service can be absent, and then null is returned.
            if (bluetoothManager != null) {
                bluetoothAdapter = bluetoothManager.getAdapter();
            }

        }

        return bluetoothAdapter;
    }

    /**
     *
     * @param profileStatus {@link BluetoothProfile#STATE_CONNECTING}, {@link BluetoothProfile#STATE_CONNECTED}, {@link BluetoothProfile#STATE_DISCONNECTING}, or {@link BluetoothProfile#STATE_DISCONNECTED}
     * @return the matching device connection status, or {@link #ERROR_FLAG} for an unknown profile status.
     */
    public static int getDeviceStatusFromBluetoothProfileStatus(int profileStatus) {
        // Renumbers the profile states into the SDK's own status codes; unknown input gives
        // ERROR_FLAG.
        int returnStatus;
        switch (profileStatus) {
            case BluetoothProfile.STATE_CONNECTING:
                returnStatus = Device.STATUS_CONNECTING;
                break;
            case BluetoothProfile.STATE_CONNECTED:
                returnStatus = Device.STATUS_CONNECTED;
                break;
            case BluetoothProfile.STATE_DISCONNECTING:
                returnStatus = Device.STATUS_DISCONNECTING;
                break;
            case BluetoothProfile.STATE_DISCONNECTED:
                returnStatus = Device.STATUS_DISCONNECTED;
                break;
            default:
                returnStatus = BleUtil.ERROR_FLAG;
                break;
        }
        return returnStatus;
    }
}
