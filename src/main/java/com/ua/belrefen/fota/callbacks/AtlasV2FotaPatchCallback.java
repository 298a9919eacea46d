/*
 * Callback interface for the outcome of asking for a container's patch information.
 */
package com.ua.belrefen.fota.callbacks;

/**
 * Receives the patch information of a container; e is set when it could not be read.
 */
public interface AtlasV2FotaPatchCallback {

    void onPatchInfoRequested(byte[] patchInfo, Exception e);
}
