package com.velvadex.android.dal;

/**
 * Base of the app's databases. Each one owns an AbstractDatabaseOpenHelper and hands out the DAOs
 * (or the ORMLite DAOs) of its tables.
 */
public abstract class AbstractDatabase {
}
