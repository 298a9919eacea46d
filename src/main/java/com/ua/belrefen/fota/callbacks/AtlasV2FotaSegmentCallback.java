package com.ua.belrefen.fota.callbacks;

import java.util.UUID;

/**
 * Handle read / write results for a characteristic of a FOTA segment
 */

public interface AtlasV2FotaSegmentCallback {
    /**
     * Both callbacks pass the characteristic UUID so one handler can serve every segment.
     */
    void onSegmentWritten(UUID uuid, byte[] value);

    void onSegmentRead(UUID uuid, byte[] value);

    void onSegmentFailed(UUID uuid, int status);
}
