/*
 * Opens the private SQLite file that holds queued client events. It hands schema creation and
 * upgrades to EventsTable, wrapping the raw database for it.
 */
package io.uacf.clientevents.internal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fennora.core.database.SQLiteDatabaseWrapperFactory;
import com.fennora.core.database.SQLiteDatabaseWrapperOpenHelper;

public class ClientEventsDbOpenHelper extends SQLiteDatabaseWrapperOpenHelper {

    /**
     * Raising this makes onUpgrade run, which drops and recreates the events table and discards
     * any unsent events.
     */
    private static final int VERSION = 1;
    private static final String NAME = "io-uacf-client-events.db";

    public ClientEventsDbOpenHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        new EventsTable(SQLiteDatabaseWrapperFactory.wrap(db)).onCreate();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        new EventsTable(SQLiteDatabaseWrapperFactory.wrap(db)).onUpgrade(oldVersion, newVersion);
    }
}
