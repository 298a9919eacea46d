/*
 * Turns device SDK analytics callbacks, named by an event string, into calls on the injected
 * AnalyticsManager. reportEvent picks an EventCategory and a flag for each name, then routes the
 * untyped data to a private track method: a view event, a generic event with an AnalyticsPayload,
 * or an action event keyed by category or by a class-name string. Each route first casts the data
 * through a getter that logs and returns null on a type mismatch, and a null payload makes the
 * track method do nothing.
 */
package com.velvadex.android.analytics;

import com.velvadex.android.analytics.AnalyticsManager.EventCategory;
import com.ua.qualevel.core.analytics.AnalyticsActionPayload;
import com.ua.qualevel.core.analytics.AnalyticsViewPayload;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.analytics.AnalyticsPayload;

import io.uacf.core.interfaces.UacfClientEventsCallback;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DeviceManagerAnalyticsWrapper implements UacfClientEventsCallback {

    @Inject
    AnalyticsManager analyticsManager;

    @Override
    public void reportEvent(String event, Object data) {

        // adErrorEvent marks the device and connect names. Together with whether a category was
        // set, it chooses among the three outcomes after the switch.
        boolean adErrorEvent = false;
        EventCategory category = null;

        // A null event throws NullPointerException here, because a switch on a String calls
        // hashCode.
        switch (event) {
            case "device_atlas":
                adErrorEvent = true;
                category = EventCategory.ATLAS_DEVICE;
                break;
            case "Device Connect":
            case "Atlas Connect":
                adErrorEvent = true;
                category = EventCategory.ATLAS_CONNECT;
                break;
            // This is the only case that sets the flag without a category, which sends it to
            // trackViewEvent below.
            case "Atlas Views":
                adErrorEvent = true;
                break;
            case "Jump Details":
                category = EventCategory.ATLAS_JUMP_DETAILS;
                break;
            case "Jump Test In Progress":
                category = EventCategory.ATLAS_JUMP_TEST_IN_PROGRESS;
                break;
            case "Jump Test Countdown":
                category = EventCategory.ATLAS_JUMP_TEST_COUNTDOWN;
                break;
            case "No Jumps Detected":
                category = EventCategory.ATLAS_JUMP_TEST_NO_JUMPS_DETECTED;
                break;
            case "Self-Reported Measures":
                category = EventCategory.ATLAS_JUMP_TEST_SELF_REPORTED_MEASURES;
                break;
            case "Jump Test Start":
                category = EventCategory.ATLAS_JUMP_TEST_START;
                break;
            case "Jump Test Paused":
                category = EventCategory.ATLAS_JUMP_TEST_PAUSED;
                break;
            case "Jump Test Calculating":
                category = EventCategory.ATLAS_JUMP_TEST_CALCULATING;
                break;
            case "Cancel Jump Test":
                category = EventCategory.ATLAS_CANCEL_JUMP_TEST;
                break;
            case "Redo Jumps":
                category = EventCategory.ATLAS_REDO_JUMPS;
                break;
            case "Jump Test Results":
                category = EventCategory.ATLAS_JUMP_TEST_RESULTS;
                break;
            case "Lost Shoe Connection":
                category = EventCategory.ATLAS_LOST_SHOE_CONNECTION;
                break;
            case "Move Your Shoes":
                category = EventCategory.ATLAS_MOVE_YOUR_SHOES;
                break;
            case "Jump Log":
                category = EventCategory.ATLAS_JUMP_LOG;
                break;
            case "Fatigue Report":
                category = EventCategory.ATLAS_FATIGUE_REPORT;
                break;
            case "Fatigue Insight":
                category = EventCategory.ATLAS_FATIGUE_INSIGHT;
                break;
            case "Jump Test Carousel":
                category = EventCategory.ATLAS_JUMP_TEST_CAROUSEL;
                break;
            case "atlas_oobe":
                category = EventCategory.ATLAS_OOBE;
                // An auto-detected action payload is reported twice: here under its class name as
                // a string category, and again after the break as an ATLAS_OOBE action event.
                if (data instanceof AnalyticsActionPayload) {
                    AnalyticsActionPayload analyticsPayload
                            = (AnalyticsActionPayload) data;
                    // auto-detected actions are also tracked by their class name
                    if (analyticsPayload.isAutoDetect()) {
                        AnalyticsActionPayload payload = getAnalyticsActionPayload(data);
                        trackActionEvent(payload.getClassName(), payload);
                    }
                }
                break;
            // Both shoeHome cases return early, so the category routing after the switch never
            // sees them.
            case "shoeHomeView":
                AnalyticsViewPayload viewPayload = getAnalyticsViewPayload(data);
                trackScreenViewed(viewPayload);
                return;
            case "shoeHomeAction":
                AnalyticsActionPayload payload = getAnalyticsActionPayload(data);
                // Guarding getClassName avoids a NullPointerException when data is not an action
                // payload; trackActionEvent then ignores the null payload.
                trackActionEvent(payload != null ? payload.getClassName() : null, payload);
                return;
            // Any other name is ignored, and nothing is logged.
            default:
                return;
        }

        // Example: "Atlas Connect" with an AnalyticsPayload goes to trackGenericEvent under
        // ATLAS_CONNECT. "Jump Log" has no flag, so its data must be an AnalyticsActionPayload,
        // and it is tracked as an ATLAS_JUMP_LOG action event.
        if (adErrorEvent) {
            if (category == null) {
                // view event
                AnalyticsViewPayload viewPayload = getAnalyticsViewPayload(data);
                trackViewEvent(viewPayload);
            } else {
                trackGenericEvent(category, getAnalyticsPayload(data));
            }
        } else {
            // action event
            AnalyticsActionPayload payload = getAnalyticsActionPayload(data);
            trackActionEvent(category, payload);
        }
    }

    @Override
    public void reportEvent(String s, Object o, Date date) {

    }

    /**
     * The payload map supplies both the view name, read from its "screen_name" entry, and the full
     * set of dimensions, so screen_name is also sent as a dimension. A missing entry gives a null
     * view name.
     */
    private void trackScreenViewed(AnalyticsViewPayload payload) {
        if (payload != null) {
            Map<String, Object> dimensions = payload.getPayload();
            String viewName = (String) dimensions.get("screen_name");
            analyticsManager.trackViewWithDimensions(viewName, dimensions);
        }
    }

    /**
     * Sends a single-entry map from label name to action name, under a free-form string category
     * instead of an EventCategory.
     */
    private void trackActionEvent(String category, AnalyticsActionPayload payload) {
        if (payload != null) {
            Map<String, Object> payloadData = new HashMap<>();
            payloadData.put(payload.getLabelName(), payload.getActionName());
            analyticsManager.trackGenericEvent(category, payloadData);
        }
    }

    /**
     * Both arguments must be non-null. The payload's event name and label are passed on, and the
     * last argument is null.
     */
    private void trackGenericEvent(EventCategory category, AnalyticsPayload payload) {
        if (payload != null && category != null) {
            analyticsManager.trackGenericEvent(category, payload.getEventName(), payload.getLabel(), null);
        }
    }

    /**
     * Only the view name is sent; unlike trackScreenViewed, no dimensions go with it.
     */
    private void trackViewEvent(AnalyticsViewPayload payload) {
        if (payload != null) {
            analyticsManager.trackView(payload.getViewName());
        }
    }

    /**
     * Unlike the string overload, this one passes the action and label names as separate arguments
     * instead of a map.
     */
    private void trackActionEvent(EventCategory category, AnalyticsActionPayload payload) {
        if (payload != null && category != null) {
            analyticsManager.trackGenericEvent(category, payload.getActionName(), payload.getLabelName());
        }
    }

    /**
     * The three getters below share one rule: they return the data cast to the wanted type, or
     * else log an error and return null. Null data also gets null, because instanceof is false for
     * null.
     */
    private AnalyticsPayload getAnalyticsPayload(Object data) {
        AnalyticsPayload payload = null;
        if (data instanceof AnalyticsPayload) {
            payload = (AnalyticsPayload) data;
        } else {
            DeviceLog.error("The object returned by the Events interface is not of type AnalyticsPayload");
        }

        return payload;
    }

    private AnalyticsViewPayload getAnalyticsViewPayload(Object data) {
        AnalyticsViewPayload payload = null;
        if (data instanceof AnalyticsViewPayload) {
            payload = (AnalyticsViewPayload) data;
        } else {
            DeviceLog.error("The object returned by the Events interface is not of type AnalyticsViewPayload");
        }

        return payload;
    }

    private AnalyticsActionPayload getAnalyticsActionPayload(Object data) {
        AnalyticsActionPayload payload = null;
        if (data instanceof AnalyticsActionPayload) {
            payload = (AnalyticsActionPayload) data;
        } else {
            DeviceLog.error("The object returned by the Events interface is not of type AnalyticsActionPayload");
        }

        return payload;
    }
}
