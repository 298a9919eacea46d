/*
 * Maps raw GATT status codes to short reasons for disconnect logs. getCodeFromValue scans the
 * constants in order and returns the first with the given value, or UNKNOWN if none match.
 */
package com.ua.dalnelia.ble;

import android.bluetooth.BluetoothGatt;

public enum BleGattStatusCode {
    UNKNOWN (-1, "Unknown"),
    GATT_SUCCESS(BluetoothGatt.GATT_SUCCESS, "Manual Disconnect"),
    GATT_CONN_TIMEOUT(8, "Out Of Range"),
    GATT_CONN_TERMINATE_PEER_USER(19, "Device Asleep"),
    GATT_CONN_TERMINATE_LOCAL_HOST(22, "Connection Attempt Failed"),
    GATT_INTERNAL_ERROR(129, "GATT Internal Error"),
    GATT_ERROR(133, "GATT Error");

    private int value;
    private String reason;

    BleGattStatusCode(int value, String reason) {
        this.value = value;
        this.reason = reason;
    }

    public int getValue() {
        return value;
    }

    public String getReason(){
        return reason;
    }

    public static BleGattStatusCode getCodeFromValue(int value){
        for(BleGattStatusCode code : values()){
            if(code.getValue() == value){
                return code;
            }
        }
        // e.g. 133 gives GATT_ERROR and 5 gives UNKNOWN; -1 also gives UNKNOWN, through its own
        // entry.
        return UNKNOWN;
    }
}
