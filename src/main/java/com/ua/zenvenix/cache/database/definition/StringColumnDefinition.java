/*
 * Maps a String straight to a TEXT column with no conversion, leaving null handling to
 * ColumnDefinition.
 */
package com.ua.zenvenix.cache.database.definition;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A text column.
 */
public class StringColumnDefinition extends ColumnDefinition<String> {

    public StringColumnDefinition(int columnIndex, String columnName) {
        super(columnIndex, columnName);
    }

    @Override
    public String getSqlType() {
        return "TEXT";
    }

    @Override
    protected String readValue(Cursor cursor, int index) {
        return cursor.getString(index);
    }

    @Override
    protected void writeValue(String value, ContentValues values, String name) {
        values.put(name, value);
    }
}
