/*
 * Reads typed values from an Android Cursor by logical column name: each getter resolves the name
 * through the mappings of the class set with forClass, looks up the cursor index once per actual
 * name, and falls back to 0, false or null when the cursor has no such column. Callers step
 * through rows with moveToNext, and a class's mappings apply only to reads made after forClass is
 * called.
 */
package com.fennora.core.database;

import android.database.Cursor;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CursorMapper extends ColumnMapper<CursorMapper> {

    /**
     * Caches cursor indexes by actual name, including -1 for absent columns, so the cursor is
     * asked about each name only once.
     */
    private final Map<String, Integer> columnIndexMap = new HashMap<String, Integer>();

    private final Cursor               cursor;
    private Class<?>                   clazz;

    public CursorMapper(Cursor cursor) {
        this.cursor = cursor;
    }

    public void close() {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public CursorMapper forClass(Class<?> clazz) {
        this.clazz = clazz;
        return this;
    }

    public long getLong(String key) {
        int index = getColumnIndex(key);
        return index >= 0 ? cursor.getLong(index) : 0l;
    }

    public int getInt(String key) {
        int index = getColumnIndex(key);
        return index >= 0 ? cursor.getInt(index) : 0;
    }

    public String getString(String key) {
        int index = getColumnIndex(key);
        return index >= 0 ? cursor.getString(index) : null;
    }

    public byte[] getBlob(String key) {
        int index = getColumnIndex(key);
        return index >= 0 ? cursor.getBlob(index) : null;
    }

    public Boolean getBoolean(String key) {
        // A missing column reads as 0 and so gives false, never null.
        return getInt(key) != 0;
    }

    public float getFloat(String key) {
        int index = getColumnIndex(key);
        return index >= 0 ? cursor.getFloat(index) : 0f;
    }

    public double getDouble(String key) {
        int index = getColumnIndex(key);
        return index >= 0 ? cursor.getDouble(index) : 0D;
    }

    public Date getDate(String key, DateFormat format) {
        Date retval = null;
        String value = getString(key);
        if (value != null) {
            try {
                retval = format.parse(value);
            } catch (ParseException ex) {}
        }
        return retval;
    }

    public int getCount() {
        return cursor.getCount();
    }

    public boolean moveToNext() {
        return cursor.moveToNext();
    }

    private int getColumnIndex(String key) {
        String actualColumnName = getActualColumnName(clazz, key);
        Integer i = columnIndexMap.get(actualColumnName);
        if (i == null) {
            i = cursor.getColumnIndex(actualColumnName);
            columnIndexMap.put(actualColumnName, i);
        }
        return i;
    }

}
