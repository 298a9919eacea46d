/*
 * Defines schema version 4, which adds a serialNumber text column to the device table while
 * devicedetail stays as in version 3. Upgrade drops both tables, deleting their rows, then
 * recreates them through createTables and writes version 4 with setVersion. Downgrade only logs an
 * error.
 */
package com.ua.dalnelia.core.database.versions;

import android.database.sqlite.SQLiteDatabase;

import com.ua.dalnelia.DeviceLog;

public class DbVersion4 implements DatabaseVersion {

    private static final int DATABASE_VERSION = 4;

    private static final String DICTIONARY_DEVICE_TABLE_NAME = "device";

    // Device Columns
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_DEVICE_NAME = "name";
    private static final String COLUMN_ADDRESS = "address";
    private static final String COLUMN_PLATFORM = "platform";
    /**
     * CREATE TABLE IF NOT EXISTS cannot add this column to a table that already exists, so upgrade
     * must drop the table first.
     */
    private static final String COLUMN_SERIAL_NUM = "serialNumber";

    private static final String DICTIONARY_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " +
            DICTIONARY_DEVICE_TABLE_NAME + " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_DEVICE_NAME + " TEXT, " +
            COLUMN_ADDRESS + " TEXT, " +
            COLUMN_PLATFORM + " INTEGER, " +
            COLUMN_SERIAL_NUM + " TEXT);";

    // DeviceDetail Columns
    private static final String COLUMN_DEVICE_FK = "devicefk";
    private static final String COLUMN_SERVICE_NAME = "name";
    private static final String COLUMN_SERVICE_UUID = "serviceuuid";
    private static final String COLUMN_MANUFACTURER_ID = "manufacturerid";
    private static final String COLUMN_OVERFLOW_SERVICE_ID = "overflowserviceid";
    private static final String COLUMN_SOLICITED_SERVICE_UUID = "solicitedserviceid";

    private static final String DICTIONARY_DEVICE_DETAIL_TABLE_NAME = "devicedetail";

    /**
     * A detail row is tied to a device only by the integer in devicefk matching that device's _id;
     * no constraint enforces the link.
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
        // The drops must run before createTables. Otherwise IF NOT EXISTS would skip creation and
        // leave the old columns in place, without serialNumber.
        database.execSQL(SQL_DROP_TABLE_IF_EXISTS + DICTIONARY_DEVICE_TABLE_NAME);
        database.execSQL(SQL_DROP_TABLE_IF_EXISTS + DICTIONARY_DEVICE_DETAIL_TABLE_NAME);
        createTables(database);
        // Sets SQLite's user_version to 4, which is the value SQLiteDatabase.getVersion reads
        // back.
        database.setVersion(DATABASE_VERSION);
    }

    @Override
    public void downgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        DeviceLog.error("Downgrade Not Supported");
    }
}
