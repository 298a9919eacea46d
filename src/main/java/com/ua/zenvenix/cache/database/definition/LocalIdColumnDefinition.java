/*
 * Maps a Long to the table's primary key, which SQLite numbers itself.
 */
package com.ua.zenvenix.cache.database.definition;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * The row id column the database numbers itself.
 */
public class LocalIdColumnDefinition extends ColumnDefinition<Long> {

    public LocalIdColumnDefinition(int columnIndex, String columnName) {
        super(columnIndex, columnName);
    }

    @Override
    public String getSqlType() {
        return "INTEGER PRIMARY KEY AUTOINCREMENT";
    }

    @Override
    protected Long readValue(Cursor cursor, int index) {
        return cursor.getLong(index);
    }

    @Override
    protected void writeValue(Long value, ContentValues values, String name) {
        // A non-null id is stored as that exact key; write puts SQL NULL for a null id, and SQLite
        // then assigns the next id for an INTEGER PRIMARY KEY column.
        values.put(name, value);
    }
}
