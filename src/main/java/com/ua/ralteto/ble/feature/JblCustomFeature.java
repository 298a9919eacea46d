package com.ua.ralteto.ble.feature;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.ble.BleAction;
import com.ua.dalnelia.ble.BleConnection;
import com.ua.dalnelia.ble.BleConnectionCallback;
import com.ua.dalnelia.ble.BleFeature;
import com.ua.dalnelia.ble.FeatureNotSupportedException;
import com.ua.dalnelia.ui.common.util.ValidationUtils;
import com.ua.ralteto.ble.spec.JblCharacteristicSpec;

import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * Feature for the custom JBL GATT service. Each operation takes its own callback and queues one
 * BLE action on the connection; results are posted through the callback executor.
 */
@TargetApi(18)
public class JblCustomFeature extends BleFeature {

    private static final String TAG = JblCustomFeature.class.getSimpleName();

    /**
     * Constant value for disabling audio prompts.
     */
    private static final byte AUDIO_PROMPTS_DISABLED = 0x00;

    /**
     * Constant value for enabling audio prompts.
     */
    private static final byte AUDIO_PROMPTS_ENABLED = 0x01;

    /**
     * Creates feature object.
     * @param service service protocol used for this feature
     * @param connection connection that controls this feature
     * @param callbackExecutor Executor for callbacks from the connection.
     */
    public JblCustomFeature(BluetoothGattService service, BleConnection connection, Executor callbackExecutor) {
        super(service, connection, callbackExecutor);
    }

    /**
     * Getter for the Ble Callback associated with this feature.
     *
     * @return always null, callbacks are passed per operation.
     */
    @Override
    public BleConnectionCallback getCallback() {
        return null;
    }

    /**
     * Setter for the callback for this feature. Does nothing for this feature.
     *
     * @param callback ignored.
     */
    @Override
    @Deprecated
    public void setCallback(@Nullable Object callback) {

    }

    /**
     * Does nothing for this feature; callbacks are passed per operation.
     *
     * @param callback ignored.
     */
    @Override
    public void registerCallback(@NonNull Object callback) {

    }

    /**
     * Does nothing for this feature; callbacks are passed per operation.
     */
    @Override
    public void unregisterCallback() {

    }

    /**
     * Enable audio prompts on the device
     *
     * @param callback callback to get the status of the operation back on. See {@link JblAudioPromptCallback#onAudioPromptEnabled()}
     */
    public void enableAudioPrompts(JblAudioPromptCallback callback){
        setAudioPrompt(true, callback);
    }

    /**
     * Disable audio prompts on the device
     *
     * @param callback callback to get the status of the operation back on. See {@link JblAudioPromptCallback#onAudioPromptDisabled()}
     */
    public void disableAudioPrompts(JblAudioPromptCallback callback){
        setAudioPrompt(false, callback);
    }

    /**
     * Set audio prompts on the device
     *
     * @param enable whether to enable or disable audio prompts
     * @param callback callback to get the status of the operation back on
     */
    private void setAudioPrompt(boolean enable, JblAudioPromptCallback callback){
        
        // A null callback is rejected here, before any characteristic lookup or write is queued.
        ValidationUtils.notNull(callback, "Callback");

        // Null when the service lacks the characteristic; the request is then silently dropped and
        // the callback is never called.
        final BluetoothGattCharacteristic characteristic = getJblCharacteristic(JblCharacteristicSpec.JBL_AUDIO_PROMPT_ENABLE);

        if (characteristic != null){

            byte value = enable ? AUDIO_PROMPTS_ENABLED : AUDIO_PROMPTS_DISABLED;
            // The payload is exactly one byte: 0x01 to enable, 0x00 to disable.
            characteristic.setValue(new byte[]{value});

            BleConnectionCallback writeCallback = new BleConnectionCallback(){
                @Override
                public void onWrite(UUID uuid, byte[] data, int status) {
                    super.onWrite(uuid, data, status);

                    // On a failed write the callback gets nothing, so callers cannot tell failure
                    // from no reply.
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        DeviceLog.error("%s Action Not Successful status: %i", TAG, status);
                        return;
                    }

                    // The result is chosen from the echoed data rather than from the enable flag:
                    // any byte other than 0x01 reports disabled.
                    if (JblCharacteristicSpec.JBL_AUDIO_PROMPT_ENABLE.uuid.equals(uuid)) {
                        // Assumes the echoed data holds at least one byte; null or empty data
                        // would throw here.
                        if (data[0] == AUDIO_PROMPTS_ENABLED) {
                            // Callbacks run on mCallbackExecutor, never on the BLE callback
                            // thread.
                            mCallbackExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onAudioPromptEnabled();
                                }
                            });
                        }
                        else {
                            mCallbackExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onAudioPromptDisabled();
                                }
                            });
                        }
                    }
                }
            };

            BleAction action = BleAction.createWriteAction(characteristic, writeCallback);
            mConnection.sendBleAction(action);
        }
    }

    /**
     * Read whether audio prompts is currently on or off
     *
     * @param callback callback to get the value back on. See {@link JblAudioPromptCallback#onReadAudioPromptState(boolean)}
     */
    public void readAudioPromptState(JblAudioPromptCallback callback){

        ValidationUtils.notNull(callback, "Callback");

        final BluetoothGattCharacteristic characteristic = getJblCharacteristic(JblCharacteristicSpec.JBL_AUDIO_PROMPT_ENABLE);

        if (characteristic != null){
            BleConnectionCallback readCallback = new BleConnectionCallback(){
                @Override
                public void onRead(UUID uuid, final byte[] data, int status) {
                    super.onRead(uuid, data, status);

                    // A failed read is only logged; the callback is not invoked.
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        DeviceLog.error("%s Action Not Successful status: %i", TAG, status);
                        return;
                    }

                    if (JblCharacteristicSpec.JBL_AUDIO_PROMPT_ENABLE.uuid.equals(uuid)) {

                        if (data == null){
                            DeviceLog.error("%s Null Data returned.", TAG);
                            return;
                        }
                        
                        // Only a first byte of exactly 0x01 counts as on; 0x00 or any other value
                        // reads as off. An empty array would throw here.
                        final boolean state = data[0] == AUDIO_PROMPTS_ENABLED;

                        mCallbackExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                callback.onReadAudioPromptState(state);
                            }
                        });
                    }
                }
            };

            BleAction action = BleAction.createReadAction(characteristic, readCallback);
            mConnection.sendBleAction(action);
        }

    }

    /**
     * Set the time interval between each HR audio prompt
     *
     * @param seconds interval (in seconds)
     * @param callback callback to get the status of the operation back on. See {@link JblHrPromptIntervalSetCallback#onHrPromptIntervalSet()}
     */
    public void setHrPromptInterval(byte seconds, JblHrPromptIntervalSetCallback callback){

        // A null callback is rejected before anything is queued.
        ValidationUtils.notNull(callback, "Callback");

        final BluetoothGattCharacteristic characteristic = getJblCharacteristic(JblCharacteristicSpec.JBL_AUDIO_PROMPT_INTERVAL);

        if (characteristic != null){

            // The interval is a single signed byte, so values above 127 seconds cannot be passed
            // as positive numbers.
            characteristic.setValue(new byte[]{seconds});

            BleConnectionCallback writeCallback = new BleConnectionCallback(){
                @Override
                public void onWrite(UUID uuid, byte[] data, int status) {
                    super.onWrite(uuid, data, status);

                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        DeviceLog.error("%s Action Not Successful status: %i", TAG, status);
                        return;
                    }

                    // Success is reported without checking the echoed value.
                    if (JblCharacteristicSpec.JBL_AUDIO_PROMPT_INTERVAL.uuid.equals(uuid)) {
                        mCallbackExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                callback.onHrPromptIntervalSet();
                            }
                        });
                    }
                }
            };

            BleAction action = BleAction.createWriteAction(characteristic, writeCallback);
            mConnection.sendBleAction(action);
        }

    }

    /**
     * Read the time interval between each HR audio prompt
     *
     * @param callback callback to get the interval (in seconds) back on. See {@link JblHrPromptIntervalSetCallback#onHrPromptIntervalRead(byte)}
     */
    public void readHrPromptInterval(JblHrPromptIntervalSetCallback callback){

        ValidationUtils.notNull(callback, "Callback");

        final BluetoothGattCharacteristic characteristic = getJblCharacteristic(JblCharacteristicSpec.JBL_AUDIO_PROMPT_INTERVAL);

        if (characteristic != null){
            BleConnectionCallback readCallback = new BleConnectionCallback(){
                @Override
                public void onRead(UUID uuid, final byte[] data, int status) {
                    super.onRead(uuid, data, status);

                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        DeviceLog.error("%s Action Not Successful status: %i", TAG, status);
                        return;
                    }

                    if (JblCharacteristicSpec.JBL_AUDIO_PROMPT_INTERVAL.uuid.equals(uuid)) {

                        if (data == null){
                            DeviceLog.error("%s Null Data returned.", TAG);
                            return;
                        }

                        mCallbackExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                // The raw first byte is handed back unchanged, so it is signed and
                                // can be negative.
                                callback.onHrPromptIntervalRead(data[0]);
                            }
                        });
                    }
                }
            };

            BleAction action = BleAction.createReadAction(characteristic, readCallback);
            mConnection.sendBleAction(action);
        }
    }

    /**
     * Convenience method to get a characteristic for the Jbl custom service.
     *
     * @param characteristicSpec Characteristic to fetch.
     * @return Characteristic if supported, null otherwise.
     */
    private BluetoothGattCharacteristic getJblCharacteristic(JblCharacteristicSpec characteristicSpec){
        BluetoothGattCharacteristic characteristic = null;

        try {
            characteristic = getCharacteristic(characteristicSpec.uuid);
        }
        catch (FeatureNotSupportedException e){
            DeviceLog.error("Unsupported Feature", e);
        }

        return characteristic;
    }
}
