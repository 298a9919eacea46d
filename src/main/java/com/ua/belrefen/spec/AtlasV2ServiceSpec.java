package com.ua.belrefen.spec;

import com.ua.qualevel.core.util.AtlasBleSpecUtil;

import java.util.UUID;

/**
 * UUID Values for services on an Atlas V2 Device
 * <p>
 * Note: All UUIDs must conform to the format specified by {@link AtlasBleSpecUtil}
 */

public enum AtlasV2ServiceSpec {

    /**
     * Service numbers are multiples of 0x100, and each service's characteristics use the numbers
     * just above it.
     */
    ATLAS_V2_DEVICE_SERVICE("org.bluetooth.service.belrefen.device", 0x4000),
    ATLAS_V2_ACTIVITY_SERVICE("org.bluetooth.service.belrefen.activity", 0x4100),
    ATLAS_V2_WORKOUT_SERVICE("org.bluetooth.service.belrefen.workout", 0x4200),
    ATLAS_V2_JUMP_SERVICE("org.bluetooth.service.belrefen.jump", 0x4300);

    public final String type;
    public final int assignedNumber;
    public final UUID uuid;

    AtlasV2ServiceSpec(String type, int assignedNumber) {
        this.type = type;
        this.assignedNumber = assignedNumber;
        // Uses the same generator as the characteristic UUIDs, so a service and a characteristic
        // sharing a number would get the same UUID.
        this.uuid = AtlasBleSpecUtil.generateUuid(assignedNumber);
    }

    /**
     * Convenience method to find a {@link AtlasV2ServiceSpec} object from its UUID.
     *
     * @param uuid UUID of service to retrieve.
     * @return the {@link AtlasV2ServiceSpec} that corresponds with the provided {@code uuid} or
     * {@code null} if the service does not exist.
     */
    @SuppressWarnings("unused")
    public static AtlasV2ServiceSpec getServiceFromUuid(final UUID uuid) {
        // Returns the first service whose UUID matches, or null when none does, including for a
        // null uuid.
        for (AtlasV2ServiceSpec serviceSpec : AtlasV2ServiceSpec.values()) {
            if (serviceSpec.uuid.equals(uuid)) {
                return serviceSpec;
            }
        }
        return null;
    }
}
