/*
 * Callback interface for the outcome of reading a transfer's detailed error code.
 */
package com.ua.belrefen.fota.callbacks;

/**
 * Receives the detailed error code of a failed transfer; e is set when it could not be read.
 */
public interface AtlasV2FotaDetailedErrorCallback {

    void onDetailedErrorRead(byte error, Exception e);
}
