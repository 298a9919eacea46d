package com.ua.dalnelia.core.database.dao;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.core.database.DatabaseActionFailedException;
import com.ua.dalnelia.core.database.DeviceConfigurationDatabase;

/**
 * Provides the functionality for clearing the database tables, other data access objects will
 * extend this class to receive useful methods
 */
public abstract class DataAccessObject{

    /**
     * Only the per-version upgrade steps are provided by subclasses; clearing is shared.
     */
    public static final String TAG = DataAccessObject.class.getSimpleName();

    /**
     * Where clause "1" deletes all rows and makes delete return the number of rows removed
     */
    public static final String REMOVE_ALL_WITH_ROW_COUNT = "1";

    /**
     * Database helper used to get database instances
     */
    protected DeviceConfigurationDatabase deviceConfigurationDatabase;

    /**
     * Allows subclasses to create instances of this
     */
    public DataAccessObject(DeviceConfigurationDatabase deviceConfigurationDatabase) {
        this.deviceConfigurationDatabase = deviceConfigurationDatabase;
    }

    /**
     * Deletes all rows of the given table and closes the database afterwards
     *
     * @return Number of rows removed
     */

    public synchronized int clearTable(String table) throws DatabaseActionFailedException {
        // Validate Table
        if ((table == null) || (table.isEmpty())) {
            DeviceLog.error("%s Must Specify table", TAG);
            throw new DatabaseActionFailedException("Must Specify Table");
        }

        // Get Database Instance
        SQLiteDatabase db;
        try {
            // Opening may create or upgrade the database, which can throw here.
            db = deviceConfigurationDatabase.getWritableDatabase();
        } catch (SQLiteException e) {
            DeviceLog.error(TAG + " Could not get Writable Database", e );
            throw new DatabaseActionFailedException("Could not get Writable Database\n"
                    + e.getMessage());
        }
        // Stays -1 only if delete never returns, since any failure throws instead.
        int rowsAffected = -1;

        // Begin Transaction
        db.beginTransaction();
        try {
            // Passing a null where clause would also delete every row, but the "1" clause makes
            // the returned count reliable.
            rowsAffected = db.delete(table, REMOVE_ALL_WITH_ROW_COUNT, null);
            if (rowsAffected == 0) { // table did not have any entries, that's not necessarily bad
                DeviceLog.info("%s No rows deleted, table %s might be empty", TAG, table);
            }
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            String error = " Error deleting table " + table + " may not exist. ";
            DeviceLog.error(TAG + error, e);
            throw new DatabaseActionFailedException(error + e.getMessage());
        } finally {
            // Having done what we could, lets end the transaction and make sure the db closes
            db.endTransaction();
            db.close();
        }
        return rowsAffected;
    }
}
