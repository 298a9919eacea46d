package com.ua.belrefen.fota.callbacks;

/**
 * Callback for reading next address
 */

public interface AtlasV2FotaNextAddressCallback {
    /**
     * Called with the address value read from the next-address characteristic.
     */
    void onNextAddressRead(int address);
}
