package com.ua.dalnelia.core.features.deviceinfo;

/**
 * This takes the Vendor, Product ID, and PID for the BT device and does bitmasking to make it easier to access each value if the actual 64-bit value is not of immediate use.
 */
public class PnpId {


    /**
     * Only the low 7 bytes are used: source at bits 0-7, vendor at 8-23, product at 24-39, version
     * at 40-55.
     */
    private final long pnpid;

    /**
     * Constructs a new PnPId with the 64-bit value specified in the BLE Read.
     *
     * @param pnpid The 64-bit value for the PnP ID.
     */
    public PnpId(long pnpid) {
        this.pnpid = pnpid;
    }

    /**
     * Ordinal order matters: the source octet is used directly as the index, so 0x01 maps to
     * BLUETOOTH_SIG and 0x02 to USB_IMPLEMENTERS_FORUM.
     */
    public static enum VendorIdSrc {
        ZERO, BLUETOOTH_SIG, USB_IMPLEMENTERS_FORUM
    }

    /**
     * Vendor ID Source : 1 Octet
     * 0x01 Bluetooth SIG assigned Device ID Vendor ID value from the Assigned Numbers document
     * 0x02 USB Implementer's Forum assigned Vendor ID value
     * All other Reserved for future use
     */
    private static final long VENDOR_ID_SRC_MASK = 0xFF;

    /**
     * Vendor ID : 2 Octets
     * Manufacturer assigned Product ID or Assigned Number obtained from Bluetooth SIG / USB-IF
     */
    private static final long VENDOR_ID_MASK = 0xFFFF00;
    private static final int VENDOR_ID_SHIFT = 8;

    /**
     * Product ID : 2 Octets
     * Manufacturer assigned Device ID
     */
    private static final long PRODUCT_ID_MASK = 0xFFFF000000L;
    private static final int PRODUCT_ID_SHIFT = 24;

    /**
     * Product Version : 2 Octets
     * O16 O15 to O4  O3   02   01  O0
     * Major  \   /   \          /   \
     * Number   Minor Number       Sub-minor number
     */
    private static final long PRODUCT_VER_MASK = 0xFFFF0000000000L;
    private static final int PRODUCT_VER_SHIFT = 40;

    public VendorIdSrc getVendorIdSrc() {
        // A source octet of 3 or more has no constant and makes values() throw
        // ArrayIndexOutOfBoundsException.
        int type = (int) (pnpid & VENDOR_ID_SRC_MASK);
        return VendorIdSrc.values()[type];
    }

    public int getVendorId() {
        // Example: pnpid 0x0001_0002_000D_01 gives vendor 0x000D, product 0x0002, version 0x0001.
        return (int) ((pnpid & VENDOR_ID_MASK) >> VENDOR_ID_SHIFT);
    }

    public int getProductId() {
        return (int) ((pnpid & PRODUCT_ID_MASK) >> PRODUCT_ID_SHIFT);
    }

    public int getProductVer() {
        // The mask keeps 16 bits, so the result always fits a non-negative int.
        return (int) ((pnpid & PRODUCT_VER_MASK) >> PRODUCT_VER_SHIFT);
    }

    public long getPnpId() {
        return pnpid;
    }

}
