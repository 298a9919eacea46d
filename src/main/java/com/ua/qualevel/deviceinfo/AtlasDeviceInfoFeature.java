/*
 * Reads and writes the first generation pod's clock, setup data, life stats and firmware-update
 * test flags, each through the base class's read or write, with the result passed to the caller
 * through deliver. File notifications are not decoded here: mBleCallback forwards them to the
 * callback set by setFileDownloadCallback. That setter also turns the notifications on the first
 * time a non-null callback is given. Both test-mode writes send the byte 0x01, and
 * readFotaTestData reports true only when the first byte read back is 0x01.
 */
package com.ua.qualevel.deviceinfo;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGattService;
import android.os.Build;

import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.ble.BleConnection;
import com.ua.dalnelia.ble.BleConnectionCallback;
import com.ua.qualevel.core.AtlasBleFeature;
import com.ua.qualevel.core.deviceinfo.AtlasLifeStats;
import com.ua.qualevel.core.deviceinfo.callbacks.AtlasDeviceInfoReadLifeStatsCallback;
import com.ua.qualevel.core.deviceinfo.callbacks.AtlasDeviceInfoWriteDateTimeCallback;
import com.ua.qualevel.spec.AtlasCharacteristicSpec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * The device info service of a first generation pod: clock, setup data, life stats, the firmware
 * update test mode, and the file notifications, which carry workout files and are handed to the
 * callback set with {@link #setFileDownloadCallback(BleConnectionCallback)} (the workout feature's).
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class AtlasDeviceInfoFeature extends AtlasBleFeature<Object> {

    private static final String TAG = AtlasDeviceInfoFeature.class.getSimpleName();
    /**
     * Written as the on value for both test-mode characteristics and compared against when the
     * test data is read back.
     */
    private static final byte ENABLE = 0x01;

    /**
     * The one forward target for file notifications; volatile since callers set it and event
     * handling reads it, so a replacement applies from the next event.
     */
    private volatile BleConnectionCallback fileDownloadCallback;
    /**
     * Stays false if enabling failed, so the next non-null callback tries again; once true,
     * notifications are not enabled a second time.
     */
    private boolean fileNotifyEnabled = false;

    private final BleConnectionCallback mBleCallback = new BleConnectionCallback() {
        @Override
        public void onChanged(UUID charUuid, byte[] newValue) {
            // A local copy keeps the null check and the call on the same callback; events from
            // other characteristics, or arriving with no callback set, are dropped.
            BleConnectionCallback fileCallback = fileDownloadCallback;
            if (AtlasCharacteristicSpec.ATLAS_FILE_NOTIFY.uuid.equals(charUuid) && fileCallback != null) {
                fileCallback.onChanged(charUuid, newValue);
            }
        }
    };

    public AtlasDeviceInfoFeature(BluetoothGattService service, BleConnection connection, Executor callbackExecutor) {
        super(service, connection, callbackExecutor);
    }

    @Override
    public BleConnectionCallback getCallback() {
        return mBleCallback;
    }

    /**
     * Routes file notifications to the given callback and turns them on.
     */
    public void setFileDownloadCallback(BleConnectionCallback callback) {
        // Passing null stops the forwarding but does not turn the notifications off.
        fileDownloadCallback = callback;
        if (callback != null && !fileNotifyEnabled) {
            fileNotifyEnabled = setNotification(AtlasCharacteristicSpec.ATLAS_FILE_NOTIFY.uuid, true, false);
        }
    }

    public void writeDateTime(final AtlasDeviceInfoWriteDateTimeCallback callback, int epochSeconds) {
        // Four little-endian bytes, e.g. 1 becomes 01 00 00 00.
        byte[] value = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(epochSeconds).array();
        write(AtlasCharacteristicSpec.ATLAS_DATETIME.uuid, value, new ResultHandler() {
            @Override
            public void onResult(byte[] data, Exception e) {
                // A failed write is only logged; the callback is not called.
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

    public void readSetupData(final AtlasDeviceInfoReadSetupDataCallback callback) {
        read(AtlasCharacteristicSpec.ATLAS_SETUP.uuid, new ResultHandler() {
            @Override
            public void onResult(byte[] data, Exception e) {
                // Null data gives null setup data; decoding the bytes is left to AtlasSetupData.
                final AtlasSetupData setupData = data != null ? new AtlasSetupData(data) : null;
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onReadSetupData(setupData);
                        }
                    }
                });
            }
        });
    }

    public void writeSetupData(final AtlasDeviceInfoWriteSetupDataCallback callback, AtlasSetupData setupData) {
        // The setup data's raw bytes are written unchanged.
        write(AtlasCharacteristicSpec.ATLAS_SETUP.uuid, setupData.getRawData(), new ResultHandler() {
            @Override
            public void onResult(byte[] data, Exception e) {
                // Errors are only logged, so the callback hears nothing on failure.
                if (e != null) {
                    DeviceLog.error("%s writeSetupData failed: %s", TAG, e.getMessage());
                    return;
                }
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onWriteSetupData();
                        }
                    }
                });
            }
        });
    }

    public void readShoeLifeStats(final AtlasDeviceInfoReadLifeStatsCallback callback) {
        read(AtlasCharacteristicSpec.ATLAS_LIFETIME_STATS.uuid, new ResultHandler() {
            @Override
            public void onResult(byte[] data, Exception e) {
                // Null data gives null stats.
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

    public void enableFotaTestMode(final AtlasFotaModeCallback callback) {
        write(AtlasCharacteristicSpec.ATLAS_FOTA_TEST_MODE.uuid, new byte[]{ENABLE}, new ResultHandler() {
            @Override
            public void onResult(byte[] data, final Exception e) {
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            // The callback learns only whether the write raised no exception; the
                            // exception itself is not passed on.
                            callback.onTestModeEnabled(e == null);
                        }
                    }
                });
            }
        });
    }

    public void enableFotaTestData(final AtlasFotaModeCallback callback) {
        write(AtlasCharacteristicSpec.ATLAS_FOTA_TEST_DATA.uuid, new byte[]{ENABLE}, new ResultHandler() {
            @Override
            public void onResult(byte[] data, final Exception e) {
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            // Same reporting as the test mode write: true when the write raised no
                            // exception.
                            callback.onTestDataEnabled(e == null);
                        }
                    }
                });
            }
        });
    }

    public void readFotaTestData(final AtlasFotaModeReadCallback callback) {
        read(AtlasCharacteristicSpec.ATLAS_FOTA_TEST_DATA.uuid, new ResultHandler() {
            @Override
            public void onResult(byte[] data, Exception e) {
                // Null data, an empty value or any first byte other than 0x01 gives false, so a
                // failed read is reported the same as test data being off.
                final boolean isFota = data != null && data.length > 0 && data[0] == ENABLE;
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFotaModeRead(isFota);
                        }
                    }
                });
            }
        });
    }
}
