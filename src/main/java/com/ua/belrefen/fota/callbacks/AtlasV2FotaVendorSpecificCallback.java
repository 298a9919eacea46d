/*
 * Callback interface for the outcome of reading the vendor specific data.
 */
package com.ua.belrefen.fota.callbacks;

/**
 * Receives the vendor specific data; e is set when it could not be read.
 */
public interface AtlasV2FotaVendorSpecificCallback {

    void onVendorSpecificDataRead(byte[] data, Exception e);
}
