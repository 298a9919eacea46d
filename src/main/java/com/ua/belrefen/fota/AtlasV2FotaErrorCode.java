/*
 * Integer result codes for FOTA operations, where zero means success and each failure has its own
 * negative value from -1 to -14.
 */
package com.ua.belrefen.fota;

/**
 * Atlas error codes
 */
public @interface AtlasV2FotaErrorCode {


    int SUCCESS = 0;

    int INVALID_FIRMWARE = -1;
    int INVALID_EMP = -2;
    int INVALID_CONTAINER = -3;
    int DEVICE_DISCONNECTED = -4;
    int FOTA_FEATURE_MISSING = -5;
    int COMMUNICATION_ERROR = -6;
    int BLE_INFO_FEATURE_MISSING = -7;

    int INVALID_FIRMWARE_VERSION = -8;
    int NOTHING_TO_UPDATE = -9;
    int CONNECTION_TIME_OUT = -10;
    int ACTION_TIME_OUT = -11;
    int FOTA_ALREADY_ENABLED = -12;
    int FOTA_CANCELLED = -13;
    int INVALID_DATA = -14;

}
