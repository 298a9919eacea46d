/*
 * Scan filter for pods. A device matches only when its name starts with the fixed prefix, the scan
 * is limited to BLE, matching never reports itself complete, and AtlasModule is required to build
 * the matched devices. The filter holds no state, so its parcel form is empty and a parcel round
 * trip gives an equivalent filter.
 */
package com.ua.qualevel.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceFilter;
import com.ua.dalnelia.DeviceModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches first generation pods: devices whose name starts with {@link #ATLAS_NAME_PREFIX}.
 */
public class AtlasDeviceFilter implements DeviceFilter {

    public static final String ATLAS_NAME_PREFIX = "UA Atlas";

    /**
     * Case-sensitive prefix test, also used by AtlasModule. A null name never matches; "UA Atlas
     * 12" matches and "ua atlas 12" does not.
     */
    public static boolean isAtlasDeviceName(String deviceName) {
        return deviceName != null && deviceName.startsWith(ATLAS_NAME_PREFIX);
    }

    public AtlasDeviceFilter() {
    }

    @Override
    public boolean isMatch(Device device) {
        if (device == null) {
            return false;
        }
        return isAtlasDeviceName(device.getName());
    }

    @Override
    public boolean isAllMatchesFound() {
        // Always false, so the filter never tells the scan that every match has been found.
        return false;
    }

    @Override
    public boolean scanBleOnly() {
        return true;
    }

    @Override
    public List<Class<? extends DeviceModule>> getRequiredModules() {
        List<Class<? extends DeviceModule>> list = new ArrayList<>();
        // Builds a new list on each call, so a caller that changes it does not affect later calls.
        list.add(AtlasModule.class);
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written because the filter has no fields, and the Parcel constructor reads
     * nothing to match.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected AtlasDeviceFilter(Parcel in) {
    }

    public static final Parcelable.Creator<AtlasDeviceFilter> CREATOR = new Parcelable.Creator<AtlasDeviceFilter>() {
        @Override
        public AtlasDeviceFilter createFromParcel(Parcel source) {
            return new AtlasDeviceFilter(source);
        }

        @Override
        public AtlasDeviceFilter[] newArray(int size) {
            return new AtlasDeviceFilter[size];
        }
    };
}
