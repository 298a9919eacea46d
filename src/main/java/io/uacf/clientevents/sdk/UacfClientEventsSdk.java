/*
 * Contract for recording analytics events. The two-argument form passes no time, and
 * UacfClientEventsSdkImpl then uses the current time.
 */
package io.uacf.clientevents.sdk;

import java.util.Date;

/**
 * Records analytics events on the device; they are sent to the client events service in batches
 * by {@link ClientEventsUacfScheduleOp}.
 */
public interface UacfClientEventsSdk {

    void reportEvent(String eventName, Object payload);

    /**
     * A null timestamp means now.
     */
    void reportEvent(String eventName, Object payload, Date eventTimestamp);
}
