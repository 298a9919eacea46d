/*
 * Holds the signature block of an EMP: a header, a 120-byte data array, a 4-byte key checksum, two
 * 16-byte digests and four 16-byte signatures. Instances come only from the nested Builder, which
 * copies each array it is given and returns null unless every field is set with the required
 * length. Equality and hashing cover the header and the checksum, digest and signature arrays but
 * not the data. toString renders those same fields as tab-indented rows for logging.
 */
package com.ua.belrefen.fota;

import com.ua.dalnelia.DeviceLog;

import java.util.Arrays;

/**
 * <p>
 * The Signature Container is the container of EMP files that holds the key checksum, the digests
 * and the signatures written to the peripheral before the data of the other containers.
 * </p>
 */

public class SignatureContainer implements Container {

    /**
     * Serves as both the starting value and the multiplier in hashCode.
     */
    private static final int HASH_SEED = 43;

    /**
     * The Builder class is the only way to build a SignatureContainer. Each field has a
     * setter that returns {@link SignatureContainer.Builder}. Once every field has been set
     * correctly, {@link #build()} will return an object. If any of the fields is missing or has
     * the wrong length {@link #build()} will return null
     */
    static class Builder {

        /**
         * Every field stays null until its setter is called; isValid treats any remaining null as
         * a failure.
         */
        private ContainerHeader header;
        private byte[] data;
        private byte[] keyChecksum;
        private byte[] digest0;
        private byte[] digest1;
        private byte[] signature0;
        private byte[] signature1;
        private byte[] signature2;
        private byte[] signature3;

        Builder setHeader(ContainerHeader containerHeader) {
            this.header = containerHeader;
            return this;
        }

        /**
         * The clone means later writes to the caller's array do not reach the builder; a null
         * argument throws NullPointerException here, before validation runs.
         */
        Builder setData(byte[] data) {
            this.data = data.clone();
            return this;
        }

        Builder setKeyChecksum(byte[] keyChecksum) {
            this.keyChecksum = keyChecksum.clone();
            return this;
        }

        Builder setDigest0(byte[] digest0) {
            this.digest0 = digest0.clone();
            return this;
        }

        Builder setDigest1(byte[] digest1) {
            this.digest1 = digest1.clone();
            return this;
        }

        Builder setSignature0(byte[] signature0) {
            this.signature0 = signature0.clone();
            return this;
        }

        Builder setSignature1(byte[] signature1) {
            this.signature1 = signature1.clone();
            return this;
        }

        Builder setSignature2(byte[] signature2) {
            this.signature2 = signature2.clone();
            return this;
        }

        Builder setSignature3(byte[] signature3) {
            this.signature3 = signature3.clone();
            return this;
        }

        /**
         * Checks run in order and stop at the first failure, so only one problem is logged per
         * call. For example, a 15-byte digest0 with everything else correct logs only the Digest 0
         * message and returns false.
         */
        private boolean isValid() {
            boolean isValid = false;
            if (header == null || data == null ||
                    keyChecksum == null || digest0 == null || digest1 == null ||
                    signature0 == null || signature1 == null || signature2 == null ||
                    signature3 == null) {

                DeviceLog.error("Signature Container must not have null fields");
            } else if (data.length != 120) {
                DeviceLog.error("Signature Does Not Have Enough Data");
            } else if (keyChecksum.length != 4) {
                DeviceLog.error("Key Checksum Does not have enough data");
            } else if (digest0.length != 16) {
                DeviceLog.error("Digest 0 Does not have enough data");
            } else if (digest1.length != 16) {
                DeviceLog.error("Digest 1 Does not have enough data");
            } else if (signature0.length != 16) {
                DeviceLog.error("Signature 0 Does not have enough data");
            } else if (signature1.length != 16) {
                DeviceLog.error("Signature 1 Does not have enough data");
            } else if (signature2.length != 16) {
                DeviceLog.error("Signature 2 Does not have enough data");
            } else if (signature3.length != 16) {
                DeviceLog.error("Signature 3 Does not have enough data");
            } else {
                isValid = true;
            }
            return isValid;
        }

        /**
         * Returns null rather than throwing, so callers must null-check the result.
         */
        SignatureContainer build() {
            return isValid() ? new SignatureContainer(this) : null;
        }
    }

    private ContainerHeader header;

    /**
     * Contains the data
     */
    private byte[] data;

    /**
     * Checksum of the public key block used to check the signature
     */
    private byte[] keyChecksum;

    private byte[] digest0;
    private byte[] digest1;

    private byte[] signature0;
    private byte[] signature1;
    private byte[] signature2;
    private byte[] signature3;

    /**
     * The builder's cloned arrays are taken over without another copy. Because each setter assigns
     * a fresh clone instead of writing into the existing array, calling setters again after build
     * leaves this container unchanged.
     */
    private SignatureContainer(Builder builder) {
        this.header = builder.header;
        this.data = builder.data;
        this.keyChecksum = builder.keyChecksum;
        this.digest0 = builder.digest0;
        this.digest1 = builder.digest1;
        this.signature0 = builder.signature0;
        this.signature1 = builder.signature1;
        this.signature2 = builder.signature2;
        this.signature3 = builder.signature3;
    }

    @Override
    public ContainerHeader getHeader() {
        return header;
    }

    /**
     * Returns the stored array itself, so any write into it by a caller changes this container.
     */
    @Override
    public byte[] getData() {
        return data;
    }

    public byte[] getKeyChecksum() {
        return keyChecksum;
    }

    public byte[] getDigest0() {
        return digest0;
    }

    public byte[] getDigest1() {
        return digest1;
    }

    public byte[] getSignature0() {
        return signature0;
    }

    public byte[] getSignature1() {
        return signature1;
    }

    public byte[] getSignature2() {
        return signature2;
    }

    public byte[] getSignature3() {
        return signature3;
    }

    /**
     * Compares the header, key checksum, digests and signatures. The data is not compared.
     *
     * @param object the other Signature
     * @return true when all compared contents are equal. False otherwise.
     */
    @Override
    public boolean equals(Object object) {
        if (object == null || !(object instanceof SignatureContainer)) {
            return false;
        }

        // header cannot be null here for a built instance, because the builder rejects a null
        // header.
        if (!this.header.equals(((SignatureContainer) object).getHeader())) {
            return false;
        }

        if (!byteArraysAreEqual(this.keyChecksum, ((SignatureContainer) object).getKeyChecksum())) {
            return false;
        }

        if (!byteArraysAreEqual(this.digest0, ((SignatureContainer) object).getDigest0())) {
            return false;
        }

        if (!byteArraysAreEqual(this.digest1, ((SignatureContainer) object).getDigest1())) {
            return false;
        }

        if (!byteArraysAreEqual(this.signature0, ((SignatureContainer) object).getSignature0())) {
            return false;
        }

        if (!byteArraysAreEqual(this.signature1, ((SignatureContainer) object).getSignature1())) {
            return false;
        }

        if (!byteArraysAreEqual(this.signature2, ((SignatureContainer) object).getSignature2())) {
            return false;
        }

        return byteArraysAreEqual(this.signature3, ((SignatureContainer) object).getSignature3());

    }

    /**
     * Returns false if either side is null, even if both are; for built instances every compared
     * array is non-null. Arrays of different lengths fail before any byte is compared.
     */
    private boolean byteArraysAreEqual(byte[] array1, byte[] array2) {
        if (array1 == null || array2 == null || array1.length != array2.length) {
            return false;
        }

        for (int i = 0; i < array1.length; i++) {
            if (array1[i] != array2[i]) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the same fields that equals compares, in the same order, so equal containers hash
        // alike; data is left out to match. The first step gives 43 * 43 + header.hashCode(),
        // which is 1849 plus the header hash, and each later array hash is added after another
        // multiply by 43.
        int code = HASH_SEED;
        code = code * HASH_SEED + header.hashCode();
        code = code * HASH_SEED + Arrays.hashCode(keyChecksum);
        code = code * HASH_SEED + Arrays.hashCode(digest0);
        code = code * HASH_SEED + Arrays.hashCode(digest1);
        code = code * HASH_SEED + Arrays.hashCode(signature0);
        code = code * HASH_SEED + Arrays.hashCode(signature1);
        code = code * HASH_SEED + Arrays.hashCode(signature2);
        code = code * HASH_SEED + Arrays.hashCode(signature3);
        return code;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        // Calls header.toString(), so the header text comes first with no separator added here.
        builder.append(header.toString());
        builder.append("\tKey Checksum:\n");
        appendByteArray(builder, keyChecksum);

        // Both digests fall under one heading, each on its own row.
        builder.append("\tDigest:\n");
        appendByteArray(builder, digest0);
        appendByteArray(builder, digest1);

        // All four signatures share one heading, in the order 0 to 3.
        builder.append("\tSignature:\n");
        appendByteArray(builder, signature0);
        appendByteArray(builder, signature1);
        appendByteArray(builder, signature2);
        appendByteArray(builder, signature3);

        return builder.toString();
    }

    /**
     * Writes one row per array: a tab, each byte formatted in turn with a trailing space, then a
     * newline. An empty array produces a row holding only the tab.
     */
    private void appendByteArray(StringBuilder builder, byte[] array) {
        String rowPrefix = "\t";
        builder.append(rowPrefix);
        for (byte item : array) {
            builder.append(String.format("%X02 ", item));
        }
        builder.append("\n");
    }
}
