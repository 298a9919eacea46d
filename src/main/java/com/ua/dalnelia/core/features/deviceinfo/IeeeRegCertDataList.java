/*
 * Holds its own copy of the bytes, so neither the caller's array nor a returned array can change
 * it.
 */
package com.ua.dalnelia.core.features.deviceinfo;

import java.util.Arrays;

/**
 * The IEEE 11073-20601 regulatory certification data list, kept as the raw bytes the device sent.
 */
public class IeeeRegCertDataList {

    private final byte[] data;

    public IeeeRegCertDataList(byte[] data) {
        // Null becomes an empty array, so getData never returns null.
        this.data = data != null ? Arrays.copyOf(data, data.length) : new byte[0];
    }

    public byte[] getData() {
        return Arrays.copyOf(data, data.length);
    }
}
