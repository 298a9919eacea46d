/*
 * Decodes a pod's life stats bytes at construction and keeps a private copy of them. Each field is
 * read in turn only if enough bytes remain. Decoding therefore stops at the first field the value
 * is too short for, and that field and all later ones stay 0.
 */
package com.ua.qualevel.core.deviceinfo;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Life time statistics of a shoe pod, parsed from the life stats characteristic (little-endian):
 * lifetime steps (uint32), workout steps (uint32), workout distance in meters (uint32), lifetime
 * active time in minutes (uint16) and lifetime workout time in hours (uint8). Fields missing from a
 * short value read as 0.
 */
public class AtlasLifeStats {

    private final byte[] rawData;
    private int lifetimeSteps;
    private int workoutSteps;
    private int workoutDistance;
    private int lifetimeActiveTime;
    private int lifetimeWorkoutTime;

    public AtlasLifeStats(byte[] rawData) {
        // A null input becomes an empty array, so every field stays 0. The copy keeps later
        // changes to the caller's array from reaching this object.
        this.rawData = rawData != null ? Arrays.copyOf(rawData, rawData.length) : new byte[0];
        ByteBuffer buffer = ByteBuffer.wrap(this.rawData).order(ByteOrder.LITTLE_ENDIAN);
        if (buffer.remaining() >= 4) {
            lifetimeSteps = buffer.getInt();
        }
        if (buffer.remaining() >= 4) {
            workoutSteps = buffer.getInt();
        }
        if (buffer.remaining() >= 4) {
            workoutDistance = buffer.getInt();
        }
        if (buffer.remaining() >= 2) {
            // Masked so the uint16 reads as unsigned; for example, two 0xFF bytes give 65535, not
            // -1.
            lifetimeActiveTime = buffer.getShort() & 0xFFFF;
        }
        if (buffer.remaining() >= 1) {
            lifetimeWorkoutTime = buffer.get() & 0xFF;
        }
    }

    /**
     * Returns a copy, so callers cannot change the stored bytes.
     */
    public byte[] getRawData() {
        return Arrays.copyOf(rawData, rawData.length);
    }

    public int getLifetimeSteps() {
        return lifetimeSteps;
    }

    public int getWorkoutSteps() {
        return workoutSteps;
    }

    public int getWorkoutDistance() {
        return workoutDistance;
    }

    public int getLifetimeActiveTime() {
        return lifetimeActiveTime;
    }

    public int getLifetimeWorkoutTime() {
        return lifetimeWorkoutTime;
    }
}
