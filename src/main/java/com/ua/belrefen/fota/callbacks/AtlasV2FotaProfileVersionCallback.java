/*
 * Callback that receives a profile version read as major and minor bytes.
 */
package com.ua.belrefen.fota.callbacks;

public interface AtlasV2FotaProfileVersionCallback {
    void onProfileVersionRead(byte major, byte minor);
}
