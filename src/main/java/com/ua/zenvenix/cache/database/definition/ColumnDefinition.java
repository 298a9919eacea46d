/*
 * Base of the typed column mappers. Each instance fixes one column's index and name, and
 * subclasses supply the SQL type and the conversion between a cursor cell or ContentValues entry
 * and T. Only read and write deal with SQL NULL, so readValue and writeValue are only ever called
 * with a non-null cell or value. Reading goes by position rather than by name, so a cursor's
 * columns must be in the order the indexes were given at construction.
 */
package com.ua.zenvenix.cache.database.definition;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * One column of an entity table: its position in the table (and so in a "SELECT *" cursor), its
 * name, its SQL type, and how a value of type T is read from a cursor and written to content
 * values. A null value is stored as SQL NULL.
 */
public abstract class ColumnDefinition<T> {

    private final int columnIndex;
    private final String columnName;

    public ColumnDefinition(int columnIndex, String columnName) {
        this.columnIndex = columnIndex;
        this.columnName = columnName;
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public String getColumnName() {
        return columnName;
    }

    /**
     * @return the column's definition in a CREATE TABLE statement after its name, e.g. "TEXT".
     */
    public abstract String getSqlType();

    /**
     * @return the value at this column's index of the cursor's current row, or null for SQL NULL.
     */
    public T read(Cursor cursor) {
        if (cursor.isNull(columnIndex)) {
            return null;
        }
        // The fixed index is used whatever the cursor's projection is, so a cursor with other
        // columns or another order returns whatever cell sits at that position.
        return readValue(cursor, columnIndex);
    }

    /**
     * Puts the value under this column's name; null becomes SQL NULL.
     */
    public void write(T value, ContentValues values) {
        if (value == null) {
            values.putNull(columnName);
        } else {
            writeValue(value, values, columnName);
        }
    }

    protected abstract T readValue(Cursor cursor, int index);

    protected abstract void writeValue(T value, ContentValues values, String name);

    /**
     * @return the column name, so a definition can stand in SQL text.
     */
    @Override
    public String toString() {
        return columnName;
    }
}
