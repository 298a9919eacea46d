/*
 * Persists gear preferences as four nullable strings: a user gear id, a gear id, a thumbnail URL
 * and a device address, each mapped to its own column. GearSettingsDao keeps them as one row and
 * moves older tables into this column layout.
 */
package com.velvadex.android.dal.settings.gear;

import com.j256.ormlite.field.DatabaseField;
import com.velvadex.android.dal.AbstractEntity;

import java.io.Serializable;

@SuppressWarnings("serial")
public class GearSettings extends AbstractEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * These names must match the columns created in GearSettingsDao.onUpgrade; the device address
     * column exists only after the step for versions below 21 has run.
     */
    protected static final String COLUMN_GEAR_ID = "gearId";
    protected static final String COLUMN_USER_GEAR_ID = "userGearId";
    protected static final String COLUMN_THUMBNAIL = "gearThumbnailUrl";
    protected static final String COLUMN_DEVICE_ADDRESS = "gearDeviceAddress";

    /**
     * ORMLite maps fields by column name, not by order. Rows migrated from a version below 16
     * carry their earlier gearId value in this field.
     */
    @DatabaseField(columnName = GearSettings.COLUMN_USER_GEAR_ID)
    private String userGearId;

    @DatabaseField(columnName = GearSettings.COLUMN_GEAR_ID)
    private String gearId;

    @DatabaseField(columnName = GearSettings.COLUMN_THUMBNAIL)
    private String gearThumbnailUrl;

    @DatabaseField(columnName = GearSettings.COLUMN_DEVICE_ADDRESS)
    private String gearDeviceAddress;

    public String getUserGearId() {
        return userGearId;
    }

    public void setUserGearId(String userGearId) {
        this.userGearId = userGearId;
    }

    public String getGearId() {
        return gearId;
    }

    public void setGearId(String gearid) {
        this.gearId = gearid;
    }

    public String getGearThumbnailUrl() {
        return gearThumbnailUrl;
    }

    public void setGearThumbnailUrl(String gearThumbnailUrl) {
        this.gearThumbnailUrl = gearThumbnailUrl;
    }

    public String getGearDeviceAddress() {
        return gearDeviceAddress;
    }

    public void setGearDeviceAddress(String gearBluetoothAddress) {
        this.gearDeviceAddress = gearBluetoothAddress;
    }

}
