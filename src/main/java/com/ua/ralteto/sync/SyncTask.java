package com.ua.ralteto.sync;

import android.support.annotation.NonNull;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.DeviceManager;
import com.ua.zenvenix.actigraphy.datasource.DataSourceManager;

/**
 * Runs at most one remember or forget operation at a time and passes its result on to a single
 * registered listener.
 */
public class SyncTask {

    public interface OnSyncTaskCompletedListener {
        /**
         * Called when the sync task successfully completes
         */
        void onCompleted();

        void onError(@NonNull InvalidSyncException exception);
    }

    private DeviceManager deviceManager;
    private DataSourceManager dataSourceManager;
    private SyncTaskItem currentTaskItem;
    private OnSyncTaskCompletedListener listener;

    public SyncTask(@NonNull DeviceManager deviceManager, @NonNull DataSourceManager dataSourceManager) {
        this.deviceManager = deviceManager;
        this.dataSourceManager = dataSourceManager;
    }

    /**
     * Only one listener is kept. A second registration is logged and ignored until the first is
     * unregistered.
     */
    public void registerListener(@NonNull OnSyncTaskCompletedListener listener) {
        if (this.listener != null) {
            DeviceLog.error("Trying to overwrite listener. Must unregister previous listener");
        } else {
            this.listener = listener;
        }
    }

    public void unregisterListener(@NonNull OnSyncTaskCompletedListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    /**
     * Every item reports through this wrapper. It clears currentTaskItem after forwarding, so a
     * new task can be started from inside the outer listener's callback only after that callback
     * returns.
     */
    private OnSyncTaskCompletedListener getListenerWrapper() {
        return new OnSyncTaskCompletedListener() {
            @Override
            public void onCompleted() {
                if (SyncTask.this.listener != null) {
                    SyncTask.this.listener.onCompleted();
                }
                SyncTask.this.currentTaskItem = null;
            }

            @Override
            public void onError(@NonNull InvalidSyncException exception) {
                if (SyncTask.this.listener != null) {
                    SyncTask.this.listener.onError(exception);
                }
                SyncTask.this.currentTaskItem = null;
            }
        };
    }

    /**
     * Start remembering the device associated with the passed in device connection.
     *
     * Notes:
     *         DeviceConnection should be in the connected state before passing to this method.
     *         This method will attempt to discover the device's features before remembering the device
     *         and creating a data source.
     *
     * @param deviceConnection a device connection that is connected
     * @throws IllegalStateException only one task is allowed at a time.
     */
    public void remember(@NonNull DeviceConnection deviceConnection) throws IllegalStateException {
        // Throws when a task is already in flight. Results arrive asynchronously, so a task counts
        // as in flight until its result is reported or cancel is called.
        throwExceptionIfInFlight();

        // TODO: check that device connection is in connected state
        OnSyncTaskCompletedListener listener = getListenerWrapper();
        currentTaskItem = new ConnectSyncTaskItem.ConnectSyncTaskItemBuilder()
                .setDataSourceManager(dataSourceManager)
                .setDeviceManager(deviceManager)
                .setDeviceConnection(deviceConnection)
                .setListener(listener)
                .build();
        currentTaskItem.start();
    }

    public void forget(@NonNull Device device) {
        throwExceptionIfInFlight();

        OnSyncTaskCompletedListener listener = getListenerWrapper();
        currentTaskItem = new ForgetSyncTaskItem.ForgetSyncTaskItemBuilder()
                .setDataSourceManager(dataSourceManager)
                .setDeviceManager(deviceManager)
                .setListener(listener)
                .setDevice(device)
                .build();
        currentTaskItem.start();
    }

    public boolean hasTaskInFLight() {
        return currentTaskItem != null;
    }

    /**
     * After cancel, the cancelled item sends no callback, and a new task may be started at once.
     */
    public void cancel() {
        if (currentTaskItem != null) {
            currentTaskItem.cancel();
            currentTaskItem = null;
        }
    }

    private void throwExceptionIfInFlight() {
        if (hasTaskInFLight()) {
            throw new IllegalStateException("create connection already in flight.  only one is allowed at a time");
        }
    }
}
