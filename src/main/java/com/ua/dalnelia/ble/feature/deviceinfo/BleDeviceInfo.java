/*
 * Reads Device Information characteristics one request at a time. Each public getter gives read()
 * a characteristic spec and a Reader that parses the bytes with BleDeviceInfoUtil and wraps the
 * typed result in a Runnable. read() looks the characteristic up, queues a read action, and on
 * completion hands that Runnable to the callback executor. getDeviceInfo fans out to all nine
 * getters with one combined callback. The feature reacts to no notifications, so its connection
 * callback is an empty one.
 */
package com.ua.dalnelia.ble.feature.deviceinfo;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.ble.BleAction;
import com.ua.dalnelia.ble.BleConnection;
import com.ua.dalnelia.ble.BleConnectionCallback;
import com.ua.dalnelia.ble.BleFeature;
import com.ua.dalnelia.ble.spec.CharacteristicSpec;
import com.ua.dalnelia.core.features.deviceinfo.DeviceInfoCallback;
import com.ua.dalnelia.core.features.deviceinfo.DeviceInfoFirmwareRevisionCallback;
import com.ua.dalnelia.core.features.deviceinfo.DeviceInfoHardwareRevisionCallback;
import com.ua.dalnelia.core.features.deviceinfo.DeviceInfoIeeeRegCertDataCallback;
import com.ua.dalnelia.core.features.deviceinfo.DeviceInfoManufacturerNameCallback;
import com.ua.dalnelia.core.features.deviceinfo.DeviceInfoModelNumberCallback;
import com.ua.dalnelia.core.features.deviceinfo.DeviceInfoPnpIdCallback;
import com.ua.dalnelia.core.features.deviceinfo.DeviceInfoSerialNumberCallback;
import com.ua.dalnelia.core.features.deviceinfo.DeviceInfoSoftwareRevisionCallback;
import com.ua.dalnelia.core.features.deviceinfo.DeviceInfoSystemIdCallback;
import com.ua.dalnelia.core.features.deviceinfo.IeeeRegCertDataList;
import com.ua.dalnelia.core.features.deviceinfo.PnpId;
import com.ua.dalnelia.core.features.deviceinfo.SystemId;

import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * The Device Information service. Each value is read on request and handed to the given callback
 * on the callback executor; values the service does not hold are skipped (logged).
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BleDeviceInfo extends BleFeature<DeviceInfoCallback> {

    private static final String TAG = BleDeviceInfo.class.getSimpleName();

    private volatile DeviceInfoCallback mCallback;

    public BleDeviceInfo(BluetoothGattService service, BleConnection connection, Executor callbackExecutor) {
        super(service, connection, callbackExecutor);
    }

    /**
     * Returns a new instance on each call; every result arrives through the per-read callbacks
     * created in read(), not through this one.
     */
    @Override
    public BleConnectionCallback getCallback() {
        return new BleConnectionCallback();
    }

    @Override
    public void setCallback(@Nullable DeviceInfoCallback callback) {
        // A null argument is ignored instead of clearing the stored listener.
        if (callback != null) {
            registerCallback(callback);
        }
    }

    @Override
    public void registerCallback(@NonNull DeviceInfoCallback callback) {
        if (callback != null) {
            mCallback = callback;
        }
    }

    @Override
    public void unregisterCallback() {
        mCallback = null;
    }

    /**
     * Reads every value the service holds into the one callback.
     */
    public void getDeviceInfo(DeviceInfoCallback callback) {
        // Queues nine independent reads in this order; each result is delivered separately, and
        // absent characteristics or failed reads simply produce no call, so the callback may see
        // fewer than nine results.
        getManufacturerName(callback);
        getModelNumber(callback);
        getSerialNumber(callback);
        getHardwareRevision(callback);
        getFirmwareRevision(callback);
        getSoftwareRevision(callback);
        getSystemId(callback);
        getIeeeRegCertDataList(callback);
        getPnpId(callback);
    }

    /**
     * Like every getter, a null callback makes read() return before anything is queued.
     */
    public void getManufacturerName(final DeviceInfoManufacturerNameCallback callback) {
        read(CharacteristicSpec.MANUFACTURER_NAME_STRING, new Reader() {
            @Override
            Runnable deliver(byte[] data) {
                // The parsed value is final so the returned Runnable can capture it; parsing is
                // done before the Runnable reaches the executor.
                final String value = BleDeviceInfoUtil.getManufacturerNameFromData(data);
                return new Runnable() {
                    @Override
                    public void run() {
                        callback.onManufacturerNameRead(value);
                    }
                };
            }
        }, callback);
    }

    /**
     * Same pattern as getManufacturerName; only the spec, the parser and the callback method
     * differ.
     */
    public void getModelNumber(final DeviceInfoModelNumberCallback callback) {
        read(CharacteristicSpec.MODEL_NUMBER_STRING, new Reader() {
            @Override
            Runnable deliver(byte[] data) {
                final String value = BleDeviceInfoUtil.getModelNumberFromData(data);
                return new Runnable() {
                    @Override
                    public void run() {
                        callback.onModelNumberRead(value);
                    }
                };
            }
        }, callback);
    }

    public void getSerialNumber(final DeviceInfoSerialNumberCallback callback) {
        read(CharacteristicSpec.SERIAL_NUMBER_STRING, new Reader() {
            @Override
            Runnable deliver(byte[] data) {
                final String value = BleDeviceInfoUtil.getSerialNumberFromData(data);
                return new Runnable() {
                    @Override
                    public void run() {
                        callback.onSerialNumberRead(value);
                    }
                };
            }
        }, callback);
    }

    /**
     * The revision getters differ only in spec, parser and callback method; adding a value means a
     * new getter plus a call in getDeviceInfo.
     */
    public void getHardwareRevision(final DeviceInfoHardwareRevisionCallback callback) {
        read(CharacteristicSpec.HARDWARE_REVISION_STRING, new Reader() {
            @Override
            Runnable deliver(byte[] data) {
                final String value = BleDeviceInfoUtil.getHardwareRevisionFromData(data);
                return new Runnable() {
                    @Override
                    public void run() {
                        callback.onHardwareRevisionRead(value);
                    }
                };
            }
        }, callback);
    }

    public void getFirmwareRevision(final DeviceInfoFirmwareRevisionCallback callback) {
        read(CharacteristicSpec.FIRMWARE_REVISION_STRING, new Reader() {
            @Override
            Runnable deliver(byte[] data) {
                final String value = BleDeviceInfoUtil.getFirmwareRevisionFromData(data);
                return new Runnable() {
                    @Override
                    public void run() {
                        callback.onFirmwareRevisionRead(value);
                    }
                };
            }
        }, callback);
    }

    public void getSoftwareRevision(final DeviceInfoSoftwareRevisionCallback callback) {
        read(CharacteristicSpec.SOFTWARE_REVISION_STRING, new Reader() {
            @Override
            Runnable deliver(byte[] data) {
                final String value = BleDeviceInfoUtil.getSoftwareRevisionFromData(data);
                return new Runnable() {
                    @Override
                    public void run() {
                        callback.onSoftwareRevisionRead(value);
                    }
                };
            }
        }, callback);
    }

    /**
     * SystemId, the IEEE list and PnpId parse to objects rather than strings; the parser's result
     * is passed on without a null check.
     */
    public void getSystemId(final DeviceInfoSystemIdCallback callback) {
        read(CharacteristicSpec.SYSTEM_ID, new Reader() {
            @Override
            Runnable deliver(byte[] data) {
                final SystemId value = BleDeviceInfoUtil.getSystemIdFromData(data);
                return new Runnable() {
                    @Override
                    public void run() {
                        callback.onSystemIdRead(value);
                    }
                };
            }
        }, callback);
    }

    public void getIeeeRegCertDataList(final DeviceInfoIeeeRegCertDataCallback callback) {
        read(CharacteristicSpec.IEEE_11073_20601_REGULATORY_CERTIFICATION_DATA_LIST, new Reader() {
            @Override
            Runnable deliver(byte[] data) {
                final IeeeRegCertDataList value = BleDeviceInfoUtil.getIeeeRegCertDataListFromData(data);
                return new Runnable() {
                    @Override
                    public void run() {
                        callback.onIeeeRegCertDataListRead(value);
                    }
                };
            }
        }, callback);
    }

    /**
     * Last of the reads queued by getDeviceInfo.
     */
    public void getPnpId(final DeviceInfoPnpIdCallback callback) {
        read(CharacteristicSpec.PNP_ID, new Reader() {
            @Override
            Runnable deliver(byte[] data) {
                final PnpId value = BleDeviceInfoUtil.getPnpIdFromData(data);
                return new Runnable() {
                    @Override
                    public void run() {
                        callback.onPnpIdRead(value);
                    }
                };
            }
        }, callback);
    }

    /**
     * Parses a read value and makes the runnable that hands it to the caller's callback.
     */
    private abstract static class Reader {
        /**
         * Returns a Runnable instead of calling the callback itself, so read() decides which
         * executor runs the delivery.
         */
        abstract Runnable deliver(byte[] data);
    }

    /**
     * The callback parameter is used only for the null check; it is typed Object so every getter's
     * callback interface fits.
     */
    private void read(CharacteristicSpec spec, final Reader reader, Object callback) {
        // A null callback means no lookup, no log and no queued action.
        if (callback == null) {
            return;
        }
        // A null lookup counts as absent: it is logged at info level, nothing is queued and the
        // callback is never called.
        BluetoothGattCharacteristic characteristic = mService.getCharacteristic(spec.uuid);
        if (characteristic == null) {
            DeviceLog.info("%s %s not present", TAG, spec.toString());
            return;
        }
        BleAction action = BleAction.createReadAction(characteristic, new BleConnectionCallback() {
            @Override
            public void onRead(UUID charUuid, byte[] data, int status) {
                // Null data counts as a failed read: the status is logged and the callback is
                // never called. Non-null data is delivered whatever the status.
                if (data == null) {
                    DeviceLog.error("%s read failed with status %s", TAG, String.valueOf(status));
                    return;
                }
                // deliver() runs here, so parsing happens on the thread calling onRead; the
                // executor only receives the ready Runnable.
                mCallbackExecutor.execute(reader.deliver(data));
            }
        });
        // Queued on the shared connection; the request returns at once and the result, if any,
        // comes later through onRead.
        mConnection.sendBleAction(action);
    }
}
