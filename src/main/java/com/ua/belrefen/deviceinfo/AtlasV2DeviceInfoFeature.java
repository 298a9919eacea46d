/*
 * Reads and writes the pod's clock as little-endian 32-bit seconds, reads life stats, writes
 * one-byte test modes and downloads one file at a time. Each device read or write goes through the
 * base class's read or write with a ResultHandler, and caller callbacks run through deliver.
 * requestFile records the file type, the caller's callback and a fresh packet buffer, then writes
 * the type byte. Status bytes and packets then arrive through fileCallback, which passes them to
 * onFileStatus and onFilePacket. Both end in finishFile, which clears the callback and buffer, so
 * the next request is accepted only after it has run.
 */
package com.ua.belrefen.deviceinfo;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGattService;
import android.os.Build;

import com.ua.belrefen.AtlasV2Constants;
import com.ua.belrefen.filetransfer.AtlasV2FileTransferBuffer;
import com.ua.belrefen.spec.AtlasV2CharacteristicSpec;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.ble.BleConnection;
import com.ua.dalnelia.ble.BleConnectionCallback;
import com.ua.qualevel.core.AtlasBleFeature;
import com.ua.qualevel.core.BleException;
import com.ua.qualevel.core.deviceinfo.AtlasLifeStats;
import com.ua.qualevel.core.deviceinfo.callbacks.AtlasDeviceInfoReadDateTimeCallback;
import com.ua.qualevel.core.deviceinfo.callbacks.AtlasDeviceInfoReadLifeStatsCallback;
import com.ua.qualevel.core.deviceinfo.callbacks.AtlasDeviceInfoWriteDateTimeCallback;
import com.ua.qualevel.core.deviceinfo.callbacks.AtlasDeviceInfoWriteStandbyCallback;
import com.ua.qualevel.core.filetransfer.AtlasFileTransferInterface;
import com.ua.qualevel.core.filetransfer.AtlasFileType;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * The device service of a second generation pod: clock, life stats, standby / test modes and the
 * file transfer. A file is requested by writing its type to the file download characteristic; the
 * pod answers with an indication (a status byte, see AtlasV2Constants), then sends the file as
 * numbered packets on the file notification characteristic, which AtlasV2FileTransferBuffer puts
 * back together.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class AtlasV2DeviceInfoFeature extends AtlasBleFeature<Object> implements AtlasFileTransferInterface {

    private static final String TAG = AtlasV2DeviceInfoFeature.class.getSimpleName();

    /**
     * Transfer state shared between requestFile and the change-event handlers; volatile so values
     * written on one thread are seen by whichever thread delivers change events. A non-null
     * fileTransferCallback marks a transfer in progress.
     */
    private volatile AtlasV2FileTransferBuffer fileBuffer;
    private volatile AtlasFileType requestedFileType;
    private volatile FileTransferCallback fileTransferCallback;
    /**
     * Set only when both file characteristics were subscribed; a failed attempt leaves it false,
     * so the next request tries both again.
     */
    private boolean fileNotificationsEnabled = false;

    /**
     * Routes change events by characteristic UUID: packets go to onFilePacket and status bytes
     * from the download characteristic go to onFileStatus; events from any other characteristic
     * are ignored.
     */
    private final BleConnectionCallback fileCallback = new BleConnectionCallback() {
        @Override
        public void onChanged(UUID charUuid, byte[] newValue) {
            if (AtlasV2CharacteristicSpec.ATLAS_V2_FILE_NOTIFICATION.uuid.equals(charUuid)) {
                onFilePacket(newValue);
            } else if (AtlasV2CharacteristicSpec.ATLAS_V2_FILE_DOWNLOAD.uuid.equals(charUuid)) {
                onFileStatus(newValue);
            }
        }
    };

    public AtlasV2DeviceInfoFeature(BluetoothGattService service, BleConnection connection, Executor callbackExecutor) {
        super(service, connection, callbackExecutor);
    }

    @Override
    public BleConnectionCallback getCallback() {
        return fileCallback;
    }

    public void readDateTime(final AtlasDeviceInfoReadDateTimeCallback callback) {
        read(AtlasV2CharacteristicSpec.ATLAS_V2_DATETIME.uuid, new ResultHandler() {
            @Override
            public void onResult(byte[] data, Exception e) {
                // The first four bytes are read little-endian, e.g. 10 00 00 00 gives 16; null
                // data or fewer than four bytes gives -1, and bytes past the fourth are ignored.
                final int seconds = (data != null && data.length >= 4)
                        ? ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).getInt() : -1;
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onReadDateTime(seconds);
                        }
                    }
                });
            }
        });
    }

    public void writeDateTime(int epochSeconds, final AtlasDeviceInfoWriteDateTimeCallback callback) {
        // Encodes the seconds as four little-endian bytes, e.g. 256 becomes 00 01 00 00.
        byte[] value = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(epochSeconds).array();
        write(AtlasV2CharacteristicSpec.ATLAS_V2_DATETIME.uuid, value, new ResultHandler() {
            @Override
            public void onResult(byte[] data, Exception e) {
                // A failed write is only logged; the callback is not called in that case.
                if (e != null) {
                    DeviceLog.error("%s writeDateTime failed: %s", TAG, e.getMessage());
                    return;
                }
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onWriteDateTime();
                        }
                    }
                });
            }
        });
    }

    public void readShoeLifeStats(final AtlasDeviceInfoReadLifeStatsCallback callback) {
        read(AtlasV2CharacteristicSpec.ATLAS_V2_LIFETIME_STATS.uuid, new ResultHandler() {
            @Override
            public void onResult(byte[] data, Exception e) {
                // Null data is passed on as null stats; decoding the bytes is left to
                // AtlasLifeStats.
                final AtlasLifeStats lifeStats = data != null ? new AtlasLifeStats(data) : null;
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onReadLifeStats(lifeStats);
                        }
                    }
                });
            }
        });
    }

    /**
     * Writes a test mode to the standby characteristic, e.g.
     * {@link AtlasV2Constants#TEST_MODE_NEVER_CONNECTED}.
     */
    public void writeTestMode(int testMode, final AtlasDeviceInfoWriteStandbyCallback callback) {
        // Only the low byte of testMode is sent, e.g. 0x105 goes out as 0x05; the callback gets
        // the write's exception, null on success.
        write(AtlasV2CharacteristicSpec.ATLAS_V2_STANDBY.uuid, new byte[]{(byte) testMode}, new ResultHandler() {
            @Override
            public void onResult(byte[] data, final Exception e) {
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onWriteStandby(e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Resets and wipes the pod's RAM image (test mode {@link AtlasV2Constants#TEST_MODE_RESET_POD}).
     */
    public void resetIram() {
        // No callback is given, so the outcome of the reset is not reported.
        writeTestMode(AtlasV2Constants.TEST_MODE_RESET_POD, null);
    }

    @Override
    public void requestFile(AtlasFileType fileType, FileTransferCallback callback) {
        // A request made while another is pending is refused at once. The refusal goes to the new
        // callback directly on the calling thread, not through deliver, and the running transfer
        // is untouched.
        if (fileTransferCallback != null) {
            callback.onFileReceived(fileType, null, new BleException("File transfer in progress"));
            return;
        }
        if (!fileNotificationsEnabled) {
            // Subscribes to the packet characteristic, then to the download characteristic, which
            // carries the status byte; && skips the second if the first fails, so the flag is true
            // only if both succeed.
            fileNotificationsEnabled = setNotification(AtlasV2CharacteristicSpec.ATLAS_V2_FILE_NOTIFICATION.uuid, true, false)
                    && setNotification(AtlasV2CharacteristicSpec.ATLAS_V2_FILE_DOWNLOAD.uuid, true, true);
            if (!fileNotificationsEnabled) {
                callback.onFileReceived(fileType, null, new BleException("Could not enable file notifications"));
                return;
            }
        }
        // State is set before the request is written, so a status or packet that arrives right
        // after the write finds this request's callback and an empty buffer.
        requestedFileType = fileType;
        fileTransferCallback = callback;
        fileBuffer = new AtlasV2FileTransferBuffer();
        // The write's own result matters only on failure, which ends the transfer with that error;
        // success is reported later, when the last packet arrives.
        write(AtlasV2CharacteristicSpec.ATLAS_V2_FILE_DOWNLOAD.uuid, new byte[]{(byte) fileType.getValue()},
                new ResultHandler() {
                    @Override
                    public void onResult(byte[] data, Exception e) {
                        if (e != null) {
                            finishFile(null, e);
                        }
                    }
                });
    }

    private void onFileStatus(byte[] value) {
        // A null, empty or success status is ignored and the transfer goes on with packets; any
        // other first byte ends it, shown signed, e.g. 0xFF as -1.
        if (value == null || value.length == 0 || value[0] == AtlasV2Constants.ATLAS_V2_FILE_TRANSFER_INDICATION_SUCCESS) {
            return;
        }
        finishFile(null, new BleException("File transfer failed, status: " + value[0]));
    }

    private void onFilePacket(byte[] packet) {
        // A local copy keeps finishFile from changing the buffer mid-call; packets that arrive
        // with no transfer running, or that addPacket rejects, are dropped.
        AtlasV2FileTransferBuffer buffer = fileBuffer;
        if (buffer == null || !buffer.addPacket(packet)) {
            return;
        }
        if (!buffer.isMissingData()) {
            finishFile(buffer.getFileBytes(), null);
        }
    }

    private void finishFile(final byte[] data, final Exception e) {
        // Reads the callback and type before clearing the state, so a later finish, such as an
        // error status after the file was delivered, finds no callback and does nothing;
        // requestedFileType stays set until the next request overwrites it.
        final FileTransferCallback callback = fileTransferCallback;
        final AtlasFileType fileType = requestedFileType;
        fileTransferCallback = null;
        fileBuffer = null;
        if (callback != null) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    callback.onFileReceived(fileType, data, e);
                }
            });
        }
    }
}
