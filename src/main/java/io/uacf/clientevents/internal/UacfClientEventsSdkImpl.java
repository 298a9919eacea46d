/*
 * Both reportEvent overloads end in a single table insert, so reporting never touches the network.
 * Each stored row waits for ClientEventsAnalyticsService to send it.
 */
package io.uacf.clientevents.internal;

import com.google.gson.Gson;
import com.fennora.core.util.Ln;

import io.uacf.clientevents.sdk.UacfClientEventsSdk;

import java.util.Date;

/**
 * Stores each event with its time and its payload as JSON.
 */
public class UacfClientEventsSdkImpl implements UacfClientEventsSdk {

    private final EventsTable table;
    private final Gson gson = new Gson();

    public UacfClientEventsSdkImpl(EventsTable table) {
        this.table = table;
    }

    @Override
    public void reportEvent(String eventName, Object payload) {
        reportEvent(eventName, payload, null);
    }

    @Override
    public void reportEvent(String eventName, Object payload, Date eventTimestamp) {
        // The name column is NOT NULL, so a nameless event is dropped silently instead of failing
        // the insert.
        if (eventName == null) {
            return;
        }
        final long time = eventTimestamp != null ? eventTimestamp.getTime() : System.currentTimeMillis();
        try {
            table.add(eventName, time, payload != null ? gson.toJson(payload) : null);
        } catch (RuntimeException e) {
            Ln.e(e, "CLIENT EVENTS: could not store %s", eventName);
        }
    }
}
