/*
 * The read helpers share one guard, hasValue, which checks the cursor, the index range and NULL
 * before touching the column. The write helpers are thin wrappers over ContentValues.put.
 */
package com.ua.dalnelia.core.database;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Reads and writes single column values for the device configuration DAOs. Reads give null for a
 * column the cursor does not hold or a NULL value, so older schemas with fewer columns can be read
 * with the same code.
 */
public final class DeviceConfigurationHelper {

    /**
     * Private, so the static helpers are never instantiated.
     */
    private DeviceConfigurationHelper() {
    }

    /**
     * @param columnIndex zero based column of the cursor's current row
     * @param cursor cursor positioned on a row
     * @return the text value, or null when the column is missing or NULL
     */
    public static String readString(int columnIndex, Cursor cursor) {
        if (!hasValue(columnIndex, cursor)) {
            return null;
        }
        return cursor.getString(columnIndex);
    }

    /**
     * @param columnIndex zero based column of the cursor's current row
     * @param cursor cursor positioned on a row
     * @return the integer value, or null when the column is missing or NULL
     */
    public static Integer readInteger(int columnIndex, Cursor cursor) {
        if (!hasValue(columnIndex, cursor)) {
            return null;
        }
        // A missing value returns null rather than the 0 of getInt, so callers can tell a stored 0
        // from a missing column.
        return cursor.getInt(columnIndex);
    }

    public static void writeString(ContentValues values, String column, String value) {
        values.put(column, value);
    }

    public static void writeInteger(ContentValues values, String column, int value) {
        values.put(column, value);
    }

    /**
     * The range test runs before isNull. For example, index 5 on a 5-column cursor, or a negative
     * index, returns false before isNull is called.
     */
    private static boolean hasValue(int columnIndex, Cursor cursor) {
        return cursor != null
                && columnIndex >= 0
                && columnIndex < cursor.getColumnCount()
                && !cursor.isNull(columnIndex);
    }
}
