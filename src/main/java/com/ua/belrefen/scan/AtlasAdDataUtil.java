/*
 * Extracts a pod's style number and color code from raw BLE advertising bytes.
 * findManufacturerData walks the length-prefixed structures to the first manufacturer specific
 * one. parseAdDataFromScanRecord then checks its size and reads the fields in order with a
 * little-endian ByteBuffer.
 */
package com.ua.belrefen.scan;

import com.ua.belrefen.AtlasV2Constants;
import com.ua.dalnelia.DeviceLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads {@link AtlasAdData} from a scan record. The record is a list of advertising structures
 * (length, type, data); the pod's manufacturer specific structure (type 0xFF) holds
 * {@link AtlasV2Constants#ATLAS_V2_MANUFACTURER_DATA_SIZE_BYTES} bytes: company id (uint16), style
 * number (uint32), color code (uint16) and four reserved bytes, all little-endian.
 */
public class AtlasAdDataUtil {

    private static final int TYPE_MANUFACTURER_SPECIFIC = 0xFF;

    /**
     * @param scanRecord raw scan record
     * @return the advertised data, or null when the record holds no pod manufacturer data
     */
    public static AtlasAdData parseAdDataFromScanRecord(byte[] scanRecord) {
        byte[] manufacturerData = findManufacturerData(scanRecord);
        // Longer manufacturer data is accepted, and any bytes past the color code are never read.
        if (manufacturerData == null || manufacturerData.length < AtlasV2Constants.ATLAS_V2_MANUFACTURER_DATA_SIZE_BYTES) {
            DeviceLog.error("No Atlas advertisement data in scan record");
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(manufacturerData).order(ByteOrder.LITTLE_ENDIAN);
        // Read only to move past the field. Its value is not checked.
        buffer.getShort(); // company id
        int styleNumber = buffer.getInt();
        // Masked to stay unsigned, e.g. bytes FF FF give 65535 rather than -1.
        int colorCode = buffer.getShort() & 0xFFFF;
        return new AtlasAdData(styleNumber, colorCode);
    }

    /**
     * @return the data of the first manufacturer specific structure, or null
     */
    static byte[] findManufacturerData(byte[] scanRecord) {
        if (scanRecord == null) {
            return null;
        }
        int index = 0;
        while (index < scanRecord.length) {
            // Masked because Java bytes are signed: a length byte of 0x80 would otherwise read as
            // -128.
            int length = scanRecord[index] & 0xFF;
            // A structure of length L holds its type and L - 1 data bytes after the length byte.
            if (length == 0 || index + length >= scanRecord.length) {
                // A zero length ends the record, and so does a structure that would run past its
                // end, so a truncated record gives null. Example: a length of 3 at index 0 of a
                // 3-byte record stops here, because 0 + 3 >= 3.
                break;
            }
            int type = scanRecord[index + 1] & 0xFF;
            if (type == TYPE_MANUFACTURER_SPECIFIC) {
                byte[] data = new byte[length - 1];
                System.arraycopy(scanRecord, index + 2, data, 0, length - 1);
                return data;
            }
            // Skips the length byte plus length more bytes, e.g. a structure of length 2 at index
            // 0 leads to index 3.
            index += length + 1;
        }
        return null;
    }
}
