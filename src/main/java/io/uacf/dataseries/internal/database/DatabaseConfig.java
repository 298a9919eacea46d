/*
 * An immutable holder of the name prefix shared by the data series database files; DEFAULT_BASE
 * supplies the standard prefix.
 */
package io.uacf.dataseries.internal.database;

/**
 * The prefix of the data series database file names.
 */
public class DatabaseConfig {

    public static final DatabaseConfig DEFAULT_BASE = new DatabaseConfig("uacf_dataseries_");

    private final String base;

    public DatabaseConfig(String base) {
        this.base = base;
    }

    public String getBase() {
        return base;
    }
}
