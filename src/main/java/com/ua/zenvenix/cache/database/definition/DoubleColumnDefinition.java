/*
 * Maps a Double to an SQLite REAL column, leaving null handling to ColumnDefinition.
 */
package com.ua.zenvenix.cache.database.definition;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A floating point column.
 */
public class DoubleColumnDefinition extends ColumnDefinition<Double> {

    public DoubleColumnDefinition(int columnIndex, String columnName) {
        super(columnIndex, columnName);
    }

    @Override
    public String getSqlType() {
        return "REAL";
    }

    @Override
    protected Double readValue(Cursor cursor, int index) {
        return cursor.getDouble(index);
    }

    @Override
    protected void writeValue(Double value, ContentValues values, String name) {
        // ContentValues.put(String, Double) stores the boxed value as given.
        values.put(name, value);
    }
}
