/*
 * Defines schema version 5 by adding a deviceactionitems table, keyed by the triple of address,
 * domain and code, next to unchanged device and devicedetail tables. createTables builds all three
 * for a fresh database. Upgrade only creates the new table and sets version 5, so existing device
 * and detail rows survive. The table names and create statements are package-visible rather than
 * private, so other classes in this package can refer to them.
 */
package com.ua.dalnelia.core.database.versions;

import android.database.sqlite.SQLiteDatabase;

import com.ua.dalnelia.DeviceLog;

public class DbVersion5 implements DatabaseVersion {

    private static final int VERSION = 5;
    static final String DICTIONARY_DEVICE_TABLE_NAME = "device";
    static final String DICTIONARY_DEVICE_DETAIL_TABLE_NAME = "devicedetail";
    static final String DICTIONARY_DEVICE_ACTION_ITEM_TABLE_NAME = "deviceactionitems";

    // Device Columns
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_DEVICE_NAME = "name";
    private static final String COLUMN_ADDRESS = "address";
    private static final String COLUMN_PLATFORM = "platform";
    private static final String COLUMN_SERIAL_NUM = "serialNumber";
    static final String DICTIONARY_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " +
            DICTIONARY_DEVICE_TABLE_NAME + " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_DEVICE_NAME + " TEXT, " +
            COLUMN_ADDRESS + " TEXT, " +
            COLUMN_PLATFORM + " INTEGER, " +
            COLUMN_SERIAL_NUM + " TEXT);";

    // DeviceDetail Columns
    private static final String COLUMN_DEVICE_FK = "devicefk";
    private static final String COLUMN_SERVICE_NAME = "name";
    private static final String COLUMN_MANUFACTURER_ID = "manufacturerid";
    private static final String COLUMN_SERVICE_UUID = "serviceuuid";
    private static final String COLUMN_OVERFLOW_SERVICE_ID = "overflowserviceid";
    private static final String COLUMN_SOLICITED_SERVICE_UUID = "solicitedserviceid";
    static final String DICTIONARY_DEVICE_DETAILS_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " +
            DICTIONARY_DEVICE_DETAIL_TABLE_NAME + " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_DEVICE_FK + " INTEGER, " +
            COLUMN_SERVICE_NAME + " TEXT, " +
            COLUMN_MANUFACTURER_ID + " TEXT, " +
            COLUMN_SERVICE_UUID + " TEXT, " +
            COLUMN_OVERFLOW_SERVICE_ID + " TEXT, " +
            COLUMN_SOLICITED_SERVICE_UUID + " TEXT);";

    private static final String COLUMN_DOMAIN = "domain";
    private static final String COLUMN_CODE = "code";
    /**
     * The composite primary key makes SQLite reject a second row with the same address, domain and
     * code, so each combination is stored at most once. A row links to a device by address text,
     * not by _id.
     */
    static final String DICTIONARY_DEVICE_ACTION_ITEMS_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " +
            DICTIONARY_DEVICE_ACTION_ITEM_TABLE_NAME + " (" +
            // Primary Columns!
            COLUMN_ADDRESS + " TEXT, " +
            COLUMN_DOMAIN + " TEXT, " +
            COLUMN_CODE + " INTEGER," +
            "PRIMARY KEY (" + COLUMN_ADDRESS + ", " +
                              COLUMN_DOMAIN + ", " +
                              COLUMN_CODE + ")" +
            ");";

    @Override
    public int getVersion() {
        return VERSION;
    }

    @Override
    public void createTables(SQLiteDatabase database) {
        // Each statement uses IF NOT EXISTS, so calling createTables on a database that already
        // holds these tables changes nothing.
        database.execSQL(DICTIONARY_TABLE_CREATE);
        database.execSQL(DICTIONARY_DEVICE_DETAILS_TABLE_CREATE);
        database.execSQL(DICTIONARY_DEVICE_ACTION_ITEMS_TABLE_CREATE);
    }

    @Override
    public void upgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Only the new table is created. Because the statement uses IF NOT EXISTS, running upgrade
        // on a database that already has the table keeps its rows instead of failing.
        database.execSQL(DICTIONARY_DEVICE_ACTION_ITEMS_TABLE_CREATE);
        database.setVersion(getVersion());
    }

    @Override
    public void downgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        DeviceLog.error("Downgrade not Supported");
    }
}
