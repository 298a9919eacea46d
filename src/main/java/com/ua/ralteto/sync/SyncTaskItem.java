/*
 * Shared base for the remember and forget steps. It holds the device manager, data-source manager
 * and listener taken from a builder, and turns a Bluetooth device into the device record used to
 * build and query data sources. Subclasses implement start and cancel, and their builders extend
 * the nested builder. That builder's setters reject null arguments, and its build checks that both
 * managers were set.
 */
package com.ua.ralteto.sync;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ua.dalnelia.DeviceManager;
import com.ua.zenvenix.actigraphy.datasource.DataSourceManager;
import com.ua.zenvenix.device.Device;
import com.ua.zenvenix.device.DeviceImpl;
import com.ua.zenvenix.device.DeviceRef;

abstract class SyncTaskItem {

    /**
     * Manufacturer and model are fixed, so every device record built here shares them whichever
     * device is connected.
     */
    protected static final String DEVICE_MANUFACTURER = "underarmour";
    protected static final String DEVICE_MODEL = "jbl-hr-v1";

    protected DeviceManager deviceManager;
    protected DataSourceManager dataSourceManager;
    /**
     * May be null because no build method checks that a listener was set; subclasses test it
     * before each call.
     */
    protected SyncTask.OnSyncTaskCompletedListener listener;


    SyncTaskItem(SyncTaskItemBuilder builder) {
        this.deviceManager = builder.deviceManager;
        this.dataSourceManager = builder.dataSourceManager;
        this.listener = builder.listener;
    }

    /**
     * The id joins manufacturer and model with an underscore, e.g. manufacturer M and model X give
     * M_X, so every device maps to the same reference.
     */
    protected DeviceRef getDeviceRef() {
        String ref = DEVICE_MANUFACTURER + "_" + DEVICE_MODEL;
        return DeviceRef.getBuilder().setId(ref).build();
    }

    /**
     * Only the device name varies between records; the fourth constructor argument is passed as
     * null.
     */
    protected Device buildDevice(com.ua.dalnelia.Device device) {
        return new DeviceImpl(getDeviceRef(), device.getName(), DEVICE_MANUFACTURER, null, DEVICE_MODEL);
    }

    abstract void start();

    abstract void cancel();

    abstract static class SyncTaskItemBuilder {
        private DeviceManager deviceManager;
        private DataSourceManager dataSourceManager;
        private SyncTask.OnSyncTaskCompletedListener listener;

        public SyncTaskItemBuilder setDeviceManager(@NonNull DeviceManager deviceManager) {
            validateNotNull(deviceManager, "deviceManager");
            this.deviceManager = deviceManager;
            return this;
        }

        public SyncTaskItemBuilder setDataSourceManager(@NonNull DataSourceManager dataSourceManager) {
            validateNotNull(dataSourceManager, "dataSourceManager");
            this.dataSourceManager = dataSourceManager;
            return this;
        }

        public SyncTaskItemBuilder setListener(@Nullable SyncTask.OnSyncTaskCompletedListener listener) {
            validateNotNull(listener, "listener");
            this.listener = listener;
            return this;
        }

        /**
         * Checks only the two managers and returns null; subclass build methods call it for those
         * checks and construct the item themselves.
         */
        @CallSuper
        public SyncTaskItem build() {
            validateSet(deviceManager, "deviceManager");
            validateSet(dataSourceManager, "dataSourceManager");

            return null;
        }

        /**
         * Used by setters: a null argument throws IllegalArgumentException at once.
         */
        protected void validateNotNull(Object obj, String fieldName) {
            if (obj == null) {
                throw new IllegalArgumentException(fieldName + " must not be null");
            }
        }

        /**
         * Used by build: a required field that was never set throws IllegalStateException.
         */
        protected void validateSet(Object obj, String fieldName) {
            if (obj == null) {
                throw new IllegalStateException( fieldName + " must be set");
            }
        }
    }
}
