package com.fennora.core.database;

/**
 * One table of a database: the open helper hands create and upgrade work to each of its tables.
 */
public interface DatabaseTable {
    String getTableName();

    void onCreate();

    void onUpgrade(int oldVersion, int newVersion);
}
