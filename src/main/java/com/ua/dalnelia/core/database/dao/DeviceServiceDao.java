package com.ua.dalnelia.core.database.dao;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;

import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.DeviceService;
import com.ua.dalnelia.core.database.DatabaseActionFailedException;
import com.ua.dalnelia.core.database.DeviceConfigurationDatabase;
import com.ua.dalnelia.core.database.DeviceConfigurationHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Data Access Object for Saving Device Services for access later.
 */
public class DeviceServiceDao extends DataAccessObject {

    private static final String TAG = DeviceServiceDao.class.getSimpleName();
    /**
     * A delete that returns this count found no matching row. Callers receive it as 0, which is
     * distinct from -1 for a delete that was never attempted.
     */
    public static final int ZERO_ROW_REMOVED = 0;

    /**
     * All access goes through the inherited deviceConfigurationDatabase. The synchronous methods
     * are synchronized on this instance, so one DAO runs them one at a time.
     */
    public DeviceServiceDao(DeviceConfigurationDatabase deviceConfigurationDatabase) {
        super(deviceConfigurationDatabase);
    }

    /**
     * Method to insert devices into the database if needed. This method inserts a record into
     * the devicedetail table in the database. The record consists of the device address as a
     * foreign key as well as the service details
     *
     * @param deviceAddress           the device address being connected to as a Foreign Key
     * @param name                    name of the service
     * @param manufacturerId          manufacturer id of the service
     * @param serviceUuid             uuid of the service
     * @param overflowServiceId       overflow service id of the service
     * @param solicitedServiceUuid    solicited service uuid of the service
     *
     * @return true if the detail was inserted into the database
     */
    public synchronized boolean insertDeviceDetail(String deviceAddress, String name,
                                                   String manufacturerId,
                                                   String serviceUuid,
                                                   String overflowServiceId,
                                                   String solicitedServiceUuid) {
        boolean success = true;

        // A null address is rejected before the database is opened. An empty address is not
        // rejected here, unlike in deleteDeviceDetail and getDeviceDetails.
        if(deviceAddress==null){
            DeviceLog.error("%s Unable to insert without a Device Address", TAG);
            success = false;
        } else {

            SQLiteDatabase db;
            try {
                db = deviceConfigurationDatabase.getWritableDatabase();
            } catch (SQLiteException e) {
                DeviceLog.error(TAG + " Could not get Writable Database", e);
                return false;
            }

            db.beginTransaction();
            long id;
            try {
                ContentValues values = getDeviceDetailContentValues(deviceAddress, name, manufacturerId, serviceUuid,
                        overflowServiceId, solicitedServiceUuid);
                // CONFLICT_REPLACE means that a row clashing with an existing unique or primary
                // key replaces it instead of failing. Inserting the same service twice therefore
                // still returns a row id and reports success.
                id = db.insertWithOnConflict("devicedetail", null,
                        values, SQLiteDatabase.CONFLICT_REPLACE);
                // insertWithOnConflict returns -1 on failure. Only a valid row id marks the
                // transaction successful; otherwise endTransaction rolls it back.
                if (id != -1) {
                    db.setTransactionSuccessful();
                } else {
                    DeviceLog.error("%s Unable to Insert Device detail for %s", TAG, deviceAddress);
                    success = false;
                }
            } finally {
                // endTransaction and close run even if building the values or the insert throws,
                // so the transaction never stays open. The database is closed after every call, so
                // each call reopens it.
                db.endTransaction();
                db.close();
            }
        }
        return success;
    }

    /**
     * Executes the {@link #insertDeviceDetail(String, String, String,
     *     String, String, String)} in a background thread and calls the supplied {@link
     * DeviceServiceInsertionCallback} when done.
     *
     * @param deviceAddress           the device address being connected to
     * @param name                    name of the service
     * @param manufacturerId          manufacturer id of the service
     * @param serviceUuid             uuid of the service
     * @param overflowServiceId       overflow service id of the service
     * @param solicitedServiceUuid    solicited service uuid of the service
     * @param callback                the callback to alert when the insertion is completed
     */
    @SuppressLint("StaticFieldLeak")
    public void insertDeviceDetail(final String deviceAddress, final String name,
                                   final String manufacturerId,
                                   final String serviceUuid,
                                   final String overflowServiceId,
                                   final String solicitedServiceUuid,
                                   final DeviceServiceInsertionCallback callback) {
        // A null callback is logged and nothing is executed, so no insertion takes place at all.
        if (callback == null) {
            DeviceLog.error("Please make sure callbacks are not null");
        } else {

            AsyncTask<Void, Void, Boolean> asyncTask = new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void[] params) {
                    // Runs off the UI thread. The result is passed to the callback in
                    // onPostExecute on the UI thread, together with the original arguments so the
                    // caller can match the result to its request.
                    return insertDeviceDetail(deviceAddress, name, manufacturerId, serviceUuid, overflowServiceId, solicitedServiceUuid);
                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    super.onPostExecute(aBoolean);
                    callback.onDeviceDetailInserted(aBoolean, deviceAddress, name, manufacturerId, serviceUuid, overflowServiceId, solicitedServiceUuid);
                }
            };
            asyncTask.execute();
        }
    }

    /**
     * Inserts a list of DeviceServices into the database.
     *
     * @param deviceAddress    the device address for all of the services
     * @param deviceServices the list of device services to insert
     * @param callback       the callback to alert when the insertion is completed
     */
    @SuppressLint("StaticFieldLeak")
    public void insertDeviceDetails(final String deviceAddress, final List<DeviceService> deviceServices, final DeviceServiceInsertionCallback callback) {
        if (callback == null) {
            DeviceLog.error("Please make sure callbacks are not null");
        } else {

            AsyncTask<Void, Void, Boolean> asyncTask = new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void[] params) {
                    boolean success = false;
                    // A null or empty list reports false to the callback even though nothing
                    // failed.
                    if(deviceServices == null || deviceServices.size() <= 0){
                        success = false;
                    }
                    else{
                        // Each service is inserted and committed in its own transaction. On the
                        // first failure the loop stops and returns false, but services already
                        // inserted stay in the table.
                        for(DeviceService ds : deviceServices){
                            // The synchronized single-row insert is called from the background
                            // thread, so each row holds this DAO's lock only for that row.
                            if(!insertDeviceDetail(deviceAddress, ds.getServiceName(),
                                    ds.getManufacturerId(), ds.getServiceUuid(),
                                    ds.getOverflowServiceId(), ds.getSolicitedServiceUuid())){
                                DeviceLog.error("%s Unable to remember Device Service %s", TAG, ds.getServiceName());
                                return false;
                            }else{
                                DeviceLog.debug("%s Device Service %s Persisted", TAG, ds.getServiceName());
                                success = true;
                            }
                        }
                    }
                    return success;
                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    super.onPostExecute(aBoolean);
                    callback.onDeviceDetailsInserted(aBoolean, deviceAddress);
                }
            };
            asyncTask.execute();
        }
    }

    /**
     * Deletes a device detail from the database that matches the given device Address and service uuid
     *
     * @param deviceAddress      The address of the device being deleted
     * @param serviceUUID      The UUID of the service associated with the detail to be deleted
     * @return                 The number of rows removed, or -1 if the deletion could not be attempted
     */
    public synchronized int deleteDeviceDetail(String deviceAddress, String serviceUUID){

        // -1 means the delete was not attempted: an argument was missing or the database could not
        // be opened. 0 means the delete ran but matched no rows.
        int rows = -1;

        // Both the service UUID and the address must be non-null and non-empty. The UUID is
        // checked first, so when both are missing only the UUID error is logged.
        if(serviceUUID==null || serviceUUID.isEmpty()){
            DeviceLog.error("%s Cannot Delete Device Detail without service UUID", TAG);
        } else if(deviceAddress == null ||  deviceAddress.isEmpty()) {
            DeviceLog.error("%s Cannot Delete Device Detail without device Address", TAG);
        } else {
            SQLiteDatabase db;
            try {
                db = deviceConfigurationDatabase.getWritableDatabase();
            } catch (SQLiteException e) {
                DeviceLog.error(TAG + " Could not get Writable Database", e);
                return rows;
            }
            db.beginTransaction();

            try {
                // Values are bound through the ? placeholders rather than joined into the SQL
                // text.
                rows = db.delete("devicedetail", "devicefk = ? AND serviceuuid = ?", new String[]{deviceAddress, serviceUUID});
                if(rows == ZERO_ROW_REMOVED) {
                    DeviceLog.info("%s Unable to delete detail with address %s and service UUID %s. May not be in database",
                            TAG, deviceAddress, serviceUUID);
                }
                // A delete that matches zero rows is still committed. That is not treated as an
                // error, only logged at info level.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        }
        return rows;
    }

    /**
     * Deletes a device detail from the database that matches the given device Address and service uuid. Execute on a background thread and
     * calls the supplied {@link DeviceServiceDeletionCallback} when done
     *
     * @param deviceAddress    device address to be removed
     * @param serviceUUID    service uuid associated with the device detail to be removed
     * @param callback       callbacks to be called when the deletion is complete
     */
    @SuppressLint("StaticFieldLeak")
    public void deleteDeviceDetail(final String deviceAddress, final String serviceUUID, final DeviceServiceDeletionCallback callback) {
        if (callback == null) {
            DeviceLog.error("Please make sure callbacks are not null");
        } else {

            AsyncTask<Void, Void, Integer> asyncTask = new AsyncTask<Void, Void, Integer>() {
                @Override
                protected Integer doInBackground(Void[] params) {
                    return deleteDeviceDetail(deviceAddress, serviceUUID);
                }

                @Override
                protected void onPostExecute(Integer aBoolean) {
                    super.onPostExecute(aBoolean);
                    callback.onDeviceDetailDeleted(aBoolean, deviceAddress, serviceUUID);
                }
            };
            asyncTask.execute();
        }
    }

    /**
     * Deletes all device details from the database that matches the given device Address
     *
     * @param deviceAddress      The address of the device with the device details to be deleted
     * @return                 The number of rows removed, or -1 if the deletion could not be attempted
     */
    public synchronized int deleteDeviceDetailsForDeviceAddress(String deviceAddress) {

        int rows = -1;

        // Unlike the single-detail delete, only null is rejected here. An empty address reaches
        // the query and normally matches no rows, so 0 is returned.
        if(deviceAddress == null) {
            DeviceLog.error("%s Cannot Delete Device Detail without address", TAG);
        } else {
            SQLiteDatabase db;
            try {
                db = deviceConfigurationDatabase.getWritableDatabase();
            } catch (SQLiteException e) {
                DeviceLog.error(TAG + " Could not get Writable Database", e);
                return rows;
            }
            db.beginTransaction();

            try {
                rows = db.delete("devicedetail", "devicefk = ?", new String[]{deviceAddress});
                if(rows == ZERO_ROW_REMOVED) {
                    DeviceLog.info("%s Unable to delete detail with address %s. May not be in database", TAG,
                            deviceAddress);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        }
        return rows;
    }

    /**
     * Deletes all device details from the database that matches the given device Address. Execute on a background thread and
     * calls the supplied {@link DeviceServiceDeletionCallback} when done
     *
     * @param deviceAddress    device address for all the device details to be removed
     * @param callback       callbacks to be called when the deletion is complete
     */
    @SuppressLint("StaticFieldLeak")
    public void deleteDeviceDetailsForDeviceAddress(final String deviceAddress, final DeviceServiceDeletionCallback callback) {
        if (callback == null) {
            DeviceLog.error("Please make sure callbacks are not null");
        } else {

            AsyncTask<String, Void, Integer> asyncTask = new AsyncTask<String, Void, Integer>() {
                @Override
                protected Integer doInBackground(String[] params) {
                    // The address is passed in through execute(deviceAddress), while the callback
                    // uses the captured final variable. Both hold the same value.
                    return deleteDeviceDetailsForDeviceAddress(params[0]);
                }

                @Override
                protected void onPostExecute(Integer aBoolean) {
                    super.onPostExecute(aBoolean);
                    callback.onDeviceDetailDeletedFromAddress(aBoolean, deviceAddress);
                }
            };
            asyncTask.execute(deviceAddress);
        }
    }

    /**
     * Retrieve details associated with a Device Address or an empty list if
     * there aren't any devices in the list
     *
     * @param deviceAddress the device address of the device
     * @return list of device details
     */
    public synchronized List<DeviceService> getDeviceDetails(String deviceAddress) {
        List<DeviceService> deviceDetails;
        // Null or empty addresses yield an empty immutable list, never null, so callbacks can
        // iterate without a null check.
        if (deviceAddress == null || deviceAddress.isEmpty()) {
            DeviceLog.error("Cannot get details of unspecified address");
            deviceDetails = Collections.emptyList();
        } else {
            StringBuilder query = createSelectStatementDeviceDetail();
            // This relies on createSelectStatementDeviceDetail ending with a space after the last
            // column, so the result reads "SELECT a,b,c FROM ...".
            query.append("FROM devicedetail WHERE devicefk = ?");
            deviceDetails = getDeviceDetailsFromQuery(query.toString(), new String[]{deviceAddress});
        }
        return deviceDetails;
    }

    /**
     *  Retrieves a list of DeviceService objects based on a given SQL query. If no entries can be
     *  found, or a database is invalid an empty list is returned
     *
     * @param query  The SQL query for the devices to be obtained
     * @param selectionArgs  The values bound to the placeholders of the query
     *
     * @return {@link List} of {@link DeviceService}
     */
    private List<DeviceService> getDeviceDetailsFromQuery(String query, String[] selectionArgs) {
        List<DeviceService> devices;
        if (query != null && !query.isEmpty()) {
            SQLiteDatabase db;

            try {
                db = deviceConfigurationDatabase.getReadableDatabase();
            } catch (SQLiteException e) {
                DeviceLog.error("Error Retrieving readable database ", e);
                return Collections.emptyList();
            }

            Cursor cursor = null;
            try {
                // A null cursor is handled as an empty result. getDeviceDetailEntityFromCursor
                // also closes the cursor, so the isClosed check in the finally block prevents a
                // second close.
                cursor = db.rawQuery(query, selectionArgs);
                if (cursor != null) {
                    devices = getDeviceDetailEntityFromCursor(cursor);
                } else {
                    devices = Collections.emptyList();
                }
            } finally {
                if (null != cursor && !cursor.isClosed()) {
                    cursor.close();
                }
                // Closing the database here, after every read, means each query reopens it.
                db.close();
            }
        } else {
            DeviceLog.error("Cannot have empty query");
            devices = Collections.emptyList();
        }
        return devices;
    }

    /**
     * Retrieves a list of device details associated with the given device address and calls the
     * associated {@link DeviceServicesRetrivalCallback#onDeviceServicesRetrieved(List)}
     * on the UI thread when finished
     *
     * @param deviceAddress the deviceaddress for all the devices
     * @param callback the callback to be executed when done
     */
    @SuppressLint("StaticFieldLeak")
    public void getDeviceDetails(final String deviceAddress, final DeviceServicesRetrivalCallback callback) {
        if (callback == null) {
            DeviceLog.error("Please make sure callbacks are not null");
        } else {

            AsyncTask<String, Void, List<DeviceService>> asyncTask = new AsyncTask<String, Void, List<DeviceService>>() {
                @Override
                protected List<DeviceService> doInBackground(String[] params) {
                    return getDeviceDetails(params[0]);
                }

                @Override
                protected void onPostExecute(List<DeviceService> devicesRetrieved) {
                    super.onPostExecute(devicesRetrieved);
                    callback.onDeviceServicesRetrieved(devicesRetrieved);
                }
            };
            asyncTask.execute(deviceAddress);
        }
    }

    /**
     * Removes all details that were found.
     *
     * @return the number of rows cleared
     */
    public synchronized int clearDetailsTable() throws DatabaseActionFailedException {
        // Any DatabaseActionFailedException from clearTable is passed to the caller of this
        // synchronous variant.
        return clearTable("devicedetail");
    }

    /**
     * Removes all details that were found and calls the {@link
     * DeviceServiceDeletionCallback#onDeviceDetailsCleared(boolean)} callback
     * on the UI thread. If successful, the result will be true.
     *
     * @param callback {@link DeviceServiceDeletionCallback}
     */
    @SuppressLint("StaticFieldLeak")
    public void clearDetailsTable(final DeviceServiceDeletionCallback callback) {
        if (callback == null) {
            DeviceLog.error("Please make sure callbacks are not null");
        } else {

            AsyncTask<Void, Void, Integer> asyncTask = new AsyncTask<Void, Void, Integer>() {
                @Override
                protected Integer doInBackground(Void[] params) {
                    try {
                        // clearTable is called directly, not through the synchronized
                        // clearDetailsTable. A failure is printed and counted as 0 rows.
                        return clearTable("devicedetail");
                    } catch (DatabaseActionFailedException e) {
                        e.printStackTrace();
                        return 0;
                    }
                }

                @Override
                protected void onPostExecute(Integer numDevicesClearedFromTable) {
                    super.onPostExecute(numDevicesClearedFromTable);
                    // An exception and an already-empty table both give 0 rows, so the callback
                    // receives false in both cases and cannot tell them apart.
                    callback.onDeviceDetailsCleared(numDevicesClearedFromTable > 0);
                }
            };
            asyncTask.execute();
        }
    }

    /**
     * Method to parse the Cursor
     *
     * @param c a cursor pointing to results that will contain all columns defined in {@link
     *          DeviceConfigurationDatabase.AllColumnDeviceDetail}
     * @return a {@link List} of {@link DeviceService} objects.
     */
    protected synchronized List<DeviceService> getDeviceDetailEntityFromCursor(Cursor c) {

        List<DeviceService> devices = Collections.emptyList();

        while (c.moveToNext()) {

            // Column indices follow the order of AllColumnDeviceDetail.COLS
            String deviceAddress = DeviceConfigurationHelper.readString(0, c);
            String name = DeviceConfigurationHelper.readString(1, c);
            String manufacturerId = DeviceConfigurationHelper.readString(2, c);
            String serviceUuid = DeviceConfigurationHelper.readString(3, c);
            String overflowServiceId = DeviceConfigurationHelper.readString(4, c);
            String solicitedServiceUuid = DeviceConfigurationHelper.readString(5, c);

            DeviceService deviceService = new DeviceService(deviceAddress, name, manufacturerId, serviceUuid, overflowServiceId, solicitedServiceUuid);

            // Identity check against the shared immutable empty list: no ArrayList is allocated
            // until the first row arrives, so a query with no rows returns the shared empty list.
            // Callers must not add to the returned list when it is empty.
            if (devices == Collections.EMPTY_LIST) {
                devices = new ArrayList<>();
            }

            devices.add(deviceService);
        }

        if (!c.isClosed()) {
            c.close();
        }
        return devices;
    }

    /**
     * Create a generic Select SQL statement for all of the items defined in {@link
     * DeviceConfigurationDatabase.AllColumnDeviceDetail}
     *
     * @return StringBuilder with the syntax for a SQL Select all items in the DeviceDetail query
     */
    private StringBuilder createSelectStatementDeviceDetail() {
        StringBuilder query = new StringBuilder("SELECT ");
        // For three columns this builds "SELECT c0, c1, c2 ", with commas between names and a
        // trailing space after the last one, ready for the FROM clause.
        for (int i = 0; i < DeviceConfigurationDatabase.AllColumnDeviceDetail.COLS.length; i++) {
            query.append(DeviceConfigurationDatabase.AllColumnDeviceDetail.COLS[i]);
            if (i < DeviceConfigurationDatabase.AllColumnDeviceDetail.COLS.length - 1) {
                query.append(",");
            }
            query.append(" ");
        }
        return query;
    }

    /**
     * Returns an instance of {@link ContentValues} that is filled with the values associated with
     * {@link DeviceService}
     * DeviceService columns
     * {@link DeviceConfigurationDatabase.AllColumnDeviceDetail}
     *
     * @param deviceAddress             the device address being connected to as a Foreign Key
     * @param name                      name of the service
     * @param manufacturerId            manufacturer id of the service
     * @param serviceUuid               uuid of the service
     * @param overflowServiceId         overflow service id of the service
     * @param solicitedServiceUuid      solicited service uuid of the service
     *
     * @return {@link ContentValues} with the values associated with this record
     */
    private ContentValues getDeviceDetailContentValues(String deviceAddress, String name,
                                                       String manufacturerId,
                                                       String serviceUuid,
                                                       String overflowServiceId,
                                                       String solicitedServiceUuid) {
        ContentValues contentValues = new ContentValues();
        // These column names must match the schema's columns. The service UUID is stored under
        // "solicitedserviceid", not a UUID-named column, so any reads must use that name.
        DeviceConfigurationHelper.writeString(contentValues, "devicefk", deviceAddress);
        DeviceConfigurationHelper.writeString(contentValues, "name", name);
        DeviceConfigurationHelper.writeString(contentValues, "manufacturerid", manufacturerId);
        DeviceConfigurationHelper.writeString(contentValues, "serviceuuid", serviceUuid);
        DeviceConfigurationHelper.writeString(contentValues, "overflowserviceid", overflowServiceId);
        DeviceConfigurationHelper.writeString(contentValues, "solicitedserviceid", solicitedServiceUuid);
        return contentValues;
    }

    /**
     * The DeviceService insertion callback
     */
    public interface DeviceServiceInsertionCallback {
        /**
         * Called when the insertion of a single device detail is complete
         *
         * @param success   inserted into database
         * @param deviceAddress   the device Address of the inserted detail
         */
        void onDeviceDetailInserted(boolean success, String deviceAddress, String serviceName, String manufacturerId, String serviceUuid, String overflowServiceId, String solicitedServiceUuid);

        /**
         * Called when the insertion of a {@link List} of {@link DeviceService} is complete
         *
         * @param success   inserted into database
         * @param deviceAddress   the device Address of the inserted details
         */
        void onDeviceDetailsInserted(boolean success, String deviceAddress);
    }

    /**
     * Utility interface for fetching a list of devices
     */
    public interface DeviceServicesRetrivalCallback{
        /**
         * Called when getting a list of {@link DeviceService}s is complete
         *
         * @param devices the device services retrieved
         */
        void onDeviceServicesRetrieved(List<DeviceService> devices);
    }

    /**
     * Utility interface for removing devices
     */
    public interface DeviceServiceDeletionCallback {
        /**
         * Called when the clearing of the device_detail table is complete.
         *
         * @param success true if a device was removed
         */
        void onDeviceDetailsCleared(boolean success);

        /**
         * Called when the deletion of a single device detail based on device address and service uuid is complete.
         *
         * @param rowsRemoved number of rows removed, or -1 if the deletion could not be attempted
         * @param deviceAddress the device address associated with the device detail to be removed
         * @param serviceUUID the service uuid associated with the device detail to be removed
         */
        void onDeviceDetailDeleted(int rowsRemoved, String deviceAddress, String serviceUUID);

        /**
         * Called when the deletion of a list of device details based on device address is complete.
         *
         * @param rowsRemoved number of rows removed, or -1 if the deletion could not be attempted
         * @param deviceAddress the device address associated with the device details to be removed
         */
        void onDeviceDetailDeletedFromAddress(int rowsRemoved, String deviceAddress);
    }

}
