/*
 * Maps an Integer to an SQLite INTEGER column, leaving null handling to ColumnDefinition.
 */
package com.ua.zenvenix.cache.database.definition;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * An integer column.
 */
public class IntegerColumnDefinition extends ColumnDefinition<Integer> {

    public IntegerColumnDefinition(int columnIndex, String columnName) {
        super(columnIndex, columnName);
    }

    @Override
    public String getSqlType() {
        return "INTEGER";
    }

    @Override
    protected Integer readValue(Cursor cursor, int index) {
        // getInt reads a 32-bit int, and for a stored value outside int range its result is
        // implementation-defined.
        return cursor.getInt(index);
    }

    @Override
    protected void writeValue(Integer value, ContentValues values, String name) {
        values.put(name, value);
    }
}
