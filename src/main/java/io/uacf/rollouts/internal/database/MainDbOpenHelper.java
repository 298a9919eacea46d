/*
 * Creates and upgrades the rollouts SQLite database by passing each lifecycle event on to the
 * tables it lists. On create or upgrade, the raw database is wrapped once, and that wrapper is
 * handed to freshly built table objects. Each table then runs its own schema step, either creating
 * itself or upgrading from the old version to the new one.
 */
package io.uacf.rollouts.internal.database;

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
     * Raising this makes the framework call onUpgrade, which passes the stored and new versions to
     * each table.
     */
    private static final int VERSION = 1;
    private static final String NAME = "io-uacf-rollouts.db";

    public MainDbOpenHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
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
     * Builds new table objects bound to the given wrapper on each call, so a table must be added
     * here to be created and upgraded.
     */
    private List<DatabaseTable> getTables(SQLiteDatabaseWrapper wrapper) {
        return Arrays.<DatabaseTable>asList(
                new VariantsTable(wrapper)
        );
    }
}
