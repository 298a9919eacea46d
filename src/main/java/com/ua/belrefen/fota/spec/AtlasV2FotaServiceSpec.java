/*
 * Declares the single Atlas FOTA service, holding its type string, its assigned number and the
 * UUID derived from that number by AtlasFotaUtil.generateFotaUUID when the constant is created.
 */
package com.ua.belrefen.fota.spec;

import com.ua.belrefen.fota.AtlasFotaUtil;

import java.util.UUID;

/**
 * Services used in the Atlas vendor specific FOTA Bluetooth implementation.
 */
public enum AtlasV2FotaServiceSpec {
    ATLAS_V2_FOTA("org.bluetooth.service.belrefen.fota", 0x7001);

    public final String type;
    public final int assignedNumber;
    public final UUID uuid;

    AtlasV2FotaServiceSpec(String type, int assignedNumber) {
        this.type = type;
        this.assignedNumber = assignedNumber;
        this.uuid = AtlasFotaUtil.generateFotaUUID(assignedNumber);
    }
}
