package com.ua.dalnelia;

import java.util.List;
import java.util.UUID;

/**
 * Callback Interface that a DeviceConnection can use to communicate with the Device it is controlling.
 * For example, a DeviceConnection will receive onCharacteristicChanged when a characteristic updates allowing
 * the DeviceConnection to expose that data.
 *
 * @param <T> Service object for the Device. May be empty, like BluetoothGattService
 */
public interface DeviceConnectionCallback<T> {

    /**
     * Bluetooth GATT services from the peripheral have been discovered
     * @param services list of discovered services
     */
    void onServicesDiscovered(final List<T> services);

    /**
     * Triggered when a Characteristic has been read
     * @param characteristicId id for the characteristic that was read as UUID
     * @param value value read from the characteristic
     * @param status status returned from reading the characteristic
     */
    void onRead(final UUID characteristicId, final byte[] value, final int status);

    /**
     * Triggered when a Characteristic has been written
     * @param characteristicId id for the characteristic that was written to as the UUID
     * @param value value of the characteristic written to
     * @param status status returned from writing to the characteristic
     */
    void onWrite(final UUID characteristicId, final byte[] value, final int status);

    /**
     * A notification has been received for a Characteristic
     * @param characteristicId id for the characteristic that received the notification
     * @param value optional value of the characteristic
     */
    void onChanged(final UUID characteristicId, final byte[] value);

    /**
     * Notification of the callback being called when a reliable write operation
     * has been completed successfully.
     *
     * @param status The status that was returned from performing the reliable write
     */
    void onReliableWriteCompleted(final int status);

    /**
     * Connection state has changed. This is where the device has disconnected, connected etc.
     * @param connectionState new connection stat
     * @param status status code for the BLE connection
     */
    void onConnectionStateChange(final int connectionState, final int status);

    /**
     * Returns the MTU size negotiated for current connection
     * @param mtu MTU size negotiated
     * @param status Returns GATT_SUCCESS if MTU was changed successfully
     */
    void onMTUChange(final int mtu, final int status);

    /**
     * Returns the signal strength of the connected link
     * @param rssi Received signal strength
     * @param status Status of the request. GATT_SUCCESS if the operation was completed successfully.
     */
    void onReadSignalStrength(int rssi, int status);
}
