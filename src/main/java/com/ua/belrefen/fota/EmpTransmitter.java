package com.ua.belrefen.fota;

import android.os.Build;
import android.support.annotation.NonNull;

import com.ua.belrefen.fota.callbacks.AtlasV2FotaDetailedErrorCallback;
import com.ua.belrefen.fota.callbacks.AtlasV2FotaSegmentCallback;
import com.ua.belrefen.fota.callbacks.AtlasV2PacketWriteCallback;
import com.ua.belrefen.fota.spec.AtlasV2FotaCharacteristicSpec;
import com.ua.dalnelia.DeviceLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A class that executes the sending of an {@link Emp} to the device. This class handles writing
 * the signature segments as well as the actual data packets.
 */
public class EmpTransmitter implements AtlasV2FotaSegmentCallback {

    /**
     * Interface used to notify the caller of state changes in the transmit process.
     * {@link #onEmpTransmitted()} is when the process has been completed successfully.
     * {@link #onTransmitError(byte)} is called if at any point the process cannot continue because
     * of an error reported by the peripheral.
     * {@link #onTransmitCancelled()} is called on the callback executor when
     * {@link EmpTransmitter#cancel()} is called.
     */
    public interface EmpTransmitterCallback {
        /**
         * Called when the EMP has been completely sent to the peripheral
         */
        void onEmpTransmitted();

        /**
         * Called when an error has occurred to stop the EMP transmission, includes detailed error message
         */
        void onTransmitError(byte errorCode);

        /**
         * Called when the EMP transmission was cancelled
         */
        void onTransmitCancelled();

        /**
         * Called when the EMP makes progress towards completion. Can be used to update the UI.
         *
         * @param callsMade The number of calls that have been made
         */
        void onMarkProgress(int callsMade);
    }

    private static final int FW_BURST_SIZE = 32;
    private static final int OREO_BURST_DELAY = 10;

    private final Object cancelLock = new Object();

    private int callsMade = 0;
    private boolean cancelled;
    private Emp emp;
    private SignatureContainer signature;
    private ByteBuffer dataBuffer;
    private ArrayDeque<Container> pendingContainers = new ArrayDeque<Container>();
    private ScheduledExecutorService timer;
    private AtlasV2FotaFeature fotaFeature;
    private EmpTransmitterCallback callback;
    private Executor callbackExecutor;

    public EmpTransmitter(@NonNull AtlasV2FotaFeature fotaFeature,
                          @NonNull EmpTransmitterCallback callback,
                          @NonNull Executor callbackExecutor) {
        // Collects every null argument so the exception names them all at once.
        StringBuilder errorString = new StringBuilder();
        if (fotaFeature == null) {
            errorString.append("Fota Feature is Null");
        }
        if (callback == null) {
            errorString.append("Callback is Null");
        }

        if (callbackExecutor == null) {
            errorString.append("Callback Executor is Null");
        }

        if (errorString.length() > 0) {
            throw new IllegalArgumentException("Fota Feature, Callback, and Executor must all be" +
                    "non null. " + errorString.toString());
        }

        this.fotaFeature = fotaFeature;
        this.callback = callback;
        this.callbackExecutor = callbackExecutor;
    }

    public void setTimer(ScheduledExecutorService timer) {
        this.timer = timer;
    }

    /**
     * Creates a one-thread scheduler on first use when none was set.
     */
    public ScheduledExecutorService getTimer() {
        if (timer == null) {
            timer = new ScheduledThreadPoolExecutor(1);
        }

        return timer;
    }

    /**
     * Basic Transmit functionality exposed by the EMP transmitter. Starts writing the signature
     * segments of the EMP; the containers' data is written once the last segment is written.
     *
     * @param emp the {@link Emp} to transmit
     */
    public void transmit(@NonNull Emp emp) {
        if (emp == null) {
            throw new IllegalArgumentException("EMP cannot be null");
        }

        this.emp = emp;
        signature = emp.getSignature();

        DeviceLog.info("Transmitting Signature Container: \n");
        DeviceLog.info(signature.toString());

        fotaFeature.writeKeyChecksum(signature.getKeyChecksum(), this);
    }

    /**
     * Cancels the transmission of the {@link Emp}. Further writes are stopped and
     * {@link EmpTransmitterCallback#onTransmitCancelled()} is called on the callback executor.
     */
    public void cancel() {
        // Clearing emp and signature under the lock means callbacks that arrive after cancel must
        // check isCancelled before using them.
        synchronized (cancelLock) {
            cancelled = true;
            emp = null;
            signature = null;
        }

        callbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onTransmitCancelled();
            }
        });
    }

    private boolean isCancelled() {
        boolean cancelled;
        synchronized (cancelLock) {
            cancelled = EmpTransmitter.this.cancelled;
        }

        return cancelled;
    }

    void transferData() {
        // Containers are queued and sent one after another; the next container's data is set up
        // in writeNextPacket once the previous one is fully drained.
        pendingContainers = new ArrayDeque<Container>();
        for (Container container : emp.getContainers()) {
            pendingContainers.add(container);
        }
        setUpDataBuffer(new byte[0]);

        writeNextPacket();
    }

    private void setUpDataBuffer(byte[] data) {
        dataBuffer = ByteBuffer.wrap(data);
    }

    private void writeNextPacket() {
        int remainingData = dataBuffer.remaining();
        int dataOffset = dataBuffer.position();

        // Sends up to 16 bytes per packet; a container of 40 bytes goes as 16, 16 and a final 8,
        // and only the last one is written with response.
        if (remainingData > 16) {
            byte[] dataPacket = new byte[16];
            writePacket(dataOffset, dataPacket, false);
        } else if (remainingData > 0) {
            byte[] finalPacket = new byte[remainingData];
            writePacket(dataOffset, finalPacket, true);
        } else if (!pendingContainers.isEmpty()) {
            setUpDataBuffer(pendingContainers.poll().getData());
            writeNextPacket();
        } else {
            // Reached once the last container's buffer is fully drained; the completion callback
            // runs on the write thread here, not on the callback executor.
            callback.onEmpTransmitted();
        }
    }

    /**
     * On Android O and later, a packet whose offset is a multiple of 32 waits 10 ms; offsets 0, 32
     * and 64 are delayed, 16 and 48 are sent at once.
     */
    private int getPacketDelay(int offset) {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && offset % FW_BURST_SIZE == 0) ?
                OREO_BURST_DELAY :
                0;
    }

    private Runnable getWritePacketRunnable(final int offset, final byte[] dataPacket,
                                            final boolean withResponse) {
        return new Runnable() {
            @Override
            public void run() {
                fotaFeature.writePacket(offset, dataPacket, withResponse, new AtlasV2PacketWriteCallback() {
                    @Override
                    public void onPacketWritten(byte[] packet) {
                        // A packet acknowledged after cancel() stops the chain here, as no next
                        // packet is written.
                        if (!isCancelled()) {
                            callback.onMarkProgress(++callsMade);

                            ByteBuffer packetData = ByteBuffer.wrap(packet);
                            packetData.order(ByteOrder.LITTLE_ENDIAN);

                            // The acknowledged packet starts with a little-endian 32-bit offset,
                            // used only for logging.
                            int packetOffset = packetData.getInt();

                            DeviceLog.debug("Packet Written offset: " + String.valueOf(packetOffset));
                            writeNextPacket();
                        }
                    }

                    @Override
                    public void onPacketFailed(int status, byte[] packet) {
                        DeviceLog.error("Packet Write Failed Error: " + String.valueOf(status));
                        readDetailedError();
                    }
                });
            }
        };
    }

    private void writePacket(int offset, byte[] packet, boolean withResponse) {
        if (!isCancelled()) {
            // Fills the packet from the buffer and advances its position, so the next call sees
            // the following offset; the offset passed on was read before this get.
            dataBuffer.get(packet);

            // Writes run on the single-thread timer so delayed packets stay in order.
            getTimer().schedule(
                    getWritePacketRunnable(offset, packet, withResponse),
                    getPacketDelay(offset),
                    TimeUnit.MILLISECONDS
            );
        }
    }

    private void readDetailedError() {
        fotaFeature.readDetailedError(new AtlasV2FotaDetailedErrorCallback() {
            @Override
            public void onDetailedErrorRead(final byte error, Exception e) {
                DeviceLog.debug("Detailed Error Read: " + String.valueOf(error));
                if (e != null) {
                    DeviceLog.error(e.getMessage());
                }

                // The error is delivered on the callback executor, like cancellation.
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onTransmitError(error);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onSegmentWritten(UUID characteristicUuid, byte[] data) {
        if (!isCancelled()) {
            AtlasV2FotaCharacteristicSpec fotaSpec = AtlasV2FotaCharacteristicSpec
                    .getCharacteristicFromUuid(characteristicUuid);

            // Every segment and every packet counts as one progress step.
            callback.onMarkProgress(++callsMade);

            switch (fotaSpec) {
                case ATLAS_V2_FOTA_KEY_CHECKSUM:
                    fotaFeature.writeDigestA(signature.getDigest0(), this);
                    break;
                case ATLAS_V2_FOTA_DIGEST_A:
                    fotaFeature.writeDigestB(signature.getDigest1(), this);
                    break;
                case ATLAS_V2_FOTA_DIGEST_B:
                    fotaFeature.writeSignatureA(signature.getSignature0(), this);
                    break;
                case ATLAS_V2_FOTA_SIGNATURE_A:
                    fotaFeature.writeSignatureB(signature.getSignature1(), this);
                    break;
                case ATLAS_V2_FOTA_SIGNATURE_B:
                    fotaFeature.writeSignatureC(signature.getSignature2(), this);
                    break;
                case ATLAS_V2_FOTA_SIGNATURE_C:
                    fotaFeature.writeSignatureD(signature.getSignature3(), this);
                    break;
                case ATLAS_V2_FOTA_SIGNATURE_D:
                    transferData();
                    break;
                default:
                    DeviceLog.error("Unexpected Segment written");
                    break;
            }
        }
    }

    @Override
    public void onSegmentRead(UUID characteristicUuid, byte[] data) {
        // The EMP Transmitter does not handle read calls
    }

    @Override
    public void onSegmentFailed(UUID characteristicUuid, int status) {
        DeviceLog.error("Segment Write Failed Error: " + String.valueOf(status));
        readDetailedError();
    }
}
