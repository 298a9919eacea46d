/*
 * Builds an Android ContentValues row: typed put calls store values under the name from
 * getActualColumnName, a Mappable writes its own fields through put(Mappable), and get removes
 * excluded columns before handing back the internal instance.
 */
package com.fennora.core.database;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

public class ContentValuesMapper extends ColumnMapper<ContentValuesMapper> {

    /**
     * Can hold duplicates; exclude(name, false) removes only the first, so after two exclude(name)
     * calls the column stays excluded.
     */
    private final List<String>    exclusions   = new ArrayList<String>();

    private final ContentValues   contentValues;

    public interface Mappable {
        void toContentValues(ContentValuesMapper mapper);
    }

    public ContentValuesMapper() {
        contentValues = new ContentValues();
    }

    public ContentValuesMapper exclude(String columnName) {
        exclusions.add(columnName);
        return this;
    }

    public ContentValuesMapper exclude(String columnName, boolean exclude) {
        if (exclude) {
            exclusions.add(columnName);
        } else {
            exclusions.remove(columnName);
        }
        return this;
    }
    
    public ContentValuesMapper put(Mappable toBeMapped) {
        toBeMapped.toContentValues(this);
        return this;
    }

    /**
     * Exclusions are applied here rather than in put, so they cover values put before or after
     * exclude; the removal is permanent, and the same object comes back on every call, so later
     * puts show up in it.
     */
    public ContentValues get() {
        for (String columnName : exclusions) {
            contentValues.remove(columnName);
        }
        return contentValues;
    }

    /**
     * Resets only the values; exclusions and column mappings are kept.
     */
    public ContentValuesMapper clear() {
        contentValues.clear();
        return this;
    }

    public ContentValuesMapper put(String columnName, Long value) {
        contentValues.put(getActualColumnName(columnName), value);
        return this;
    }

    public ContentValuesMapper put(String columnName, Integer value) {
        contentValues.put(getActualColumnName(columnName), value);
        return this;
    }

    public ContentValuesMapper put(String columnName, String value) {
        contentValues.put(getActualColumnName(columnName), value);
        return this;
    }

    public ContentValuesMapper put(String columnName, byte[] value) {
        contentValues.put(getActualColumnName(columnName), value);
        return this;
    }

    public ContentValuesMapper put(String columnName, Boolean value) {
        // Booleans are stored as integers, true as 1 and false as 0, and null stays null.
        contentValues.put(getActualColumnName(columnName), value != null ? (value ? 1 : 0) : null);
        return this;
    }

    public ContentValuesMapper put(String columnName, Float value) {
        contentValues.put(getActualColumnName(columnName), value);
        return this;
    }

    public ContentValuesMapper put(String columnName, Double value) {
        contentValues.put(getActualColumnName(columnName), value);
        return this;
    }

}
