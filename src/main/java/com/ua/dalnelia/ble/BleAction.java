/*
 * Represents a queued GATT operation as an Action. Static factories fix the type, timeout, target
 * and callback, and the constructor captures the characteristic's current value. Everything is
 * final except the blocking flag, which the Action interface lets a caller set after creation.
 * Only the factories can create an action, because the constructor is private.
 */
package com.ua.dalnelia.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.ua.dalnelia.Action;

/**
 * One GATT operation queued on a {@link BleConnection}: a characteristic write, a characteristic
 * read, or a notification change (with an optional descriptor write). The value to write is taken
 * from the characteristic when the action is created, so several writes to one characteristic can
 * be queued. The action's name is the UUID the GATT callback completes it with: the descriptor's
 * when one is written, else the characteristic's.
 */
public class BleAction implements Action {

    /**
     * Type of a characteristic write.
     */
    public static final int TYPE_WRITE = 1;
    /**
     * Type of a characteristic read.
     */
    public static final int TYPE_READ = 2;
    /**
     * Type of a notification change.
     */
    public static final int TYPE_NOTIFICATION = 3;

    private final int type;
    private final BluetoothGattCharacteristic characteristic;
    private final BluetoothGattDescriptor descriptor;
    private final byte[] value;
    private final boolean notificationsEnabled;
    private final long timeout;
    private final BleConnectionCallback callback;
    /**
     * The only mutable state; false until setBlocking is called, and not synchronized.
     */
    private boolean isBlocking = false;

    private BleAction(int type, BluetoothGattCharacteristic characteristic, BluetoothGattDescriptor descriptor,
                      boolean notificationsEnabled, long timeout, BleConnectionCallback callback) {
        this.type = type;
        this.characteristic = characteristic;
        this.descriptor = descriptor;
        // Captured at creation rather than read when the action runs; null when the characteristic
        // is null.
        this.value = characteristic != null ? characteristic.getValue() : null;
        this.notificationsEnabled = notificationsEnabled;
        this.timeout = timeout;
        // A null callback is replaced by a plain BleConnectionCallback, so getCallback() never
        // returns null.
        this.callback = callback != null ? callback : new BleConnectionCallback();
    }

    /**
     * Uses ACTION_TIMEOUT_DURATION, inherited from Action; the other short factories do the same.
     */
    public static BleAction createWriteAction(BluetoothGattCharacteristic characteristic, BleConnectionCallback callback) {
        return createWriteAction(characteristic, ACTION_TIMEOUT_DURATION, callback);
    }

    public static BleAction createWriteAction(BluetoothGattCharacteristic characteristic, long timeout,
                                              BleConnectionCallback callback) {
        // Writes and reads carry no descriptor, so their name is the characteristic UUID, and the
        // notification flag stays false.
        return new BleAction(TYPE_WRITE, characteristic, null, false, timeout, callback);
    }

    public static BleAction createReadAction(BluetoothGattCharacteristic characteristic, BleConnectionCallback callback) {
        return createReadAction(characteristic, ACTION_TIMEOUT_DURATION, callback);
    }

    public static BleAction createReadAction(BluetoothGattCharacteristic characteristic, long timeout,
                                             BleConnectionCallback callback) {
        return new BleAction(TYPE_READ, characteristic, null, false, timeout, callback);
    }

    public static BleAction createNotificationAction(BluetoothGattCharacteristic characteristic, boolean enable,
                                                     BluetoothGattDescriptor descriptor, BleConnectionCallback callback) {
        return createNotificationAction(characteristic, enable, descriptor, ACTION_TIMEOUT_DURATION, callback);
    }

    public static BleAction createNotificationAction(BluetoothGattCharacteristic characteristic, boolean enable,
                                                     BluetoothGattDescriptor descriptor, long timeout,
                                                     BleConnectionCallback callback) {
        // The descriptor may be null; getName() then falls back to the characteristic UUID.
        return new BleAction(TYPE_NOTIFICATION, characteristic, descriptor, enable, timeout, callback);
    }

    @Override
    public String getName() {
        // The descriptor UUID wins over the characteristic UUID; with neither present the name is
        // an empty string.
        if (descriptor != null) {
            return descriptor.getUuid().toString();
        }
        return characteristic != null ? characteristic.getUuid().toString() : "";
    }

    @Override
    public int getType() {
        // One of TYPE_WRITE, TYPE_READ or TYPE_NOTIFICATION; the constructor is private, so only
        // the factories set it.
        return type;
    }

    @Override
    public long getTimeout() {
        return timeout;
    }

    @Override
    public void setBlocking(boolean isBlocking) {
        this.isBlocking = isBlocking;
    }

    @Override
    public boolean isBlockingAction() {
        return isBlocking;
    }

    public BluetoothGattCharacteristic getCharacteristic() {
        return characteristic;
    }

    public BluetoothGattDescriptor getDescriptor() {
        return descriptor;
    }

    public byte[] getValue() {
        // Returns the stored array itself, so a caller that modifies it alters what this action
        // holds.
        return value;
    }

    public boolean isNotificationsEnabled() {
        // Meaningful only for TYPE_NOTIFICATION; writes and reads always hold false.
        return notificationsEnabled;
    }

    public BleConnectionCallback getCallback() {
        return callback;
    }
}
