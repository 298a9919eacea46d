/*
 * Lazily opens and caches two writable SQLite databases, a journal and a store, whose file names
 * are the configured base prefix followed by a fixed suffix. The open helpers, the opened
 * databases and the config sit in static fields, so every instance shares them, and the first
 * getter call in the process decides which file each database uses.
 */
package io.uacf.dataseries.internal.database;

import android.content.Context;

import com.fennora.core.database.SQLiteDatabaseWrapper;

import io.uacf.core.util.ContextUtil;

public final class DatabaseManager {

    private static final String JOURNAL_DB = "journal.db";
    private final static String STORE_DB = "store.db";

    /**
     * Static, so each constructor call replaces the config seen by all instances; it is read only
     * when a getter runs.
     */
    private static DatabaseConfig dbConfig = null;
    private static SQLiteDatabaseWrapper journalDb = null;
    private static SQLiteDatabaseWrapper storeDb = null;
    private static DatabaseOpenHelper journalDbOpenHelper = null;
    private static StoreDatabaseOpenHelper storeDbOpenHelper = null;
    private final Context context;

    public DatabaseManager(Context context, DatabaseConfig dbConfig) {
        this.context = ContextUtil.getApplicationContextSafe(context);
        this.dbConfig = dbConfig;
    }

    /**
     * Get the journal database.
     * @return Journal database.
     */
    public SQLiteDatabaseWrapper getJournalDb() {
        // Example: a base of "user1_" gives "user1_journal.db"; the name only takes effect on the
        // call that creates the helper.
        String dbName = dbConfig.getBase() + JOURNAL_DB;
        if (journalDbOpenHelper == null) {
            journalDbOpenHelper = new DatabaseOpenHelper(context, dbName);
        }

        // Opened once and kept; later calls return the same wrapper without reopening.
        if (journalDb == null) {
            journalDb = journalDbOpenHelper.getWritableDatabaseWrapper();
        }

        return journalDb;
    }

    /**
     * Get the store database.
     * @return Store database.
     */
    public SQLiteDatabaseWrapper getStoreDb() {
        String dbName = dbConfig.getBase() + STORE_DB;
        if (storeDbOpenHelper == null) {
            storeDbOpenHelper = new StoreDatabaseOpenHelper(context, dbName);
        }

        if (storeDb == null) {
            storeDb = storeDbOpenHelper.getWritableDatabaseWrapper();
        }

        return storeDb;
    }


}
