package com.ua.dalnelia;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Interface for DeviceFeatures. Define specific APIs in your sub class to call specific methods on
 * a Device.
 */
public interface DeviceFeature<C> {


    /**
     * Register a callback to trigger events in an app context.
     * @param callback callback to register
     */
    void registerCallback(@NonNull C callback);

    /**
     * Set a callback to trigger events in an app context.
     * @param callback callback to set
     * @deprecated replaced by {@link #registerCallback(Object)} to register callbacks
     */
    @Deprecated
    void setCallback(@Nullable C callback);

    /**
     * Unregister any callbacks registered with this DeviceFeature. Calling events will no longer be available.
     */
    void unregisterCallback();
}
