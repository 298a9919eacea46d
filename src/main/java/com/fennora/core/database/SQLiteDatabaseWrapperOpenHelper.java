package com.fennora.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * An open helper that hands out its databases wrapped.
 */
public abstract class SQLiteDatabaseWrapperOpenHelper extends SQLiteOpenHelper {

    public SQLiteDatabaseWrapperOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public SQLiteDatabaseWrapper getWritableDatabaseWrapper() {
        return SQLiteDatabaseWrapperFactory.wrap(getWritableDatabase());
    }

    public SQLiteDatabaseWrapper getReadableDatabaseWrapper() {
        return SQLiteDatabaseWrapperFactory.wrap(getReadableDatabase());
    }
}
