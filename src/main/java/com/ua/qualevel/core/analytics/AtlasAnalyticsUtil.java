package com.ua.qualevel.core.analytics;

import android.annotation.TargetApi;
import android.os.Build;

import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceManager;
import com.ua.dalnelia.ble.BleConnection;
import com.ua.dalnelia.ble.BleGattStatusCode;
import com.ua.dalnelia.exception.DeviceCallbackException;

import java.util.Map;

public class AtlasAnalyticsUtil {

    /**
     * Simplified util for tracking views
     *
     * @param classType
     * @param viewName
     */
    public static void trackViewAnalytics(Object classType, String viewName) {
        AnalyticsViewPayload payload = new AnalyticsViewPayload.Builder()
                .setViewName(viewName)
                .setClassName(classType.getClass().getName())
                .build();
        // The class name is the runtime class of classType. A null classType throws before the
        // event is reported.
        DeviceManager.getUacfClientEventsCallback().reportEvent(AtlasAnalyticsConstants.Category.ATLAS_VIEWS, payload);
    }

    /**
     * Simplified util for tracking views
     *
     * @param viewName
     * @param props
     */
    public static void trackViewAnalytics(String viewName, Map<String, Object> props) {
        AnalyticsViewPayload payload = new AnalyticsViewPayload.Builder()
                .setViewName(viewName)
                .setPayload(props)
                .build();
        // No class name is set here; props is sent as the view payload under the shoe home view
        // category.
        DeviceManager.getUacfClientEventsCallback().reportEvent(AtlasAnalyticsConstants.Category.ATLAS_SHOE_HOME_VIEW, payload);
    }

    /**
     * Simplified util for tracking actions
     *
     * @param classType
     * @param action
     * @param category
     * @param label
     */
    public static void trackActionAnalytics(Object classType, String action, String category, String label) {
        AnalyticsActionPayload payload = new AnalyticsActionPayload.Builder()
                .setActionName(action)
                .setClassName(classType.getClass().getName())
                .setLabelName(label)
                .build();
        DeviceManager.getUacfClientEventsCallback().reportEvent(category, payload);
    }

    /**
     * Maps event data onto the action payload fields: value goes to actionName, event to className
     * and property to labelName. Readers of the payload must apply the same mapping.
     */
    public static void trackActionAnalytics(String category, String event, String property, String value, boolean isAutoDetect) {
        AnalyticsActionPayload payload = new AnalyticsActionPayload.Builder()
                .setActionName(value)
                .setClassName(event)
                .setLabelName(property)
                .setAutoDetect(isAutoDetect)
                .build();
        DeviceManager.getUacfClientEventsCallback().reportEvent(category, payload);
    }

    /**
     * Simplified util for tracking shoe home actions
     *
     * @param event
     * @param property
     * @param value
     */
    public static void trackActionAnalytics(String event, String property, String value) {
        AnalyticsActionPayload payload = new AnalyticsActionPayload.Builder()
                .setActionName(value)
                .setClassName(event)
                .setLabelName(property)
                .build();
        DeviceManager.getUacfClientEventsCallback().reportEvent(AtlasAnalyticsConstants.Category.ATLAS_SHOE_HOME_ACTION, payload);
    }

    /**
     * Parses a given GATT status from callback root cause.
     *
     * @param rootCause
     * @return int status code
     */
    public static int parseCallbackExceptionStatus(DeviceCallbackException rootCause) {
        // A null cause is treated as success, so getLabelForStatus then reports the disconnect as
        // user initiated.
        if (rootCause == null) {
            return BleGattStatusCode.GATT_SUCCESS.getValue();
        }
        return rootCause.getErrorCode();
    }

    /**
     * Returns the label for status, mapping exclusively to disconnection labels.
     *
     * @param status
     * @return label, or null for any other status
     */
    public static String getLabelForStatus(int status) {
        // Only these three statuses map to a label; any other status returns null, which the
        // caller has to handle.
        if (status == BleGattStatusCode.GATT_CONN_TIMEOUT.getValue()) {
            return AtlasAnalyticsConstants.Label.OUT_OF_RANGE;
        } else if (status == BleGattStatusCode.GATT_CONN_TERMINATE_PEER_USER.getValue()) {
            return AtlasAnalyticsConstants.Label.DEVICE_INITIATED;
        } else if (status == BleGattStatusCode.GATT_SUCCESS.getValue()) {
            return AtlasAnalyticsConstants.Label.USER_INITIATED;
        }
        return null;
    }

    /**
     * Returns the connection state of the given connection
     *
     * @param connection
     * @return string of state, "disconnect" if there is no connection
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static String getConnectionState(BleConnection connection) {
        // A missing connection is reported as disconnected rather than throwing.
        if (connection == null) {
            return AtlasAnalyticsConstants.Value.CONNECTION_STATE_DISCONNECT;
        }
        return getConnectionState(connection.getCurrentConnectionStatus());
    }

    /**
     * Returns the connection state based on the device callback state
     *
     * @param state 0 disconnected, 1 connecting, 2 connected
     * @return string of state, "Empty" for any other state
     */
    public static String getConnectionState(int state) {
        // For example, state 2 gives "connected", while 3 or -1 give the label "Empty".
        switch (state) {
            case DeviceCallback.STATE_DISCONNECTED:
                return AtlasAnalyticsConstants.Value.CONNECTION_STATE_DISCONNECT;
            case DeviceCallback.STATE_CONNECTING:
                return AtlasAnalyticsConstants.Value.CONNECTION_STATE_CONNECTING;
            case DeviceCallback.STATE_CONNECTED:
                return AtlasAnalyticsConstants.Value.CONNECTION_STATE_CONNECTED;
            default:
                return AtlasAnalyticsConstants.Label.EMPTY;
        }
    }
}
