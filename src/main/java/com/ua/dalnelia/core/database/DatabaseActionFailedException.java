/*
 * Checked exception thrown when clearing a table or opening the database fails.
 */
package com.ua.dalnelia.core.database;

public class DatabaseActionFailedException extends Exception {
    public DatabaseActionFailedException(String message) {
        super(message);
    }
}
