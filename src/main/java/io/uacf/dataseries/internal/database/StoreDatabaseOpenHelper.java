/*
 * An open helper for the series store at version 1. onCreate does nothing; onUpgrade looks up the
 * series tables in sqlite_master and drops each one.
 */
package io.uacf.dataseries.internal.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fennora.core.database.SQLiteDatabaseWrapperOpenHelper;

/**
 * The store database holds one table per series address, created on the first write to it, so
 * there is nothing to create up front. An upgrade drops every series table; the series are filled
 * again by sync.
 */
public class StoreDatabaseOpenHelper extends SQLiteDatabaseWrapperOpenHelper {

    public StoreDatabaseOpenHelper(Context context, String dbName) {
        // The null argument is the cursor factory, so the default factory is used. Raising the
        // version number is what triggers onUpgrade.
        super(context, dbName, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The tables are dropped from inside the loop over this cursor, one row at a time.
        final android.database.Cursor cursor = db.rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name LIKE ?", new String[]{"data_series_%"});
        try {
            while (cursor.moveToNext()) {
                // Quoting lets any stored table name be used as an identifier, and IF EXISTS makes
                // a repeated name harmless.
                db.execSQL("DROP TABLE IF EXISTS \"" + cursor.getString(0) + "\"");
            }
        } finally {
            // The finally block closes the cursor even when a drop throws.
            cursor.close();
        }
    }
}
