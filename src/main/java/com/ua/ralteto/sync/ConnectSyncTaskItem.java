/*
 * Remembers a device whose connection is already open. start registers for callbacks and asks the
 * connection to discover features, and onFeaturesDiscovered unregisters, takes the device-info
 * feature and hands it to a background task. That task reads the firmware and hardware revisions,
 * waits for both, builds an active data source and creates it through the data-source manager.
 * Back on the main thread, the device manager remembers the device. The outcome goes to the
 * listener when one is set, and if remembering fails the newly created data source is switched
 * back to inactive.
 */
package com.ua.ralteto.sync;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.DeviceManager;
import com.ua.dalnelia.ble.feature.deviceinfo.BleDeviceInfo;
import com.ua.dalnelia.core.database.DatabaseNotInitializedException;
import com.ua.dalnelia.core.features.deviceinfo.DeviceInfoFirmwareRevisionCallback;
import com.ua.dalnelia.core.features.deviceinfo.DeviceInfoHardwareRevisionCallback;
import com.ua.dalnelia.exception.DeviceCallbackException;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.actigraphy.datasource.DataSource;
import com.ua.zenvenix.actigraphy.datasource.DataSourceBuilder;
import com.ua.zenvenix.actigraphy.datasource.DataSourceManager;

import java.util.concurrent.CountDownLatch;

class ConnectSyncTaskItem extends SyncTaskItem implements DeviceCallback {

    /**
     * Connection supplied by the builder; this item's callback is added to it in start and removed
     * on cancel or once features are discovered.
     */
    private DeviceConnection deviceConnection;
    /**
     * Background task started after feature discovery; kept so cancel or a repeated discovery can
     * stop it.
     */
    private RememberDeviceTask rememberDeviceTask;


    ConnectSyncTaskItem(ConnectSyncTaskItemBuilder builder) {
        super(builder);
        deviceConnection = builder.deviceConnection;
    }

    @Override
    void start() {
        // The callback is added before discovery is requested so the result of this request can
        // reach this item.
        deviceConnection.addCallback(this);
        deviceConnection.discoverFeatures();
    }

    @Override
    void cancel() {
        // Removing the callback stops a late discovery result from starting a new task after
        // cancellation. cancel(true) interrupts a running worker, so a waiting await ends with
        // InterruptedException.
        deviceConnection.removeCallback(this);
        if (rememberDeviceTask != null) {
            rememberDeviceTask.cancel(true);
            rememberDeviceTask = null;
        }
    }

    @Override
    public void onStatusChanged(DeviceConnection deviceConnection, int i, DeviceCallbackException e) {

    }

    @Override
    public void onFeaturesDiscovered(DeviceConnection deviceConnection, DeviceCallbackException e) {
        // Unregister first, whatever the outcome, so this item handles at most one discovery
        // result.
        deviceConnection.removeCallback(this);

        if (e != null) {
            if (listener != null) {
                listener.onError(new InvalidSyncException("error while fetching device features", e));
            }
            return;
        }

        // The device-info feature is needed to read revisions; without it the item fails with an
        // error that has no cause.
        BleDeviceInfo deviceInfo = deviceConnection.getFeature(BleDeviceInfo.class);
        if (deviceInfo == null) {
            if (listener != null) {
                listener.onError(new InvalidSyncException("error fetching features", null));
            }
            return;
        }

        // A task left from an earlier discovery is cancelled so only the newest one reports to the
        // listener.
        if (rememberDeviceTask != null) {
            rememberDeviceTask.cancel(true);
        }
        rememberDeviceTask = new RememberDeviceTask();
        rememberDeviceTask.execute(deviceInfo);
    }

    /**
     * Runs the revision reads and data-source creation off the main thread and returns the
     * failure, or null, for onPostExecute to report on the main thread.
     */
    private class RememberDeviceTask extends AsyncTask<BleDeviceInfo, Void, Exception> {
        /**
         * Set in doInBackground and read in onPostExecute, which AsyncTask runs after the
         * background work finishes.
         */
        DataSource createdDataSource;

        @Override
        protected Exception doInBackground(BleDeviceInfo... deviceInfos) {
            // Exactly one feature object is expected; any other count is returned as an error
            // rather than thrown.
            if (deviceInfos.length != 1) {
                return new IllegalArgumentException("only one BleDeviceInfo should be passed in");
            }

            // Count of two, one per revision callback; await returns only after both the firmware
            // and hardware callbacks have counted down.
            final CountDownLatch signal = new CountDownLatch(2);
            final BleDeviceInfo bleDeviceInfo = deviceInfos[0];
            // Holder written from the callbacks; the latch makes those writes visible to this
            // thread once await returns.
            final DeviceInfo deviceInfo = new DeviceInfo();

            bleDeviceInfo.getFirmwareRevision(new DeviceInfoFirmwareRevisionCallback() {
                @Override
                public void onFirmwareRevisionRead(String firmwareRevision) {
                    deviceInfo.firmwareVersion = firmwareRevision;
                    signal.countDown();
                }
            });

            bleDeviceInfo.getHardwareRevision(new DeviceInfoHardwareRevisionCallback() {
                @Override
                public void onHardwareRevisionRead(String hardwareRevision) {
                    deviceInfo.hardwareVersion = hardwareRevision;
                    signal.countDown();
                }
            });

            try {
                signal.await();
            } catch (InterruptedException e) {
                // Interruption, for example from cancel(true), becomes the task result instead of
                // propagating.
                return e;
            }

            // The data source is built active, so a later failure to remember the device has to
            // deactivate it.
            DataSource dataSource = buildDataSource(deviceConnection.getDevice(), deviceInfo, true);
            try {
                createdDataSource = dataSourceManager.createDataSource(dataSource);
            } catch (UaException e) {
                return new InvalidSyncException("dataSource creation failed", e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Exception e) {
            super.onPostExecute(e);
            // A cancelled task reports nothing to the listener.
            if (isCancelled()) {
                return;
            }

            // Both latch interruption and creation failure arrive here and are wrapped again
            // before reaching the listener.
            if (e != null) {
                if (listener != null) {
                    listener.onError(new InvalidSyncException("error while fetching device info", e));
                }
                return;
            }

            saveDevice(createdDataSource);
        }

    }

    /**
     * Combines the connected device with the revisions read; the device address serves as both
     * serial number and Bluetooth address, and the advertised name comes from the device.
     */
    private DataSource buildDataSource(Device device, DeviceInfo deviceInfo, boolean activeFlag) {
        return new DataSourceBuilder()
                .setActive(activeFlag)
                .setDevice(buildDevice(device))
                .setSerialNumber(device.getAddress())
                .setFirmwareVersion(deviceInfo.firmwareVersion)
                .setHardwareVersion(deviceInfo.hardwareVersion)
                .setBluetoothDeviceAddress(device.getAddress())
                .setAdvertisedName(device.getName())
                .build();
    }

    /**
     * On success only onCompleted is reported. If the device database is not initialized, the
     * created data source is copied with active set to false and saved through the two-argument
     * update, then the error goes to the listener.
     */
    private void saveDevice(DataSource dataSource) {
        try {
            Device device = deviceConnection.getDevice();
            deviceManager.rememberDevice(device);
            if (listener != null) {
                listener.onCompleted();
            }
        } catch (DatabaseNotInitializedException e) {
            DataSource resetDataSource = new DataSourceBuilder(dataSource).setActive(false).build();
            dataSourceManager.updateDataSource(resetDataSource, null);
            if (listener != null) {
                listener.onError(new InvalidSyncException("failed to remember device", e));
            }
        }
    }

    /**
     * Mutable pair of revision strings filled by the two callbacks; each field stays null until
     * its callback runs.
     */
    private static class DeviceInfo {
        public String firmwareVersion;
        public String hardwareVersion;
    }




    /**
     * Adds the required connection to the shared builder; the overrides only narrow the return
     * type so chained calls keep this builder type.
     */
    static class ConnectSyncTaskItemBuilder extends SyncTaskItemBuilder {
        private DeviceConnection deviceConnection;

        @Override
        public ConnectSyncTaskItemBuilder setDeviceManager(@NonNull DeviceManager deviceManager) {
            return (ConnectSyncTaskItemBuilder) super.setDeviceManager(deviceManager);
        }

        @Override
        public ConnectSyncTaskItemBuilder setDataSourceManager(@NonNull DataSourceManager dataSourceManager) {
            return  (ConnectSyncTaskItemBuilder) super.setDataSourceManager(dataSourceManager);
        }

        public SyncTaskItemBuilder setDeviceConnection(@NonNull DeviceConnection deviceConnection) {
            validateNotNull(deviceConnection, "deviceConnection");
            this.deviceConnection = deviceConnection;
            return this;
        }

        @Override
        public ConnectSyncTaskItemBuilder setListener(@Nullable SyncTask.OnSyncTaskCompletedListener listener) {
            return (ConnectSyncTaskItemBuilder) super.setListener(listener);
        }

        @Override
        public ConnectSyncTaskItem build() {
            // Runs the base checks for the two managers first; its return value is not used.
            super.build();

            // A connection never set fails here with IllegalStateException, while a null argument
            // to the setter fails earlier with IllegalArgumentException.
            validateSet(deviceConnection, "deviceConnection");

            return new ConnectSyncTaskItem(this);
        }
    }

}
