/*
 * Drives the pod's workout service: reads and writes of the single state characteristic, and
 * parsing of the workout files that a separately set AtlasFileTransferInterface downloads.
 * setFileTransferInterface must be called before any file read, otherwise each read is answered
 * with a BleException. Every result reaches the caller through deliver. File reads end in
 * finishRead, which maps the file type to onWorkoutsRead or onWorkoutSummariesRead. parseWorkouts
 * is static and walks a whole file into an AtlasWorkoutVisitor, and readFile turns a truncated
 * file into an error.
 */
package com.ua.belrefen.workout;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGattService;
import android.os.Build;

import com.ua.belrefen.AtlasV2Constants;
import com.ua.belrefen.spec.AtlasV2CharacteristicSpec;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.ble.BleConnection;
import com.ua.qualevel.core.AtlasBleFeature;
import com.ua.qualevel.core.BleException;
import com.ua.qualevel.core.filetransfer.AtlasFileTransferInterface;
import com.ua.qualevel.core.filetransfer.AtlasFileType;
import com.ua.qualevel.core.workout.AtlasAutoStartState;
import com.ua.qualevel.core.workout.AtlasReadDebugWorkoutStateCallback;
import com.ua.qualevel.core.workout.AtlasReadWorkoutCallback;
import com.ua.qualevel.core.workout.AtlasWorkoutInterface;
import com.ua.qualevel.core.workout.AtlasWorkoutState;
import com.ua.qualevel.core.workout.AtlasWorkoutStateCallback;
import com.ua.qualevel.core.workout.AtlasWorkoutUnit;
import com.ua.qualevel.core.workout.AtlasWorkoutVisitor;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.concurrent.Executor;

/**
 * The workout service of a second generation pod. The state characteristic holds the workout state
 * (byte 0) and the auto start / stop flags (byte 1); a 5 byte command written to it starts (1) or
 * stops (0) a workout in the given unit. Workouts and their summaries are read as files through the
 * {@link AtlasFileTransferInterface} of the device service.
 * <p/>
 * Summary file: 16 byte records of start time (uint32, epoch seconds), duration (uint32, ms),
 * distance (uint32, mm) and stride count (uint32). Workout file: the same 16 bytes, then flags
 * (uint8), calibration factor (uint8), sample count (uint16) and 16 byte samples of time offset
 * (uint16, s), speed (uint16, mm/s), cadence (uint8), stride length (uint16, mm), ground contact
 * (uint8, in units of {@link AtlasV2Constants#ATLAS_V2_WORKOUT_GROUND_CONTACT_TIME_RESOLUTION} ms),
 * cumulative strides (uint32) and cumulative distance (uint32, mm). All little-endian.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class AtlasV2WorkoutFeature extends AtlasBleFeature<AtlasWorkoutStateCallback> implements AtlasWorkoutInterface {

    private static final String TAG = AtlasV2WorkoutFeature.class.getSimpleName();

    private static final int COMMAND_STOP = 0;
    private static final int COMMAND_START = 1;
    /**
     * Bytes per sample in a workout file. The parser checks this many remain before reading each
     * sample.
     */
    private static final int SAMPLE_SIZE = 16;

    /**
     * Null until setFileTransferInterface is called. readFile checks it on every call.
     */
    private AtlasFileTransferInterface fileTransferInterface;

    public AtlasV2WorkoutFeature(BluetoothGattService service, BleConnection connection, Executor callbackExecutor) {
        super(service, connection, callbackExecutor);
    }

    public void setFileTransferInterface(AtlasFileTransferInterface fileTransferInterface) {
        this.fileTransferInterface = fileTransferInterface;
    }

    @Override
    public void readAutoStartState(final AtlasReadDebugWorkoutStateCallback callback) {
        read(AtlasV2CharacteristicSpec.ATLAS_V2_WORKOUT_STATE.uuid, new ResultHandler() {
            @Override
            public void onResult(byte[] data, Exception e) {
                // An empty or failed read gives the UNKNOWN state. Mapping any other byte 0 is
                // left to fromValue.
                final AtlasWorkoutState state = data != null && data.length > 0
                        ? AtlasWorkoutState.fromValue(data[0]) : AtlasWorkoutState.UNKNOWN;
                // Stays UNKNOWN only when byte 1 is missing. The auto started flag wins when both
                // bits are set, and with neither bit set the state is DISABLED.
                AtlasAutoStartState autoStart = AtlasAutoStartState.UNKNOWN;
                if (data != null && data.length > 1) {
                    if ((data[1] & AtlasV2Constants.ATLAS_V2_WORKOUT_AUTO_STARTED_FLAG_MASK) != 0) {
                        autoStart = AtlasAutoStartState.AUTO_STARTED;
                    } else if ((data[1] & AtlasV2Constants.ATLAS_V2_WORKOUT_AUTO_STOPPED_FLAG_MASK) != 0) {
                        autoStart = AtlasAutoStartState.AUTO_STOPPED;
                    } else {
                        autoStart = AtlasAutoStartState.DISABLED;
                    }
                }
                // Copied into a final local because the anonymous Runnable can only capture
                // effectively final variables.
                final AtlasAutoStartState autoStartState = autoStart;
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onAutoStartStateRead(autoStartState, state);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void readWorkoutState(final AtlasWorkoutStateCallback callback) {
        read(AtlasV2CharacteristicSpec.ATLAS_V2_WORKOUT_STATE.uuid, new ResultHandler() {
            @Override
            public void onResult(byte[] data, Exception e) {
                // Reads the same characteristic as readAutoStartState but reports only byte 0.
                final AtlasWorkoutState state = data != null && data.length > 0
                        ? AtlasWorkoutState.fromValue(data[0]) : AtlasWorkoutState.UNKNOWN;
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onWorkoutStateRead(state);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void startWorkout(AtlasWorkoutUnit workoutUnit, final AtlasWorkoutStateCallback callback) {
        writeCommand(COMMAND_START, workoutUnit, callback);
    }

    @Override
    public void stopWorkout(AtlasWorkoutStateCallback callback) {
        // A stop command still carries a unit byte, and KILOMETER is written into it.
        writeCommand(COMMAND_STOP, AtlasWorkoutUnit.KILOMETER, callback);
    }

    private void writeCommand(final int command, AtlasWorkoutUnit unit, final AtlasWorkoutStateCallback callback) {
        // Bytes after the command and the unit stay zero.
        byte[] value = new byte[AtlasV2Constants.ATLAS_V2_WORKOUT_COMMAND_SIZE];
        value[0] = (byte) command;
        // Only the low byte of the unit value is sent.
        value[1] = (byte) unit.getValue();
        write(AtlasV2CharacteristicSpec.ATLAS_V2_WORKOUT_STATE.uuid, value, new ResultHandler() {
            @Override
            public void onResult(byte[] data, Exception e) {
                // A failed command is reported as a state read of UNKNOWN, not through
                // onWorkoutStarted or onWorkoutStopped.
                if (e != null) {
                    DeviceLog.error("%s workout command %d failed: %s", TAG, command, e.getMessage());
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onWorkoutStateRead(AtlasWorkoutState.UNKNOWN);
                            }
                        }
                    });
                    return;
                }
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        // Any command other than start is reported as stopped. Only the two
                        // constants are ever passed in.
                        if (command == COMMAND_START) {
                            callback.onWorkoutStarted();
                        } else {
                            callback.onWorkoutStopped();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void readWorkoutSummaries(Date lastSyncDate, AtlasWorkoutVisitor workoutSummaryHandler, AtlasReadWorkoutCallback callback) {
        // Both readers delegate to readFile. The file type alone decides whether samples are
        // parsed and which finish method is called.
        readFile(AtlasFileType.WORKOUT_SUMMARY, lastSyncDate, workoutSummaryHandler, callback);
    }

    @Override
    public void readWorkouts(Date lastSyncDate, AtlasWorkoutVisitor workoutSummaryHandler, AtlasReadWorkoutCallback callback) {
        readFile(AtlasFileType.WORKOUT, lastSyncDate, workoutSummaryHandler, callback);
    }

    private void readFile(AtlasFileType fileType, final Date lastSyncDate, final AtlasWorkoutVisitor visitor,
                          final AtlasReadWorkoutCallback callback) {
        if (fileTransferInterface == null) {
            finishRead(fileType, callback, new BleException("No file transfer available"));
            return;
        }
        // The visitor runs inside onFileReceived, before finishRead is delivered, so every visit
        // happens before the read callback.
        fileTransferInterface.requestFile(fileType, new AtlasFileTransferInterface.FileTransferCallback() {
            @Override
            public void onFileReceived(AtlasFileType type, byte[] data, Exception e) {
                Exception error = e;
                if (error == null) {
                    try {
                        // The type handed back, not the requested one, decides whether samples are
                        // read.
                        parseWorkouts(data, lastSyncDate, visitor, type == AtlasFileType.WORKOUT);
                    } catch (BufferUnderflowException ex) {
                        error = new BleException("Workout file truncated");
                    }
                }
                finishRead(type, callback, error);
            }
        });
    }

    private void finishRead(final AtlasFileType fileType, final AtlasReadWorkoutCallback callback, final Exception e) {
        deliver(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                // Any type other than WORKOUT, the summary file included, is reported as
                // summaries.
                if (fileType == AtlasFileType.WORKOUT) {
                    callback.onWorkoutsRead(e);
                } else {
                    callback.onWorkoutSummariesRead(e);
                }
            }
        });
    }

    /**
     * Walks a workout or summary file into the visitor, skipping workouts that started before
     * lastSyncDate.
     *
     * @throws BufferUnderflowException if the file ends inside a record
     */
    static void parseWorkouts(byte[] data, Date lastSyncDate, AtlasWorkoutVisitor visitor, boolean withSamples) {
        if (data == null || visitor == null) {
            return;
        }
        // Converted to whole seconds to match the file's epoch seconds. With no date the value is
        // 0, so every workout is visited.
        long lastSyncSeconds = lastSyncDate != null ? lastSyncDate.getTime() / 1000L : 0;
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        // A new record starts only while a full summary remains. Fewer trailing bytes are ignored
        // without an error.
        while (buffer.remaining() >= AtlasV2Constants.ATLAS_V2_WORKOUT_SUMMARY_SIZE) {
            // Unsigned 32-bit fields are masked into longs, e.g. FF FF FF FF gives 4294967295
            // rather than -1. Duration and strides stay signed ints.
            long startTime = buffer.getInt() & 0xFFFFFFFFL;
            int duration = buffer.getInt();
            long distance = buffer.getInt() & 0xFFFFFFFFL;
            int strides = buffer.getInt();
            int flags = 0;
            int calibration = 0;
            int samples = 0;
            // Workout files add four header bytes after the summary fields. These gets throw
            // BufferUnderflowException if the file ends there.
            if (withSamples) {
                flags = buffer.get() & 0xFF;
                calibration = buffer.get() & 0xFF;
                samples = buffer.getShort() & 0xFFFF;
            }
            // Example: a lastSyncDate of 1000500 ms gives 1000 s. A workout starting at 1000 is
            // visited and one starting at 999 is skipped, since equal counts as new.
            boolean visit = startTime >= lastSyncSeconds;
            if (visit) {
                visitor.onBeginWorkoutParse();
                visitor.onReadStartTime(startTime);
                visitor.onReadTotalDuration(duration);
                visitor.onReadTotalDistance(distance);
                visitor.onReadTotalStrideCount(strides);
                if (withSamples) {
                    visitor.onReadAutoStarted((flags & AtlasV2Constants.ATLAS_V2_WORKOUT_AUTO_STARTED_FLAG_MASK) != 0);
                    visitor.onReadAutoStopped((flags & AtlasV2Constants.ATLAS_V2_WORKOUT_AUTO_STOPPED_FLAG_MASK) != 0);
                    visitor.onReadCalibrationFactor(calibration);
                }
            }
            // Samples of skipped workouts are still read, so the buffer reaches the next record.
            for (int i = 0; i < samples; i++) {
                // Checked up front, so a partial sample throws before any of its fields reach the
                // visitor.
                if (buffer.remaining() < SAMPLE_SIZE) {
                    throw new BufferUnderflowException();
                }
                int offset = buffer.getShort() & 0xFFFF;
                int speed = buffer.getShort() & 0xFFFF;
                int cadence = buffer.get() & 0xFF;
                int strideLength = buffer.getShort() & 0xFFFF;
                // Stored in resolution steps, e.g. a byte of 25 becomes 25 times
                // ATLAS_V2_WORKOUT_GROUND_CONTACT_TIME_RESOLUTION ms.
                int contact = (buffer.get() & 0xFF) * AtlasV2Constants.ATLAS_V2_WORKOUT_GROUND_CONTACT_TIME_RESOLUTION;
                int cumulativeStrides = buffer.getInt();
                long cumulativeDistance = buffer.getInt() & 0xFFFFFFFFL;
                if (visit) {
                    visitor.onReadSpeedTimeSeries(offset, speed);
                    visitor.onReadCadenceTimeSeries(offset, cadence);
                    visitor.onReadStrideLengthTimeSeries(offset, strideLength);
                    visitor.onReadGroundContactTimeSeries(offset, contact);
                    visitor.onReadStridesTimeSeries(offset, cumulativeStrides);
                    visitor.onReadDistanceTimeSeries(offset, cumulativeDistance);
                }
            }
            // Only workouts that were begun are ended, which keeps begin and end calls paired.
            if (visit) {
                visitor.onEndWorkoutParse();
            }
        }
    }
}
