/*
 * Wraps the 64 bit value and splits it into its parts with shifts and masks when asked.
 */
package com.ua.dalnelia.core.features.deviceinfo;

/**
 * The 64 bit System ID of a device: a 40 bit manufacturer defined identifier followed by a 24 bit
 * organizationally unique identifier, as read big-endian from the characteristic.
 */
public class SystemId {

    private static final long OUI_MASK = 0xFFFFFFL;
    private static final int OUI_SHIFT = 40;
    private static final long MANUFACTURER_ID_MASK = 0xFFFFFFFFFFL;
    private static final int MANUFACTURER_ID_SHIFT = 24;

    private final long systemId;

    public SystemId(long systemId) {
        this.systemId = systemId;
    }

    public long getSystemId() {
        return systemId;
    }

    public long getManufacturerId() {
        // An unsigned shift, then a 40 bit mask: 0x0123456789ABCDEF gives 0x0123456789.
        return (systemId >>> MANUFACTURER_ID_SHIFT) & MANUFACTURER_ID_MASK;
    }

    public int getOrganizationallyUniqueId() {
        // Takes the low 24 bits, which is 0xABCDEF for the value above.
        return (int) (systemId & OUI_MASK);
    }

    @Override
    public String toString() {
        // Always prints 16 uppercase hex digits with leading zeros, so 0x2A prints as
        // 000000000000002A.
        return String.format("%016X", systemId);
    }
}
