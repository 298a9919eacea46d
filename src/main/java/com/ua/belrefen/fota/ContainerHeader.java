/*
 * Holds the fixed header fields that ContainerParser decodes from the first 20 bytes of each
 * container. An instance is built once through the nested Builder and has no setters afterwards.
 * Equality and hashing compare all nine fields, so two headers parsed from identical bytes are
 * equal and hash alike. toString prints the first and last 32-bit fields as eight-digit upper-case
 * hex and the rest in decimal.
 */
package com.ua.belrefen.fota;

public class ContainerHeader {

    /**
     * Prime multiplier applied between successive fields in hashCode, and squared to form the
     * starting value.
     */
    private static final int HASH_SEED = 41;

    /**
     * Fields follow the byte order of the header: two 4-byte ints, four single bytes, two 2-byte
     * shorts and a final 4-byte int, which makes 20 bytes in all.
     */
    private int signature;
    private int size;
    private byte version;
    private byte  containerType;
    private byte id;
    private byte headerLength;
    private short build;
    private short userBuild;
    private int crc;

    /**
     * Copies every builder field by value, so later setter calls on the same builder do not change
     * a header already built. Only Builder.build calls this constructor.
     */
    private ContainerHeader(Builder builder) {
        this.signature = builder.signature;
        this.size = builder.size;
        this.version = builder.version;
        this.containerType = builder.containerType;
        this.id = builder.id;
        this.headerLength = builder.headerLength;
        this.build = builder.build;
        this.userBuild = builder.userBuild;
        this.crc = builder.crc;
    }

    public int getSignature() { return signature; }

    public int getSize() { return size; }

    public byte getVersion() { return version; }

    public byte getContainerType() { return containerType; }

    public byte getId() { return id; }

    public byte getHeaderLength() { return headerLength; }

    public short getBuild() { return build; }

    public short getUserBuild() { return userBuild; }

    public int getCrc() { return crc; }

    /**
     * Each hex field gets its newline from its format string, and the CRC line adds one more, so
     * the text ends with a blank line.
     */
    public String toString() {
        return "Container:\n" +
                "\tAddress: " + String.format("%08X\n", signature) +
                "\tSize: " + size + "\n" +
                "\tVersion: " + version + "\n" +
                "\tType: " + AtlasV2ContainerType.getTypeFromValue(version).getName() + "\n" +
                "\tId: " + id + "\n" +
                "\tBuild: " + build + "\n" +
                "\tUserBuild: " + userBuild + "\n" +
                "\tCRC: " + String.format("%08X\n", crc) + "\n";
    }

    /**
     * Returns false at the first field that differs. A null argument or an object of another type
     * also gives false; any ContainerHeader subclass passes the instanceof test.
     */
    public boolean equals(Object obj) {

        if (obj == null || !(obj instanceof ContainerHeader)) return false;
        if (this.signature != ((ContainerHeader) obj).getSignature()) return false;
        if (this.size != ((ContainerHeader) obj).getSize()) return false;
        if (this.version != ((ContainerHeader) obj).getVersion()) return false;
        if (this.containerType != ((ContainerHeader) obj).getContainerType()) return false;
        if (this.id != ((ContainerHeader) obj).getId()) return false;
        if (this.headerLength != ((ContainerHeader) obj).getHeaderLength()) return false;
        if (this.build != ((ContainerHeader) obj).getBuild()) return false;
        if (this.userBuild != ((ContainerHeader) obj).getUserBuild()) return false;
        if (this.crc != ((ContainerHeader) obj).getCrc()) return false;

        return true;
    }


    @Override
    public int hashCode() {
        // Polynomial hash starting from 41 squared. Example: with signature 1 and every other
        // field zero, result starts at 1681 + 1 = 1682 and is then multiplied by 41 eight more
        // times. int overflow wraps silently.
        int result = HASH_SEED * HASH_SEED + signature;
        result = result * HASH_SEED + size;
        // Byte and short fields widen with sign extension, so a stored byte 0xFF adds -1 rather
        // than 255.
        result = result * HASH_SEED + version;
        result = result * HASH_SEED + containerType;
        result = result * HASH_SEED + id;
        result = result * HASH_SEED + headerLength;
        result = result * HASH_SEED + build;
        result = result * HASH_SEED + userBuild;
        result = result * HASH_SEED + crc;

        return result;
    }



    /**
     * Mutable builder whose setters each return the same instance so calls can be chained. Any
     * field never set stays zero in the built header.
     */
    static class Builder {
        private int signature;
        private int size;
        private byte version;
        private byte  containerType;
        private byte id;
        private byte headerLength;
        private short build;
        private short userBuild;
        private int crc;

        Builder() { }

        Builder setSignature(int signature) {
            this.signature = signature;
            return this;
        }

        Builder setSize(int size) {
            this.size = size;
            return this;
        }

        Builder setVersion(byte version) {
            this.version = version;
            return this;
        }

        Builder setContainerType(byte containerType) {
            this.containerType = containerType;
            return this;
        }

        Builder setId(byte id) {
            this.id = id;
            return this;
        }

        Builder setHeaderLength(byte headerLength) {
            this.headerLength = headerLength;
            return this;
        }

        Builder setBuild(short build) {
            this.build = build;
            return this;
        }

        Builder setUserBuild(short userBuild) {
            this.userBuild = userBuild;
            return this;
        }

        Builder setCrc(int crc) {
            this.crc = crc;
            return this;
        }


       /**
        * Each call creates a new header from the current values, so one builder can produce
        * several independent headers.
        */
       ContainerHeader build() {
            return new ContainerHeader(this);
        }
    }

}
