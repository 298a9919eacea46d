/*
 * Callback interface that delivers the result of reading the pod's firmware update flag.
 */
package com.ua.qualevel.deviceinfo;

/**
 * Receives whether the pod is set for a firmware update.
 */
public interface AtlasFotaModeReadCallback {

    void onFotaModeRead(boolean isFota);
}
