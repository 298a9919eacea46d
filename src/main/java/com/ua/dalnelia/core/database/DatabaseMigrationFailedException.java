/*
 * Checked exception thrown when upgrade versions are out of range or reversed.
 */
package com.ua.dalnelia.core.database;

public class DatabaseMigrationFailedException extends Exception {
    public DatabaseMigrationFailedException(String message) {
        super(message);
    }
}
