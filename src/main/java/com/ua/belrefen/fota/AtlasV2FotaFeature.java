/*
 * Drives a firmware-over-the-air exchange over one BLE GATT service. Each public method looks up
 * one characteristic, builds a read, write or indication-enable BleAction and hands it to the
 * shared mConnection. The completion is re-posted onto mCallbackExecutor before it reaches the
 * caller's callback. Control codes go to the control-point characteristic, address-prefixed image
 * data goes to the packet characteristic, and key, digest and signature segments each go to their
 * own characteristic. No upload state is kept here, so the caller must sequence the steps:
 * enabling indications, turning the mode on, writing segments and packets. When a characteristic
 * lookup fails, nothing is sent and the callback is never invoked.
 */
package com.ua.belrefen.fota;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ua.qualevel.core.BleException;
import com.ua.belrefen.AtlasV2Constants;
import com.ua.belrefen.fota.callbacks.AtlasV2FotaDetailedErrorCallback;
import com.ua.belrefen.fota.callbacks.AtlasV2FotaNextAddressCallback;
import com.ua.belrefen.fota.callbacks.AtlasV2FotaPatchCallback;
import com.ua.belrefen.fota.callbacks.AtlasV2FotaProfileVersionCallback;
import com.ua.belrefen.fota.callbacks.AtlasV2FotaSegmentCallback;
import com.ua.belrefen.fota.callbacks.AtlasV2FotaStateCallback;
import com.ua.belrefen.fota.callbacks.AtlasV2FotaVendorSpecificCallback;
import com.ua.belrefen.fota.callbacks.AtlasV2PacketWriteCallback;
import com.ua.belrefen.fota.callbacks.AtlasV2ResetUploadCallback;
import com.ua.belrefen.fota.spec.AtlasV2FotaCharacteristicSpec;
import com.ua.belrefen.fota.spec.AtlasV2FotaMacpControlCode;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.ble.BleAction;
import com.ua.dalnelia.ble.BleConnection;
import com.ua.dalnelia.ble.BleConnectionCallback;
import com.ua.dalnelia.ble.BleFeature;
import com.ua.dalnelia.ble.FeatureNotSupportedException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;
import java.util.concurrent.Executor;

@TargetApi(18)
public class AtlasV2FotaFeature extends BleFeature<Void> {


    /**
     * Timeout given only to the detailed-error read; every other action in this class is created
     * with MACP_TIMEOUT.
     */
    private static final long DETAILED_ERROR_TIMEOUT = 20 * 1000L;
    private static final long MACP_TIMEOUT = 30 * 1000L;

    /**
     * The single argument byte that enableFota appends after the FOTA_ON control code.
     */
    private static final byte WRITE_TO_IRAM = 0x00;

    public AtlasV2FotaFeature(BluetoothGattService service, BleConnection connection, Executor callbackExecutor) {
        super(service, connection, callbackExecutor);
    }

    /**
     * Results are delivered through the per-call callbacks passed to each method, so the
     * Void-typed feature callback is ignored.
     */
    @Override
    @Deprecated
    public void setCallback(@Nullable Void ignored) {
        // Do Nothing...we don't need this in FOTA
    }

    /**
     * Always null, so base-class code that fetches this callback must tolerate null.
     */
    @Override
    public BleConnectionCallback getCallback() {
        return null;
    }

    @Override
    public void registerCallback(@NonNull Void ignored) {
        // Do Nothing...we don't need this in FOTA
    }

    @Override
    public void unregisterCallback() {
        // Do Nothing...we don't need this in FOTA
    }

    /**
     * Logs FeatureNotSupportedException and NullPointerException from the base lookup and returns
     * null instead of throwing. Every caller in this class checks for null and then silently skips
     * sending, leaving its callback uncalled.
     */
    @Override
    public BluetoothGattCharacteristic getCharacteristic(UUID characteristicUUID) {
        BluetoothGattCharacteristic characteristic = null;
        try {
            characteristic = super.getCharacteristic(characteristicUUID);
        } catch (FeatureNotSupportedException e) {
            DeviceLog.error("UnsupportedFeature", e);
        } catch (NullPointerException e) {
            DeviceLog.error("Null Pointer", e);
        }
        return characteristic;
    }

    /**
     * Defaults to a write without response.
     */
    public void writePacket(int targetAddress, byte[] data, AtlasV2PacketWriteCallback callback) {
        writePacket(targetAddress, data, false, callback);
    }

    /**
     * Frames the write as a 4-byte little-endian address followed by data, so address 0x1000 with
     * data {AA, BB} gives 00 10 00 00 AA BB. The callback receives the bytes reported back by
     * onWrite. A non-success status is routed to onPacketFailed.
     */
    public void writePacket(int targetAddress, byte[] data, boolean withResponse, final AtlasV2PacketWriteCallback callback) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(AtlasV2FotaCharacteristicSpec.ATLAS_V2_FOTA_PACKET.uuid);

        if (characteristic != null) {
            // Sized exactly to the address plus payload, so the later array() call returns no
            // trailing padding; data must be non-null.
            ByteBuffer dataBuffer = ByteBuffer.allocate(4 + data.length);
            // Must be set before putInt, or the address would be written big-endian.
            dataBuffer.order(ByteOrder.LITTLE_ENDIAN);
            dataBuffer.putInt(targetAddress);
            dataBuffer.put(data);

            // withResponse selects WRITE_TYPE_DEFAULT, which waits for a GATT response; otherwise
            // the write goes without response.
            if (withResponse) {
                characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            } else {
                characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            }

            characteristic.setValue(dataBuffer.array());

            BleAction action = BleAction.createWriteAction(characteristic, MACP_TIMEOUT, new BleConnectionCallback() {
                @Override
                public void onWrite(final UUID characteristicUUID, final byte[] data, final int status) {
                    // Hands the completion to mCallbackExecutor, so caller callbacks run there
                    // rather than on the thread that delivered the write result.
                    mCallbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (status == BluetoothGatt.GATT_SUCCESS) {
                                if (callback != null) {
                                    callback.onPacketWritten(data);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onPacketFailed(status, data);
                                }
                            }
                        }
                    });
                }
            });

            mConnection.sendBleAction(action);
        }
    }

    /**
     * Builds a frame of one control-code byte followed by additionalData. Null or empty
     * additionalData yields a one-byte write, and FOTA_ON with {WRITE_TO_IRAM} yields two bytes.
     * The given callback goes straight to the action without executor re-posting, so the public
     * wrappers do that themselves.
     */
    private void sendMacpControlCode(AtlasV2FotaMacpControlCode code, byte[] additionalData, BleConnectionCallback callback) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(AtlasV2FotaCharacteristicSpec.ATLAS_V2_FOTA_MACP.uuid);

        if (characteristic != null) {
            // Null counts as zero extra bytes, which avoids dereferencing a null array.
            int dataCapacity = 1 + (additionalData == null ? 0 : additionalData.length);
            ByteBuffer buf = ByteBuffer.allocate(dataCapacity);
            buf.put(code.code);
            // Skips the put when there is nothing to append, covering both null and zero-length
            // arrays.
            if (dataCapacity > 1) {
                buf.put(additionalData);
            }

            characteristic.setValue(buf.array());
            BleAction action = BleAction.createWriteAction(characteristic, MACP_TIMEOUT, callback);
            mConnection.sendBleAction(action);
        }
    }

    /**
     * Enables indications on the control-point characteristic by writing ENABLE_INDICATION_VALUE
     * to its configuration descriptor. The characteristic must carry that descriptor, because the
     * value is set on it before any check.
     */
    public void enableFotaIndicator(final AtlasV2FotaStateCallback callback) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(AtlasV2FotaCharacteristicSpec.ATLAS_V2_FOTA_MACP.uuid);

        if (characteristic != null) {
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(AtlasV2Constants.ATLAS_V2_CHARACTERISTIC_DESCRIPTOR_CONFIG_UUID);

            descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
            // onFotaIndicatorEnabled fires on every completion, without looking at the status.
            BleAction action = BleAction.createNotificationAction(characteristic, true, descriptor, MACP_TIMEOUT, new BleConnectionCallback() {
                @Override
                public void onWrite(final UUID characteristicUUID, final byte[] data, final int status) {
                    mCallbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFotaIndicatorEnabled();
                            }
                        }
                    });
                }
            });

            mConnection.sendBleAction(action);
        }
    }

    /**
     * Sends FOTA_ON with the WRITE_TO_IRAM argument byte; onFotaEnabled fires on completion
     * whatever the status.
     */
    public void enableFota(final AtlasV2FotaStateCallback callback) {
        byte[] data = {WRITE_TO_IRAM};
        sendMacpControlCode(AtlasV2FotaMacpControlCode.FOTA_ON, data, new BleConnectionCallback() {
            @Override
            public void onWrite(final UUID characteristicUUID, final byte[] data, final int status) {
                mCallbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFotaEnabled();
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends FOTA_OFF as a one-byte frame; the status is not inspected before onFotaDisabled.
     */
    public void disableFota(final AtlasV2FotaStateCallback callback) {
        sendMacpControlCode(AtlasV2FotaMacpControlCode.FOTA_OFF, null, new BleConnectionCallback() {
            @Override
            public void onWrite(final UUID characteristicUUID, final byte[] data, final int status) {
                mCallbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFotaDisabled();
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends RESET_UPLOAD as a one-byte frame; onUploadReset fires on any completion status.
     */
    public void resetUpload(final AtlasV2ResetUploadCallback callback) {
        sendMacpControlCode(AtlasV2FotaMacpControlCode.RESET_UPLOAD, null, new BleConnectionCallback() {
            @Override
            public void onWrite(final UUID characteristicUUID, final byte[] data, final int status) {
                mCallbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onUploadReset();
                        }
                    }
                });
            }
        });
    }

    /**
     * Reports only the first byte of the mode value, without checking the status, so the value
     * must be at least one byte long.
     */
    public void readFotaMode(final AtlasV2FotaStateCallback callback) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(AtlasV2FotaCharacteristicSpec.ATLAS_V2_FOTA_MODE.uuid);
        if (characteristic != null) {
            BleAction action = BleAction.createReadAction(characteristic, MACP_TIMEOUT, new BleConnectionCallback() {
                @Override
                public void onRead(final UUID characteristicUUID, final byte[] value, final int status) {
                    mCallbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFotaModeRead(value[0]);
                            }
                        }
                    });
                }
            });

            mConnection.sendBleAction(action);
        }
    }

    /**
     * ------------ Write Upload Segments ---------------
     */

    private boolean sendSegment(UUID characteristicUUID, byte[] data, final String segmentName, final AtlasV2FotaSegmentCallback callback) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(characteristicUUID);
        // Stays false when the characteristic is missing; otherwise it is whatever sendBleAction
        // returns. True therefore says nothing about the write outcome, which arrives later
        // through onSegmentWritten or onSegmentFailed.
        boolean success = false;

        if (characteristic != null) {
            characteristic.setValue(data);

            BleAction action = BleAction.createWriteAction(characteristic, MACP_TIMEOUT, new BleConnectionCallback() {
                @Override
                public void onWrite(final UUID characteristicUUID, final byte[] value, final int status) {
                    // Logged and reported on every completion; a failed status is reported as a failure.
                    DeviceLog.info("%s written", segmentName);
                    mCallbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null && status == BluetoothGatt.GATT_SUCCESS) {
                                callback.onSegmentWritten(characteristicUUID, value);
                            } else if (callback != null) {
                                callback.onSegmentFailed(characteristicUUID, status);
                            }
                        }
                    });
                }
            });

            success = mConnection.sendBleAction(action);
        }
        return success;
    }

    /**
     * The seven segment writers differ only in the target characteristic and the log label. Unlike
     * writePacket, the value is written exactly as given, with no address prefix.
     */
    public boolean writeKeyChecksum(byte[] data, AtlasV2FotaSegmentCallback callback) {
        return sendSegment(AtlasV2FotaCharacteristicSpec.ATLAS_V2_FOTA_KEY_CHECKSUM.uuid, data, "Key Checksum", callback);
    }

    public boolean writeDigestA(byte[] data, AtlasV2FotaSegmentCallback callback) {
        return sendSegment(AtlasV2FotaCharacteristicSpec.ATLAS_V2_FOTA_DIGEST_A.uuid, data, "Digest A", callback);
    }

    public boolean writeDigestB(byte[] data, AtlasV2FotaSegmentCallback callback) {
        return sendSegment(AtlasV2FotaCharacteristicSpec.ATLAS_V2_FOTA_DIGEST_B.uuid, data, "Digest B", callback);
    }

    public boolean writeSignatureA(byte[] data, AtlasV2FotaSegmentCallback callback) {
        return sendSegment(AtlasV2FotaCharacteristicSpec.ATLAS_V2_FOTA_SIGNATURE_A.uuid, data, "Signature A", callback);
    }

    public boolean writeSignatureB(byte[] data, AtlasV2FotaSegmentCallback callback) {
        return sendSegment(AtlasV2FotaCharacteristicSpec.ATLAS_V2_FOTA_SIGNATURE_B.uuid, data, "Signature B", callback);
    }

    public boolean writeSignatureC(byte[] data, AtlasV2FotaSegmentCallback callback) {
        return sendSegment(AtlasV2FotaCharacteristicSpec.ATLAS_V2_FOTA_SIGNATURE_C.uuid, data, "Signature C", callback);
    }

    public boolean writeSignatureD(byte[] data, AtlasV2FotaSegmentCallback callback) {
        return sendSegment(AtlasV2FotaCharacteristicSpec.ATLAS_V2_FOTA_SIGNATURE_D.uuid, data, "Signature D", callback);
    }

    /**
     * ------------ Read Upload Segments ---------------
     */

    public void readSegment(UUID characteristicUUID, final String segmentName, final AtlasV2FotaSegmentCallback callback) {
        // segmentName is not used in this path. The read status is not checked, so onSegmentRead
        // receives whatever value the connection reports, even on failure.
        BluetoothGattCharacteristic characteristic = getCharacteristic(characteristicUUID);

        if (characteristic != null) {

            BleAction action = BleAction.createReadAction(characteristic, MACP_TIMEOUT, new BleConnectionCallback() {
                @Override
                public void onRead(final UUID characteristicUUID, final byte[] value, final int status) {
                    super.onRead(characteristicUUID, value, status);
                    mCallbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSegmentRead(characteristicUUID, value);
                            }
                        }
                    });
                }
            });

            mConnection.sendBleAction(action);
        }
    }

    /**
     * The read wrappers mirror the segment writers one-for-one, reading back the same
     * characteristics.
     */
    public void readKeyChecksum(AtlasV2FotaSegmentCallback callback) {
        readSegment(AtlasV2FotaCharacteristicSpec.ATLAS_V2_FOTA_KEY_CHECKSUM.uuid, "Key Checksum", callback);
    }

    public void readDigestA(AtlasV2FotaSegmentCallback callback) {
        readSegment(AtlasV2FotaCharacteristicSpec.ATLAS_V2_FOTA_DIGEST_A.uuid, "Digest A", callback);
    }

    public void readDigestB(AtlasV2FotaSegmentCallback callback) {
        readSegment(AtlasV2FotaCharacteristicSpec.ATLAS_V2_FOTA_DIGEST_B.uuid, "Digest B", callback);
    }

    public void readSignatureA(AtlasV2FotaSegmentCallback callback) {
        readSegment(AtlasV2FotaCharacteristicSpec.ATLAS_V2_FOTA_SIGNATURE_A.uuid, "Signature A", callback);
    }

    public void readSignatureB(AtlasV2FotaSegmentCallback callback) {
        readSegment(AtlasV2FotaCharacteristicSpec.ATLAS_V2_FOTA_SIGNATURE_B.uuid, "Signature B", callback);
    }

    public void readSignatureC(AtlasV2FotaSegmentCallback callback) {
        readSegment(AtlasV2FotaCharacteristicSpec.ATLAS_V2_FOTA_SIGNATURE_C.uuid, "Signature C", callback);
    }

    public void readSignatureD(AtlasV2FotaSegmentCallback callback) {
        readSegment(AtlasV2FotaCharacteristicSpec.ATLAS_V2_FOTA_SIGNATURE_D.uuid, "Signature D", callback);
    }

    /**
     * Passes the first two bytes of the value as separate arguments and ignores the status, so the
     * value must hold at least two bytes.
     */
    public void readVersion(final AtlasV2FotaProfileVersionCallback callback) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(AtlasV2FotaCharacteristicSpec.ATLAS_V2_FOTA_VERSION.uuid);

        if (characteristic != null) {
            BleAction action = BleAction.createReadAction(characteristic, MACP_TIMEOUT, new BleConnectionCallback() {
                @Override
                public void onRead(UUID characteristicUUID, final byte[] data, int status) {
                    mCallbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onProfileVersionRead(data[0], data[1]);
                            }
                        }
                    });
                }
            });

            mConnection.sendBleAction(action);
        }
    }

    /**
     * Uses the shorter DETAILED_ERROR_TIMEOUT. Unlike the other reads, this one guards against a
     * null value.
     */
    public void readDetailedError(final AtlasV2FotaDetailedErrorCallback callback) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(AtlasV2FotaCharacteristicSpec.ATLAS_V2_FOTA_DETAILED_ERROR.uuid);

        if (characteristic != null) {
            BleAction action = BleAction.createReadAction(characteristic, DETAILED_ERROR_TIMEOUT, new BleConnectionCallback() {
                @Override
                public void onRead(UUID characteristicUUID, final byte[] data, final int status) {
                    mCallbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                //data returned by the callback is sometimes null.
                                if (data == null) {
                                    Exception e = new BleException("Error on readDetailedError: returned null data. Status: " + status);
                                    // The byte -1 only accompanies a non-null exception, so
                                    // callers should test the exception before trusting the code
                                    // byte.
                                    callback.onDetailedErrorRead((byte) -1, e);
                                } else {
                                    callback.onDetailedErrorRead(data[0], null);
                                }
                            }
                        }
                    });
                }
            });

            mConnection.sendBleAction(action);
        }
    }

    /**
     * Decodes the first four bytes of the value as a little-endian int, so 00 10 00 00 yields 4096
     * (0x1000). This matches the address encoding in writePacket, so the value can be passed back
     * as its targetAddress. The status is not checked, and a value shorter than four bytes cannot
     * be decoded.
     */
    public void readNextAddress(final AtlasV2FotaNextAddressCallback callback) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(AtlasV2FotaCharacteristicSpec.ATLAS_V2_FOTA_NEXT_ADDRESS.uuid);

        if (characteristic != null) {
            BleAction action = BleAction.createReadAction(characteristic, MACP_TIMEOUT, new BleConnectionCallback() {
                @Override
                public void onRead(UUID characteristicUUID, final byte[] data, int status) {
                    mCallbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                ByteBuffer buff = ByteBuffer.wrap(data);
                                buff.order(ByteOrder.LITTLE_ENDIAN);
                                callback.onNextAddressRead(buff.getInt());
                            }
                        }
                    });
                }
            });

            mConnection.sendBleAction(action);
        }
    }

    /**
     * Writes a 4-byte PATCH_INFO request: control code, targetMemory, then containerId as a
     * little-endian short. For example, targetMemory 0x00 with containerId 0x0102 gives [code, 00,
     * 02, 01]. The callback receives the bytes reported for this write, plus a BleException when
     * the status is not GATT_SUCCESS.
     */
    public void requestPatchInfo(byte targetMemory, short containerId, final AtlasV2FotaPatchCallback callback) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(AtlasV2FotaCharacteristicSpec.ATLAS_V2_FOTA_MACP.uuid);
        if (characteristic != null) {
            ByteBuffer data = ByteBuffer.allocate(4);
            // order() returns the same buffer, so the reassignment keeps the same object. The byte
            // order must be set before putShort, and the four puts fill the 4-byte capacity
            // exactly.
            data = data.order(ByteOrder.LITTLE_ENDIAN)
                    .put(AtlasV2FotaMacpControlCode.PATCH_INFO.code)
                    .put(targetMemory)
                    .putShort(containerId);
            characteristic.setValue(data.array());


            BleAction action = BleAction.createWriteAction(characteristic, MACP_TIMEOUT, new BleConnectionCallback() {
                @Override
                public void onWrite(UUID uuid, final byte[] data, final int status) {
                    mCallbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Exception e = null;
                            if (status != BluetoothGatt.GATT_SUCCESS) {
                                e = new BleException("Read Patch Info Failed Status: " + status);
                            }

                            if (callback != null) {
                                callback.onPatchInfoRequested(data, e);
                            }

                        }
                    });
                }
            });

            mConnection.sendBleAction(action);
        }
    }

    /**
     * Passes the raw value through unparsed. On a non-success status the data is still delivered,
     * alongside a BleException carrying the status.
     */
    public void readVendorSpecificInfo(final AtlasV2FotaVendorSpecificCallback callback) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(AtlasV2FotaCharacteristicSpec.ATLAS_V2_FOTA_VENDOR_SPEC.uuid);

        if (characteristic != null) {
            BleAction action = BleAction.createReadAction(characteristic, MACP_TIMEOUT, new BleConnectionCallback() {
                @Override
                public void onRead(UUID characteristicUUID, final byte[] data, final int status) {
                    mCallbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Exception e = null;
                            if (status != BluetoothGatt.GATT_SUCCESS) {
                                e = new BleException("Error Reading Vendor Specific Data: " + status);
                            }

                            if (callback != null) {
                                callback.onVendorSpecificDataRead(data, e);
                            }
                        }
                    });
                }
            });

            mConnection.sendBleAction(action);
        }
    }
}
