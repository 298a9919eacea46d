/*
 * Defines schema version 3. The Device table loses the autoconnect column and keeps name, address
 * and platform, while devicedetail keeps the same seven columns as in version 2. Upgrade discards
 * both tables with their rows, recreates them through createTables and stores version 3; downgrade
 * does nothing.
 */
package com.ua.dalnelia.core.database.versions;

import android.database.sqlite.SQLiteDatabase;

public class DbVersion3 implements DatabaseVersion {

    private static final int DATABASE_VERSION = 3;

    /**
     * Written as "Device" where version 2 used "device"; SQLite matches table names regardless of
     * case, so both name the same table.
     */
    private static final String DICTIONARY_TABLE_NAME = "Device";

    // Device Columns
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_PLATFORM = "platform";
    private static final String COLUMN_ADDRESS = "address";

    private static final String DICTIONARY_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " +
            DICTIONARY_TABLE_NAME + " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_NAME + " TEXT, " +
            COLUMN_ADDRESS + " TEXT, " +
            COLUMN_PLATFORM + " INTEGER);";

    // DeviceDetail Columns
    private static final String COLUMN_DEVICE_FK = "devicefk";
    private static final String COLUMN_SERVICE_NAME = "name";
    private static final String COLUMN_SERVICE_UUID = "serviceuuid";
    private static final String COLUMN_MANUFACTURER_ID = "manufacturerid";
    private static final String COLUMN_OVERFLOW_SERVICE_ID = "overflowserviceid";
    private static final String COLUMN_SOLICITED_SERVICE_UUID = "solicitedserviceid";

    private static final String DICTIONARY_DEVICE_DETAIL_TABLE_NAME = "devicedetail";

    /**
     * devicefk holds the integer _id of the owning Device row as a plain INTEGER; with no FOREIGN
     * KEY clause, SQLite does not check that the device exists.
     */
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
        // Removing AutoConnect Column
        database.execSQL(SQL_DROP_TABLE_IF_EXISTS + DICTIONARY_TABLE_NAME);
        // devicedetail is dropped as well, although its layout is unchanged, so every detail row
        // is lost along with every device row.
        database.execSQL(SQL_DROP_TABLE_IF_EXISTS + DICTIONARY_DEVICE_DETAIL_TABLE_NAME);
        createTables(database);
        // Runs after createTables, so the stored version reads 3 only once both new tables exist.
        database.setVersion(DATABASE_VERSION);
    }

    @Override
    public void downgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

    }
}
