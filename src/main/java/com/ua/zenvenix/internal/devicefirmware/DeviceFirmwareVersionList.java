/*
 * Holds the firmware versions known for one device, together with the device id and the version
 * the device currently runs, and carries them across Android Parcels. Entries are appended through
 * the inherited list API, whose list key is "versions". The parcel constructor and writeToParcel
 * must read and write the two strings in the same order.
 */
package com.ua.zenvenix.internal.devicefirmware;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.internal.AbstractEntityList;

import java.util.ArrayList;
import java.util.List;

public class DeviceFirmwareVersionList extends AbstractEntityList<DeviceFirmwareVersion, DeviceFirmwareVersionListRef> {
    /**
     * Android requires this static CREATOR for Parcelable; it rebuilds instances through the
     * private Parcel constructor and sizes arrays for bulk reads.
     */
    public static Parcelable.Creator<DeviceFirmwareVersionList> CREATOR = new Parcelable.Creator<DeviceFirmwareVersionList>() {
        @Override
        public DeviceFirmwareVersionList createFromParcel(Parcel source) {
            return new DeviceFirmwareVersionList(source);
        }

        @Override
        public DeviceFirmwareVersionList[] newArray(int size) {
            return new DeviceFirmwareVersionList[size];
        }
    };

    private static final String LIST_KEY = "versions";

    @SerializedName("device_id")
    private String device_id;

    @SerializedName("current_version")
    private String current_version;


    private List<DeviceFirmwareVersion> versions;


    public DeviceFirmwareVersionList() {
        super();
        versions = new ArrayList<DeviceFirmwareVersion>();
    }

    /**
     * Delegates to the no-arg constructor first so that the versions list exists before the two
     * strings are set.
     */
    public DeviceFirmwareVersionList(String device_id, String current_version) {
        this();
        this.device_id = device_id;
        this.current_version = current_version;
    }

    @Override
    protected String getListKey() {
        return LIST_KEY;
    }

    @Override
    protected DeviceFirmwareVersionListRef createEntityListRef(String href) {
        return new DeviceFirmwareVersionListRef(href);
    }

    /**
     * Reads the superclass state first, then device_id, then current_version, mirroring
     * writeToParcel; reordering either side would swap the two strings when the object is
     * unparcelled.
     */
    private DeviceFirmwareVersionList(Parcel source) {
        super(source);
        device_id = source.readString();
        current_version = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(device_id);
        dest.writeString(current_version);
    }


    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getCurrent_version() {
        return current_version;
    }

    public void setCurrent_version(String current_version) {
        this.current_version = current_version;
    }
}
