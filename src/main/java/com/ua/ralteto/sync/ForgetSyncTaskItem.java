/*
 * Forgets a device in two steps. A background task fetches the data sources matching the device
 * and saves a copy of each with active set to false. Then, on the main thread, the device manager
 * forgets the device and the listener is told of success. A fetch or update failure, or a null
 * list, is reported as an error and the device is kept.
 */
package com.ua.ralteto.sync;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.DeviceManager;
import com.ua.dalnelia.core.database.DatabaseNotInitializedException;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.actigraphy.datasource.DataSource;
import com.ua.zenvenix.actigraphy.datasource.DataSourceBuilder;
import com.ua.zenvenix.actigraphy.datasource.DataSourceListRef;
import com.ua.zenvenix.actigraphy.datasource.DataSourceManager;

import java.util.ArrayList;
import java.util.List;

public class ForgetSyncTaskItem extends SyncTaskItem {

    /**
     * Non-null once start has run and until cancel clears it; guards start against a second call.
     */
    private FetchDataSourceTask dataSourceTask;
    /**
     * Device to forget, taken from the builder, which rejects null.
     */
    private Device device;

    ForgetSyncTaskItem(ForgetSyncTaskItemBuilder builder) {
        super(builder);
        this.device = builder.device;
    }

    @Override
    void start() {
        if (dataSourceTask != null) {
            // start may run once, and again only after cancel has cleared the task.
            throw new IllegalStateException("start already called");
        }

        dataSourceTask = new FetchDataSourceTask();
        dataSourceTask.execute();
    }

    @Override
    void cancel() {
        if (dataSourceTask != null) {
            // After cancel(true) AsyncTask does not call onPostExecute, so neither forgetDevice
            // nor the listener runs.
            dataSourceTask.cancel(true);
            dataSourceTask = null;
        }
    }

    private class FetchDataSourceTask extends AsyncTask<Void, Void, Exception> {

        @Override
        protected Exception doInBackground(Void... params) {

            // Data sources are looked up by the device record built from the shared manufacturer,
            // model and this device's name.
            DataSourceListRef dataSourceListRef = DataSourceListRef.getBuilder().setDevice(buildDevice(device)).build();

            EntityList<DataSource> dataSources;
            try {
                dataSources = dataSourceManager.fetchDataSourceList(dataSourceListRef);
            } catch (UaException e) {
                return e;
            }

            if (dataSources != null) {
                // An empty list needs no deactivation and goes straight to forgetting the device.
                if (dataSources.isEmpty()) {
                    // Just forget the device
                } else {
                    // All copies are built first, then saved one by one; if an update fails the
                    // loop stops and earlier updates stay applied.
                    List<DataSource> newDataSources = new ArrayList<>();
                    for (DataSource dataSource : dataSources.getAll()) {
                        DataSource newDataSource = new DataSourceBuilder(dataSource).setActive(false).build();
                        newDataSources.add(newDataSource);
                    }
                    try {
                        for (DataSource newDataSource : newDataSources) {
                            dataSourceManager.updateDataSource(newDataSource);
                        }
                    } catch (UaException e) {
                        return e;
                    }
                }
            } else {
                // A null list is treated as a failure, so the device is not forgotten.
                return new UaException("null data source result. unable to forget device");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Exception e) {
            super.onPostExecute(e);

            // Without a listener the result is dropped and forgetDevice is not called.
            if (listener == null) {
                return;
            }

            if (e != null) {
                listener.onError(new InvalidSyncException("unable to forget device", e));
            } else {

                // If the device database is not initialized, the data sources are already inactive
                // but the device stays remembered; this is only logged and onCompleted is still
                // reported.
                try {
                    deviceManager.forgetDevice(device);
                } catch (DatabaseNotInitializedException databaseException) {
                    DeviceLog.warn("disabled data source for device but could not forget");
                }

                listener.onCompleted();
            }


        }
    }

    /**
     * Adds the required device to the shared builder; the overrides narrow return types so chained
     * calls keep this builder type.
     */
    static class ForgetSyncTaskItemBuilder extends SyncTaskItemBuilder {
        private Device device;

        @Override
        public ForgetSyncTaskItemBuilder setDeviceManager(@NonNull DeviceManager deviceManager) {
            return (ForgetSyncTaskItemBuilder) super.setDeviceManager(deviceManager);
        }

        @Override
        public ForgetSyncTaskItemBuilder setDataSourceManager(@NonNull DataSourceManager dataSourceManager) {
            return (ForgetSyncTaskItemBuilder) super.setDataSourceManager(dataSourceManager);
        }

        @Override
        public ForgetSyncTaskItemBuilder setListener(@Nullable SyncTask.OnSyncTaskCompletedListener listener) {
            return (ForgetSyncTaskItemBuilder) super.setListener(listener);
        }

        public ForgetSyncTaskItemBuilder setDevice(@NonNull Device device) {
            validateNotNull(device, "device");
            this.device = device;
            return this;
        }

        @Override
        public ForgetSyncTaskItem build() {
            super.build();

            // A device never set fails here with IllegalStateException, after the base checks for
            // the managers.
            validateSet(device, "device");

            return new ForgetSyncTaskItem(this);
        }
    }

}
