/*
 * Keeps a journal of write operations in the write_operation table. Each row holds the operation's
 * uuid, its address as JSON, its sequence id and the whole operation as JSON. Public methods
 * delegate to private helpers that build SQL strings with single quotes doubled. The public
 * methods catch any exception, log it and report failure as false or null instead of throwing.
 * Methods that return a cursor hand an open cursor to the caller, who must close it.
 */
package io.uacf.dataseries.internal.journal;

import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fennora.core.database.CursorMapper;
import com.fennora.core.database.SQLiteDatabaseWrapper;
import com.fennora.core.mapping.UacfGsonFactory;
import com.fennora.core.util.Ln;

import io.uacf.dataseries.internal.database.JournalWriteOperationTable;
import io.uacf.dataseries.internal.model.SyncWrite;
import io.uacf.dataseries.internal.module.Statics;
import io.uacf.dataseries.internal.operations.DataPointWriteOperation;
import io.uacf.dataseries.sdk.model.dataseries.Address;

/**
 * DSDA Journal implementation.
 */
public class JournalImpl implements Journal {
    /**
     * Static, so it is fetched once when the class is initialized and shared by all instances.
     */
    private static SQLiteDatabaseWrapper db = Statics.getJournalDb();
    private Gson gson;
    private String TAG = "JournalImpl";

    public JournalImpl() {
        // The same Gson setup must serialize the address both in add and in the address query,
        // because rows are matched on the exact JSON text.
        gson = UacfGsonFactory.newInstance();
    }

    @Override
    public boolean addJournalEntry(DataPointWriteOperation operation) {
        boolean returnValue = true;
        try {
            add(operation);
        } catch (Exception ex) {
            Ln.e(TAG, "Error adding journal entry:" + ex);
            returnValue = false;
        }
        return returnValue;
    }

    @Override
    public boolean removeJournalEntry(DataPointWriteOperation operation) {
        boolean returnValue = true;
        try {
            remove(operation);
        } catch (Exception ex) {
            Ln.e(TAG, "Error removing journal entry:" + ex);
            returnValue = false;
        }
        return returnValue;
    }

    @Override
    public boolean removeJournalEntry(String uuid) {
        boolean returnValue = true;
        try {
            remove(uuid);
        } catch (Exception ex) {
            Ln.e(TAG, "Error removing journal entry:" + ex);
            returnValue = false;
        }
        return returnValue;
    }

    @Override
    public DataPointWriteOperation getJournalEntry(String uuid) {
        DataPointWriteOperation operation = null;
        try {
            operation = get(uuid);
        } catch (Exception ex) {
            Ln.e(TAG, "Error retrieving journal entry:" + ex);
            operation = null;
        }
        return operation;
    }

    @Override
    public Cursor getJournalEntries(Address address, int fromSequenceId, int toSequenceId) {
        // Null is returned when the query fails, so callers must check for null as well as close
        // the cursor.
        Cursor cursor = null;
        try {
            cursor = get(address, fromSequenceId
                    , toSequenceId);
        } catch (Exception ex) {
            Ln.e(TAG, "Error retrieving journal entries:" + ex);
        }
        return cursor;
    }

    @Override
    public Cursor getJournalEntries() {
        Cursor cursor = null;
        try {
            cursor = getAll();
        } catch (Exception ex) {
            Ln.e(TAG, "Error retrieving all journal entries:" + ex);
        }
        return cursor;
    }

    @Override
    public boolean clear() {
        boolean returnValue = true;
        try {
            // Deletes every row but keeps the table.
            String deleteStmt = String.format("DELETE FROM %s", JournalWriteOperationTable.TABLE_NAME);
            db.execSQL(deleteStmt);
        } catch (Exception ex) {
            Ln.e(TAG, "Error clearing all journal entries.");
            returnValue = false;
        }
        return returnValue;
    }

    /**
     * Add a row to the journal...
     */
    private void add(DataPointWriteOperation operation) {
        SyncWrite write = operation.getWrite();
        String uuid = write.getSync().getUuid();
        // The address is stored as its JSON text, and later lookups compare against this text
        // exactly.
        String address = gson.toJson(write.getAddress());
        int sequenceId = write.getSync().getSequence();
        String data = gson.toJson(operation);




        // Insert or replace statement.
        String insertStmt = String.format("INSERT OR REPLACE INTO %s (%s, %s, %s, %s)",
                JournalWriteOperationTable.TABLE_NAME,
                JournalWriteOperationTable.Columns.UUID,
                JournalWriteOperationTable.Columns.ADDRESS,
                JournalWriteOperationTable.Columns.SEQUENCE_ID,
                JournalWriteOperationTable.Columns.SERIALIZED_DATA);
        // The sequence id is formatted with %d and needs no quoting. The text values are escaped,
        // so a'b is written as 'a''b'. Because uuid is the primary key, re-adding an operation
        // with a journaled uuid replaces its row.
        String valuesStmt = String.format(" VALUES ('%s', '%s', %d, '%s')",
                escape(uuid),
                escape(address),
                sequenceId,
                escape(data));
        db.execSQL(insertStmt + valuesStmt);
    }


    /**
     * Remove a write operation from the journal.
     */
    private void remove(DataPointWriteOperation operation) {
        SyncWrite write = operation.getWrite();
        // An empty uuid raises IllegalArgumentException, which removeJournalEntry turns into a
        // false result.
        if (operation == null || TextUtils.isEmpty(write.getSync().getUuid())) {
            throw new IllegalArgumentException("Invalid operation parameter.");
        }
        remove(write.getSync().getUuid());
    }

    /**
     * Remove a write operation from the journal.
     */
    private void remove(String uuid) {
        // Deleting a uuid that is not in the journal matches no rows and is not an error, so the
        // caller still gets true.
        String deleteStmt = String.format("DELETE FROM %s WHERE %s='%s'",
                JournalWriteOperationTable.TABLE_NAME,
                JournalWriteOperationTable.Columns.UUID,
                escape(uuid));
        db.execSQL(deleteStmt);
    }

    /**
     * Retrieve an operation based on the uuid parameter.
     */
    private DataPointWriteOperation get(String uuid) {
        DataPointWriteOperation operation = null;
        String queryStr = String.format("SELECT %s FROM %s WHERE %s='%s'",
                JournalWriteOperationTable.Columns.SERIALIZED_DATA,
                JournalWriteOperationTable.TABLE_NAME,
                JournalWriteOperationTable.Columns.UUID,
                escape(uuid));
        CursorMapper mapper = new CursorMapper(db.rawQuery(queryStr, null));
        try {
            // The uuid is the primary key, so at most one row matches and only the first is read;
            // with no match the result stays null.
            while (mapper.moveToNext()) {
                String data = mapper.getString(JournalWriteOperationTable.Columns.SERIALIZED_DATA);
                operation = gson.fromJson(data, DataPointWriteOperation.class);
                break;
            }
        } catch (Exception ex) {
            // Rethrown so that getJournalEntry logs it and returns null, while the finally block
            // still closes the mapper.
            throw ex;
        } finally {
            if (mapper != null) {
                mapper.close();
            }
        }
        return operation;
    }

    /**
     * Retrieve a write operation based on the address and sequence id
     */
    private Cursor get(Address address, int fromSequenceId, int toSequenceId) {
        String queryStr = String.format("SELECT %s FROM %s WHERE %s='%s'",
                JournalWriteOperationTable.Columns.SERIALIZED_DATA,
                JournalWriteOperationTable.TABLE_NAME,
                JournalWriteOperationTable.Columns.ADDRESS,
                escape(gson.toJson(address)));
        // BETWEEN is inclusive at both ends: from 3 to 5 returns sequence ids 3, 4 and 5, and no
        // rows match when from is greater than to.
        queryStr = queryStr + String.format(" AND %s BETWEEN %d AND %d",
                JournalWriteOperationTable.Columns.SEQUENCE_ID,
                fromSequenceId, toSequenceId);
        return db.rawQuery(queryStr, null);
    }

    /**
     * Get all the write operations.
     */
    private Cursor getAll() {
        String queryStr = String.format("SELECT %s FROM %s",
                JournalWriteOperationTable.Columns.SERIALIZED_DATA,
                JournalWriteOperationTable.TABLE_NAME);
        return db.rawQuery(queryStr, null);
    }

    /**
     * Double single quotes so the value stays inside a quoted SQL literal.
     */
    private static String escape(String value) {
        // Null stays null, and String.format then writes the text null between the quotes, so a
        // null uuid becomes 'null'.
        return value == null ? null : value.replace("'", "''");
    }
}
