/*
 * Opens the journal database at schema version 1 and hands the Android create and upgrade
 * callbacks to each table listed in getTables. Each callback wraps the raw SQLiteDatabase, builds
 * fresh table objects bound to that wrapper and calls the matching table method on each. Adding a
 * table to the journal only means adding it to getTables.
 */
package io.uacf.dataseries.internal.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fennora.core.database.DatabaseTable;
import com.fennora.core.database.SQLiteDatabaseWrapper;
import com.fennora.core.database.SQLiteDatabaseWrapperFactory;
import com.fennora.core.database.SQLiteDatabaseWrapperOpenHelper;
import com.fennora.core.util.Enumerable;
import com.fennora.core.util.Function1;

import java.util.Arrays;
import java.util.List;

/**
 * SQLiteOpenHelper is an abstract class so we must implement its methods.
 */
public class DatabaseOpenHelper extends SQLiteDatabaseWrapperOpenHelper {
    public DatabaseOpenHelper(Context context, String dbName) {
        // Version 1 goes to the Android open helper; raising it makes onUpgrade run on existing
        // files, which for the write operation table drops and recreates it empty.
        super(context, dbName, null, 1);
    }

    /**
     * Create any database tables.
     * @param db Database object.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet, so tables added later reach
        // existing installs only through onUpgrade.
        final SQLiteDatabaseWrapper wrapper = SQLiteDatabaseWrapperFactory.wrap(db);
        Enumerable.forEach(getTables(wrapper), new Function1<DatabaseTable>() {
            @Override
            public void execute(DatabaseTable databaseTable) {
                databaseTable.onCreate();
            }
        });
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, final int oldVersion, final int newVersion) {
        final SQLiteDatabaseWrapper wrapper = SQLiteDatabaseWrapperFactory.wrap(db);
        Enumerable.forEach(getTables(wrapper), new Function1<DatabaseTable>() {
            @Override
            public void execute(DatabaseTable databaseTable) {
                databaseTable.onUpgrade(oldVersion, newVersion);
            }
        });
    }

    /**
     * Add tables here.
     *
     * @param wrapper Database wrapper the tables operate on.
     * @return Tables of the journal database.
     */
    private List<DatabaseTable> getTables(SQLiteDatabaseWrapper wrapper) {
        // The tables are rebuilt on every callback so each one is bound to the wrapper of the
        // database being created or upgraded.
        return Arrays.asList(new DatabaseTable[]{
                new JournalWriteOperationTable(wrapper)
        });
    }
}
