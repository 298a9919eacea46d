/*
 * Defines schema version 1 as one Device table of six columns with an autoincrementing integer
 * key, built by createTables; upgrade and downgrade change nothing in the database and only log an
 * error.
 */
package com.ua.dalnelia.core.database.versions;

import android.database.sqlite.SQLiteDatabase;

import com.ua.dalnelia.DeviceLog;

public class DbVersion1 implements DatabaseVersion {

    private static final int DATABASE_VERSION = 1;
    private static final String DICTIONARY_TABLE_NAME = "Device";
    // Device Columns
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_NAME = "Name";
    private static final String COLUMN_ADDRESS = "Address";
    private static final String COLUMN_PLATFORM = "Platform";
    private static final String COLUMN_FILTER_KEY = "FilterKey";
    private static final String COLUMN_PRIORITY = "Priority";
    /**
     * IF NOT EXISTS makes a repeated call leave an existing Device table and its rows as they are.
     */
    private static final String DICTIONARY_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " +
            DICTIONARY_TABLE_NAME + " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_NAME + " TEXT, " +
            COLUMN_ADDRESS + " TEXT, " +
            COLUMN_PLATFORM + " INTEGER, " +
            COLUMN_FILTER_KEY + " TEXT, " +
            COLUMN_PRIORITY + " INTEGER);";

    @Override
    public int getVersion() {
        return DATABASE_VERSION;
    }

    @Override
    public void createTables(SQLiteDatabase database) {
        database.execSQL(DICTIONARY_TABLE_CREATE);
    }

    @Override
    public void upgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // No table is touched and setVersion is not called, so the stored version stays whatever
        // it was.
        DeviceLog.error("First Version, Cannot be upgraded to");
    }

    @Override
    public void downgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        DeviceLog.error("Downgrade Not Supported");
    }
}
