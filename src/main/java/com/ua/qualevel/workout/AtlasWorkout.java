/*
 * Decodes a pod's workout file into immutable workout objects. parseWorkoutFile reads records back
 * to back from a little-endian buffer. Each record is a 14-byte fixed header followed by
 * split-count 16-bit splits, so records vary in size. Parsing stops when fewer than 14 bytes
 * remain or when a record's splits run past the end.
 */
package com.ua.qualevel.workout;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A workout recorded by a first generation pod: start time (seconds since the epoch), duration in
 * seconds, distance in meters and the split times in seconds, per kilometer or per mile.
 * <p/>
 * In a workout file each workout is: timestamp (uint32), duration (uint32), distance (uint32),
 * flags (uint8, bit 0 = mile mode), split count (uint8) and the splits (uint16 each), all
 * little-endian.
 */
public class AtlasWorkout {

    private static final int MILE_MODE_FLAG = 0x01;
    /**
     * 4 + 4 + 4 + 1 + 1 bytes of timestamp, duration, distance, flags and split count; the splits
     * follow.
     */
    private static final int FIXED_SIZE = 14;

    private final long timestamp;
    private final int duration;
    private final int distance;
    private final boolean mileMode;
    private final int[] splits;

    public AtlasWorkout(long timestamp, int duration, int distance, boolean mileMode, int[] splits) {
        this.timestamp = timestamp;
        this.duration = duration;
        this.distance = distance;
        this.mileMode = mileMode;
        this.splits = splits != null ? splits : new int[0];
    }

    /**
     * Reads every complete workout of a workout file; a truncated last workout is dropped.
     */
    public static AtlasWorkout[] parseWorkoutFile(byte[] file) {
        List<AtlasWorkout> workouts = new ArrayList<>();
        if (file != null) {
            ByteBuffer buffer = ByteBuffer.wrap(file).order(ByteOrder.LITTLE_ENDIAN);
            try {
                while (buffer.remaining() >= FIXED_SIZE) {
                    // The mask keeps the uint32 unsigned in a long, so the bytes FF FF FF FF give
                    // 4294967295 rather than -1.
                    long timestamp = buffer.getInt() & 0xFFFFFFFFL;
                    // Duration and distance stay signed ints, so a stored value of 2^31 or more
                    // reads as negative and fails isValid.
                    int duration = buffer.getInt();
                    int distance = buffer.getInt();
                    int flags = buffer.get() & 0xFF;
                    int count = buffer.get() & 0xFF;
                    int[] splits = new int[count];
                    for (int i = 0; i < count; i++) {
                        // A record with count 2 is 14 + 2·2 = 18 bytes; if only 16 bytes remain,
                        // the second getShort throws and the workouts already read are kept.
                        splits[i] = buffer.getShort() & 0xFFFF;
                    }
                    workouts.add(new AtlasWorkout(timestamp, duration, distance, (flags & MILE_MODE_FLAG) != 0, splits));
                }
            } catch (BufferUnderflowException e) {
                // Incomplete last record.
            }
        }
        // A null or empty file gives an empty array, never null.
        return workouts.toArray(new AtlasWorkout[0]);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getDuration() {
        return duration;
    }

    public int getDistance() {
        return distance;
    }

    public boolean isMileMode() {
        return mileMode;
    }

    public int[] getSplits() {
        return Arrays.copyOf(splits, splits.length);
    }

    /**
     * @return true for a workout that started and lasted, with no negative distance
     */
    public boolean isValid() {
        return timestamp > 0 && duration > 0 && distance >= 0;
    }
}
