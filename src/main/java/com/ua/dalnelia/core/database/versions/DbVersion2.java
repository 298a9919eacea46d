/*
 * Defines schema version 2 as two tables, device and devicedetail, where each detail row holds a
 * device's integer _id in devicefk. createTables builds both. Upgrade drops both, rebuilds them
 * through createTables and then records version 2, so every stored row is lost on that path.
 * Downgrade only logs an error.
 */
package com.ua.dalnelia.core.database.versions;

import android.database.sqlite.SQLiteDatabase;

import com.ua.dalnelia.DeviceLog;

/**
 * @OVERVIEW
 *
 * Database Bump. DeviceDetails are now stored to the database.
 *
 */
public class DbVersion2 implements DatabaseVersion {

    private static final int DATABASE_VERSION = 2;

    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_ADDRESS = "address";
    private static final String COLUMN_PLATFORM = "platform";
    /**
     * SQLite has no real boolean type: a BOOLEAN column takes numeric affinity, so values are
     * stored as integers.
     */
    private static final String COLUMN_AUTOCONNECT = "autoconnect";
    private static final String DICTIONARY_TABLE_NAME = "device";
    private static final String DICTIONARY_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " +
            DICTIONARY_TABLE_NAME + " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_NAME + " TEXT, " +
            COLUMN_ADDRESS + " TEXT, " +
            COLUMN_PLATFORM + " INTEGER, " +
            COLUMN_AUTOCONNECT + " BOOLEAN);";

    // DeviceDetail Columns
    private static final String COLUMN_SERVICE_UUID = "serviceuuid";
    private static final String COLUMN_MANUFACTURER_ID = "manufacturerid";
    private static final String COLUMN_OVERFLOW_SERVICE_ID = "overflowserviceid";
    private static final String COLUMN_SOLICITED_SERVICE_UUID = "solicitedserviceid";
    /**
     * Uses the same column name "name" as the device table, which is allowed because the two
     * columns live in different tables.
     */
    private static final String COLUMN_SERVICE_NAME = "name";
    private static final String COLUMN_DEVICE_FK = "devicefk";
    private static final String DICTIONARY_DEVICE_DETAIL_TABLE_NAME = "devicedetail";
    private static final String DICTIONARY_DEVICE_DETAILS_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " +
            DICTIONARY_DEVICE_DETAIL_TABLE_NAME + " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_DEVICE_FK + " INTEGER, " +
            COLUMN_SERVICE_NAME + " TEXT, " +
            COLUMN_MANUFACTURER_ID + " TEXT, " +
            COLUMN_SERVICE_UUID + " TEXT, " +
            COLUMN_OVERFLOW_SERVICE_ID + " TEXT, " +
            COLUMN_SOLICITED_SERVICE_UUID + " TEXT);";

    private static final String SQL_DROP_TABLE_IF_EXISTS = "DROP TABLE IF EXISTS ";

    @Override
    public int getVersion() {
        return DATABASE_VERSION;
    }

    @Override
    public void createTables(SQLiteDatabase database) {
        database.execSQL(DICTIONARY_TABLE_CREATE);
        database.execSQL(DICTIONARY_DEVICE_DETAILS_TABLE_CREATE);
    }

    @Override
    public void upgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // SQLite table names are case-insensitive, so this drop also removes a table created as
        // "Device". Without the drops, CREATE TABLE IF NOT EXISTS would keep the old layout.
        database.execSQL(SQL_DROP_TABLE_IF_EXISTS + DICTIONARY_TABLE_NAME);
        database.execSQL(SQL_DROP_TABLE_IF_EXISTS + DICTIONARY_DEVICE_DETAIL_TABLE_NAME);

        createTables(database);

        // The version is written only after both tables exist again; if an execSQL call throws
        // first, this line is not reached.
        database.setVersion(DATABASE_VERSION);
    }

    @Override
    public void downgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        DeviceLog.error("Downgrade is Not Supported.");
    }
}
