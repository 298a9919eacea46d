/*
 * Stores, looks up and removes remembered devices in the "device" table of the device
 * configuration database. Each synchronized method opens the database, does one insert, delete or
 * query and then closes it again. Holding the DAO's lock lets background work and direct callers
 * on the same instance run one at a time. Each callback-taking overload runs its synchronous twin
 * in an AsyncTask and passes the result to its callback in onPostExecute. Reads build a SELECT
 * whose columns depend on the database version and turn the resulting cursor rows into DeviceSpec
 * objects.
 */
package com.ua.dalnelia.core.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;

import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.core.database.DatabaseActionFailedException;
import com.ua.dalnelia.core.database.DeviceConfigurationDatabase;
import com.ua.dalnelia.core.database.DeviceConfigurationHelper;
import com.ua.dalnelia.core.database.DeviceSpec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This DAO creates entries for remembering devices in a database
 */

public class DeviceDao extends DataAccessObject {
    /**
     * Single lookups report through onDeviceRetrieved with null when nothing matched; list lookups
     * report through onDevicesRetrieved with a possibly empty list.
     */
    public interface DeviceRetrievalCallback {
        void onDeviceRetrieved(DeviceSpec spec);

        void onDevicesRetrieved(List<DeviceSpec> specs);
    }

    /**
     * onDeviceDeleted receives deleteDevice's count, which may be -1 or 0; onDevicesCleared
     * receives true only when at least one row was removed.
     */
    public interface DeviceDeletedCallback {
        void onDeviceDeleted(int deletedRows, String deviceAddress);

        void onDevicesCleared(boolean cleared);
    }

    /**
     * The callback echoes the caller's inputs back along with the outcome, not the row as the
     * database stored it.
     */
    public interface DeviceAddedCallback {
        void onDeviceInserted(boolean inserted, String name, String address, int platform, String serialNum);
    }

    /**
     * Used as a prefix in log messages so entries from this DAO can be told apart.
     */
    private static final String TAG = DeviceDao.class.getSimpleName();

    public DeviceDao (DeviceConfigurationDatabase db){
        super(db);
    }

    /**
     * Insert device into the database
     * @param device device to be remembered
     * @return true if the device was successfully inserted, false otherwise
     */
    public synchronized boolean insertDevice(DeviceSpec device) {
        // A null device throws a NullPointerException here, because its getters are called before
        // any check.
        return insertDevice(device.getName(), device.getAddress(), device.getType(), device.getSerialNumber());
    }

    /**
     * A null callback or device is logged and the method returns without starting a task, so the
     * callback is never called.
     */
    public void insertDevice(final DeviceSpec device, final DeviceAddedCallback callback) {
        if(callback == null) {
            DeviceLog.error("Please make sure callbacks are not null");
        } else if(device == null) {
            DeviceLog.error("Device sent in was null");
        } else {
            AsyncTask asyncTask = new AsyncTask<DeviceSpec, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(DeviceSpec... params) {
                    // Runs on the background thread and blocks until no other synchronized call on
                    // this DAO is running.
                    return insertDevice(params[0]);
                }

                @Override
                protected void onPostExecute(Boolean inserted) {
                    super.onPostExecute(inserted);
                    // The fields are read from the device object when the task finishes, so
                    // changes made to it meanwhile show up in the callback.
                    callback.onDeviceInserted(inserted, device.getName(), device.getAddress(), device.getType(),
                            device.getSerialNumber());
                }
            };
            asyncTask.execute(device);
        }
    }

    /**
     * Insert device into the database
     * @param name device name
     * @param deviceAddress device address
     * @param platform platform type
     * @return true if the device was successfully inserted, false otherwise
     */
    public synchronized boolean insertDevice(String name, String deviceAddress, int platform, String serialNum) {
        // Stays false for a null address, an unopenable database or a failed insert.
        boolean response = false;
        if(deviceAddress == null) {
            DeviceLog.error("%s Cannot remember device without address", TAG);
        } else {
            SQLiteDatabase db = null;
            try {
                // Opening can throw SQLiteException, for example when storage cannot be written;
                // the method then returns false before any transaction is begun.
                db = deviceConfigurationDatabase.getWritableDatabase();
            } catch(SQLiteException e) {
                DeviceLog.error(TAG + " Could not get Writable Database", e);
                return response;
            }
            db.beginTransaction();
            try {
                // With CONFLICT_REPLACE, a row that clashes with a unique constraint is deleted
                // and the new one inserted, so remembering a device again overwrites it instead of
                // failing; -1 is returned only on error.
                long successNum = db.insertWithOnConflict("device", null,
                        getDeviceContentValues(name, deviceAddress, platform, serialNum),
                        SQLiteDatabase.CONFLICT_REPLACE);
                if (successNum != -1) {
                    response = true;
                    // The transaction is marked successful only here; on the -1 path
                    // endTransaction rolls it back.
                    db.setTransactionSuccessful();
                } else {
                    response = false;
                    DeviceLog.error(" %s Unable to insert entry for %s", TAG, name);
                }
            } finally {
                // endTransaction has to run before close, or the open transaction would be left
                // pending on a closed connection.
                db.endTransaction();
                db.close();
            }
        }
        return response;
    }

    public void insertDevice(final String name, final String deviceAddress, final int platform, final String serialNum, final DeviceAddedCallback callback) {
        // A null address also ends the call here, with no task and no callback.
        if(callback == null || deviceAddress == null) {
            DeviceLog.error("Please make sure callbacks are not null");
        } else {
            AsyncTask asyncTask = new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... params) {
                    return insertDevice(name, deviceAddress, platform, serialNum);
                }

                @Override
                protected void onPostExecute(Boolean inserted) {
                    super.onPostExecute(inserted);
                    callback.onDeviceInserted(inserted, name, deviceAddress, platform, serialNum);
                }
            };
            asyncTask.execute();
        }
    }

    /**
     * Remove device from database
     * @param deviceAddress address of the device to be deleted
     * @throws SQLiteException SQLiteException thrown
     */
    public synchronized int deleteDevice(String deviceAddress) {
        // -1 marks "nothing attempted" (null address or unopenable database), so callers can tell
        // it apart from 0, where the delete ran but matched no row.
        int deleteRows = -1;
        if(deviceAddress == null) {
            DeviceLog.error("%s Cannot delete device without address", TAG);
        } else {
            SQLiteDatabase db = null;
            try {
                db = deviceConfigurationDatabase.getWritableDatabase();
            } catch(SQLiteException e) {
                DeviceLog.error(TAG + " Could not get Writable Database", e);
                return deleteRows;
            }
            db.beginTransaction();
            try {
                // The address is bound as a parameter instead of being concatenated, so its
                // characters need no escaping.
                deleteRows = db.delete("device", "address = ?", new String[]{deviceAddress});
                if(deleteRows == 0) {
                    DeviceLog.info("%s failed to delete device %s may not be in database", TAG, deviceAddress);
                }
                // Committed even when zero rows matched, since an empty delete is not an error.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        }
        return deleteRows;
    }

    public void deleteDevice(final String deviceAddress, final DeviceDeletedCallback callback) {
        // On null input the method only logs and returns, without calling the callback.
        if(callback == null || deviceAddress == null) {
            DeviceLog.error("Please make sure callbacks or device address are not null");
        } else {
            AsyncTask asyncTask = new AsyncTask<String, Void, Integer>() {
                @Override
                protected Integer doInBackground(String... params) {
                    return deleteDevice(params[0]);
                }

                @Override
                protected void onPostExecute(Integer i) {
                    super.onPostExecute(i);
                    callback.onDeviceDeleted(i, deviceAddress);
                }
            };
            asyncTask.execute(deviceAddress);
        }
    }

    /**
     * Get the DeviceSpec based off of the device address
     * @param deviceAddress address used for the device
     * @return DeviceSpec with all information, or null if not found
     */
    public synchronized DeviceSpec getDevice(String deviceAddress) {
        DeviceSpec deviceSpec = null;
        if(deviceAddress == null) {
            DeviceLog.error("Device address is null");
        } else {
            StringBuilder sb = createSelectStatementDevice();
            // sqlEscapeString wraps the value in single quotes and doubles any quote inside it, so
            // an address a'b becomes 'a''b' in the SQL text.
            sb.append("FROM device WHERE address = " + DatabaseUtils.sqlEscapeString(deviceAddress));
            List<DeviceSpec> devices = getDevicesFromQuery(sb.toString());
            // If several rows share the address, only the first one the cursor returns is used.
            if(devices != null && devices.size() > 0) {
                deviceSpec = devices.get(0);
            }
        }
        return deviceSpec;
    }

    public void getDevice(final String deviceAddress, final DeviceRetrievalCallback deviceRetrievalCallback) {
        if(deviceRetrievalCallback == null || deviceAddress == null) {
            DeviceLog.error("Please make sure callbacks or device address are not null");
        } else {
            AsyncTask<String, Void, DeviceSpec> asyncTask = new AsyncTask<String, Void, DeviceSpec>() {
                @Override
                protected DeviceSpec doInBackground(String... params) {
                    // The params array is empty because execute() is called with no arguments, so
                    // the captured deviceAddress is used instead.
                    return getDevice(deviceAddress);
                }

                @Override
                protected void onPostExecute(DeviceSpec deviceSpec) {
                    super.onPostExecute(deviceSpec);
                    deviceRetrievalCallback.onDeviceRetrieved(deviceSpec);
                }
            };
            asyncTask.execute();
        }
    }

    /**
     * Get DeviceSpecs based off of platfrom type
     * @param platform platform type
     * @return List(DeviceSpec)
     */
    public synchronized List<DeviceSpec> getDevices(int platform) {
        StringBuilder sb = createSelectStatementDevice();
        // platform is an int, so concatenating it cannot inject text into the statement.
        sb.append("FROM device WHERE platform = " + platform);
        return getDevicesFromQuery(sb.toString());
    }

    public void getDevices(final int platform, final DeviceRetrievalCallback deviceRetrievalCallback) {
        if (deviceRetrievalCallback == null) {
            DeviceLog.error("Please make sure callbacks are not null");
        } else {
            AsyncTask<Integer, Void, List<DeviceSpec>> asyncTask = new AsyncTask<Integer, Void, List<DeviceSpec>>() {

                @Override
                protected List<DeviceSpec> doInBackground(Integer... params) {
                    // params[0] is the boxed platform passed to execute below.
                    return getDevices(params[0]);
                }

                @Override
                protected void onPostExecute(List<DeviceSpec> deviceSpecs) {
                    super.onPostExecute(deviceSpecs);
                    deviceRetrievalCallback.onDevicesRetrieved(deviceSpecs);
                }
            };
            asyncTask.execute(platform);
        }
    }

    /**
     * Get list of all remembered devices from database
     * @return List(DeviceSpec)
     */
    public synchronized List<DeviceSpec> getDevices() {

        StringBuilder sb = createSelectStatementDevice();
            sb.append("FROM device");
        // Returns every row; the result is empty, not null, when the table has no rows.
        return getDevicesFromQuery(sb.toString());
    }

    /**
     * Based of of input query, get all remembered devices that return form query
     * @param query SQL query used to populate the devices list. If null or
     *              empty, an empty list is returned.
     * @return List(DeviceSpec) representing remembered devices from database
     *         or an empty list.
     */
    private List<DeviceSpec> getDevicesFromQuery(String query) {
        // Collections.emptyList() is immutable, so callers must not add to a result that came back
        // empty.
        List<DeviceSpec> deviceSpecs = Collections.emptyList();

        if(query != null && !query.isEmpty()) {
            SQLiteDatabase db = null;
            try {
                db = deviceConfigurationDatabase.getReadableDatabase();
            } catch (SQLiteException e) {
                DeviceLog.error("Could Not Get Readable Database");
                // A database that cannot be opened is treated like a table with no rows, and the
                // exception is not passed on.
                return Collections.emptyList();
            }
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(query, null);
                if (cursor != null) {
                    // getDeviceEntityFromCursor closes the cursor itself after reading all rows.
                    deviceSpecs = getDeviceEntityFromCursor(cursor);
                 }
            } finally {
                // The isClosed check avoids closing again a cursor that was already closed while
                // it was being read.
                if(cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                // The database is closed after every query, so each call opens its own connection.
                db.close();
            }
        } else {
            DeviceLog.error("Cannot have an empty Query");
        }

        return deviceSpecs;
    }

    /**
     * Get list of all remembered devices from database in background thread
     *
     * @param deviceRetrievalCallback callback for when task is complete
     */
    public void getDevices(final DeviceRetrievalCallback deviceRetrievalCallback) {
        if (deviceRetrievalCallback == null) {
            DeviceLog.error("Please make sure callbacks are not null");
        } else {
            AsyncTask<Void, Void, List<DeviceSpec>> asyncTask = new AsyncTask<Void, Void, List<DeviceSpec>>() {

                @Override
                protected List<DeviceSpec> doInBackground(Void... params) {
                    return getDevices();
                }

                @Override
                protected void onPostExecute(List<DeviceSpec> deviceSpecs) {
                    super.onPostExecute(deviceSpecs);
                    deviceRetrievalCallback.onDevicesRetrieved(deviceSpecs);
                }
            };
            asyncTask.execute();
        }
    }

    /**
     * Clear all remembered devices
     * @return number of rows effected
     * @throws DatabaseActionFailedException throws if the table could not be cleared
     */
    public synchronized int clearDeviceTable() throws DatabaseActionFailedException {
        // Delegates to the inherited clearTable; its DatabaseActionFailedException propagates to
        // the caller.
        return clearTable("device");
    }

    public void clearDeviceTable(final DeviceDeletedCallback callback) {
        if (callback == null) {
            DeviceLog.error("Please make sure callbacks are not null");
        } else {
            AsyncTask<Void, Void, Integer> asyncTask = new AsyncTask<Void, Void, Integer>() {

                @Override
                protected Integer doInBackground(Void... params) {
                    // Starts at 0 so that a failed clear is reported to the callback like an empty
                    // table.
                    int deviceCleared = 0;
                    try {
                        deviceCleared = clearTable("device");
                    } catch (DatabaseActionFailedException e) {
                        // The exception is only printed; the callback still runs with 0.
                        e.printStackTrace();
                    }

                    return deviceCleared;
                }

                @Override
                protected void onPostExecute(Integer integer) {
                    super.onPostExecute(integer);
                    // integer > 0 means that clearing an already empty table also reports false.
                    callback.onDevicesCleared(integer > 0);
                }
            };
            asyncTask.execute();
        }
    }

    /**
     * Creates a select statement with all the device table columns supported by the database version
     * @return StringBuilder built with all the columns for the device table
     */
    private synchronized StringBuilder createSelectStatementDevice() {
        // With four columns c0 to c3 and version 4 or later, this yields "SELECT c0, c1, c2, c3 ",
        // and the caller appends "FROM ...".
        StringBuilder sb = new StringBuilder("SELECT ");
        for(int i = 0; i < DeviceConfigurationDatabase.AllColumnDevice.COLS.length; i++) {
            // The serial number column only exists from database version 4 on
            if(i == 3 && deviceConfigurationDatabase.getVersion().getVersion() < 4) {
                // By i == 3 the builder holds "SELECT c0, c1, c2, ", so the trailing comma is
                // removed to keep the column list valid.
                sb.deleteCharAt(sb.lastIndexOf(","));
                break;
            }
            sb.append(DeviceConfigurationDatabase.AllColumnDevice.COLS[i]);
            if(i < DeviceConfigurationDatabase.AllColumnDevice.COLS.length - 1) {
                sb.append(",");
            }
            // The trailing space separates the last column from the FROM clause the callers
            // append.
            sb.append(" ");
        }
        return sb;
    }

    /**
     * Create list of DeviceSpecs from the given cursor
     * @param cursor from database
     * @return List(DeviceSpec)
     */
    protected synchronized List<DeviceSpec> getDeviceEntityFromCursor(Cursor cursor) {
        // Starts as the shared empty list and is replaced by an ArrayList only once a row exists,
        // so no row means no allocation.
        List<DeviceSpec> deviceSpecs = Collections.emptyList();

        while(cursor.moveToNext()) {
            // Columns are read by position, so this order must match the order
            // createSelectStatementDevice puts them in.
            String name = DeviceConfigurationHelper.readString(0, cursor);
            String address = DeviceConfigurationHelper.readString(1, cursor);
            int platform = DeviceConfigurationHelper.readInteger( 2, cursor);
            String serialNum = DeviceConfigurationHelper.readString(3, cursor);
            DeviceSpec deviceSpec = new DeviceSpec(name, address, platform, serialNum);
            // Identity comparison works because Collections.emptyList() returns the EMPTY_LIST
            // instance.
            if(deviceSpecs == Collections.EMPTY_LIST) {
                deviceSpecs = new ArrayList<>();
            }
            deviceSpecs.add(deviceSpec);
        }

        // The cursor is closed here, which the caller's finally block checks for.
        if(!cursor.isClosed()) {
            cursor.close();
        }

        return deviceSpecs;
    }

    /**
     * Builds the values for one device row, keyed by column name.
     */
    private ContentValues getDeviceContentValues(String name, String deviceAddress, int platform, String serialNum) {
        ContentValues values = new ContentValues();
        DeviceConfigurationHelper.writeString(values, "name", name);
        DeviceConfigurationHelper.writeString(values, "address", deviceAddress);
        DeviceConfigurationHelper.writeInteger(values, "platform", platform);
        // The serialNumber column is written only from version 4 on, in the same way that
        // createSelectStatementDevice reads it only from version 4 on.
        if(deviceConfigurationDatabase.getVersion().getVersion() >= 4) {
            DeviceConfigurationHelper.writeString(values, "serialNumber", serialNum);
        }
        return values;
    }
}
