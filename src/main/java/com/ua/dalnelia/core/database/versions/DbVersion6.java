/*
 * Moves the schema to version 6, where device rows are keyed by address and detail rows by the
 * pair of device address and service UUID, instead of integer _id columns. upgrade runs in a fixed
 * order: rename the old device and devicedetail tables with a suffix, create the new tables,
 * relink details by address and remove duplicates, copy the rows across, then drop the renamed
 * tables and set version 6. upgrade leaves the deviceactionitems table alone; that table already
 * keys on address.
 */
package com.ua.dalnelia.core.database.versions;

import android.database.sqlite.SQLiteDatabase;

import com.ua.dalnelia.DeviceLog;

public class DbVersion6 implements DatabaseVersion {

    private static final int VERSION = 6;

    private static final String suffix = "_previous";

    private static final String DEVICE_TABLE_NAME = "device";
    private static final String DEVICE_DETAIL_TABLE_NAME = "devicedetail";
    private static final String DEVICE_ACTION_ITEM_TABLE_NAME = "deviceactionitems";

    private static final String COLUMN_DEVICE_NAME = "name";
    private static final String COLUMN_ADDRESS = "address";
    private static final String COLUMN_PLATFORM = "platform";
    private static final String COLUMN_SERIAL_NUM = "serialNumber";
    /**
     * Spelled deviceFk where older versions used devicefk; SQLite column names ignore case, so the
     * update and the copy still find the old column.
     */
    private static final String COLUMN_DEVICE_FK = "deviceFk";
    private static final String COLUMN_SERVICE_NAME = "name";
    private static final String COLUMN_MANUFACTURER_ID = "manufacturerid";
    private static final String COLUMN_SERVICE_UUID = "serviceuuid";
    private static final String COLUMN_OVERFLOW_SERVICE_ID = "overflowserviceid";
    private static final String COLUMN_SOLICITED_SERVICE_UUID = "solicitedserviceid";
    private static final String COLUMN_DOMAIN = "domain";
    private static final String COLUMN_CODE = "code";

    private static final String DEVICE_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " +
            DEVICE_TABLE_NAME + " (" +
            COLUMN_DEVICE_NAME + " TEXT, " +
            COLUMN_ADDRESS + " TEXT PRIMARY KEY, " +       // Address is our unique Key Now.
            COLUMN_PLATFORM + " INTEGER, " +
            COLUMN_SERIAL_NUM + " TEXT);";

    private static final String DEVICE_DETAILS_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " +
            DEVICE_DETAIL_TABLE_NAME + " (" +
            COLUMN_DEVICE_FK + " TEXT, " +
            COLUMN_SERVICE_NAME + " TEXT, " +
            COLUMN_MANUFACTURER_ID + " TEXT, " +
            COLUMN_SERVICE_UUID + " TEXT, " +
            COLUMN_OVERFLOW_SERVICE_ID + " TEXT, " +
            COLUMN_SOLICITED_SERVICE_UUID + " TEXT, " +
            "PRIMARY KEY (" + COLUMN_DEVICE_FK + "," + COLUMN_SERVICE_UUID + "));";

    private static final String DEVICE_ACTION_ITEMS_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " +
            DEVICE_ACTION_ITEM_TABLE_NAME + " (" +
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
        database.execSQL(DEVICE_TABLE_CREATE);
        database.execSQL(DEVICE_DETAILS_TABLE_CREATE);
        database.execSQL(DEVICE_ACTION_ITEMS_TABLE_CREATE);
    }

    private void createNewTable(SQLiteDatabase db) {

        // The renames must come first. While the old names are still taken, CREATE TABLE IF NOT
        // EXISTS would do nothing, and the copy would insert into the old tables.
        db.execSQL("ALTER TABLE " + DEVICE_TABLE_NAME + " RENAME TO " + DEVICE_TABLE_NAME + suffix);
        db.execSQL("ALTER TABLE " + DEVICE_DETAIL_TABLE_NAME + " RENAME TO " + DEVICE_DETAIL_TABLE_NAME + suffix);

        db.execSQL(DEVICE_TABLE_CREATE);
        db.execSQL(DEVICE_DETAILS_TABLE_CREATE);
    }

    /**
     * Before the copies, each old detail row's deviceFk (a device's integer _id) becomes that
     * device's address, and of the old rows that would share a new primary key only the last stays.
     */
    private void linkDetailsByAddress(SQLiteDatabase db) {
        String details = DEVICE_DETAIL_TABLE_NAME + suffix;
        String devices = DEVICE_TABLE_NAME + suffix;
        // A detail whose deviceFk matches no device _id gets NULL here, because the subquery
        // returns no row.
        db.execSQL("UPDATE " + details + " SET " + COLUMN_DEVICE_FK + " = (SELECT " + COLUMN_ADDRESS
                + " FROM " + devices + " WHERE _id = " + details + "." + COLUMN_DEVICE_FK + ")");
        // Must run after the update above. This deletes device rows, and a detail pointing at a
        // deleted _id would then get NULL instead of an address. Here rowid is the same value as
        // _id, so the highest _id per address stays; for example, devices 1 and 3 that share
        // address A keep only 3.
        db.execSQL("DELETE FROM " + devices + " WHERE rowid NOT IN (SELECT MAX(rowid) FROM " + devices
                + " GROUP BY " + COLUMN_ADDRESS + ")");
        // Runs after the rewrite because it groups by the new key. Details under devices 1 and 3
        // with the same service UUID both read A by now, and only the one inserted later remains.
        db.execSQL("DELETE FROM " + details + " WHERE rowid NOT IN (SELECT MAX(rowid) FROM " + details
                + " GROUP BY " + COLUMN_DEVICE_FK + "," + COLUMN_SERVICE_UUID + ")");
    }

    private void migrateDeviceTable(SQLiteDatabase db) {

        // DISTINCT removes only rows that are identical in every column; rows with the same
        // address are merged before, in linkDetailsByAddress.
        String deviceMigration = "INSERT INTO " + DEVICE_TABLE_NAME +
                " SELECT DISTINCT " +
                COLUMN_DEVICE_NAME + "," +
                COLUMN_ADDRESS + "," +
                COLUMN_PLATFORM + "," +
                COLUMN_SERIAL_NUM +
                " FROM " + DEVICE_TABLE_NAME + suffix;

        // An INSERT with no column list fills columns by position, so the SELECT order must match
        // the new table: name, address, platform, serialNumber.
        db.execSQL(deviceMigration);
    }

    private void migrateDeviceDetailTable(SQLiteDatabase db) {

        // This copies deviceFk values as they are: linkDetailsByAddress has made them addresses.
        String deviceDetailMigration = "INSERT INTO " + DEVICE_DETAIL_TABLE_NAME +
                " SELECT DISTINCT " +
                COLUMN_DEVICE_FK + "," +
                COLUMN_SERVICE_NAME + "," +
                COLUMN_MANUFACTURER_ID + "," +
                COLUMN_SERVICE_UUID + "," +
                COLUMN_OVERFLOW_SERVICE_ID + "," +
                COLUMN_SOLICITED_SERVICE_UUID +
                " FROM " + DEVICE_DETAIL_TABLE_NAME + suffix;

        // The same positional rule applies, and the SELECT order matches the new detail table's
        // column order.
        db.execSQL(deviceDetailMigration);
    }

    private void deleteOldTables(SQLiteDatabase db) {

        db.execSQL("DROP TABLE " + DEVICE_TABLE_NAME + suffix);
        db.execSQL("DROP TABLE " + DEVICE_DETAIL_TABLE_NAME + suffix);

        // Set last, after the old tables are gone, so the stored version reads 6 only once every
        // step before it has run without throwing.
        db.setVersion(VERSION);
    }

    @Override
    public void upgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Moving to our new Address Primary Keys.
        createNewTable(database);
        linkDetailsByAddress(database);
        migrateDeviceTable(database);
        migrateDeviceDetailTable(database);
        deleteOldTables(database);
    }

    @Override
    public void downgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        DeviceLog.error("Downgrade not Supported");
    }
}
