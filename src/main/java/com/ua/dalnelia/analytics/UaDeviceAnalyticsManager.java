package com.ua.dalnelia.analytics;

import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.DeviceManager;
import com.ua.dalnelia.DeviceModule;

/**
 * UaDeviceAnalyticsManager is a singleton used to communicate with the UACF CoreAnalytics module.
 * This class contains an internal method for internal usage which facilitates sending Analytics
 * event to Core.
 */
public class UaDeviceAnalyticsManager {

    // ================================================================================
    // Static members
    // ================================================================================

    private static UaDeviceAnalyticsManager instance = null;

    /**
     * Lazy and unsynchronised; two threads calling at once can each build an instance.
     */
    public static UaDeviceAnalyticsManager getInstance() {
        if (instance == null) {
            instance = new UaDeviceAnalyticsManager();
        }
        return instance;
    }

    // ================================================================================
    // Internal methods
    // ================================================================================
    /**
     * This is an internal method to be used within the SDK and should not be exposed externally.
     * Use this method to finally send an event to core. The categories are retrieved from each
     * reference objects own module allowing to know which module is expected to receive the event.
     *
     * @param referenceObject This is the object sending the analytics event; a device or feature.
     *                        Why? Values like heartRate or calories need to be sent to
     *                        heartRateCategory and caloriesCategory respectively, rather than to a
     *                        main device category.
     * @param analyticsPayload Contains the event name and label of the event.
     */
    public void trackDeviceEventWithObject(Object referenceObject, AnalyticsPayload analyticsPayload) {

        // One event can be reported several times, once for each module that returns a category
        // for the object.
        for (DeviceModule deviceModule : DeviceManager.getModules()) {

            String categoryName = deviceModule.getCategoryForModule(referenceObject);
            // A null or empty category means the module does not handle this object, so nothing is
            // reported for it.
            if (categoryName == null || categoryName.isEmpty()) {
                continue;
            }

            DeviceLog.info("Analytics Category: %s Event: %s Label: %s", categoryName, analyticsPayload.getEventName(), analyticsPayload.getLabel());
            DeviceManager.getUacfClientEventsCallback().reportEvent(categoryName, analyticsPayload);
        }
    }

}
