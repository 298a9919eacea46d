/*
 * Reads the oldest queued rows and turns each stored payload back into a JSON tree. It adds the
 * app id, app version, device id and, when the login session is valid, the user id, then posts
 * everything as one batch. The sent rows are deleted afterward.
 */
package io.uacf.clientevents.internal;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.fennora.core.mapping.GsonMappableIso8601Date;

import io.uacf.core.api.UacfApiException;
import io.uacf.core.app.UacfAppId;
import io.uacf.core.auth.UacfAuthProvider;
import io.uacf.core.interfaces.UacfDeviceIdProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends stored events, oldest first, one batch of at most {@link #BATCH_SIZE} per call. A batch is
 * removed only once the service has taken it.
 */
public class ClientEventsAnalyticsService {

    public static final int BATCH_SIZE = 100;

    private final EventsTable table;
    private final ClientEventsApi api;
    private final UacfAppId appId;
    private final String appVersion;
    private final UacfDeviceIdProvider deviceIdProvider;
    private final UacfAuthProvider authProvider;

    public ClientEventsAnalyticsService(EventsTable table, ClientEventsApi api, UacfAppId appId, String appVersion,
                                        UacfDeviceIdProvider deviceIdProvider, UacfAuthProvider authProvider) {
        this.table = table;
        this.api = api;
        this.appId = appId;
        this.appVersion = appVersion;
        this.deviceIdProvider = deviceIdProvider;
        this.authProvider = authProvider;
    }

    /**
     * Sends one batch; returns true when events remain to be sent.
     */
    public boolean sendEventsToBackend() throws UacfApiException {
        // Rows come back in ascending id order, so the last row holds the highest id in this
        // batch.
        final List<EventsTable.Row> rows = table.getOldest(BATCH_SIZE);
        if (rows.isEmpty()) {
            return false;
        }
        final List<ClientEventsApi.Event> events = new ArrayList<ClientEventsApi.Event>();
        for (EventsTable.Row row : rows) {
            // Payloads were stored as JSON text. Parsing them back lets each payload nest as
            // structured JSON in the batch, and a null payload stays null.
            final JsonElement payload = row.payload != null ? new JsonParser().parse(row.payload) : null;
            events.add(new ClientEventsApi.Event(row.name, GsonMappableIso8601Date.newInstance(row.timestamp).toString(), payload));
        }
        final String userId = authProvider != null && authProvider.isValidLoginSession() ? authProvider.getUacfUserId() : null;
        api.send(new ClientEventsApi.Batch(appId != null ? appId.toString() : null, appVersion,
                deviceIdProvider != null ? deviceIdProvider.get() : null, userId, events));
        // Reached only if send returned without throwing, so a failed post leaves every row in
        // place for the next call. Deleting by id <= last keeps rows added during the send,
        // because their ids are higher.
        table.removeUpTo(rows.get(rows.size() - 1).id);
        return table.count() > 0;
    }
}
