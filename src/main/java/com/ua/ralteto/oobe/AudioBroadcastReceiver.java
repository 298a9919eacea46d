/*
 * Forwards system Bluetooth link connect and disconnect broadcasts to an AudioConnectionListener,
 * but only for devices whose name passes JblFilter. registerReceiver stores the listener and
 * subscribes to the events, and unregisterReceiver clears it and unsubscribes. The pause and
 * resume methods use a non-null listener as the sign that the receiver is meant to be active. This
 * lets an activity drop and restore the subscription across its own pause and resume without
 * losing the listener.
 */
package com.ua.ralteto.oobe;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;

import com.ua.ralteto.JblFilter;
import com.ua.ralteto.ui.oobe.connection.AudioConnectionListener;

public class AudioBroadcastReceiver extends BroadcastReceiver {

    /**
     * Non-null between registerReceiver and unregisterReceiver; pauseReceiver and resumeReceiver
     * read it as the "should be listening" flag.
     */
    private AudioConnectionListener listener;
    private JblFilter filter = new JblFilter();

    public void registerReceiver(@NonNull AudioConnectionListener listener,
                                 @NonNull Activity activityToRegister) {
        this.listener = listener;
        register(activityToRegister);
    }

    public void unregisterReceiver(@NonNull Activity activityToRegister) {
        listener = null;
        unregister(activityToRegister);
    }

    /**
     * Keeps the listener, so a later resumeReceiver call can subscribe again; does nothing if the
     * receiver was never registered or was already unregistered.
     */
    public void pauseReceiver(@NonNull Activity activityToUnregister) {
        if (listener != null) {
            unregister(activityToUnregister);
        }
    }

    public void resumeReceiver(@NonNull Activity activityToRegister) {
        if (listener != null) {
            register(activityToRegister);
        }
    }

    private void register(@NonNull Activity activityToRegister) {
        if (activityToRegister != null) {
            // Only link-level connect and disconnect events are requested, so onReceive handles
            // just these two actions.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            activityToRegister.registerReceiver(this, intentFilter);
        }
    }

    private void unregister(@NonNull Activity activityToUnregister) {
        if (activityToUnregister != null) {
            activityToUnregister.unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // Other actions fall through the switch unhandled.
            switch (intent.getAction()) {
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    if (isCorrectDevice(intent)) {
                        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        if (listener != null) {
                            listener.onAudioDeviceConnected(device);
                        }
                    }
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    if (isCorrectDevice(intent)) {
                        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        if (listener != null) {
                            listener.onAudioDeviceDisconnected(device);
                        }
                    }
                    break;
            }
        }
    }

    private boolean isCorrectDevice(Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // An intent without a device extra is treated as a non-matching device, so no listener
        // call is made.
        return device != null ? filter.isMatch(device.getName()) : false;
    }
}
