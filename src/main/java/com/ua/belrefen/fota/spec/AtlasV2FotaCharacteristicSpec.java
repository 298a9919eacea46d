/*
 * Enumerates the characteristics of the Atlas FOTA service, each pairing a type string with an
 * assigned number from which its UUID is built once, at enum construction, through
 * AtlasFotaUtil.generateFotaUUID. getCharacteristicFromUuid maps a UUID seen on the connection
 * back to its constant.
 */
package com.ua.belrefen.fota.spec;

import com.ua.belrefen.fota.AtlasFotaUtil;

import java.util.UUID;

/**
 * Characteristics used in the Atlas vendor specific FOTA Bluetooth implementation.
 */

public enum AtlasV2FotaCharacteristicSpec {
    ATLAS_V2_FOTA_PACKET("org.bluetooth.characteristic.belrefen.fota.packet", 0x7002),
    ATLAS_V2_FOTA_MACP("org.bluetooth.characteristic.belrefen.fota.macp", 0x7005),
    ATLAS_V2_FOTA_MODE("org.bluetooth.characteristic.belrefen.fota.mode", 0x7006),
    ATLAS_V2_FOTA_VENDOR_SPEC("org.bluetooth.characteristic.belrefen.fota.vendor_spec", 0x7007),
    ATLAS_V2_FOTA_KEY_CHECKSUM("org.bluetooth.characteristic.atlav2.fota.key_checksum", 0x70F0),
    ATLAS_V2_FOTA_DIGEST_A("org.bluetooth.characteristic.belrefen.fota.digest_a", 0x70F1),
    ATLAS_V2_FOTA_DIGEST_B("org.bluetooth.characteristic.belrefen.fota.digest_b", 0x70F2),
    ATLAS_V2_FOTA_SIGNATURE_A("org.bluetooth.characteristic.belrefen.fota.signature_a", 0x70F3),
    ATLAS_V2_FOTA_SIGNATURE_B("org.bluetooth.characteristic.belrefen.fota.signature_b", 0x70F4),
    ATLAS_V2_FOTA_SIGNATURE_C("org.bluetooth.characteristic.belrefen.fota.signature_c", 0x70F5),
    ATLAS_V2_FOTA_SIGNATURE_D("org.bluetooth.characteristic.belrefen.fota.signature_d", 0x70F6),
    ATLAS_V2_FOTA_VERSION("org.bluetooth.characteristic.belrefen.fota.version", 0x70F7),
    ATLAS_V2_FOTA_DETAILED_ERROR("org.bluetooth.characteristic.belrefen.fota.detailed_error", 0x70F8),
    ATLAS_V2_FOTA_NEXT_ADDRESS("org.bluetooth.characteristic.belrefen.fota.next_address", 0x70F9);

    public final String type;
    public final int assignedNumber;
    /**
     * Computed in the constructor from assignedNumber, so it always matches it; lookups compare
     * against this field.
     */
    public final UUID uuid;

    AtlasV2FotaCharacteristicSpec(String type, int assignedNumber) {
        this.type = type;
        this.assignedNumber = assignedNumber;
        this.uuid = AtlasFotaUtil.generateFotaUUID(assignedNumber);
    }

    /**
     * Scans the constants in declaration order and returns the first whose uuid equals the
     * argument. It returns null when none matches, including for a null argument, since
     * UUID.equals returns false for null, so callers must handle null.
     */
    public static AtlasV2FotaCharacteristicSpec getCharacteristicFromUuid(UUID uuid) {
        AtlasV2FotaCharacteristicSpec[] values = AtlasV2FotaCharacteristicSpec.values();
        for (AtlasV2FotaCharacteristicSpec spec : values) {
            if (spec.uuid.equals(uuid)) {
                return spec;
            }
        }
        return null;
    }
}
