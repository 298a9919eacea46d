/*
 * Wraps a byte buffer of pod setup data that is at least SIZE bytes long. Data is copied on the
 * way in and on the way out, so callers never share the internal array. Only byte 0 has a typed
 * accessor.
 */
package com.ua.qualevel.deviceinfo;

import java.util.Arrays;

/**
 * The setup value of a first generation pod. Byte 0 is the auto workout state: 0 off, 1 auto
 * workouts in miles, 2 auto workouts in kilometers.
 */
public class AtlasSetupData {

    public static final int SIZE = 4;
    private static final int AUTO_WORKOUT_STATE_INDEX = 0;

    private final byte[] rawData;

    public AtlasSetupData() {
        this.rawData = new byte[SIZE];
    }

    public AtlasSetupData(byte[] rawData) {
        // An array of at least SIZE bytes is copied whole, extra bytes included. A shorter or null
        // array is padded with zeros to exactly SIZE. For example, a 2-byte array becomes 4 bytes,
        // with bytes 2 and 3 set to zero.
        this.rawData = rawData != null && rawData.length >= SIZE ? Arrays.copyOf(rawData, rawData.length) : Arrays.copyOf(
                rawData != null ? rawData : new byte[0], SIZE);
    }

    public int getAutoWorkoutState() {
        // Masking with 0xFF reads the byte as unsigned, so a stored 0xFF returns 255, not -1.
        return rawData[AUTO_WORKOUT_STATE_INDEX] & 0xFF;
    }

    public void setAutoWorkoutState(int autoWorkoutState) {
        // Only the low 8 bits are kept, so 256 is stored as 0.
        rawData[AUTO_WORKOUT_STATE_INDEX] = (byte) autoWorkoutState;
    }

    public byte[] getRawData() {
        return Arrays.copyOf(rawData, rawData.length);
    }
}
