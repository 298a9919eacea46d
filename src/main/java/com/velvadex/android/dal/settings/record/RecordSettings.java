/*
 * Entity for the single row of recording options, mapped by ORMLite onto the delayStartMs and
 * screenOn columns. The table's _id and date columns are not declared in this class.
 */
package com.velvadex.android.dal.settings.record;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velvadex.android.dal.AbstractEntity;

import java.io.Serializable;

/**
 * Recording options: the delay before a recording starts (one of RecordStartDelay's values) and
 * whether the screen stays on while recording. Columns must match the recordSettings table built
 * in RecordSettingsDao.onUpgrade.
 */
@DatabaseTable(tableName = "recordSettings")
public class RecordSettings extends AbstractEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    protected static final String COLUMN_DELAY_START_MS = "delayStartMs";
    protected static final String COLUMN_SCREEN_ON = "screenOn";

    /**
     * A boxed Long, so unlike screenOn it can be null. The seeded row sets it to
     * RecordStartDelay.OFF.toMillis().
     */
    @DatabaseField(columnName = COLUMN_DELAY_START_MS)
    private Long delayStartMs;

    /**
     * Stored as SMALLINT. It is false both by Java default and in the seeded row.
     */
    @DatabaseField(columnName = COLUMN_SCREEN_ON)
    private boolean screenOn;

    public Long getDelayStartMs() {
        return delayStartMs;
    }

    public void setDelayStartMs(Long delayStartMs) {
        this.delayStartMs = delayStartMs;
    }

    public boolean isScreenOn() {
        return screenOn;
    }

    public void setScreenOn(boolean screenOn) {
        this.screenOn = screenOn;
    }
}
