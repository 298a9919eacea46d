/*
 * A settings row that also carries the header's data: user name, heart rate, battery level text
 * and battery color id. It is created from JblSettingsListItemBuilder or rebuilt from a Parcel,
 * and the setters let the fragment change the header in place before it is redrawn. Parcel writing
 * and reading must keep the same field order after the superclass data.
 */
package com.ua.ralteto.ui.setting;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.ua.dalnelia.ui.setting.SettingsListItem;

public class JblSettingsListItem extends SettingsListItem
{
    //=====================================================================================
    //  MEMBERS
    //=====================================================================================

    private static final int UNKNOWN = -1;

    private String userName;
    /**
     * Starts at UNKNOWN (-1) and changes only through setHeartRate or a Parcel, because the
     * builder supplies no heart rate.
     */
    private int heartRate = UNKNOWN;
    private String batteryLevel;
    private int batteryLevelColor;

    //=====================================================================================
    //  CONSTRUCTORS
    //=====================================================================================

    JblSettingsListItem(JblSettingsListItemBuilder builder)
    {
        super(builder);
        // Copies the builder's package-private fields; heartRate is left at its UNKNOWN default.
        userName = builder.userName;
        batteryLevel = builder.batteryLevel;
        batteryLevelColor = builder.batteryLevelColor;
    }

    protected JblSettingsListItem(Parcel in)
    {
        super(in);
        // Read order must match writeToParcel: superclass data, then heart rate, battery level,
        // color id, user name.
        heartRate = in.readInt();
        batteryLevel = in.readString();
        batteryLevelColor = in.readInt();
        userName = in.readString();
    }

    //=====================================================================================
    //  PUBLIC ACCESSORS
    //=====================================================================================

    public int getHeartRate()
    {
        return heartRate;
    }

    public void setHeartRate(int hr)
    {
        heartRate = hr;
    }

    public String getBatteryLevel()
    {
        return batteryLevel;
    }

    public void setBatteryLevel(String level)
    {
        batteryLevel = level;
    }

    public int getBatteryLevelColor()
    {
        return batteryLevelColor;
    }

    public void setBatteryLevelColor(int colorId)
    {
        // Holds a color id, as passed from the battery notification, not a resolved color value.
        batteryLevelColor = colorId;
    }

    public void setUserName(@NonNull String name)
    {
        userName = name;
    }

    public String getUserName()
    {
        return userName;
    }

    //=====================================================================================
    //  PARCEL IMPLEMENTATION
    //=====================================================================================

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        // Must mirror the Parcel constructor's read order; changing one side alone would shift
        // every later field.
        dest.writeInt(heartRate);
        dest.writeString(batteryLevel);
        dest.writeInt(batteryLevelColor);
        dest.writeString(userName);
    }

    /**
     * The Parcelable creator Android uses to rebuild items, delegating to the Parcel constructor.
     */
    public static final Parcelable.Creator<JblSettingsListItem> CREATOR = new Parcelable.Creator<JblSettingsListItem>()
    {
        @Override
        public JblSettingsListItem createFromParcel(Parcel source)
        {
            return new JblSettingsListItem(source);
        }

        @Override
        public JblSettingsListItem[] newArray(int size)
        {
            // Returns an array of nulls of the requested size, as Parcelable.Creator expects.
            return new JblSettingsListItem[size];
        }
    };
}
