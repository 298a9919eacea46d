/*
 * Entity for the single row that holds the point-of-interest map switch. ORMLite maps only
 * poiEnabled here. The table's other columns (_id, createDate, updateDate) are not declared in
 * this class.
 */
package com.velvadex.android.dal.settings.poi;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velvadex.android.dal.AbstractEntity;

import java.io.Serializable;

/**
 * Whether points of interest are shown on the record map. Columns must match the poiSettings
 * table built in PoiSettingsDao.onUpgrade.
 */
@DatabaseTable(tableName = "poiSettings")
public class PoiSettings extends AbstractEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    protected static final String COLUMN_POI_ENABLED = "poiEnabled";

    /**
     * Stored as SMALLINT by the CREATE TABLE in PoiSettingsDao.
     */
    @DatabaseField(columnName = COLUMN_POI_ENABLED)
    private boolean poiEnabled;

    public boolean isPoiEnabled() {
        return poiEnabled;
    }

    /**
     * The setter is named setIsPoiEnabled while the getter is isPoiEnabled. PoiSettingsDao seeds
     * the value true through this setter.
     */
    public void setIsPoiEnabled(boolean poiEnabled) {
        this.poiEnabled = poiEnabled;
    }
}
