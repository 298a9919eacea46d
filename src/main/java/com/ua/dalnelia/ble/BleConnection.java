/*
 * Drives one Bluetooth LE GATT link to a single Android device, serving both as the public
 * DeviceConnection and as the platform's BluetoothGattCallback. Public calls post their work to
 * the callback executor. createGatt opens a BluetoothGatt, and the platform reports link changes
 * to onConnectionStateChange, which feeds a ConnectionStateMachine and then starts service
 * discovery, reconnects with a fresh gatt, or reports the new status to the registered
 * DeviceCallbacks. Until the first state change after createGatt, the gatt counts as not opened,
 * so disconnect and close requests are only recorded under gattLock and replayed at that point.
 * Discovered services become feature objects, and characteristic reads, writes and notification
 * setups go through an ActionQueue whose next action is started from the GATT completion callback
 * of the previous one.
 */
package com.ua.dalnelia.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;

import com.ua.dalnelia.ActionQueue;
import com.ua.dalnelia.ConnectStrategy;
import com.ua.dalnelia.ConnectionState;
import com.ua.dalnelia.ConnectionStateMachine;
import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.DeviceFeature;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.analytics.AnalyticsPayload;
import com.ua.dalnelia.analytics.UaDeviceAnalyticsManager;
import com.ua.dalnelia.ble.exception.DeviceCallbackExceptionUtil;
import com.ua.dalnelia.core.features.FeatureFactory;
import com.ua.dalnelia.exception.DeviceCallbackException;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Implementation that represents a connection to a {@link BleDevice}
 * Method calls to the connection are not guaranteed to be run synchronously, therefore
 * if immediate feedback is required, it is best to register a {@link DeviceCallback}
 * to determine when the command has actually been executed.
 *
 * All calls into this object are synchronized through the executor that was passed into the constructor.
 *
 *
 * No connection to a device is actually made when this connection is created.  It is up to the user
 * to connect once this object is created
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BleConnection extends BluetoothGattCallback
        implements DeviceConnection, ActionQueue.Callbacks<BleAction> {

    private static final String TAG = BleConnection.class.getSimpleName();

    /**
     * Consecutive failed discoveries allowed before giving up. onServicesDiscovered increments the
     * counter and disconnects once it exceeds this value: failure one sets it to 1 and retries,
     * failure two sets it to 2 and retries, failure three sets it to 3, which is greater than 2,
     * so the counter resets and the link is disconnected.
     */
    private static final int SERVICE_DISCOVERY_RETRY_COUNT = 2;
    /**
     * Milliseconds, as passed to Thread.sleep in waitAndRetryDiscovery; the sleep runs on the
     * callback executor, so other tasks queued there wait behind it.
     */
    private static final long SERVICE_DISCOVERY_RETRY_WAIT = 100;

    private final Context mContext;
    /**
     * Keyed by each callback's toString(), so adding the same callback twice keeps one entry, and
     * two distinct callbacks with equal toString() values replace each other.
     */
    private ConcurrentHashMap<String, DeviceCallback> mCallbacks;
    private final BleDevice mDevice;
    /**
     * Set by createGatt on the callback executor and set back to null by close, clearGatt and
     * sendBluetoothDisabled; null makes isClosed true and turns connect, onNextActionReady and
     * refreshGatt into logged no-ops.
     */
    private BluetoothGatt mGatt;
    /**
     * Runs only the connection timeout tasks; each one does no work here beyond posting its body
     * to the callback executor.
     */
    private ScheduledExecutorService mTimeoutExecutor;
    /**
     * Its next action is started through onNextActionReady and completed from the matching
     * characteristic or descriptor callback.
     */
    private ActionQueue<BleAction> mBleActionQueue;

    /**
     * Null until the first onServicesDiscovered; each discovery clears and refills the same list,
     * and close empties it.
     */
    protected List<DeviceFeature<?>> mFeatures;

    private final Executor mCallbackExecutor;
    private ConnectionStateMachine stateMachine;

    /**
     * Wall-clock milliseconds of the first out-of-range drop not yet followed by a reconnect; 0
     * means no drop is pending. Guarded by autoDisconnectLock.
     */
    private long autoDisconnect;
    /**
     * Guards connectFutures, which is touched both from the callback executor and from whichever
     * thread calls createGatt.
     */
    private final Object connectLock = new Object();
    private final Object autoDisconnectLock = new Object();
    /**
     * Pending timeout tasks; scheduleConnectionTimeout cancels earlier ones before adding, so at
     * most one stays live.
     */
    private List<Future> connectFutures;

    /**
     * Status from the most recent onConnectionStateChange; finishedPostConnectionValidation
     * reports it to callbacks. Holds its initial value until the first state change arrives.
     */
    protected int lastConnectionStatus = -2;
    /**
     * Reported by discoverFeatures(); it starts as GATT_SUCCESS, so a call made before any
     * discovery passes the success status.
     */
    protected int lastServiceDiscoveredStatus = BluetoothGatt.GATT_SUCCESS;

    /**
     * Last value delivered by onReadRemoteRssi.
     */
    private int mRssi = 0;
    /**
     * Set by close once the gatt is actually closed, or when there was none; together with a null
     * gatt it drives isClosed.
     */
    private boolean connectionClosed = false;

    /**
     * The DeviceCallback state code last reported to callbacks, read and written only under
     * currentConnectionStatusLock.
     */
    private int currentConnectionStatus = DeviceCallback.STATE_UNKNOWN;
    private Object currentConnectionStatusLock = new Object();

    /**
     * Guards gattOpened and the two pending-request flags below, which are read and written from
     * both the callback executor and the platform callback.
     */
    private Object gattLock = new Object();
    /**
     * False from createGatt until the first onConnectionStateChange. While false, disconnect and
     * close only set the requested flags, and connect returns without doing anything.
     */
    private boolean gattOpened;
    private boolean gattDisconnectRequested;
    private boolean gattCloseRequested;

    /**
     * Count of back-to-back failed discoveries, reset on a successful discovery or when the limit
     * triggers a disconnect.
     */
    private int serviceDiscoveryRetries = 0;

    /**
     * Constructor
     *
     * @param context        Android Context, used to connect to device via BluetoothAdapter
     * @param callbackExecutor      Executor for callbacks
     * @param callback   Callback that is called on connection state changes/data
     */
    protected BleConnection(
            BleDevice bleDevice,
            Context context,
            ConnectStrategy connectStrategy,
            DeviceCallback callback,
            Executor callbackExecutor) {

        // Device, context and executor are required. The initial callback may be null and is then
        // simply not registered.
        if (bleDevice == null) {
            throw new IllegalArgumentException("device is null");
        } else if (context == null) {
            throw new IllegalArgumentException("context is null");
        } else if (callbackExecutor == null) {
            throw new IllegalArgumentException("callbackExecutor is null");
        }

        mContext = context;
        mDevice = bleDevice;
        mCallbacks = new ConcurrentHashMap<>();
        if (callback != null) {
            mCallbacks.put(callback.toString(), callback);
        }
        mCallbackExecutor = callbackExecutor;
        // The queue calls back into this object, through onNextActionReady and onActionFailed, to
        // run or skip each action.
        mBleActionQueue = new ActionQueue<>(this);
        // One thread is enough because a timeout task only posts work to the callback executor.
        ScheduledThreadPoolExecutor timeoutExecutor = new ScheduledThreadPoolExecutor(1);
        // As in ActionQueue: the thread ends once no timeout has been pending for a second, so a
        // dropped connection leaves no thread behind.
        timeoutExecutor.setKeepAliveTime(1, TimeUnit.SECONDS);
        timeoutExecutor.allowCoreThreadTimeOut(true);
        mTimeoutExecutor = timeoutExecutor;
        connectFutures = new ArrayList<>();
        // The strategy decides later whether connectGatt is asked to auto-connect and how reported
        // states are mapped.
        stateMachine = new ConnectionStateMachine(connectStrategy);
    }

    /**
     * Constructor
     *
     * @param context        Android Context, used to connect to device via BluetoothAdapter
     * @param callbackExecutor      Executor for callbacks
     * @param callback   Callback that is called on connection state changes/data
     */
    protected BleConnection(
            BleDevice bleDevice,
            Context context,
            DeviceCallback callback,
            Executor callbackExecutor) {
        // Same as the main constructor with ConnectStrategy.DEFAULT.
        this(bleDevice, context, ConnectStrategy.DEFAULT, callback, callbackExecutor);
    }

    protected BleConnection(
            BleDevice bleDevice,
            Context context,
            ConnectStrategy connectStrategy,
            DeviceCallback callback,
            Executor callbackExecutor,
            ActionQueue<BleAction> bleActionQueue) {
        this(bleDevice, context, connectStrategy, callback, callbackExecutor);
        // Replaces the queue built by the delegated constructor, so every later action call uses
        // the given queue.
        mBleActionQueue = bleActionQueue;
    }


    @Override
    public void addCallback(final DeviceCallback callback) {
        // Runs on the caller's thread, not the callback executor; the map is concurrent, so adding
        // during a notification pass is allowed.
        DeviceLog.debug("%s %s addCallback %s", TAG, getAddress(), callback);

        if (callback != null) {
            mCallbacks.put(callback.toString(), callback);
        } else {
            DeviceLog.error("Failed to add callback since it's null");
        }

    }

    /**
     * Reports false when BLE is unsupported, when no adapter is available, or when the adapter is
     * switched off.
     */
    private boolean isBluetoothEnabled() {
        BluetoothAdapter adapter;
        boolean enabled = false;
        if (!BleUtil.isBleSupported(mContext)) {
            // Bluetooth Not available ever on device
            enabled = false;
        } else if ((adapter = BleUtil.getBluetoothAdapter(mContext)) == null
                || !adapter.isEnabled()) {
            enabled = false;
        } else{
            enabled = true;
        }
        return enabled;
    }

    @Override
    public boolean removeCallback(final DeviceCallback callback) {
        DeviceLog.debug("%s %s removeCallback %s", TAG, getAddress(), callback);
        boolean result = false;

        if (callback != null) {
            // Returns true only if an entry with the same toString() existed; that entry may be a
            // different object with an equal string.
            result = mCallbacks.remove(callback.toString()) != null;
        } else {
            DeviceLog.error("Failed to remove callback since it's null");
        }

        return result;
    }

    @Override
    public Device getDevice() {
        return mDevice;
    }

    public String getAddress() {
        // The constructor rejects a null device, so the empty-string branch only guards the field
        // itself.
        return (mDevice != null) ? mDevice.getAddress() : "";
    }

    @Override
    public boolean isConnected() {
        // Asks the system BluetoothManager for the GATT profile state of this device, so the
        // answer reflects the OS link and can differ from the state machine.
        BluetoothManager btman = ((BluetoothManager)mContext.getSystemService(Context.BLUETOOTH_SERVICE));
        return btman != null &&
                btman.getConnectionState(mDevice.getBluetoothDevice(),
                        BluetoothProfile.GATT) == BluetoothProfile.STATE_CONNECTED;
    }

    @Override
    public boolean isClosed() {
        // True before createGatt has stored a gatt, after clearGatt drops it on disconnect, and
        // after close.
        return mGatt == null || connectionClosed;
    }

    @Override
    public void connect() {
        // A timeout of 0 schedules no connection timeout.
        connect(0);
    }

    @Override
    public void connect(final long timeout) {
        // Reconnects the existing gatt. A fresh gatt comes only from createGatt or reconnect.
        // Timeouts of 0 or less are not scheduled.
        mCallbackExecutor.execute(new Runnable() {
            @Override
            public void run() {

                AnalyticsPayload payload = new AnalyticsPayload.Builder()
                        .setEvent("connecting")
                        .setLabel("manual")
                        .build();
                UaDeviceAnalyticsManager.getInstance().trackDeviceEventWithObject(getDevice(), payload);

                DeviceLog.info("%s %s connect", TAG, getAddress());

                if (!isBluetoothEnabled()) {
                    payload = new AnalyticsPayload.Builder()
                            .setEvent("disconnect")
                            .setLabel("bluetooth_off")
                            .build();
                    UaDeviceAnalyticsManager.getInstance()
                            .trackDeviceEventWithObject(getDevice(), payload);
                    DeviceLog.error("Bluetooth is not enabled, Cannot connect");
                    // Sends the same status and state pair that sendBluetoothDisabled uses.
                    notifyCallbacks(0, -3);
                } else {
                    synchronized (gattLock) {
                        // Connecting before the first state change after createGatt is dropped
                        // silently, with no callback told.
                        if (!gattOpened) {
                            DeviceLog.info("Gatt not yet opened.");
                            return;
                        }
                    }
                    if (mGatt != null) {
                        // BluetoothGatt.connect only queues the attempt; success here means the
                        // request was accepted, and the result comes later through
                        // onConnectionStateChange.
                        boolean success = mGatt.connect();
                        if (success) {
                            stateMachine.updateState(ConnectionState.CONNECTING);
                            // The timeout is scheduled only after the request was accepted; a
                            // CONNECTED state change cancels it.
                            scheduleConnectionTimeout(timeout);
                        } else {
                            DeviceLog.error("Failed to connect.");
                            setCurrentConnectionStatus(DeviceCallback.CONNECTION_ERROR);
                            notifyCallbacks(BluetoothGatt.GATT_FAILURE, getCurrentConnectionStatus());
                        }
                    } else {
                        DeviceLog.error("%s: trying to connect but mGatt is null", TAG);
                    }
                }
            }
        });
    }

    @Override
    public void disconnect() {
        mCallbackExecutor.execute(new Runnable() {
            public void run() {
                DeviceLog.info("%s %s disconnect", TAG, getAddress());

                // Cancelled first so a pending timeout cannot report TIMED_OUT while the link is
                // being torn down on purpose.
                cancelConnectionTimeout();

                synchronized (gattLock) {
                    AnalyticsPayload payload = new AnalyticsPayload.Builder()
                            .setEvent("disconnect")
                            .setLabel("user_initiated")
                            .build();
                    UaDeviceAnalyticsManager manager = UaDeviceAnalyticsManager.getInstance();
                    manager.trackDeviceEventWithObject(getDevice(), payload);
                    if (mGatt != null) {
                        // The state machine moves to DISCONNECTING before the platform confirms;
                        // the confirmation arrives as a later onConnectionStateChange.
                        stateMachine.updateState(ConnectionState.DISCONNECTING);

                        if (gattOpened) {
                            mGatt.disconnect();
                        } else {
                            // Replayed by onConnectionStateChange once the gatt has reported its
                            // first state.
                            gattDisconnectRequested = true;
                        }
                    }
                }
            }
        });
    }

    /**
     * Set whether the connection reconnects automatically.
     *
     * @param autoConnect true to reconnect after a dropped connection, false otherwise
     *
     * @deprecated use {@link #setConnectStrategy(ConnectStrategy)} instead.
     */
    @Deprecated
    public void setAutoConnect(boolean autoConnect) {
        // true maps to DIRECT_WITH_RECONNECT and false to DIRECT_NO_RECONNECT, replacing whatever
        // strategy was set before.
        if (autoConnect) {
            this.stateMachine.setConnectStrategy(ConnectStrategy.DIRECT_WITH_RECONNECT);
        } else {
            this.stateMachine.setConnectStrategy(ConnectStrategy.DIRECT_NO_RECONNECT);
        }
    }

    @Override
    public void setConnectStrategy(ConnectStrategy connectStrategy) {
        // A null strategy is ignored and the current one is kept.
        if (connectStrategy != null) {
            this.stateMachine.setConnectStrategy(connectStrategy);
        }
    }

    @Override
    public void discoverFeatures() {
        // Runs no discovery. Discovery starts on its own after CONNECTED through
        // internalDiscoverFeatures. This only tells each callback the outcome of the most recent
        // discovery, derived from lastServiceDiscoveredStatus.
        mCallbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                DeviceLog.debug("%s %s discoverFeatures", TAG, getAddress());
                if(mCallbacks.isEmpty()) {
                    DeviceLog.debug("%s %s callbacks empty", TAG, getAddress());
                }
                for(DeviceCallback callback : mCallbacks.values()) {
                    DeviceCallbackException exception =
                            DeviceCallbackExceptionUtil.getDiscoveredCallbackException(lastServiceDiscoveredStatus);
                    callback.onFeaturesDiscovered(BleConnection.this, exception);
                }
            }
        });
    }

    /**
     * Starts BluetoothGatt service discovery on the callback executor. The result arrives in
     * onServicesDiscovered. When the request is refused, the link is disconnected; when there is
     * no gatt, nothing happens.
     */
    private void internalDiscoverFeatures() {
        mCallbackExecutor.execute(new Runnable() {
            public void run() {
                DeviceLog.info("%s called discoverFeatures for %s", TAG,
                        mDevice.getAddress());
                if (mGatt != null && !mGatt.discoverServices()) {
                    DeviceLog.error("Failed to call BluetoothGatt.discoverServices()");
                    disconnect();
                }
            }
        });
    }

    @Override
    public void close() {
        // When the gatt has not yet reported a state, only the request is recorded. Callbacks and
        // feature callbacks are still cleared right away, so no callback registered now hears any
        // later status.
        mCallbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                DeviceLog.info("%s %s close", TAG, getAddress());

                cancelConnectionTimeout();

                synchronized (gattLock) {
                    if (mGatt != null) {
                        if (gattOpened) {
                            try {
                                // Close errors are logged and swallowed so the field and flags
                                // below are still reset.
                                mGatt.close();
                            } catch (Exception e) {
                                DeviceLog.error("Error when closing gatt.", e);
                            }
                            setGatt(null);
                            gattOpened = false;
                            connectionClosed = true;
                        } else {
                            // connectionClosed stays false until onConnectionStateChange replays
                            // this close.
                            gattCloseRequested = true;
                        }
                    } else {
                        // With no gatt there is nothing to close, so the connection simply counts
                        // as closed.
                        connectionClosed = true;
                    }
                }

                clearFeatureCallbacks();
                mCallbacks.clear();
            }
        });
    }

    @Override
    public List<DeviceFeature<?>> getFeatures() {
        // Returns the live list, the same one onServicesDiscovered clears and refills, or an
        // immutable empty list before the first discovery.
        return (mFeatures == null) ? Collections.<DeviceFeature<?>>emptyList() : mFeatures;
    }

    @Override
    public <F extends DeviceFeature> F getFeature(final Class<F> featureClass) {
        F feature = null;
        if (mFeatures != null) {
            for (DeviceFeature<?> fitr : mFeatures) {
                if (fitr.getClass().equals(featureClass)) {
                    feature = featureClass.cast(fitr);
                    break;
                }
            }
        }
        return feature;
    }

    private void clearFeatureCallbacks() {
        // Each feature drops its callback before the list is emptied.
        if (mFeatures != null) {
            for (DeviceFeature<?> feature : mFeatures) {
                feature.unregisterCallback();
            }
            mFeatures.clear();
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

        // Called by the platform for every link change of this gatt, not through the callback
        // executor.
        DeviceLog.info(BleConnectionLogUtil.getLog(gatt.getDevice(), newState, status));

        // Kept for finishedPostConnectionValidation, which reports it once discovery completes.
        lastConnectionStatus = status;
        synchronized (gattLock) {
            // The first state change marks the gatt opened. Any disconnect or close recorded
            // before then is replayed, and the state machine is skipped for this event.
            if (!gattOpened) {
                gattOpened = true;
                boolean disconnectPending = gattDisconnectRequested;
                boolean closePending = gattCloseRequested;
                gattDisconnectRequested = false;
                gattCloseRequested = false;
                if (disconnectPending) {
                    // disconnect() and close() only post tasks, so calling them while holding
                    // gattLock does not block; they run later on the callback executor.
                    disconnect();
                }
                if (closePending) {
                    close();
                }
                if (disconnectPending || closePending) {
                    return;
                }
            }
        }

        // Kept to tell an out-of-range drop, CONNECTED followed by CONNECTING, from an ordinary
        // connect attempt.
        ConnectionState previousState = stateMachine.getState();
        // The state returned by the machine, not the raw profile state, chooses the branch below.
        ConnectionState connectionState = stateMachine.updateState(
                BleUtil.getDeviceStatusFromBluetoothProfileStatus(newState));

        switch (connectionState) {
            case CONNECTED:
                AnalyticsPayload payload = new AnalyticsPayload.Builder()
                        .setEvent("connected")
                        .build();
                UaDeviceAnalyticsManager.getInstance()
                        .trackDeviceEventWithObject(getDevice(), payload);
                // Callbacks are not told CONNECTED here. That happens in
                // finishedPostConnectionValidation after services are discovered.
                cancelConnectionTimeout();
                logAutoConnection();
                internalDiscoverFeatures();
                break;
            case DISCONNECTED:
                if(status == BleGattStatusCode.GATT_CONN_TERMINATE_PEER_USER.getValue()) {
                    payload = new AnalyticsPayload.Builder()
                            .setEvent("disconnect")
                            .setLabel("device_initiated")
                            .build();
                    UaDeviceAnalyticsManager.getInstance()
                            .trackDeviceEventWithObject(getDevice(), payload);
                }
                // The old gatt is closed and dropped, so a later connect() finds no gatt; a new
                // one comes only from createGatt or reconnect.
                clearGatt();
                cancelConnectionTimeout();
                // Queued reads and writes are discarded because the gatt they target is gone.
                mBleActionQueue.clearActions();
                setCurrentConnectionStatus(DeviceCallback.STATE_DISCONNECTED);
                notifyCallbacks(status, getCurrentConnectionStatus());
                break;
            case CONNECTING:
                // Bluetooth being off turns a reconnect into a disabled report, which also closes
                // the connection.
                if (!isBluetoothEnabled()) {
                    setCurrentConnectionStatus(DeviceCallback.STATE_DISCONNECTED);
                    sendBluetoothDisabled();
                } else {
                    // Callbacks hear CONNECTING only when the link dropped from CONNECTED; a plain
                    // connect attempt still reconnects but sends no status.
                    if(previousState == ConnectionState.CONNECTED) {
                        payload = new AnalyticsPayload.Builder()
                                .setEvent("disconnect")
                                .setLabel("out_of_range")
                                .build();
                        UaDeviceAnalyticsManager.getInstance()
                                .trackDeviceEventWithObject(getDevice(), payload);
                        logSelfDisconnection();
                        setCurrentConnectionStatus(DeviceCallback.STATE_CONNECTING);
                        notifyCallbacks(status, getCurrentConnectionStatus());
                    }
                    // Every CONNECTING result with Bluetooth on closes the current gatt and builds
                    // a fresh one with no timeout.
                    reconnect();
                }
                break;
            case DISCONNECTING:
                setCurrentConnectionStatus(DeviceCallback.STATE_DISCONNECTING);
                notifyCallbacks(status, getCurrentConnectionStatus());
                break;
            default:
                // Reached for any state outside the four handled ones; callbacks are told
                // STATE_UNKNOWN.
                DeviceLog.warn("%s %s Unknown State Status: %d State: %d",
                        TAG, getAddress(), status, newState);
                setCurrentConnectionStatus(DeviceCallback.STATE_UNKNOWN);
                notifyCallbacks(status, getCurrentConnectionStatus());
                break;
        }
    }

    private void notifyCallbacks(final int status, final int newState) {
        // One task per callback is posted to the executor. The set of callbacks is taken when this
        // runs, so callbacks cleared afterwards still receive the tasks already posted.
        for (final DeviceCallback callback : mCallbacks.values()) {
            mCallbackExecutor.execute(new Runnable() {
                public void run() {
                    DeviceCallbackException exception =
                            DeviceCallbackExceptionUtil.getDiscoveredCallbackException(status);
                    callback.onStatusChanged(BleConnection.this, newState, exception);
                }
            });
        }
    }

    @Override
    public final void onServicesDiscovered(final BluetoothGatt gatt, int status) {
        DeviceLog.info("%s %s onServicesDiscovered, status %s", TAG, getAddress(), status);

        lastServiceDiscoveredStatus = status;

        // The list is emptied even when discovery failed, so features stay empty while a retry is
        // pending.
        if (mFeatures == null) {
            mFeatures = new ArrayList<>();
        } else {
            mFeatures.clear();
        }

        List<BluetoothGattService> services = gatt.getServices();
        // An empty service list counts as a failure even when the status is GATT_SUCCESS.
        if (services.isEmpty() || status != BluetoothGatt.GATT_SUCCESS) {
            DeviceLog.error("%s %s onServicesDiscovered discovered services empty. Status %s",
                    TAG, getAddress(), status);
            serviceDiscoveryRetries++;
            if(serviceDiscoveryRetries > SERVICE_DISCOVERY_RETRY_COUNT) {
                serviceDiscoveryRetries = 0;
                triggerDisconnect();
            } else{
                waitAndRetryDiscovery();
            }
        } else {
            serviceDiscoveryRetries = 0;
            BleFeature<?> feature;
            for (BluetoothGattService iterator : services) {
                // A subclass's createFeature gets the first chance at each service, and
                // FeatureFactory is the fallback; services neither one recognises are skipped.
                feature = createFeature(iterator);
                if (feature == null) {
                    feature = FeatureFactory.getFeature(iterator, this, mCallbackExecutor);
                }
                if (feature != null) {
                    DeviceLog.info("%s-%s: UUID-> %s", TAG, "Services",
                            iterator.getUuid().toString());
                    mFeatures.add(feature);
                }
            }
            if (!shouldDoPostConnectValidation()) {
                // If our connection does not need to be validated manually perform a service
                // discovery callback
                finishedPostConnectionValidation(true);
            } else {
                // If our connection does need to be validated perform
                // the post connect validation
                postConnectionValidation();
            }
        }
    }

    /**
     * Blocks the callback executor thread for the retry wait, then asks for discovery again. If
     * the sleep is interrupted, the link is disconnected instead.
     */
    void waitAndRetryDiscovery() {
        mCallbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(SERVICE_DISCOVERY_RETRY_WAIT);
                    BleConnection.this.internalDiscoverFeatures();
                } catch (InterruptedException e) {
                    DeviceLog.error("Service Discovery wait interrupted", e);
                    BleConnection.this.triggerDisconnect();
                }
            }
        });
    }

    void triggerDisconnect() {
        // Posts a task that calls disconnect(), which posts its own task, so the disconnect runs
        // two executor hops later.
        mCallbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                BleConnection.this.disconnect();
            }
        });
    }

    void scheduleConnectionTimeout(final long timeout) {
        // A timeout of 0 or less means no timeout is scheduled. For example, createGatt(context,
        // 10000) fires this about 10 seconds later unless a CONNECTED change cancels it first.
        if (timeout > 0) {
            // Any earlier timeout is cancelled so only the newest one stays live.
            cancelConnectionTimeout();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // The timer thread only hands off, so all state changes happen on the callback
                    // executor.
                    mCallbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            AnalyticsPayload payload = new AnalyticsPayload.Builder()
                                    .setEvent("disconnect")
                                    .setLabel("timeout")
                                    .build();
                            UaDeviceAnalyticsManager.getInstance()
                                    .trackDeviceEventWithObject(getDevice(), payload);
                            DeviceLog.debug("Connection Timeout Triggered");
                            // Checks the OS link; if it is up when the timer fires, callbacks are
                            // not told of a timeout.
                            if (!isConnected()) {
                                disconnect();
                                setCurrentConnectionStatus(DeviceCallback.STATE_TIMED_OUT);
                                notifyCallbacks(BluetoothGatt.GATT_FAILURE,
                                        getCurrentConnectionStatus());
                            }
                        }
                    });
                }
            };
            DeviceLog.debug("Scheduling timeout");
            synchronized (connectLock) {
                // The future is kept so cancelConnectionTimeout can stop it later.
                connectFutures.add(mTimeoutExecutor.schedule(runnable,
                        timeout, TimeUnit.MILLISECONDS));
            }
        }
    }

    void cancelConnectionTimeout() {
        synchronized (connectLock) {
            for (Future future : connectFutures) {
                // cancel(true) may interrupt a running timer task; by then it has at most posted
                // its body to the callback executor.
                future.cancel(true);
            }
            connectFutures.clear();
        }
    }

    protected void createGatt(final Context context, final long timeout) {
        // Read on the caller's thread, before the gatt is built, from the current connect
        // strategy.
        final boolean autoConnect  = this.stateMachine.shouldAutoConnectGatt();
        DeviceLog.debug("%s %s Creating new Gatt autoConnect: %s", TAG, getAddress(), autoConnect);
        // The state machine is already CONNECTING when this returns, even though the gatt is
        // created later on the executor.
        stateMachine.updateState(ConnectionState.CONNECTING);
        // The gatt is created on the callback executor rather than the calling thread.
        mCallbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (gattLock) {
                    // Reset under gattLock so any disconnect or close issued before the first
                    // state change is deferred.
                    gattOpened = false;
                    BluetoothGatt gatt = null;
                    // From Android M on, TRANSPORT_LE is passed to connectGatt so the connection
                    // uses LE even on dual-mode devices.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        gatt = createGattPostMarshmallow(context, autoConnect);
                    } else {
                        gatt = createGattPreMarshmallow(context, autoConnect);
                    }
                    // If the gatt is null, we need to check if Bluetooth is off or not.
                    if (gatt == null && !isBluetoothEnabled()) {
                        // A null gatt with Bluetooth on still reaches the branch below, storing
                        // null and scheduling the timeout.
                        sendBluetoothDisabled();
                    } else {
                        // The timeout is scheduled before the gatt is stored, under the same lock
                        // that onConnectionStateChange uses.
                        scheduleConnectionTimeout(timeout);
                        setGatt(gatt);
                    }
                }
            }
        });
    }

    private void sendBluetoothDisabled() {
        AnalyticsPayload payload = new AnalyticsPayload.Builder()
                .setEvent("disconnect")
                .setLabel("bluetooth_off")
                .build();
        UaDeviceAnalyticsManager.getInstance().trackDeviceEventWithObject(getDevice(), payload);
        DeviceLog.error("Cannot connect, Bluetooth Disabled");
        // The callbacks are captured and their tasks posted now, before close() clears the map, so
        // they still receive this report.
        notifyCallbacks(0, -3);
        // Also close our current gatt since bluetooth is disabled.
        close();
        setGatt(null);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private BluetoothGatt createGattPostMarshmallow(final Context context,
                                                    final boolean autoConnect) {
        BluetoothGatt gatt;
        // The platform delivers this gatt's events to this object, the callback passed here.
        gatt = mDevice.getBluetoothDevice().connectGatt(context,
                autoConnect, BleConnection.this, BluetoothDevice.TRANSPORT_LE);
        return gatt;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private BluetoothGatt createGattPreMarshmallow(final Context context,
                                                   final boolean autoConnect) {
        BluetoothGatt gatt;
        gatt = mDevice.getBluetoothDevice().connectGatt(context,
                autoConnect, BleConnection.this);
        return gatt;
    }

    /**
     * Hook for subclasses to build their own feature for a service; null falls back to
     * FeatureFactory.
     */
    protected BleFeature createFeature(BluetoothGattService service) {
        return null;
    }

    private BleConnectionCallback getCallback(BluetoothGattDescriptor descriptor) {
        // Resolves through the descriptor's characteristic; a null descriptor gets DUMMY_CALLBACK.
        return (descriptor != null) ? getCallback(descriptor.getCharacteristic()) : DUMMY_CALLBACK;
    }

    private BleConnectionCallback getCallback(BluetoothGattCharacteristic characteristic) {
        // Routes by the service UUID of the characteristic. DUMMY_CALLBACK is returned when there
        // is no characteristic, no matching feature, or a feature without a callback, so callers
        // never get null.
        if (characteristic != null) {
            BluetoothGattService service = characteristic.getService();
            BleFeature<?> feature = getFeatureForUuid(service.getUuid());
            if (feature != null) {
                BleConnectionCallback callback = feature.getCallback();
                if (callback != null) {
                    return callback;
                }
            }
        }
        return DUMMY_CALLBACK;
    }

    private BleFeature<?> getFeatureForUuid(UUID uuid) {
        // Linear scan where the first feature with the same service UUID wins. Every entry is cast
        // to BleFeature, and the list is expected to exist, meaning a discovery has run.
        if (uuid != null) {
            for (DeviceFeature<?> deviceFeature : mFeatures) {
                BleFeature<?> feature = (BleFeature<?>) deviceFeature;
                if (feature.getServiceUuid().equals(uuid)) {
                    return feature;
                }
            }
        }
        return null;
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic
            characteristic) {
        // Notifications are not tied to the action queue; they go straight to the owning feature's
        // callback.
        getCallback(characteristic).onChanged(characteristic.getUuid(),
                characteristic.getValue());
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic
            characteristic, int status) {
        // The finished action is held locally because completeCurrentAction and processNextAction
        // move the queue on. The next GATT operation is started before this action's callback
        // runs, and the status is passed through unchecked.
        BleAction currentAction = mBleActionQueue.getCurrentAction();
        if (currentAction != null) {
            mBleActionQueue.completeCurrentAction(currentAction.getName(),
                    characteristic.getUuid().toString());
            mBleActionQueue.processNextAction();
            currentAction.getCallback().onRead(characteristic.getUuid(),
                    characteristic.getValue(), status);
        } else {
            // A result with no current action still advances the queue, so it does not stall.
            mBleActionQueue.processNextAction();
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic
            characteristic, int status) {
        // Same order as reads: complete the action, start the next one, then hand the
        // characteristic's current value and status to the finished action's callback.
        BleAction currentAction = mBleActionQueue.getCurrentAction();
        if (currentAction != null) {
            mBleActionQueue.completeCurrentAction(currentAction.getName(),
                    characteristic.getUuid().toString());
            mBleActionQueue.processNextAction();
            currentAction.getCallback().onWrite(characteristic.getUuid(),
                    characteristic.getValue(), status);
        } else {
            mBleActionQueue.processNextAction();
        }
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        DeviceLog.debug("%s-%s", TAG, "onReadRemoteRssi");
        // Stored only; nothing is reported to callbacks.
        mRssi = rssi;
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor,
                                 int status) {
        DeviceLog.debug("%s-%s UUID:%s", TAG, "onDescriptorRead", descriptor.getUuid().toString());
        // Descriptor results complete queued actions exactly as characteristic results do.
        BleAction currentAction = mBleActionQueue.getCurrentAction();
        if (currentAction != null) {
            mBleActionQueue.completeCurrentAction(currentAction.getName(),
                    descriptor.getUuid().toString());
            mBleActionQueue.processNextAction();
            currentAction.getCallback().onRead(descriptor.getUuid(),
                    descriptor.getValue(), status);
        } else {
            mBleActionQueue.processNextAction();
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor,
                                  int status) {
        DeviceLog.debug("%s-%s UUID:%s", TAG, "onDescriptorWrite", descriptor.getUuid().toString());
        // A notification action that includes a descriptor completes here, once its descriptor
        // write is acknowledged.
        BleAction currentAction = mBleActionQueue.getCurrentAction();
        if (currentAction != null) {
            mBleActionQueue.completeCurrentAction(currentAction.getName(),
                    descriptor.getUuid().toString());
            mBleActionQueue.processNextAction();
            currentAction.getCallback().onWrite(descriptor.getUuid(),
                    descriptor.getValue(), status);
        } else {
            mBleActionQueue.processNextAction();
        }
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
    }

    @Override
    public boolean onNextActionReady(BleAction action) {
        BluetoothGattCharacteristic characteristic = action.getCharacteristic();
        boolean success = false;
        if (characteristic == null) {
            DeviceLog.error("Cannot Run Action on Null characteristic");
        } else if (mGatt == null) {
            DeviceLog.error("Gatt is Null cannot run action");
        } else {
            switch (action.getType()) {
                case 1: // write
                    // Type 1 writes the action's value. Type 2 also stores the action's value on
                    // the characteristic before requesting a read.
                    characteristic.setValue(action.getValue());
                    success = mGatt.writeCharacteristic(characteristic);
                    break;
                case 2: // read
                    characteristic.setValue(action.getValue());
                    success = mGatt.readCharacteristic(characteristic);
                    break;
                case 3: // notification
                    // Type 3 switches local notification delivery first, and writes the descriptor
                    // only if that succeeded and a descriptor was supplied; without a descriptor,
                    // no write is sent.
                    success = mGatt.setCharacteristicNotification(characteristic,
                            action.isNotificationsEnabled());
                    if (success && action.getDescriptor() != null) {
                        success = mGatt.writeDescriptor(action.getDescriptor());
                    }
                    break;
                default:
                    DeviceLog.error("Unknown action type %s", action.getType());
                    break;
            }
            if (!success) {
                DeviceLog.error("%s Failed to execute action", TAG);
            }
        }
        return success;
    }

    @Override
    public void onActionFailed(String action) {
        DeviceLog.error("%s Failed Action", TAG);
        // A failed action does not stop the queue; the next one is attempted.
        mBleActionQueue.processNextAction();
    }

    public boolean sendBleAction(BleAction bleAction) {
        // Computed before the add: when getNextAction reports nothing waiting, processing is
        // started here. Otherwise the new action waits for a GATT callback to advance the queue.
        boolean sendNow = (mBleActionQueue.getNextAction() == null);

        boolean addedAction = mBleActionQueue.queueAction(bleAction);
        if (sendNow) {
            mBleActionQueue.processNextAction();
        }
        // Reports whether the queue accepted the action, not whether it has run.
        return addedAction;
    }

    protected BluetoothGatt getGatt() {
        // For subclasses; may be null before createGatt, after a disconnect, or after close.
        return mGatt;
    }

    private void setGatt(BluetoothGatt gatt) {
        mGatt = gatt;
    }

    /*
     * Calls the hidden BluetoothGatt.refresh method through reflection to clear the cached services.
     */
    private void refreshGatt() {
        // Runs on the callback executor. The refresh result is only logged, and a missing method
        // or a failed reflective call is caught and logged, never thrown.
        mCallbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (mGatt != null) {
                    Method localMethod;
                    try {
                        localMethod = mGatt.getClass().getMethod("refresh");
                        Boolean success;
                        // A null or false result from the refresh call is logged as a failure.
                        if (localMethod != null && (success = (Boolean) localMethod.invoke(mGatt)) != null && success) {
                            DeviceLog.debug("Successfully refreshed Gatt.");
                        } else {
                            DeviceLog.error("Failed to refresh gatt, returned false.");
                        }
                    } catch (Exception localException) {
                        DeviceLog.error("Failed to refresh gatt.", localException);
                    }
                } else {
                    DeviceLog.error("%s %s refreshGatt gatt is null", TAG, getAddress());
                }
            }
        });

    }

    /**
     * Closes without calling disconnect first and drops the reference. It takes no lock, and it is
     * called both from the platform callback and from the reconnect task.
     */
    private void clearGatt() {
        if (mGatt != null) {
            DeviceLog.debug("%s Disconnecting and closing previous Gatt", TAG);
            try {
                mGatt.close();
            } catch (Exception e) {
                DeviceLog.error("Error when closing gatt.", e);
            }
            setGatt(null);
        }
    }

    protected void reconnect() {
        // Logs a reconnect, closes the old gatt and builds a fresh one through createGatt with
        // timeout 0, so no connection timeout is scheduled.
        mCallbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                AnalyticsPayload payload = new AnalyticsPayload.Builder()
                        .setEvent("connecting")
                        .setLabel("reconnect")
                        .build();
                UaDeviceAnalyticsManager.getInstance()
                        .trackDeviceEventWithObject(getDevice(), payload);
                clearGatt();
                createGatt(mContext, 0);
            }
        });
    }

    private void logSelfDisconnection() {
        synchronized (autoDisconnectLock) {
            // Only the first drop is recorded; further drops before a reconnect keep the earlier
            // time.
            if(autoDisconnect == 0) {
                autoDisconnect = new Date().getTime();
                DeviceLog.debug("%s self-disconnect at %s", TAG, String.valueOf(autoDisconnect));
            }
        }
    }

    private void logAutoConnection() {
        synchronized (autoDisconnectLock) {
            // For example, a drop recorded at 1000 ms and a connect at 4500 ms log 3500 ms, then
            // the mark is reset to 0.
            if(autoDisconnect != 0) {
                long autoConnected = new Date().getTime();
                DeviceLog.debug("%s Auto connected after %s ms", TAG,
                        String.valueOf(autoConnected - autoDisconnect));
                autoDisconnect = 0;
            }
        }
    }

    @Override
    public void refreshCaches() {
        DeviceLog.debug("%s %s refreshCaches", TAG, getAddress());
        // Asynchronous: the refresh runs later on the callback executor.
        refreshGatt();
    }

    /**
     * Use this method to check if the connection requires further validation
     * to make sure it is ready for use.
     *
     * @return boolean True if requires additional validation, false otherwise.
     */
    protected boolean shouldDoPostConnectValidation(){
        // The default skips validation, so onServicesDiscovered finishes the connection right
        // after building features.
        return false;
    }

    /**
     * Use this method to perform any additional
     * validation to make sure our connection is ready to be used.
     * This method should call finishedPostConnectionValidation
     * when it has finished validating and reports
     * the status for the service discovery.
     *
     */
    public void postConnectionValidation(){
    }

    /**
     * Call this method if you are extending the BleConnection
     * class and need to do post connection validation for
     * your device.
     *
     * If the service discovery was successful then this
     * will also notify our list of device callbacks
     * about our current status.
     *
     * @param wasSuccessful boolean representing if the
     *                      service discovery was successful.
     *
     */
    public void finishedPostConnectionValidation(boolean wasSuccessful){
        // Read from the state machine at the time validation finishes, not at discovery time.
        ConnectionState previousState = stateMachine.getState();
        if (!wasSuccessful) {
            DeviceLog.error("There was an issue while trying to connect device " + getAddress());
            // A failed validation tears the link down through the normal disconnect path.
            disconnect();
        } else {
            // STATE_CONNECTED is set only if the machine is still CONNECTED; otherwise callbacks
            // receive whatever status was last stored, with the status from the last state change.
            if (previousState == ConnectionState.CONNECTED) {
                setCurrentConnectionStatus(DeviceCallback.STATE_CONNECTED);
            }
            notifyCallbacks(lastConnectionStatus,
                    getCurrentConnectionStatus());
        }

    }

    public int getCurrentConnectionStatus() {
        // The lock keeps reads consistent with writes made from the platform callback and the
        // executor.
        synchronized (currentConnectionStatusLock) {
            return currentConnectionStatus;
        }
    }

    private void setCurrentConnectionStatus(int currentConnectionStatus) {
        synchronized (currentConnectionStatusLock) {
            this.currentConnectionStatus = currentConnectionStatus;
        }
    }

    /**
     * Overrides nothing, so events routed here get BleConnectionCallback's own default behaviour.
     * It stands in whenever no feature callback matches, which keeps routing free of null checks.
     */
    private static final BleConnectionCallback DUMMY_CALLBACK = new BleConnectionCallback() { };

}
