package com.ua.dalnelia.core.database.versions;

import android.database.sqlite.SQLiteDatabase;

/**
 * One schema version of the device configuration database. Version n creates the tables of
 * version n from scratch, and upgrades a database of version n - 1 to version n.
 */
public interface DatabaseVersion {

    /**
     * @return schema version number, counted from 1
     */
    int getVersion();

    /**
     * Creates this version's tables in an empty database.
     */
    void createTables(SQLiteDatabase database);

    /**
     * Upgrades a database from the previous version to this one.
     */
    void upgrade(SQLiteDatabase database, int oldVersion, int newVersion);

    /**
     * Downgrades a database from this version.
     */
    void downgrade(SQLiteDatabase database, int oldVersion, int newVersion);
}
