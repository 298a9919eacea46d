/*
 * Recognises device information characteristics by UUID and decodes their raw values. Each isX
 * method resolves the UUID through CharacteristicSpec.fromUuid and compares it with one enum
 * constant, so a caller can test a characteristic before picking the matching getXFromData
 * decoder. Every decoder logs an error and returns null for null data. String characteristics are
 * decoded as text, and the system and PnP identifiers are packed into longs. The remaining list is
 * passed through unparsed.
 */
package com.ua.dalnelia.ble.feature.deviceinfo;

import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.ble.spec.CharacteristicSpec;
import com.ua.dalnelia.core.features.deviceinfo.IeeeRegCertDataList;
import com.ua.dalnelia.core.features.deviceinfo.PnpId;
import com.ua.dalnelia.core.features.deviceinfo.SystemId;

import java.nio.ByteBuffer;
import java.util.UUID;

public class BleDeviceInfoUtil {

    /**
     * Masks used when widening signed byte and short reads, so a value such as 0xFF becomes 255
     * rather than -1 before it is combined into a long.
     */
    public static final int BYTE_MASK = 0xFF;
    public static final int SHORT_MASK = 0xFFFF;

    /**
     * Each predicate is true only when fromUuid maps the UUID to the one matching constant. An
     * unknown UUID gives false as long as fromUuid does not map it to that constant.
     */
    public static boolean isManufacturerName(UUID uuid) {
        CharacteristicSpec charSpec = CharacteristicSpec.fromUuid(uuid);
        return (charSpec == CharacteristicSpec.MANUFACTURER_NAME_STRING);
    }

    public static boolean isModelNumber(UUID uuid) {
        CharacteristicSpec charSpec = CharacteristicSpec.fromUuid(uuid);
        return (charSpec == CharacteristicSpec.MODEL_NUMBER_STRING);
    }

    public static boolean isSerialNumber(UUID uuid) {
        CharacteristicSpec charSpec = CharacteristicSpec.fromUuid(uuid);
        return (charSpec == CharacteristicSpec.SERIAL_NUMBER_STRING);
    }

    public static boolean isHardwareRevision(UUID uuid) {
        CharacteristicSpec charSpec = CharacteristicSpec.fromUuid(uuid);
        return (charSpec == CharacteristicSpec.HARDWARE_REVISION_STRING);
    }

    public static boolean isFirmwareRevision(UUID uuid) {
        CharacteristicSpec charSpec = CharacteristicSpec.fromUuid(uuid);
        return (charSpec == CharacteristicSpec.FIRMWARE_REVISION_STRING);
    }

    public static boolean isSoftwareRevision(UUID uuid) {
        CharacteristicSpec charSpec = CharacteristicSpec.fromUuid(uuid);
        return (charSpec == CharacteristicSpec.SOFTWARE_REVISION_STRING);
    }

    public static boolean isSystemId(UUID uuid) {
        CharacteristicSpec charSpec = CharacteristicSpec.fromUuid(uuid);
        return (charSpec == CharacteristicSpec.SYSTEM_ID);
    }

    public static boolean isIeeeRegCertDataList(UUID uuid) {
        CharacteristicSpec charSpec = CharacteristicSpec.fromUuid(uuid);
        return (charSpec == CharacteristicSpec.IEEE_11073_20601_REGULATORY_CERTIFICATION_DATA_LIST);
    }

    public static boolean isPnpId(UUID uuid) {
        CharacteristicSpec charSpec = CharacteristicSpec.fromUuid(uuid);
        return (charSpec == CharacteristicSpec.PNP_ID);
    }

    /**
     * The bytes are decoded with the platform default charset. The other string decoders below
     * work the same way.
     */
    public static String getManufacturerNameFromData(byte[] data) {
        if (data == null) {
            DeviceLog.error("Data is Null. Cannot parse.");
            return null;
        }
        return new String(data);
    }

    public static String getModelNumberFromData(byte[] data) {
        if (data == null) {
            DeviceLog.error("Data is Null. Cannot parse.");
            return null;
        }
        return new String(data);
    }

    public static String getSerialNumberFromData(byte[] data) {
        if (data == null) {
            DeviceLog.error("Data is Null. Cannot parse.");
            return null;
        }
        return new String(data);
    }

    public static String getHardwareRevisionFromData(byte[] data) {
        if (data == null) {
            DeviceLog.error("Data is Null. Cannot parse.");
            return null;
        }
        return new String(data);
    }

    public static String getFirmwareRevisionFromData(byte[] data) {
        if (data == null) {
            DeviceLog.error("Data is Null. Cannot parse.");
            return null;
        }
        return new String(data);
    }

    public static String getSoftwareRevisionFromData(byte[] data) {
        if (data == null) {
            DeviceLog.error("Data is Null. Cannot parse.");
            return null;
        }
        return new String(data);
    }

    /**
     * ByteBuffer reads big-endian by default, so the first eight bytes form the long with data[0]
     * as the most significant byte. Bytes after the eighth are ignored. Fewer than eight bytes
     * makes getLong throw BufferUnderflowException.
     */
    public static SystemId getSystemIdFromData(byte[] data) {
        if (data == null) {
            DeviceLog.error("Data is Null. Cannot parse.");
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data);
        return new SystemId(buffer.getLong());
    }

    public static IeeeRegCertDataList getIeeeRegCertDataListFromData(byte[] data) {
        if (data == null) {
            DeviceLog.error("Data is Null. Cannot parse.");
            return null;
        }

        // The raw array is handed over as is, with no length or format check here.
        return new IeeeRegCertDataList(data);
    }

    /**
     * Reads seven bytes: one byte, then three big-endian shorts. Fewer bytes makes the buffer
     * throw BufferUnderflowException.
     */
    public static PnpId getPnpIdFromData(byte[] data) {
        if (data == null) {
            DeviceLog.error("Data is Null. Cannot parse.");
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data);
        // Java evaluates the operands left to right, so the fields are read in order and land at
        // bits 0-7, 8-23, 24-39 and 40-55. Each short is cast to long before shifting, because an
        // int shifted by 40 would shift by only 8. Example: bytes 01 12 34 00 05 00 10 give 0x01,
        // 0x1234, 0x0005 and 0x0010, which pack to 0x100005123401.
        long systemIdAsLong =
                (buffer.get() & BYTE_MASK) |
                ((long) (buffer.getShort() & SHORT_MASK) << 8) |
                ((long) (buffer.getShort() & SHORT_MASK) << 24) |
                ((long) (buffer.getShort() & SHORT_MASK) << 40);
        return new PnpId(systemIdAsLong);
    }
}
