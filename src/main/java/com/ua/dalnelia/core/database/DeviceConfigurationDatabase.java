package com.ua.dalnelia.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.core.database.versions.DatabaseVersion;

/**
 * Manages Database for Device Management platforms, provides public methods for querying supported
 * fields and implements initial functionality for operations necessary when creating the tables for
 * the database
 */
public class DeviceConfigurationDatabase extends SQLiteOpenHelper {

    // Static private variables
    private static String TAG = DeviceConfigurationDatabase.class.getSimpleName();
    /**
     * Changing this name makes the helper open a new, empty database file.
     */
    private static final String DATABASE_NAME = "uacfdevicesdkdatabase";

    // Increment this number for database schema changes
    private static final int DATABASE_VERSION = 6;

    // Constants
    public static final int DB_ERROR = -1;
    public static final String COLUMN_DEVICE_NAME = "name";
    public static final String COLUMN_PLATFORM = "platform";
    public static final String COLUMN_ADDRESS = "address";
    public static final String COLUMN_SERIAL_NUM = "serialNumber";

    // Shared Fields
    public static final String COLUMN_DEVICE_FK = "devicefk";
    public static final String COLUMN_SERVICE_NAME = "name";

    public static final String COLUMN_MANUFACTURER_ID = "manufacturerid";
    public static final String COLUMN_SERVICE_UUID = "serviceuuid";
    public static final String COLUMN_OVERFLOW_SERVICE_ID = "overflowserviceid";
    public static final String COLUMN_SOLICITED_SERVICE_UUID = "solicitedserviceid";

    // Action item fields
    public static final String COLUMN_DOMAIN = "domain";
    public static final String COLUMN_CODE = "code";

    // Table name constants
    public static final String DICTIONARY_DEVICE_TABLE_NAME = "device";
    public static final String DICTIONARY_DEVICE_DETAIL_TABLE_NAME = "devicedetail";

    public static final String DICTIONARY_DEVICE_ACTION_ITEM_TABLE_NAME = "deviceactionitems";

    // String utils
    public static final String SQL_SELECT = "SELECT ";
    public static final String SQL_FROM = "FROM ";
    public static final String SQL_WHERE = " WHERE ";

    // Query for device detail
    public static final String QUERY_DEVICE_DETAIL = COLUMN_DEVICE_FK + " = ? AND " + COLUMN_SERVICE_UUID + " = ?";



    // Query strings
    public static final String QUERY_ACTION_ITEMS_FOR_DEVICE = AllColumnActionItem.COLS[DeviceConfigurationDatabase.AllColumnActionItem.INDEX_ADDRESS]
            + " = ?";

    public static final String QUERY_ACTION_ITEM = AllColumnActionItem.COLS[DeviceConfigurationDatabase.AllColumnActionItem.INDEX_ADDRESS]
            + " = ? AND "
            + AllColumnActionItem.COLS[DeviceConfigurationDatabase.AllColumnActionItem.INDEX_DOMAIN]
            + " = ? AND "
            + AllColumnActionItem.COLS[AllColumnActionItem.INDEX_CODE]
            + " = ?";
          
    // Singleton for database
    private static DeviceConfigurationDatabase instance = null;

    /**
     * Singleton instance for test database
     */
    private static DeviceConfigurationDatabase testInstance = null;

    // Keep the database version here for reference
    private final DatabaseVersion version;

    // Migrator
    private DatabaseMigrator migrator = new DatabaseMigrator();

    /**
     * Constructor
     * @param context The context from which the application is making requests
     */
    protected DeviceConfigurationDatabase(Context context) {
        // The helper compares DATABASE_VERSION with the stored version to decide between onCreate
        // and onUpgrade.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Initialize version
        version = DBVersions.getVersion(DATABASE_VERSION);
    }

    /**
     * Private Constructor
     * @param context The context from which the application is making requests
     */
    private DeviceConfigurationDatabase(Context context, String databaseName, int dbversion)
    {
        // The version passed here drives both the stored schema version and which tables onCreate
        // builds.
        super(context, databaseName, null, dbversion);
        // Initialize version
        version = DBVersions.getVersion(dbversion);
    }

	/**
	 * Returns Singleton Instance
	 * 
	 * @param context The context from which the application is making requests
	 *
	 * @return the database instance
	 */
	public static DeviceConfigurationDatabase getInstance(final Context context) {
		// The check is not synchronized, so concurrent first calls can create two instances. The
		// application context is stored so no activity is held by the singleton.
		if (instance == null) {
            instance = new DeviceConfigurationDatabase(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Used for testing to blow away the test database configuration
     */
    static void clearTestInstance() {
        testInstance = null;
    }

    /**
     * Used for testing, will create a new database of the desired version,
     *
     * @param context The context from which the application is making requests
     *
     * @param databaseName The name to create the database
     *
     * @param dbversion The database version desired
     *
     * @return the database instance
     */
    static DeviceConfigurationDatabase getTestInstance(final Context context,
                                                       String databaseName, int dbversion) {

        // A new test instance is made only when none exists or a higher version is requested; a
        // lower or equal request reuses the existing one.
        if ((testInstance == null)
                ||
                ((testInstance != null) && (testInstance.version.getVersion() < dbversion))) {
            testInstance = new DeviceConfigurationDatabase(context.getApplicationContext(), databaseName, dbversion);
        }
        return testInstance;
    }

    public DatabaseVersion getVersion() {
        return version;
    }

    /**
     * A fresh database gets the current version's full schema directly, with no migration steps.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Build all of the tables for the database
        version.createTables(sqLiteDatabase);


    }

    /**
     * Migration failures are logged and swallowed, so the open continues and the database is still
     * marked with the new version.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        /*
         * Migrate through versions from old to new version
         */
        try {
            migrator.doUpgrade(sqLiteDatabase, oldVersion, newVersion);

        } catch (DatabaseMigrationFailedException e) {
            DeviceLog.error(TAG + " Could Not Upgrade Database", e);
        }
    }


    /**
     * Used to indicate which columns are contained in the device table
     * reference
     */
    public static final class AllColumnDevice {

        // Indices of columns
        public static final int INDEX_DEVICE_NAME = 0;
        /**
         * Each index must match the position of its name in COLS below.
         */
        public static final int INDEX_ADDRESS = 1;
        public static final int INDEX_PLATFORM = 2;
        public static final int INDEX_SERIAL_NUM = 3;

        // COLS is sorted by index
        public static final String COLS[] = {
                COLUMN_DEVICE_NAME,
                COLUMN_ADDRESS,
                COLUMN_PLATFORM,
                COLUMN_SERIAL_NUM,
        };
    }

    /**
     * ALl columns in device configuration return sets should be mapped to these constants for easy
     * reference
     */
    public static final class AllColumnDeviceDetail {
        // Indices of columns
        public static final int INDEX_DEVICE_FK = 0;
        /**
         * Each index must match the position of its name in COLS below.
         */
        public static final int INDEX_SERVICE_NAME = 1;
        public static final int INDEX_MANUFACTURER_ID = 2;
        public static final int INDEX_SERVICE_UUID = 3;
        public static final int INDEX_OVERFLOW_SERVICE_ID = 4;
        public static final int INDEX_SOLICITED_SERVICE_UUID = 5;
        
        // COLS is sorted by index
        public static final String COLS[] = {
                COLUMN_DEVICE_FK,
                COLUMN_SERVICE_NAME,
                COLUMN_MANUFACTURER_ID,
                COLUMN_SERVICE_UUID,
                COLUMN_OVERFLOW_SERVICE_ID,
                COLUMN_SOLICITED_SERVICE_UUID,
        };
    }

    /**
     * ALl columns in device configuration return sets should be mapped to these constants for easy
     * reference
     */
    public static final class AllColumnActionItem {
        // Indices of columns
        public static final int INDEX_ADDRESS = 0;
        /**
         * Each index must match the position of its name in COLS below.
         */
        public static final int INDEX_DOMAIN = 1;
        public static final int INDEX_CODE = 2;

        // COLS is sorted by index
        public static final String COLS[] = {
                COLUMN_ADDRESS,
                COLUMN_DOMAIN,
                COLUMN_CODE,
        };
    }
}
