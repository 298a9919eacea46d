/*
 * A single SQLite table serves as a queue ordered by its autoincrement id. add appends, getOldest
 * reads from the front, removeUpTo drops the front through a given id, and count tells whether
 * anything is left. Each call goes straight to the wrapped database with no caching.
 */
package io.uacf.clientevents.internal;

import android.content.ContentValues;
import android.database.Cursor;

import com.fennora.core.database.CursorMapper;
import com.fennora.core.database.DatabaseTableImpl;
import com.fennora.core.database.SQLiteDatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Events waiting to be sent, oldest first by insertion.
 */
public class EventsTable extends DatabaseTableImpl {

    public static final String TABLE_NAME = "events";

    public static final class Columns {
        public static final String ID = "_id";
        public static final String NAME = "name";
        public static final String TIMESTAMP = "timestamp";
        public static final String PAYLOAD = "payload";
    }

    /**
     * Immutable snapshot of one row. timestamp is in epoch milliseconds, and payload is the stored
     * JSON text or null.
     */
    public static final class Row {
        public final long id;
        public final String name;
        public final long timestamp;
        public final String payload;

        Row(long id, String name, long timestamp, String payload) {
            this.id = id;
            this.name = name;
            this.timestamp = timestamp;
            this.payload = payload;
        }
    }

    public EventsTable(SQLiteDatabaseWrapper database) {
        super(database, TABLE_NAME);
    }

    @Override
    public void onCreate() {
        // AUTOINCREMENT never reuses a deleted id, so a new row always sorts after every sent one.
        // Both getOldest and removeUpTo rely on this.
        createTable(
                Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT",
                Columns.NAME + " TEXT NOT NULL",
                Columns.TIMESTAMP + " INTEGER NOT NULL",
                Columns.PAYLOAD + " TEXT");
    }

    @Override
    public void onUpgrade(int oldVersion, int newVersion) {
        // There is no migration: an upgrade throws away every queued event and starts with an
        // empty table.
        dropTableIfExists(TABLE_NAME);
        onCreate();
    }

    public void add(String name, long timestamp, String payload) {
        final ContentValues values = new ContentValues();
        values.put(Columns.NAME, name);
        values.put(Columns.TIMESTAMP, timestamp);
        values.put(Columns.PAYLOAD, payload);
        insertData(values);
    }

    public List<Row> getOldest(int limit) {
        final List<Row> rows = new ArrayList<Row>();
        // The always-true condition lets ORDER BY and LIMIT ride in the selection text, with the
        // limit bound as its argument. For example, with limit 100 and 250 stored rows, the 100
        // smallest ids come back in ascending order.
        final CursorMapper mapper = new CursorMapper(queryData(null, "1 = 1 ORDER BY " + Columns.ID + " LIMIT ?", limit));
        try {
            while (mapper.moveToNext()) {
                rows.add(new Row(mapper.getLong(Columns.ID), mapper.getString(Columns.NAME),
                        mapper.getLong(Columns.TIMESTAMP), mapper.getString(Columns.PAYLOAD)));
            }
        } finally {
            mapper.close();
        }
        return rows;
    }

    /**
     * Removes the rows up to and including this id.
     */
    public void removeUpTo(long id) {
        // One range delete removes a whole batch, even if the batch's ids have gaps.
        deleteData(Columns.ID + " <= ?", id);
    }

    public int count() {
        final Cursor cursor = queryData(new String[]{"COUNT(*)"}, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
