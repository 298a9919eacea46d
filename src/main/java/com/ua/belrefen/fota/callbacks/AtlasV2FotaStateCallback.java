package com.ua.belrefen.fota.callbacks;

/**
 * This is implemented by Steps or other objects that require the FOTA specific commands
 */

public interface AtlasV2FotaStateCallback {
    void onFotaIndicatorEnabled();

    /**
     * Implementers that do not use a given result leave that method empty.
     */
    void onFotaEnabled();

    void onFotaDisabled();

    void onFotaModeRead(byte mode);
}
