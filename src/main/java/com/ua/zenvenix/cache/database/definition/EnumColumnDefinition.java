/*
 * Maps an enum constant to a TEXT column by its name(), and reads it back with Enum.valueOf on the
 * stored enum class.
 */
package com.ua.zenvenix.cache.database.definition;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * An enum column, stored as the constant's name.
 */
public class EnumColumnDefinition<E extends Enum<E>> extends ColumnDefinition<E> {

    private final Class<E> enumClass;

    public EnumColumnDefinition(int columnIndex, String columnName, Class<E> enumClass) {
        super(columnIndex, columnName);
        this.enumClass = enumClass;
    }

    @Override
    public String getSqlType() {
        return "TEXT";
    }

    @Override
    protected E readValue(Cursor cursor, int index) {
        // valueOf throws IllegalArgumentException if the stored text names no constant, so stored
        // names must stay in step with the enum's constants.
        return Enum.valueOf(enumClass, cursor.getString(index));
    }

    @Override
    protected void writeValue(E value, ContentValues values, String name) {
        values.put(name, value.name());
    }
}
