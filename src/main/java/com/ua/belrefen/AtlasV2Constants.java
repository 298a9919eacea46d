package com.ua.belrefen;

import java.util.UUID;

/**
 * Defines a set of constants related to any connected second generation Atlas pods.
 */
public class AtlasV2Constants {

    /**
     * Defines the size (in bytes) for any Atlas V2 file container packet.
     */
    public static final int ATLAS_V2_FILE_TRANSFER_PACKET_TOTAL_SIZE = 20;

    /**
     * Defines the index size (in bytes) for any Atlas V2 file container packet.
     */
    public static final int ATLAS_V2_FILE_TRANSFER_PACKET_INDEX_SIZE = 2;

    /**
     * Defines the size of Atlas V2 manufacturer data (in bytes).
     */
    public static final int ATLAS_V2_MANUFACTURER_DATA_SIZE_BYTES = 12;

    /**
     * Defines the size of Atlas V2 local name data (in bytes).
     */
    public static final int ATLAS_V2_LOCAL_NAME_SIZE_BYTES = 19;

    /**
     * Defines the size of Atlas V2 patch page 0 data (in bytes).
     */
    public static final int ATLAS_V2_PATCH_PAGE_0_SIZE_BYTES = 12;

    /**
     * Defines the size (in bytes) for a typical Atlas V2 file container packet.
     */
    public static final int ATLAS_V2_FILE_TRANSFER_PACKET_DATA_SIZE =
            ATLAS_V2_FILE_TRANSFER_PACKET_TOTAL_SIZE - ATLAS_V2_FILE_TRANSFER_PACKET_INDEX_SIZE;

    /**
     * Defines the byte alignment for the Atlas V2 file container.
     */
    public static final int BYTE_ALIGNMENT = 8;

    /**
     * Defines the size (in bytes) for a container data header packet.
     */
    public static final int CONTAINER_HEADER_SIZE_BYTES = 20;

    /**
     * Defines the size of the signature container data.
     */
    public static final int SIGNATURE_CONTAINER_DATA_SIZE_BYTES = 100;

    /**
     * Defines the size (in bytes) for a signature container packet.
     */
    public static final int SIGNATURE_CONTAINER_SIZE_BYTES =
            CONTAINER_HEADER_SIZE_BYTES + SIGNATURE_CONTAINER_DATA_SIZE_BYTES;

    /**
     * Defines the digest offset (in bytes) for a signature container packet.
     */
    public static final int SIGNATURE_CONTAINER_DIGEST_OFFSET_BYTES = 24;

    /**
     * Defines the key checksum length (in bytes) for a signature container packet.
     */
    public static final int SIGNATURE_CONTAINER_KEY_CHECKSUM_LENGTH_BYTES = 4;

    /**
     * Defines the key checksum offset (in bytes) for a signature container packet.
     */
    public static final int SIGNATURE_CONTAINER_KEY_CHECKSUM_OFFSET_BYTES =
            SIGNATURE_CONTAINER_DIGEST_OFFSET_BYTES - SIGNATURE_CONTAINER_KEY_CHECKSUM_LENGTH_BYTES;

    /**
     * Defines the segment length (in bytes) for a signature container packet.
     */
    public static final int SIGNATURE_CONTAINER_SEGMENT_LENGTH_BYTES = 16;

    /**
     * Defines the signature offset (in bytes) for a signature container packet.
     */
    public static final int SIGNATURE_CONTAINER_SIGNATURE_OFFSET_BYTES = 56;

    /**
     * Defines an invalid container size (in bytes).
     */
    public static final int INVALID_CONTAINER_SIZE = 0x10000;

    /**
     * Defines the size of an Atlas V2 workout summary response (in bytes).
     */
    public static final int ATLAS_V2_WORKOUT_SUMMARY_SIZE = 16;

    /**
     * Defines the size of an Atlas V2 workout command (in bytes).
     */
    public static final int ATLAS_V2_WORKOUT_COMMAND_SIZE = 5;

    /**
     * Defines an Atlas V2 workout start mode "Auto Started Flag" mask (must match the firmware).
     */
    public static final byte ATLAS_V2_WORKOUT_AUTO_STARTED_FLAG_MASK = 0x01;

    /**
     * Defines an Atlas V2 workout stop mode "Auto Stopped Flag" mask (must match the firmware).
     */
    public static final byte ATLAS_V2_WORKOUT_AUTO_STOPPED_FLAG_MASK = 0x02;

    /**
     * Defines the expected size of an Atlas V2 manufacturer data life stats (in bytes).
     */
    public static final int ATLAS_V2_LIFE_STATS_SIZE_BYTES = 15;

    /**
     * Defines the expected number of Atlas V2 header packet calls.
     */
    public static final int ATLAS_FW_NUM_HEADER_CALLS = 7;

    /**
     * Defines the size of an Atlas V2 file transfer header.
     */
    public static final int ATLAS_V2_FILE_TRANSFER_HEADER_SIZE = 5;

    /**
     * Defines the size of an Atlas V2 file transfer header packet data.
     */
    public static final int ATLAS_V2_FILE_TRANSFER_HEADER_PACKET_DATA_SIZE =
            ATLAS_V2_FILE_TRANSFER_PACKET_DATA_SIZE - ATLAS_V2_FILE_TRANSFER_HEADER_SIZE;

    /**
     * Defines the UA Footpod marketing name.
     */
    public final static String ATLAS_V2 = "UA Footpod ";

    /**
     * Defines the Atlas V2 UUID for disabling pod notifications.
     */
    public static final String ATLAS_V2_CHARACTERISTIC_DESCRIPTOR_STRING =
            "00002902-0000-1000-8000-00805f9b34fb";

    /**
     * Defines the Atlas V2 UUID config for disabling pod notifications.
     */
    public static final UUID ATLAS_V2_CHARACTERISTIC_DESCRIPTOR_CONFIG_UUID =
            UUID.fromString(ATLAS_V2_CHARACTERISTIC_DESCRIPTOR_STRING);

    /**
     * Defines an Atlas V2 file transfer packet bitmap mask (must match the firmware).
     */
    public static final byte ATLAS_V2_FILE_TRANSFER_PACKET_BITMAP_MASK = 0x01;

    /**
     * Defines the byte representation of the container signature found in any pod file transfer
     * dataset.
     */
    public static final int CONTAINER_SIGNATURE = 0x656D3933;

    /**
     * Defines the success byte for an Atlas V2 file transfer failures.
     */
    public static final byte ATLAS_V2_FILE_TRANSFER_INDICATION_SUCCESS = 0x00;

    /**
     * Defines the "file not found" byte for an Atlas V2 file transfer failures.
     */
    public static final byte ATLAS_V2_FILE_TRANSFER_INDICATION_FILE_NOT_FOUND = 0x01;

    /**
     * Defines the "file type not supported" byte for an Atlas V2 file transfer failures.
     */
    public static final byte ATLAS_V2_FILE_TRANSFER_INDICATION_FILE_TYPE_NOT_SUPPORTED = 0x02;

    /**
     * Defines the "Notify Not Enabled" byte for an Atlas V2 file transfer failures.
     */
    public static final byte ATLAS_V2_FILE_TRANSFER_INDICATION_NOTIFY_NOT_ENABLED = 0x03;

    /**
     * Defines the "Transfer In Progress" byte for an Atlas V2 file transfer failures.
     */
    public static final byte ATLAS_V2_FILE_TRANSFER_INDICATION_TRANSFER_IN_PROGRESS = 0x04;

    /**
     * Defines the "Workout In Progress" byte for an Atlas V2 file transfer failures.
     */
    public static final byte ATLAS_V2_FILE_TRANSFER_INDICATION_WORKOUT_IN_PROGRESS = 0x05;

    /**
     * Defines the action timeout duration for any pod command.
     */
    public static final long ATLAS_FW_ACTION_TIMEOUT = 30000;

    /**
     * Defines the action timeout duration for the connection attempt.
     */
    public static final long ATLAS_FW_CONNECTION_TIMEOUT = 60000;

    /**
     * Defines the text delimiter in a firmware version string.
     */
    public static final char ATLAS_FW_VERSION_DELIMITER = '.';

    /**
     * Defines the text delimiter in a version string for a firmware revision comment.
     */
    public static final char ATLAS_FW_VERSION_COMMENT_DELIMITER = '-';

    /**
     * Defines the ground contact time resolution.
     */
    public static final int ATLAS_V2_WORKOUT_GROUND_CONTACT_TIME_RESOLUTION = 5;

    /**
     * Defines a test mode to reset and destroy the connected pod.
     */
    public static final int TEST_MODE_RESET_POD = 5;

    /**
     * Defines a test mode that the connected pod has never connected.
     */
    public static final int TEST_MODE_NEVER_CONNECTED = 153;

    /**
     * Defines a jump test mode to start a jump test.
     */
    public static final int JUMP_TEST_START_MODE = 3;

    /**
     * Defines a jump test mode to stop a jump test.
     */
    public static final int JUMP_TEST_STOP_MODE = 0;

    /**
     * Defines the firmware packet address size (in bytes).
     */
    public static final int ATLAS_FW_PACKET_ADDRESS_SIZE = 4;

    /**
     * Defines the firmware packet data size (in bytes).
     */
    public static final int ATLAS_FW_PACKET_DATA_SIZE = 16;

    /**
     * Defines the firmware packet total size (in bytes).
     */
    public static final int ATLAS_FW_PACKET_TOTAL_SIZE =
            ATLAS_FW_PACKET_ADDRESS_SIZE + ATLAS_FW_PACKET_DATA_SIZE;

    /**
     * Defines the firmware "FOTA mode on" value.
     */
    public static final byte ATLAS_FW_FOTA_MODE_ON = 0x01;

    /**
     * Defines the firmware "FOTA mode off" value.
     */
    public static final byte ATLAS_FW_FOTA_MODE_OFF = 0x02;

    /**
     * Defines the firmware "FOTA mode on with encryption" value.
     */
    public static final byte ATLAS_FW_FOTA_MODE_ON_WITH_ENCRYPTION = 0x03;

    /**
     * Defines the firmware "FOTA mode on and ext" value.
     */
    public static final byte ATLAS_FW_FOTA_MODE_ON_AND_EXT = 0x04;

    /**
     * Defines the firmware "FOTA mode off and ext" value.
     */
    public static final byte ATLAS_FW_FOTA_MODE_OFF_AND_EXT = 0x05;

}
