/*
 * Maps a Boolean to an SQLite INTEGER column, writing true as 1 and false as 0.
 */
package com.ua.zenvenix.cache.database.definition;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A boolean column, stored as 1 or 0.
 */
public class BooleanColumnDefinition extends ColumnDefinition<Boolean> {

    public BooleanColumnDefinition(int columnIndex, String columnName) {
        super(columnIndex, columnName);
    }

    @Override
    public String getSqlType() {
        return "INTEGER";
    }

    @Override
    protected Boolean readValue(Cursor cursor, int index) {
        // Any non-zero value reads as true, not only 1; SQL NULL never gets here because read
        // checks it first.
        return cursor.getInt(index) != 0;
    }

    @Override
    protected void writeValue(Boolean value, ContentValues values, String name) {
        values.put(name, value ? 1 : 0);
    }
}
