/*
 * Stores notifications as JSON, with the key, the states and the times in columns used for
 * filtering. Copies from the server go through upsert, which keeps any pending local state. Local
 * changes go through updateState or updateStates, which set state and pending_state together.
 * After a change is sent, clearPending clears pending_state only if it still equals the sent
 * value. The reading methods rebuild each notification from its JSON and overwrite its state with
 * the column value.
 */
package io.uacf.inbox.internal.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.fennora.core.database.CursorMapper;
import com.fennora.core.database.DatabaseTableImpl;
import com.fennora.core.database.SQLiteDatabaseWrapper;
import com.fennora.core.mapping.UacfGsonFactory;

import io.uacf.inbox.sdk.model.UacfNotification;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored notifications. A state changed on the device is kept in pending_state until it has
 * been sent; while it is pending, a copy of the notification arriving from the server does not
 * overwrite the local state.
 */
public class NotificationTable extends DatabaseTableImpl {

    public static final String TABLE_NAME = "notifications";

    /**
     * The column names, shared by the create statement and every query.
     */
    public static final class Columns {
        public static final String ENGAGEMENT_ID = "engagement_id";
        public static final String STATE = "state";
        public static final String PENDING_STATE = "pending_state";
        public static final String CREATED_AT = "created_at";
        public static final String EXPIRES_AT = "expires_at";
        public static final String SERIALIZED_DATA = "serialized_data";
    }

    private final Gson gson = UacfGsonFactory.newInstance();

    public NotificationTable(SQLiteDatabaseWrapper database) {
        super(database, TABLE_NAME);
    }

    @Override
    public void onCreate() {
        // ENGAGEMENT_ID is the primary key, which lets upsert replace the row for the same
        // notification.
        createTable(
                Columns.ENGAGEMENT_ID + " TEXT PRIMARY KEY",
                Columns.STATE + " TEXT",
                Columns.PENDING_STATE + " TEXT",
                Columns.CREATED_AT + " INTEGER",
                Columns.EXPIRES_AT + " INTEGER",
                Columns.SERIALIZED_DATA + " TEXT NOT NULL");
    }

    @Override
    public void onUpgrade(int oldVersion, int newVersion) {
        // the inbox is filled again from the sync service, so nothing is migrated
        dropTableIfExists(TABLE_NAME);
        onCreate();
    }

    /**
     * Stores a notification from the server; a state changed here and not yet sent is kept.
     */
    public void upsert(UacfNotification notification) {
        // This is read before the replace, because CONFLICT_REPLACE deletes the old row and would
        // lose the pending value.
        final String pendingState = getPendingState(notification.getEngagementId());
        if (pendingState != null) {
            // The notification object passed in is changed as well, so the caller sees the local
            // state.
            notification.setState(pendingState);
        }
        final ContentValues values = new ContentValues();
        values.put(Columns.ENGAGEMENT_ID, notification.getEngagementId());
        values.put(Columns.STATE, notification.getState());
        // Carries the pending state over to the new row, or null when there is none.
        values.put(Columns.PENDING_STATE, pendingState);
        // A missing date is stored as 0. For EXPIRES_AT the queries below treat 0 as never
        // expiring, and for CREATED_AT such rows sort last.
        values.put(Columns.CREATED_AT, notification.getCreatedAt() != null ? notification.getCreatedAt().getTime() : 0L);
        values.put(Columns.EXPIRES_AT, notification.getExpirationDate() != null ? notification.getExpirationDate().getTime() : 0L);
        // The JSON copy includes the state just set, but readers still take the state from the
        // column.
        values.put(Columns.SERIALIZED_DATA, gson.toJson(notification));
        // Replaces any row with the same engagement id, or inserts a new one.
        database.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void remove(String engagementId) {
        deleteData(Columns.ENGAGEMENT_ID + " = ?", engagementId);
    }

    public void removeAll() {
        deleteData(null);
    }

    /**
     * Notifications not deleted and not expired at nowMillis, newest first.
     */
    public List<UacfNotification> getVisible(long nowMillis) {
        // Example: at nowMillis 1000, rows with expires_at 0 or 1500 are kept and a row with 1000
        // is dropped. Deleted rows are dropped whatever their time. Rows with a null state are
        // left out too, since != against NULL is never true in SQL.
        return read(queryData(new String[]{Columns.STATE, Columns.SERIALIZED_DATA},
                Columns.STATE + " != ? AND (" + Columns.EXPIRES_AT + " = 0 OR " + Columns.EXPIRES_AT + " > ?)"
                        + " ORDER BY " + Columns.CREATED_AT + " DESC",
                UacfNotification.STATE_DELETED, nowMillis));
    }

    /**
     * Notifications with a state change not yet sent.
     */
    public List<UacfNotification> getPending() {
        // The alias makes read put the pending state into each notification, in place of the STATE
        // column.
        return read(queryData(new String[]{Columns.PENDING_STATE + " AS " + Columns.STATE, Columns.SERIALIZED_DATA},
                Columns.PENDING_STATE + " IS NOT NULL"));
    }

    /**
     * Sets the state here, to be sent later. Returns false when there is no such notification.
     */
    public boolean updateState(String engagementId, String state) {
        final ContentValues values = new ContentValues();
        values.put(Columns.STATE, state);
        // Setting both columns shows the change at once and marks it for sending. The row count
        // tells whether the id exists.
        values.put(Columns.PENDING_STATE, state);
        return updateData(values, Columns.ENGAGEMENT_ID + " = ?", engagementId) > 0;
    }

    /**
     * Moves every notification in fromState to toState, expired ones included, and marks each as
     * pending; returns how many rows changed.
     */
    public int updateStates(String fromState, String toState) {
        final ContentValues values = new ContentValues();
        values.put(Columns.STATE, toState);
        values.put(Columns.PENDING_STATE, toState);
        return updateData(values, Columns.STATE + " = ?", fromState);
    }

    /**
     * Marks a change as sent, unless the state was changed again meanwhile.
     */
    public void clearPending(String engagementId, String sentState) {
        final ContentValues values = new ContentValues();
        values.putNull(Columns.PENDING_STATE);
        // If state A was sent but the user then set B, pending_state holds B and does not match,
        // so B stays and is sent later.
        updateData(values, Columns.ENGAGEMENT_ID + " = ? AND " + Columns.PENDING_STATE + " = ?", engagementId, sentState);
    }

    public int countForStates(List<String> states, long nowMillis) {
        // An empty list would make an invalid IN (), so the method returns 0 at once.
        if (states.isEmpty()) {
            return 0;
        }
        final StringBuilder in = new StringBuilder();
        final Object[] args = new Object[states.size() + 1];
        // Builds one placeholder per state, for example "?, ?, ?" for three states, with the
        // states as the first arguments and nowMillis last.
        for (int i = 0; i < states.size(); i++) {
            in.append(i > 0 ? ", ?" : "?");
            args[i] = states.get(i);
        }
        args[states.size()] = nowMillis;
        final Cursor cursor = queryData(new String[]{"COUNT(*)"},
                Columns.STATE + " IN (" + in + ") AND (" + Columns.EXPIRES_AT + " = 0 OR " + Columns.EXPIRES_AT + " > ?)", args);
        try {
            // COUNT(*) without GROUP BY always returns one row, so this check only guards against
            // an empty cursor.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private String getPendingState(String engagementId) {
        final Cursor cursor = queryData(new String[]{Columns.PENDING_STATE}, Columns.ENGAGEMENT_ID + " = ?", engagementId);
        try {
            // Gives null both when the row is missing and when nothing is pending.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Closes the cursor through the mapper in every case and skips rows whose JSON yields null.
     */
    private List<UacfNotification> read(Cursor cursor) {
        final List<UacfNotification> list = new ArrayList<UacfNotification>();
        final CursorMapper mapper = new CursorMapper(cursor);
        try {
            while (mapper.moveToNext()) {
                final UacfNotification notification = gson.fromJson(mapper.getString(Columns.SERIALIZED_DATA), UacfNotification.class);
                if (notification != null) {
                    // The column state wins over the one in the JSON, since updateState changes
                    // only the columns and leaves the stored JSON as it was.
                    notification.setState(mapper.getString(Columns.STATE));
                    list.add(notification);
                }
            }
        } finally {
            mapper.close();
        }
        return list;
    }
}
