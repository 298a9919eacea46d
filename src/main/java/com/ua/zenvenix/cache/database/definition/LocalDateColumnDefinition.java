/*
 * Maps the SDK's LocalDate to a TEXT column, writing its toString form and parsing that text back
 * on read.
 */
package com.ua.zenvenix.cache.database.definition;

import android.content.ContentValues;
import android.database.Cursor;

import com.ua.zenvenix.LocalDate;

/**
 * A day column, stored as "yyyy-MM-dd" text.
 */
public class LocalDateColumnDefinition extends ColumnDefinition<LocalDate> {

    public LocalDateColumnDefinition(int columnIndex, String columnName) {
        super(columnIndex, columnName);
    }

    @Override
    public String getSqlType() {
        return "TEXT";
    }

    @Override
    protected LocalDate readValue(Cursor cursor, int index) {
        // The round trip only holds while LocalDate.parse accepts exactly the text that
        // LocalDate.toString writes.
        return LocalDate.parse(cursor.getString(index));
    }

    @Override
    protected void writeValue(LocalDate value, ContentValues values, String name) {
        values.put(name, value.toString());
    }
}
