/*
 * Runs a TI OAD update over one GATT service. Identify writes either ask which image the device
 * runs or offer a new image header. The device answers with notifications that mBleCallback routes
 * to onIdentifyNotification or onBlockRequest. Those hand the answer to whichever of imageCallback
 * or headerCallback the last identify request set. The upload itself runs on its own single
 * thread, writes blocks without response and is paced only by the packet and burst delays, not by
 * the device's block requests. Every user callback is posted to mCallbackExecutor.
 */
package com.ua.dalnelia.ble.feature.fota.ti;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.ble.BleAction;
import com.ua.dalnelia.ble.BleConnection;
import com.ua.dalnelia.ble.BleConnectionCallback;
import com.ua.dalnelia.ble.BleFeature;
import com.ua.dalnelia.ble.FeatureNotSupportedException;
import com.ua.dalnelia.ble.feature.fota.ti.callback.FirmwareUpdateCallback;
import com.ua.dalnelia.ble.feature.fota.ti.callback.TiFotaHeaderCallback;
import com.ua.dalnelia.ble.feature.fota.ti.callback.TiInternalFotaCallback;
import com.ua.dalnelia.ble.feature.fota.ti.steps.CheckActiveImageStep;
import com.ua.dalnelia.ble.spec.ti.TiCharacteristicSpec;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Executor;

/**
 * The TI Over-the-Air Download service. The device answers an image identify write with a
 * notification on the identify characteristic when it rejects the image (giving the header of the
 * image it runs), or with a block request on the block characteristic when it accepts it. Blocks
 * are 16 bytes of image, each written with its 2 byte little-endian block number.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class TiFota extends BleFeature<FirmwareUpdateCallback> {

    private static final String TAG = TiFota.class.getSimpleName();

    /**
     * Each packet is 2 bytes of block number followed by this many image bytes, 18 bytes in all.
     */
    public static final int BLOCK_SIZE = 16;

    /**
     * Kept at least 1 by setPacketBurstAmount, because pause takes the sent block count modulo
     * this value.
     */
    private int packetBurstAmount = 1;
    /**
     * Milliseconds slept after every block; 0 or less skips the sleep.
     */
    private long packetDelay = 0;
    /**
     * Milliseconds slept after each full burst, on top of that block's packet delay.
     */
    private long burstDelay = 0;

    /**
     * These are set by the request methods and read from the GATT callbacks, which may run on
     * other threads; volatile makes each write visible there.
     */
    private volatile FirmwareUpdateCallback mCallback;
    private volatile TiInternalFotaCallback imageCallback;
    private volatile TiFotaHeaderCallback headerCallback;
    /**
     * Set once and never cleared in this class, so notifications are requested only on the first
     * identify write of this instance.
     */
    private volatile boolean notificationsEnabled = false;

    /**
     * A single thread, so repeated updateFirmware calls upload one after another, and the sleeps
     * in pause never block the caller.
     */
    private final ExecutorService uploadExecutor = Executors.newSingleThreadExecutor();

    /**
     * Identify notifications are answers to identify writes, and block notifications are the
     * device asking for blocks; notifications from other characteristics are ignored.
     */
    private final BleConnectionCallback mBleCallback = new BleConnectionCallback() {
        @Override
        public void onChanged(UUID charUuid, byte[] newValue) {
            TiCharacteristicSpec spec = TiCharacteristicSpec.fromUuid(charUuid);
            if (spec == TiCharacteristicSpec.OAD_IDENTIFY) {
                onIdentifyNotification(newValue);
            } else if (spec == TiCharacteristicSpec.OAD_BLOCK) {
                onBlockRequest();
            }
        }
    };

    public TiFota(BluetoothGattService service, BleConnection connection, Executor callbackExecutor) {
        super(service, connection, callbackExecutor);
    }

    @Override
    public BleConnectionCallback getCallback() {
        return mBleCallback;
    }

    /**
     * A null callback is ignored rather than clearing the current one; unregisterCallback is the
     * way to clear it.
     */
    @Override
    public void setCallback(@Nullable FirmwareUpdateCallback callback) {
        if (callback != null) {
            registerCallback(callback);
        }
    }

    @Override
    public void registerCallback(@NonNull FirmwareUpdateCallback callback) {
        if (callback != null) {
            mCallback = callback;
        }
    }

    @Override
    public void unregisterCallback() {
        mCallback = null;
    }

    /**
     * For example, 0 or -3 becomes 1, so pause's modulo never divides by zero and the burst delay
     * then follows every block.
     */
    public void setPacketBurstAmount(int packetBurstAmount) {
        this.packetBurstAmount = Math.max(1, packetBurstAmount);
    }

    public void setPacketDelay(long packetDelay) {
        this.packetDelay = packetDelay;
    }

    public void setBurstDelay(long burstDelay) {
        this.burstDelay = burstDelay;
    }

    /**
     * Asks which image the device runs by writing an image type to the identify characteristic.
     * The answer arrives through {@link TiInternalFotaCallback#currentImage}.
     */
    public void checkCurrentImage(byte[] imageType, TiInternalFotaCallback callback) {
        // Setting this callback and clearing the other makes the next identify notification count
        // as the running image rather than as a header rejection.
        imageCallback = callback;
        headerCallback = null;
        writeIdentify(imageType);
    }

    /**
     * Offers an image to the device with its identify packet. The answer arrives through
     * {@link TiFotaHeaderCallback#onHeaderCheckSuccessful(boolean)}.
     */
    public void checkFirwareHeaders(byte[] identifyData, TiFotaHeaderCallback callback) {
        // The reverse of checkCurrentImage: an identify notification now means the header was
        // rejected, and a block request means it was accepted.
        headerCallback = callback;
        imageCallback = null;
        writeIdentify(identifyData);
    }

    /**
     * Sends every block of the image, in bursts of the packet burst amount.
     */
    public void updateFirmware(final byte[] firmware, final FirmwareUpdateCallback callback) {
        mCallback = callback;
        final BluetoothGattCharacteristic block = findCharacteristic(TiCharacteristicSpec.OAD_BLOCK);
        // Both are checked before anything is queued, so a missing characteristic or image is
        // reported as GATT_FAILURE through the callback instead of failing on the upload thread.
        if (block == null || firmware == null) {
            deliverError(callback, BluetoothGatt.GATT_FAILURE);
            return;
        }
        // Writes without response let the loop queue blocks back to back, so pacing rests entirely
        // on packetDelay and burstDelay.
        block.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        uploadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                sendBlocks(block, firmware, callback);
            }
        });
    }

    private void sendBlocks(BluetoothGattCharacteristic block, byte[] firmware, final FirmwareUpdateCallback callback) {
        // The length comes from the header's length field, not from the array, so bytes past the
        // image are not sent.
        final int imageLength = TiFotaFileUtil.getImageLength(firmware);
        // Rounds up: a 100 byte image gives (100 + 15) / 16 = 7 blocks, and the last one carries 4
        // bytes.
        final int totalBlocks = (imageLength + BLOCK_SIZE - 1) / BLOCK_SIZE;
        // A one-element array so the anonymous write callbacks can set it; once it is set, the
        // loop stops at its next check and later write results report nothing.
        final boolean[] failed = {false};
        int lastPercent = -1;
        for (int blockNum = 0; blockNum < totalBlocks && !failed[0]; blockNum++) {
            byte[] packet = new byte[2 + BLOCK_SIZE];
            // The block number goes little-endian: block 300 (0x012C) is written as 0x2C, then
            // 0x01.
            packet[0] = (byte) (blockNum & 0xFF);
            packet[1] = (byte) ((blockNum >> 8) & 0xFF);
            int offset = blockNum * BLOCK_SIZE;
            // The last block copies only what is left in the array and the rest of the packet
            // stays zero; for 4 remaining bytes that is 4 bytes followed by 12 zeros.
            System.arraycopy(firmware, offset, packet, 2, Math.min(BLOCK_SIZE, firmware.length - offset));
            block.setValue(packet);
            // Completion is reported only from the last block's write result, and only if no
            // earlier write has failed first.
            final boolean lastBlock = blockNum == totalBlocks - 1;
            mConnection.sendBleAction(BleAction.createWriteAction(block, new BleConnectionCallback() {
                @Override
                public void onWrite(UUID charUuid, byte[] data, int status) {
                    // Only the first failing write reports an error; the flag keeps later failures
                    // silent.
                    if (status != BluetoothGatt.GATT_SUCCESS && !failed[0]) {
                        failed[0] = true;
                        deliverError(callback, status);
                    } else if (status == BluetoothGatt.GATT_SUCCESS && lastBlock && !failed[0] && callback != null) {
                        mCallbackExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFirmwareUpdateComplete(true);
                            }
                        });
                    }
                }
            }));

            // Long arithmetic; with 7 blocks, block 0 gives 100 / 7 = 14 and block 6 gives 100.
            // Progress counts blocks as they are queued, not as their writes complete.
            final int percent = (int) (((blockNum + 1) * 100L) / totalBlocks);
            // Only a changed percentage is posted, so a 1000 block image sends at most 101
            // updates, from 0 to 100.
            if (percent != lastPercent && callback != null) {
                lastPercent = percent;
                mCallbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onProgressUpdated(percent);
                    }
                });
            }
            // After an interrupt the loop returns at once and sends no further blocks; neither
            // completion nor an error is posted from here.
            if (!pause(blockNum + 1)) {
                return;
            }
        }
    }

    /**
     * Waits the packet delay, plus the burst delay after every full burst.
     *
     * @return false if the upload thread was interrupted
     */
    private boolean pause(int sentBlocks) {
        try {
            if (packetDelay > 0) {
                Thread.sleep(packetDelay);
            }
            // With a burst amount of 4 and both delays set, every block gets packetDelay, and
            // blocks 4, 8, 12 and so on also get burstDelay.
            if (sentBlocks % packetBurstAmount == 0 && burstDelay > 0) {
                Thread.sleep(burstDelay);
            }
            return true;
        } catch (InterruptedException e) {
            DeviceLog.error("Upload interrupted", e);
            // Catching the exception clears the interrupt flag, so it is set again to leave the
            // executor thread's interrupt visible.
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /**
     * Errors go through mCallbackExecutor like progress and completion; a null callback drops the
     * error.
     */
    private void deliverError(final FirmwareUpdateCallback callback, final int status) {
        if (callback != null) {
            mCallbackExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onFirmwareUpdateError(status);
                }
            });
        }
    }

    private void onIdentifyNotification(byte[] value) {
        // Both callbacks are taken and cleared first, so each identify request is answered once,
        // and a notification with nothing pending is dropped.
        final TiInternalFotaCallback image = imageCallback;
        final TiFotaHeaderCallback header = headerCallback;
        imageCallback = null;
        headerCallback = null;
        if (image != null) {
            final CheckActiveImageStep.Image current;
            if (value != null && value.length >= 2) {
                // The first two bytes are read as the little-endian version field, and its lowest
                // bit picks the image: 0x0003 gives B, 0x0002 gives A.
                int version = (value[0] & 0xFF) | ((value[1] & 0xFF) << 8);
                current = TiFotaFileUtil.isImageB(version) ? CheckActiveImageStep.Image.B : CheckActiveImageStep.Image.A;
            } else {
                // A value shorter than two bytes leaves the image unknown, which is reported with
                // status 1.
                current = null;
            }
            mCallbackExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    image.currentImage(current, current != null ? 0 : 1);
                }
            });
        } else if (header != null) {
            // The device answers on the identify characteristic only when it rejects the image.
            mCallbackExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    header.onHeaderCheckSuccessful(false);
                }
            });
        }
    }

    private void onBlockRequest() {
        // Only a pending header check uses a block request; clearing it means the block requests
        // that follow during the upload do nothing here.
        final TiFotaHeaderCallback header = headerCallback;
        headerCallback = null;
        if (header != null) {
            mCallbackExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    header.onHeaderCheckSuccessful(true);
                }
            });
        }
    }

    private void writeIdentify(byte[] data) {
        BluetoothGattCharacteristic identify = findCharacteristic(TiCharacteristicSpec.OAD_IDENTIFY);
        // Without the identify characteristic, findCharacteristic has logged the problem and
        // nothing is written.
        if (identify == null) {
            return;
        }
        // Notifications are requested before the identify write, because the device answers only
        // through identify or block notifications.
        enableNotifications();
        identify.setValue(data);
        mConnection.sendBleAction(BleAction.createWriteAction(identify, null));
    }

    private void enableNotifications() {
        if (notificationsEnabled) {
            return;
        }
        notificationsEnabled = true;
        // Every TI characteristic that the service has is enabled, so both the identify and the
        // block answers get through.
        for (TiCharacteristicSpec spec : TiCharacteristicSpec.values()) {
            BluetoothGattCharacteristic characteristic = findCharacteristic(spec);
            if (characteristic != null) {
                BluetoothGattDescriptor descriptor = getNotificationDescriptor(characteristic,
                        BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                mConnection.sendBleAction(BleAction.createNotificationAction(characteristic, true, descriptor, null));
            }
        }
    }

    /**
     * Turns the missing-characteristic exception into a logged null, so callers test for null
     * instead of catching.
     */
    private BluetoothGattCharacteristic findCharacteristic(TiCharacteristicSpec spec) {
        try {
            return getCharacteristic(spec.uuid);
        } catch (FeatureNotSupportedException e) {
            DeviceLog.error("%s %s not supported", TAG, spec.toString());
            return null;
        }
    }
}
