package com.ua.belrefen.fota;

import com.ua.dalnelia.DeviceLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

/**
 * Utility class for the Atlas V2 FOTA updates
 */
public class AtlasFotaUtil {

    /**
     * Upper 32 bits of the most significant half hold the assigned number; these low bits stay
     * fixed.
     */
    static final long FOTA_MOST_SIG_BITS_LOW = 0x41;//A in ascii
    static final long FOTA_MOST_SIG_BITS_HIGH = 0x00000000;
    static final long FOTA_LEAST_SIG_BITS = 5498991117460635648L;

    /**
     * Will generate a FOTA specific UUID using SIG assigned numbers.
     *
     * @param assignedNumber assigned number placed in the upper 32 bits of the most significant bits
     * @return the generated FOTA UUID
     */
    public static UUID generateFotaUUID(int assignedNumber){

        // Starts from the fixed low bits, then ORs the assigned number into bits 32 to 63.
        long uuidMostSigBits = FOTA_MOST_SIG_BITS_LOW;//assign least significant bits first

        //Assigned number can be a 16-bit-integer (up to 0xFFFF). But assigned to 4 full bytes so shift 4 bytes worth (32 bits)
        uuidMostSigBits |= ((long)assignedNumber << 32);

        return new UUID(uuidMostSigBits, FOTA_LEAST_SIG_BITS);

    }


    public static AtlasV2PatchInfo parsePatchInfoData(byte[] data){

        // Reads 2 + 2 + 4 + 1 = 9 bytes in this order, little-endian; the rest of the 12 is not
        // read.
        if(data==null || data.length < 12){//patch info needs at least 12 bytes. Warn and exit if less than this
            DeviceLog.error("Not enough info to parse Patch Info Data");
            return null;
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        AtlasV2PatchInfo.Builder builder = new AtlasV2PatchInfo.Builder();

        return builder.setContainerCount(byteBuffer.getShort())
                .setTransferContainerCount(byteBuffer.getShort())
                .setPatchManagerState(byteBuffer.getInt())
                .setPowerState(byteBuffer.get())
                .build();
    }
}
