package com.ua.dalnelia.core.database;

/**
 * Unchecked, so callers need not declare it.
 */
@Deprecated
public class DatabaseNotInitializedException extends RuntimeException {

    /**
     * Used when attempts to get database while it is not initialized
     *
     * @param message
     */
    public DatabaseNotInitializedException(String message) {
        super(message);
    }
}
