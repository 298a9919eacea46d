/*
 * Hands a database's name, version and optional cursor factory straight to ORMLite's SQLite open
 * helper, as the common base of each database's own helper.
 */
package com.velvadex.android.dal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

/**
 * ORMLite open helper of one of the app's databases. Subclasses build their schema in onUpgrade,
 * step by step from version 0, and have onCreate run every step.
 */
public abstract class AbstractDatabaseOpenHelper extends OrmLiteSqliteOpenHelper {

    /**
     * A null factory gives the default cursors; the version given here is compared with the stored
     * one to decide whether onUpgrade runs.
     */
    public AbstractDatabaseOpenHelper(Context context, String databaseName, CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }
}
