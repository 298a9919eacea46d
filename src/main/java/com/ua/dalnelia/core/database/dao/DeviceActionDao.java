package com.ua.dalnelia.core.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;

import com.ua.dalnelia.DeviceActionItem;
import com.ua.dalnelia.DeviceActionItemException;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.core.database.DatabaseActionFailedException;
import com.ua.dalnelia.core.database.DeviceConfigurationDatabase;
import com.ua.dalnelia.core.database.DeviceConfigurationHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This interface is used to work with the DeviceConfiguration data store(s)
 * for the DeviceActionItem data objects.
 * CRUD operations are defined for the DeviceActionItem objects
 */
public class DeviceActionDao extends DataAccessObject {
    private static final String TAG = DeviceActionDao.class.getSimpleName();

    public interface ActionItemAddedCallback {
        /**
         * This method is called when action item has been added to the database
         *
         * @param deviceAddress The address of the device that The ActionItem was added to
         * @param actionItem    The action Item that was added
         * @param success       returns true this action items association was added successfully, returns
         *                      false if fails.
         */
        void onActionItemAdded(String deviceAddress, DeviceActionItem actionItem, boolean success);
    }

    public interface ActionItemDeletedCallback {
        /**
         * This Method is called when the Action Item has been deleted for a particular address
         *
         * @param deletedRows the number of rows in the database deleted
         */
        void onActionItemDeletedForDevice(int deletedRows);
    }

    public interface GetActionItemsCallback {

        void onActionItemsRetrievedForDevice(List<DeviceActionItem> actionItems);

    }

    public DeviceActionDao(DeviceConfigurationDatabase DeviceConfigurationDatabase) {
        super(DeviceConfigurationDatabase);
    }

    /**
     * *
     * Note this method should not be called on main thread
     *
     * @param deviceAddress the address of the device
     * @return a list of DeviceActionItems, will return empty list if null parameters or an error occurred
     */
    public synchronized List<DeviceActionItem> getActionItemsForDevice(String deviceAddress) {
        List<DeviceActionItem> deviceActionItems = Collections.emptyList();
        if (deviceAddress != null && !deviceAddress.isEmpty()) {
            SQLiteDatabase db = null;
            try {
                // Failure to open the database is logged and turned into an empty list instead of
                // being thrown.
                db = deviceConfigurationDatabase.getReadableDatabase();
            } catch (SQLiteException e) {
                DeviceLog.error("Could not get readable database ", e);
                return deviceActionItems;
            }
            Cursor cursor = null;
            try {
                cursor = db.query("deviceactionitems",
                        DeviceConfigurationDatabase.AllColumnActionItem.COLS,
                        "address = ?",
                        new String[]{deviceAddress},
                        null, null, null, null);
                // A null cursor is treated as no results instead of an error, so the caller cannot
                // tell an empty table from a failed query.
                deviceActionItems = (cursor != null) ? getDeviceActionItemsFromCursor(cursor) : Collections.<DeviceActionItem>emptyList();
            } finally {
                // The cursor is closed before the database, and both in finally, so a throw from
                // reading rows still releases them.
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
                // Each call opens and closes its own database handle; the synchronized methods
                // keep one call from closing a handle while another DAO call on this instance is
                // still using it.
                db.close();
            }
        }
        return deviceActionItems;
    }

    /**
     * * run in the background
     *
     * @param deviceAddress the address of the device
     * @param callback      the callback to run on fetch with the list of DeviceActionItems; not called if invalid parameters were passed in
     */
    public void getActionItemsForDevice(final String deviceAddress, final GetActionItemsCallback callback) {
        // An empty address passes this check; the blocking overload then returns an empty list, so
        // the callback receives an empty result rather than being skipped.
        if (callback == null || deviceAddress == null) {
            DeviceLog.error("Please make sure callbacks are not null");
            return;
        }
        AsyncTask<String, Void, List<DeviceActionItem>> asynctask = new AsyncTask<String, Void, List<DeviceActionItem>>() {
            @Override
            protected List<DeviceActionItem> doInBackground(String[] params) {
                // The single address passed to execute arrives as params[0]; any other count
                // yields an empty list and the callback still fires.
                return (params.length == 1) ? getActionItemsForDevice(params[0]) : Collections.<DeviceActionItem>emptyList();
            }

            @Override
            protected void onPostExecute(List<DeviceActionItem> o) {
                super.onPostExecute(o);
                // onPostExecute runs on the thread that owns the AsyncTask's handler, normally the
                // main thread, so the callback can update UI directly.
                callback.onActionItemsRetrievedForDevice(o);
            }
        };
        asynctask.execute(deviceAddress);
    }

    /**
     * *
     * Note this method should not be called on main thread
     *
     * @param deviceAddress the address of the device
     * @param domain        the domain that the action item is associated with
     * @param code          the code that is associated with the Device Action Item
     * @return a list of DeviceActionItems, will return empty list if null parameters or an error occurred
     */
    public synchronized List<DeviceActionItem> getActionItems(String deviceAddress, String domain, int code) {
        List<DeviceActionItem> deviceActionItems = Collections.emptyList();
        // Unlike the per-device lookup, an empty address is not rejected here; it simply matches
        // no rows.
        if (deviceAddress == null || domain == null) {
            DeviceLog.error("One of your parameters was null");
            return deviceActionItems;
        }
        SQLiteDatabase db;
        try {
            db = deviceConfigurationDatabase.getReadableDatabase();
        } catch (SQLiteException e) {
            DeviceLog.error("Could Not Get Readable Database");
            return deviceActionItems;
        }
        Cursor cursor = null;
        try {
            cursor = db.query("deviceactionitems",
                    DeviceConfigurationDatabase.AllColumnActionItem.COLS,
                    "address = ? AND domain = ? AND code = ?",
                    new String[]{deviceAddress, domain, Integer.toString(code)},
                    null, null, null, null);
            deviceActionItems = cursor != null ? getDeviceActionItemsFromCursor(cursor)
                    : Collections.<DeviceActionItem>emptyList();
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            db.close();
        }
        return deviceActionItems;
    }

    /**
     * * run in the background
     *
     * @param deviceAddress the address of the device
     * @param domain        the domain that the action item is associated with
     * @param code          the code that is associated with the Device Action Item
     * @param callback      the callback to run on fetch, not called if invalid parameters were passed in
     */
    public void getActionItems(final String deviceAddress, final String domain, final int code, final DeviceActionDao.GetActionItemsCallback callback) {
        // Null arguments end the call without invoking the callback, so callers cannot rely on
        // always hearing back.
        if (callback == null || deviceAddress == null || domain == null) {
            DeviceLog.error("One of your parameters was null");
            return;
        }
        AsyncTask asyncTask = new AsyncTask<Void, Void, List<DeviceActionItem>>() {
            @Override
            protected List<DeviceActionItem> doInBackground(Void... params) {
                return getActionItems(deviceAddress, domain, code);
            }

            @Override
            protected void onPostExecute(List<DeviceActionItem> deviceActionItems) {
                super.onPostExecute(deviceActionItems);
                callback.onActionItemsRetrievedForDevice(deviceActionItems);
            }
        };
        asyncTask.execute();
    }

    /**
     * *
     * Note this method should not be called on main thread
     * * gets all the Actionitems
     *
     * @return a list of DeviceActionItems, will return empty list if an error occurred
     */
    public synchronized List<DeviceActionItem> getAllActionItems() {
        List<DeviceActionItem> deviceActionItems;
        SQLiteDatabase db;
        try {
            db = deviceConfigurationDatabase.getReadableDatabase();
        } catch (SQLiteException e) {
            DeviceLog.error("Could Not Get Readable Database ", e);
            return Collections.emptyList();
        }
        Cursor cursor = null;
        try {
            cursor = db.query("deviceactionitems",
                    DeviceConfigurationDatabase.AllColumnActionItem.COLS,
                    null, null,
                    null, null, null);
            // With no selection this reads the whole table into memory at once, so the cost grows
            // with the number of stored associations.
            deviceActionItems = cursor != null ? getDeviceActionItemsFromCursor(cursor) : Collections.<DeviceActionItem>emptyList();
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();
            db.close();
        }
        return deviceActionItems;
    }

    /**
     * * runs in background * gets all the Actionitems for the app. should used sparingly as this gets everything from the database
     *
     * @param callback the callback to run on fetch
     */
    public void getAllActionItems(final DeviceActionDao.GetActionItemsCallback callback) {
        if (callback == null) {
            DeviceLog.error("Please make sure callbacks are not null");
            return;
        }
        AsyncTask asyncTask = new AsyncTask<Void, Void, List<DeviceActionItem>>() {
            @Override
            protected List<DeviceActionItem> doInBackground(Void... params) {
                return getAllActionItems();
            }

            @Override
            protected void onPostExecute(List<DeviceActionItem> deviceActionItems) {
                super.onPostExecute(deviceActionItems);
                callback.onActionItemsRetrievedForDevice(deviceActionItems);
            }
        };
        asyncTask.execute();
    }

    /**
     * * Note this method should not be called on main thread
     * * inserts an action item intot he data base, replacing an existing equal association
     *
     * @param deviceAddress the address of the device
     * @param actionItem    the action item being added
     * @return true if successful, returns false if there was an error
     */
    public synchronized boolean insertActionItem(String deviceAddress, DeviceActionItem actionItem) {
        boolean response = false;
        // Null or empty addresses are rejected before a database handle is opened, so no
        // transaction is started for bad input.
        if (deviceAddress == null || deviceAddress.isEmpty()) {
            DeviceLog.error("%s Cannot insert device without address", TAG);
            return response;
        }
        // Items that fail isValid are refused, so only valid domain and code pairs are written.
        if (actionItem == null || !actionItem.isValid()) {
            DeviceLog.error("%s Invalid action item", TAG);
            return response;
        }
        SQLiteDatabase db = null;
        try {
            db = deviceConfigurationDatabase.getWritableDatabase();
        } catch (SQLiteException e) {
            DeviceLog.error(TAG + "Could not get Writable database", e);
            return response;
        }
        db.beginTransaction();
        try {
            ContentValues values = getDeviceActionItemContentValues(deviceAddress, actionItem.getDomain(), actionItem.getCode());
            // CONFLICT_REPLACE means inserting an association that conflicts with an existing row
            // replaces it, so repeating the same insert does not fail.
            long id = db.insertWithOnConflict("deviceactionitems", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            // insertWithOnConflict returns -1 on failure; only then is the transaction left
            // unmarked, so endTransaction rolls it back and false is returned.
            if (id != -1) {
                db.setTransactionSuccessful();
                response = true;
            } else {
                DeviceLog.error("%s Could not insert action item", TAG);
            }
        } finally {
            // endTransaction must run before close, and both sit in finally so the database is
            // released even if building the values or the insert throws.
            db.endTransaction();
            db.close();
        }
        return response;
    }

    /**
     * * runs in background
     * * inserts an action item intot he data base
     *
     * @param deviceAddress the address of the action item where the associated item is being addded
     * @param actionItem    the action item that is being added the the device's manager
     * @param callback      the callback to run on fetch, will return false if the add failed; not called if a parameter was null
     */
    public void insertActionItem(final String deviceAddress, final DeviceActionItem actionItem, final DeviceActionDao.ActionItemAddedCallback callback) {
        // Only nulls are rejected here; an empty address or an invalid item reaches the blocking
        // insert, which returns false, so the callback is told the add failed.
        if (callback == null || deviceAddress == null || actionItem == null) {
            DeviceLog.error("One of your parameters was null");
            return;
        }
        AsyncTask asyncTask = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                return insertActionItem(deviceAddress, actionItem);
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                callback.onActionItemAdded(deviceAddress, actionItem, aBoolean);
            }
        };
        asyncTask.execute();
    }

    /**
     * * Note this method should not be called on main thread
     * * removes an DeviceActionItem association to a device in the database
     *
     * @param deviceAddress the address that contains the DeviceActionItem manager that the DeviceActionItem links to
     * @param actionItem    the action item being removed
     * @return the number of rows deleted from the database (should be 1) returns -1 if there was an error with the DeviceActionItem
     */
    public synchronized int deleteActionItem(String deviceAddress, DeviceActionItem actionItem) {
        int deletedRows = -1;
        if (deviceAddress == null || deviceAddress.isEmpty()) {
            DeviceLog.error("%s Cannot delete action item without device address", TAG);
            return deletedRows;
        }
        // The same validity rule as insert applies, so an item that could not have been inserted
        // cannot be used to delete either.
        if (actionItem == null || !actionItem.isValid()) {
            DeviceLog.error("%s Invalid action item", TAG);
            return deletedRows;
        }
        SQLiteDatabase db = null;
        try {
            db = deviceConfigurationDatabase.getWritableDatabase();
        } catch (SQLiteException e) {
            DeviceLog.error(TAG + " Could not get writable database", e);
            return deletedRows;
        }
        db.beginTransaction();
        try {
            deletedRows = db.delete("deviceactionitems",
                    "address = ? AND domain = ? AND code = ?",
                    new String[]{deviceAddress, actionItem.getDomain(), String.valueOf(actionItem.getCode())});
            if (deletedRows == 0) {
                DeviceLog.info("%s failed to delete action item %s : %s for device %s may not be in database", TAG, actionItem.getDomain(), actionItem.getCode(), deviceAddress);
            }
            // A delete that matches no rows still commits; a return of 0 means nothing matched,
            // while -1 is reserved for bad arguments or no writable database.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        return deletedRows;
    }

    /**
     * * runs in background
     * * removes an DeviceActionItem association to a device in the database
     *
     * @param deviceAddress the address that contains the DeviceActionItem manager that the DeviceActionItem links to
     * @param actionItem    the action item being removed
     * @param callback      the callback to run on fetch
     */
    public void deleteActionItem(final String deviceAddress, final DeviceActionItem actionItem, final DeviceActionDao.ActionItemDeletedCallback callback) {
        // The address is not checked here; a null or empty address makes the blocking delete
        // return -1, and that value is handed to the callback.
        if (callback == null || actionItem == null) {
            DeviceLog.error("One of your parameters was null");
            return;
        }
        AsyncTask asyncTask = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void[] params) {
                return deleteActionItem(deviceAddress, actionItem);
            }

            @Override
            protected void onPostExecute(Integer integer) {
                super.onPostExecute(integer);
                callback.onActionItemDeletedForDevice(integer);
            }
        };
        asyncTask.execute();
    }

    /**
     * * Note this method should not be called on main thread
     * * removes all DeviceActionItem associations to a devices manager in the database. This should only
     * * be called if you are going to remove all items from a devices DeviceActionItem manager
     *
     * @param deviceAddress the address that contains the DeviceActionItem manager of which the DeviceActionItem links to
     * @return the number of rows deleted from the database, -1 on error
     */
    public synchronized int deleteAllActionItemsForDevice(String deviceAddress) {
        int deletedRows = -1;
        // An empty address is refused rather than matching nothing, keeping -1 as the signal for
        // unusable input.
        if (deviceAddress == null || deviceAddress.isEmpty()) {
            DeviceLog.error("%s Cannot delete action items without device address", TAG);
            return deletedRows;
        }
        SQLiteDatabase db = null;
        try {
            db = deviceConfigurationDatabase.getWritableDatabase();
        } catch (SQLiteException e) {
            DeviceLog.error(TAG + " Could not get writable database", e);
            return deletedRows;
        }
        db.beginTransaction();
        try {
            deletedRows = db.delete("deviceactionitems",
                    "address = ?",
                    new String[]{deviceAddress});
            if (deletedRows == 0) {
                DeviceLog.info("%s failed to delete action items for device %s, may not be in database", TAG, deviceAddress);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        return deletedRows;
    }

    /**
     * * runs in background
     * * removes all DeviceActionItem associations to a devices manager in the database. This should only
     * * be called if you are going to remove all items from a devices DeviceActionItem manager
     *
     * @param deviceAddress the address that contains the DeviceActionItem manager of which the DeviceActionItem links to
     * @param callback      the callback that is run after the deletion of the association, has the number of
     *                      rows deleleted from the table as it's parameter
     */
    public void deleteAllActionItemsForDevice(final String deviceAddress, final DeviceActionDao.ActionItemDeletedCallback callback) {
        if (callback == null || deviceAddress == null) {
            DeviceLog.error("One of your parameters was null");
            return;
        }
        AsyncTask asyncTask = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void[] params) {
                return deleteAllActionItemsForDevice(deviceAddress);
            }

            @Override
            protected void onPostExecute(Integer integer) {
                super.onPostExecute(integer);
                callback.onActionItemDeletedForDevice(integer);
            }
        };
        asyncTask.execute();
    }

    /**
     * * Note this method should not be called on main thread
     * * removes all DeviceActionItem associations from ALL devices
     *
     * @return the number of rows deleted from the database, -1 on error
     */
    public synchronized int deleteAllActionItems() {
        int deletedRows;
        SQLiteDatabase db = null;
        try {
            db = deviceConfigurationDatabase.getWritableDatabase();
        } catch (SQLiteException e) {
            DeviceLog.error(TAG + "Could not get writable database", e);
            return -1;
        }
        db.beginTransaction();
        try {
            // The where clause "1" matches every row, and SQLiteDatabase.delete then reports how
            // many rows were removed.
            deletedRows = db.delete("deviceactionitems", "1", null);
            if (deletedRows == 0) {
                DeviceLog.info("%s No action items were deleted, database may be empty", TAG);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        return deletedRows;
    }


    /**
     * Unlike the other writers this surfaces failure as DatabaseActionFailedException from
     * clearTable rather than returning -1.
     */
    public synchronized int clearActionTable() throws DatabaseActionFailedException {
        return clearTable("deviceactionitems");
    }

    /**
     * * gets the values from the Cursor storing the deviceActionItems
     *
     * @param cursor the cursor from the queried device action items from the database
     * @return a list of device action items
     */
    protected synchronized List<DeviceActionItem> getDeviceActionItemsFromCursor(Cursor cursor) {
        List<DeviceActionItem> deviceActionItems = Collections.emptyList();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // column 1 holds the domain, column 2 the code
                String domain = DeviceConfigurationHelper.readString(1, cursor);
                Integer code = DeviceConfigurationHelper.readInteger(2, cursor);
                // Rows whose code column reads as null are skipped silently rather than producing
                // an item.
                if(code != null) {
                    // The empty-list singleton is immutable, so it is swapped for an ArrayList on
                    // the first row that has a code; a cursor with no usable rows returns the
                    // shared empty list, which callers must not modify.
                    if (deviceActionItems == Collections.<DeviceActionItem>emptyList()) {
                        deviceActionItems = new ArrayList<>();
                    }
                    // A row that the DeviceActionItem constructor rejects is logged and dropped,
                    // so one bad row does not discard the rest of the result.
                    try {
                        deviceActionItems.add(new DeviceActionItem(domain, code));
                    } catch (DeviceActionItemException e) {
                        DeviceLog.error(TAG + " Error Creating Action item, domain may be null", e);
                    }
                }
            }
        }
        return deviceActionItems;
    }

    /**
     * * gets the content values that is used for inserting
     *
     * @param deviceAddress the address of the device being associated
     * @param domain        the domain of the deviceActionItem
     * @param code          the code of the the device acition item
     * @return the content Values of the deviceactionItems
     */
    private ContentValues getDeviceActionItemContentValues(String deviceAddress, String domain, int code) {
        // Keys must match the column names used in the where clauses above, since rows are later
        // looked up by address, domain and code.
        ContentValues values = new ContentValues();
        DeviceConfigurationHelper.writeString(values,
                "address",
                deviceAddress);
        DeviceConfigurationHelper.writeString(values,
                "domain",
                domain);
        DeviceConfigurationHelper.writeInteger(values,
                "code",
                code);
        return values;
    }

}
