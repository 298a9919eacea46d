/*
 * Opens the inbox SQLite database at schema version 2 and hands creation and upgrades to each
 * table object. Both callbacks wrap the raw database, build the table list and call the matching
 * table hook, so each table owns its own schema and migration.
 */
package io.uacf.inbox.internal.database;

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

public class MainDbOpenHelper extends SQLiteDatabaseWrapperOpenHelper {

    /**
     * This is the version passed to the superclass; raising it leads to onUpgrade with the stored
     * and new versions, which every listed table receives.
     */
    private static final int DB_VERSION = 2;

    public MainDbOpenHelper(Context context) {
        super(context, "notification-inbox.db", null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        final SQLiteDatabaseWrapper database = SQLiteDatabaseWrapperFactory.wrap(sqLiteDatabase);

        Enumerable.forEach(getTables(database), new Function1<DatabaseTable>() {
            @Override
            public void execute(DatabaseTable table) {
                table.onCreate();
            }
        });
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, final int oldVersion, final int newVersion) {
        final SQLiteDatabaseWrapper database = SQLiteDatabaseWrapperFactory.wrap(sqLiteDatabase);

        Enumerable.forEach(getTables(database), new Function1<DatabaseTable>() {
            @Override
            public void execute(DatabaseTable table) {
                table.onUpgrade(oldVersion, newVersion);
            }
        });
    }

    /**
     * Builds new table objects bound to the given wrapper on every call; a table not added here is
     * neither created nor upgraded.
     */
    private List<DatabaseTable> getTables(SQLiteDatabaseWrapper database) {
        return Arrays.<DatabaseTable>asList(
                new NotificationTable(database)
        );
    }

}
