package com.ua.belrefen.fota;

/**
 * Enum for the FOTA container types.
 */


public enum AtlasV2ContainerType {

    /**
     * Byte values must stay unique; getTypeFromValue returns the last match.
     */
    UNDEFINED_TYPE((byte)0, "Undefined"), /* Undefined */
    CONFIGURATION_DATA_TYPE((byte)1, "Configuration Data"), /* Configuration Data */
    RANDOM_DATA_TYPE((byte)2, "Random Data"), /* Random Data */
    RANDOM_BYTE_TYPE((byte)3, "Random Byte"), /* Random Byte */
    BLOCK_DATA_TYPE((byte)4, "Block Data"), /* Block Data */
    PATCH_FILE_TYPE((byte)5, "Patch File"), /* Patch File */
    UNSTRUCTURED_DATA_TYPE((byte)6, "Unstructured Data"), /* Unstructured Data */
    RESERVED_TYPE((byte)7, "Reserved"), /* Reserved type */
    BLOCK_BYTE_TYPE((byte)8, "Block Byte"), /* Block Byte type */
    OTP_TRANSFER_PATCH_TYPE((byte)9, "OTP Transfer Patch"), /* OTP Transfer Patch */
    IRAM_TRANSFER_PATCH_TYPE((byte)10, "IRAM Transfer Patch"), /* IRAM Transfer Patch */
    CONFIGURATION_BYTE_TYPE((byte)11, "Configuration Byte"), /* Configuration Byte */
    SIGNATURE_CONTAINER_TYPE((byte)12, "Signature Container"), /* Signature container type */
    FOTA_COMMAND_LIST((byte)13, "FOTA Command List"); /* FOTA Command list container type */

    private byte value;
    private String name;

    AtlasV2ContainerType(byte value, String name){
        this.value = value;
        this.name = name;
    }

    public byte getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /**
     * Linear scan over all constants; returns null for a value no constant uses.
     */
    public static AtlasV2ContainerType getTypeFromValue(byte value){

        AtlasV2ContainerType returnType = null;

        // Does not stop at the first match, so with duplicate values the later constant would win.
        for(AtlasV2ContainerType containerType : AtlasV2ContainerType.values()){
            if(containerType.getValue()==value){
                returnType = containerType;
            }
        }

        return returnType;
    }
}
