/*
 * Holds the firmware images for one Atlas update: a byte array for v1 and two streams for the v2
 * full and patch images. Each stream getter calls reset before returning, so every caller starts
 * reading at the stream's mark. If reset throws, the getter logs the failure and returns null.
 */
package com.velvadex.android.device.atlas;

import com.velvadex.android.common.MmfLogger;

import java.io.IOException;
import java.io.InputStream;

public class AtlasFirmwareData {
    private byte[] v1Data;
    private InputStream v2FullUpdate;
    private InputStream v2PatchUpdate;


    public AtlasFirmwareData(byte[] v1Data, InputStream v2FullUpdate, InputStream v2PatchUpdate) {
        this.v1Data = v1Data;
        this.v2FullUpdate = v2FullUpdate;
        this.v2PatchUpdate = v2PatchUpdate;
    }

    public byte[] getV1Data() {
        return v1Data;
    }

    public InputStream getV2FullUpdate() {
        try {
            v2FullUpdate.reset();
        } catch (IOException e) {
            MmfLogger.error("Could Not Rewind FW input stream.");
            return null;
        }
        return v2FullUpdate;
    }

    public InputStream getV2PatchUpdate() {
        try {
            v2PatchUpdate.reset();
        } catch (IOException e) {
            MmfLogger.error("Could Not Rewind FW input stream.");
            return null;
        }
        return v2PatchUpdate;
    }
}
