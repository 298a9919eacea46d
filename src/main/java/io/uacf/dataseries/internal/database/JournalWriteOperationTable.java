/*
 * Defines the write_operation table of the journal database. It holds one row per write operation,
 * keyed by the operation's uuid, with the address, the sequence id and the operation serialized as
 * text. Any schema version change drops the table and recreates it empty.
 */
package io.uacf.dataseries.internal.database;

import com.fennora.core.database.DatabaseTableImpl;
import com.fennora.core.database.SQLiteDatabaseWrapper;

/**
 * Create write operation table.
 */

public class JournalWriteOperationTable extends DatabaseTableImpl {
    public final static String TABLE_NAME = "write_operation";

    public JournalWriteOperationTable(SQLiteDatabaseWrapper database) {
        super(database, TABLE_NAME);
    }

    @Override
    public void onCreate() {
        // The uuid is the primary key, so an INSERT OR REPLACE with an existing uuid overwrites
        // that row.
        createTable(
                Columns.UUID + " TEXT PRIMARY KEY",
                Columns.ADDRESS + " TEXT NOT NULL",
                Columns.SEQUENCE_ID + " INTEGER",
                Columns.SERIALIZED_DATA + " TEXT NOT NULL"
        );
    }

    @Override
    public void onUpgrade(int oldVersion, int newVersion) {
        // Rows are not migrated, so any journaled operations are lost on upgrade.
        dropTableIfExists(TABLE_NAME);
        onCreate();
    }

    public final static class Columns {
        public static final String UUID = "uuid";
        public static final String ADDRESS = "address";
        public static final String SEQUENCE_ID = "sequence_id";
        public static final String SERIALIZED_DATA = "serialized_data";
    }

    /**
     * Sync flags for sync operation.
     */
    public final static class SyncFlags {
        public static final int SYNCED = 0;
        public static final int CREATE = 1;
        public static final int UPDATE = 2;
        public static final int DELETE = 3;
    }
}
