/*
 * Turns Bluetooth adapter state broadcasts into event bus posts. On the first broadcast, the
 * EventBus field is injected lazily from the application's object graph, reached through the
 * Context given to the constructor.
 */
package com.velvadex.android.device;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.Injector;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.BluetoothStateChangedEvent;

import javax.inject.Inject;

/**
 * Registered by ApplicationLifecycle for Bluetooth adapter state changes; passes each new state on
 * the event bus as a BluetoothStateChangedEvent.
 */
public class BluetoothBroadcastReceiver extends BroadcastReceiver {

    @Inject
    EventBus eventBus;

    /**
     * Kept for its application context, which is cast to Injector for the lazy injection.
     */
    private final Context context;

    public BluetoothBroadcastReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Made while the object graph is being built, so it is injected on first use.
        if (eventBus == null) {
            ((Injector) this.context.getApplicationContext()).getObjectGraph().inject(this);
        }
        // Any other action reaching this receiver is ignored.
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            // BluetoothAdapter.ERROR is the fallback when the extra is absent, so subscribers can
            // receive that value as well as the adapter states.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            MmfLogger.debug("BluetoothBroadcastReceiver bluetooth state=" + state);
            eventBus.post(new BluetoothStateChangedEvent(state));
        }
    }
}
