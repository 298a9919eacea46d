/*
 * Callback interface for the outcome of writing each packet of a firmware upload. Both methods
 * hand back the packet bytes.
 */
package com.ua.belrefen.fota.callbacks;

/**
 * Told whether a firmware packet was written.
 */
public interface AtlasV2PacketWriteCallback {

    void onPacketWritten(byte[] packet);

    /**
     * @param status GATT status of the failed write
     * @param packet the packet that failed
     */
    void onPacketFailed(int status, byte[] packet);
}
