/*
 * Implements the inbox on a local notification table and the inbox API, which share one database
 * wrapper. App calls read and change rows in the table. The sync engine feeds server items into
 * consumeSyncItems, and later calls publishUnsyncedItems, which sends the states changed here and
 * clears their pending mark. Every read that depends on expiry uses now(). Batch changes run in
 * one transaction on the same wrapper the table was built on, so they commit or end together.
 */
package io.uacf.inbox.internal.service;

import com.fennora.core.database.SQLiteDatabaseWrapper;
import com.fennora.core.util.Function2;
import com.fennora.core.util.FunctionUtils;
import com.fennora.core.util.Ln;
import com.fennora.core.util.Strings;
import com.fennora.sync.engine.UacfScheduleException;
import com.fennora.sync.provider.sdk.model.SyncItem;

import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.api.UacfApiException;
import io.uacf.core.app.UacfAppId;
import io.uacf.core.auth.UacfAuthProvider;
import io.uacf.core.interfaces.UacfClientEventsCallback;
import io.uacf.inbox.internal.api.InboxApi;
import io.uacf.inbox.internal.database.NotificationTable;
import io.uacf.inbox.sdk.UacfNotificationSdk;
import io.uacf.inbox.sdk.model.UacfNotification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

public class UacfNotificationSdkImpl implements UacfNotificationSdk {

    /**
     * Event name passed to the client events callback by reportNotificationRead.
     */
    private static final String EVENT_READ = "inbox_notification_read";

    private final SQLiteDatabaseWrapper database;
    private final NotificationTable table;
    private final UacfAppId appId;
    private final UacfClientEventsCallback clientEventsCallback;
    private final InboxApi api;

    public UacfNotificationSdkImpl(SQLiteDatabaseWrapper database, UacfAppId appId, UacfAuthProvider authProvider,
                                   UacfApiEnvironmentProvider environmentProvider,
                                   UacfClientEventsCallback clientEventsCallback,
                                   OkHttpClient okHttpClient, int apiVersion) {
        this.database = database;
        this.table = new NotificationTable(database);
        this.appId = appId;
        this.clientEventsCallback = clientEventsCallback;
        this.api = new InboxApi(okHttpClient, environmentProvider, authProvider, apiVersion);
    }

    /**
     * Clock used to filter out expired notifications; it is protected so a subclass can supply
     * another time.
     */
    protected long now() {
        return System.currentTimeMillis();
    }

    @Override
    public List<UacfNotification> getAllNotifications() {
        return table.getVisible(now());
    }

    @Override
    public boolean updateNotification(String engagementId, String state) {
        // The checks short-circuit, so when either value fails its check the table is not touched
        // and false is returned.
        return Strings.notEmpty(engagementId) && Strings.notEmpty(state) && table.updateState(engagementId, state);
    }

    @Override
    public void updateNotifications(List<String> engagementIds, String state) {
        // One transaction wraps the whole loop so all updates end together. The result of each
        // single update is ignored, so ids with no notification, or empty values, are passed over
        // without notice.
        database.beginTransaction();
        try {
            for (String engagementId : engagementIds) {
                updateNotification(engagementId, state);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateNotifications(String fromState, String toState) {
        table.updateStates(fromState, toState);
    }

    @Override
    public boolean deleteNotification(String engagementId) {
        // Deleting here only sets the DELETED state; the row is not removed by this call.
        return updateNotification(engagementId, UacfNotification.STATE_DELETED);
    }

    @Override
    public int getCountForStates(String states) {
        // Example: " PENDING, ,UNREAD" splits into three parts. The blank middle part is dropped,
        // and the others are trimmed, giving [PENDING, UNREAD].
        final List<String> list = new ArrayList<String>();
        for (String state : Strings.split(Strings.toString(states), ",")) {
            if (Strings.notEmpty(state.trim())) {
                list.add(state.trim());
            }
        }
        // Passing now() lets the table leave expired notifications out of the count.
        return table.countForStates(list, now());
    }

    @Override
    public void reportNotificationRead(String engagementId, int listIndex, int listSize) {
        // With no callback, reading is not reported at all.
        if (clientEventsCallback == null) {
            return;
        }
        final Map<String, Object> payload = new HashMap<String, Object>();
        payload.put("engagement_id", engagementId);
        payload.put("application", appId != null ? appId.toString() : null);
        payload.put("list_index", listIndex);
        payload.put("list_size", listSize);
        clientEventsCallback.reportEvent(EVENT_READ, payload);
    }

    @Override
    public String getSyncResourceName() {
        return SYNC_RESOURCE_NAME;
    }

    @Override
    public Class<?> getSyncItemClass() {
        return UacfNotification.class;
    }

    /**
     * Items are applied in order: a deleted item removes the notification, any other replaces it
     * (keeping a state changed here and not yet sent).
     */
    @Override
    public void consumeSyncItems(List<SyncItem<UacfNotification>> items) {
        database.beginTransaction();
        try {
            for (SyncItem<UacfNotification> item : items) {
                final UacfNotification notification = item.getItem();
                // The id comes from the notification body when it has an engagement id, and
                // otherwise from the sync item's own id. This lets a deletion that carries no body
                // still be matched.
                final String id = notification != null && notification.getEngagementId() != null
                        ? notification.getEngagementId() : item.getId();
                if (item.isDeleted()) {
                    if (id != null) {
                        table.remove(id);
                    }
                } else if (notification != null && notification.getEngagementId() != null) {
                    table.upsert(notification);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Sends every state changed here; the first failure stops the pass, and what was not sent
     * stays for the next one.
     */
    @Override
    public void publishUnsyncedItems(Function2<Integer, Integer> progress) throws UacfScheduleException {
        // The pending list is read once, so the progress total stays fixed at its size for the
        // whole pass.
        final List<UacfNotification> pending = table.getPending();
        int done = 0;
        for (UacfNotification notification : pending) {
            try {
                api.updateState(notification.getEngagementId(), notification.getState());
            } catch (UacfApiException e) {
                // On a 404 the local row is removed and the loop goes on. Any other error is
                // logged and rethrown as UacfScheduleException, which ends the pass and leaves the
                // later rows pending.
                if (e.getStatusCode() == 404) {
                    // the server no longer has it
                    table.remove(notification.getEngagementId());
                } else {
                    Ln.e(e, "INBOX: could not send state of %s", notification.getEngagementId());
                    throw new UacfScheduleException(e);
                }
            }
            // Reached after a successful send or after a 404, never after a rethrown error.
            table.clearPending(notification.getEngagementId(), notification.getState());
            // Progress gets (done, total): for three pending rows it receives (1, 3), (2, 3) and
            // then (3, 3).
            FunctionUtils.invokeIfValid(progress, ++done, pending.size());
        }
    }
}
