/*
 * Feeds ConnectionStateMachine two kinds of input through updateState. ConnectionState values are
 * states the app sets itself, and BluetoothProfile ints are link reports, for which the call
 * returns the state the machine moves to. How a link disconnect is handled depends on the state
 * before it and on the ConnectStrategy given at construction.
 */
package com.ua.dalnelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The connection state machine: a profile disconnect turns into a reconnect (CONNECTING) only while
 * the strategy allows more attempts, never after the app itself disconnected, and auto connect is
 * used once the direct attempts are used up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConnectionStateMachineTest {

    @Test
    public void linkLossReconnectsUntilTheDefaultStrategyRunsOutOfAttempts() {
        ConnectionStateMachine machine = new ConnectionStateMachine(ConnectStrategy.DEFAULT);
        machine.updateState(ConnectionState.CONNECTING);
        assertEquals(ConnectionState.CONNECTED, machine.updateState(BluetoothProfile.STATE_CONNECTED));

        // DEFAULT allows 3 attempts per outage: the counter restarts at CONNECTED.
        assertEquals(ConnectionState.CONNECTING, machine.updateState(BluetoothProfile.STATE_DISCONNECTED));
        assertEquals(ConnectionState.CONNECTING, machine.updateState(BluetoothProfile.STATE_DISCONNECTED));
        assertEquals(ConnectionState.CONNECTING, machine.updateState(BluetoothProfile.STATE_DISCONNECTED));
        // Fourth disconnect in a row: three attempts have been used since the last CONNECTED, so
        // the machine gives up and reports DISCONNECTED.
        assertEquals(ConnectionState.DISCONNECTED, machine.updateState(BluetoothProfile.STATE_DISCONNECTED));
    }

    @Test
    public void noReconnectWhenDisconnectingOrWithoutReconnectStrategy() {
        ConnectionStateMachine machine = new ConnectionStateMachine(ConnectStrategy.DIRECT_WITH_RECONNECT);
        // DISCONNECTING marks a disconnect the app asked for, so the next profile disconnect ends
        // in DISCONNECTED even though this strategy reconnects.
        machine.updateState(ConnectionState.CONNECTED);
        machine.updateState(ConnectionState.DISCONNECTING);
        assertEquals(ConnectionState.DISCONNECTED, machine.updateState(BluetoothProfile.STATE_DISCONNECTED));

        // The two-argument constructor sets the starting state directly, without an updateState
        // call.
        ConnectionStateMachine noReconnect = new ConnectionStateMachine(ConnectStrategy.DIRECT_NO_RECONNECT,
                ConnectionState.CONNECTED);
        assertEquals(ConnectionState.DISCONNECTED, noReconnect.updateState(BluetoothProfile.STATE_DISCONNECTED));

        // Unlimited reconnects keep reconnecting.
        machine.updateState(ConnectionState.CONNECTED);
        for (int i = 0; i < 10; i++) {
            assertEquals(ConnectionState.CONNECTING, machine.updateState(BluetoothProfile.STATE_DISCONNECTED));
        }
    }

    @Test
    public void autoConnectOnlyAfterTheDirectAttempts() {
        ConnectionStateMachine machine = new ConnectionStateMachine(ConnectStrategy.DEFAULT);
        machine.updateState(ConnectionState.CONNECTING);
        // Each CONNECTING update counts as a direct attempt; DEFAULT asks for auto connect from
        // the third CONNECTING on, after two direct attempts.
        assertFalse(machine.shouldAutoConnectGatt());
        machine.updateState(ConnectionState.CONNECTING);
        assertFalse(machine.shouldAutoConnectGatt());
        machine.updateState(ConnectionState.CONNECTING);
        assertTrue(machine.shouldAutoConnectGatt());

        // Freshly built machines with no attempts: the direct strategy answers false and
        // AUTO_CONNECT answers true.
        assertFalse(new ConnectionStateMachine(ConnectStrategy.DIRECT_WITH_RECONNECT).shouldAutoConnectGatt());
        assertTrue(new ConnectionStateMachine(ConnectStrategy.AUTO_CONNECT).shouldAutoConnectGatt());
        // A null strategy falls back to DEFAULT.
        assertEquals(ConnectStrategy.DEFAULT, new ConnectionStateMachine(null).getConnectStrategy());
    }
}
