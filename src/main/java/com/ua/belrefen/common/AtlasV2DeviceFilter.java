/*
 * Matches scanned devices by their advertised name prefix only and names AtlasV2Module as the
 * module that must be present. It holds no state, so parcelling writes nothing and reading back
 * just builds a new filter.
 */
package com.ua.belrefen.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceFilter;
import com.ua.dalnelia.DeviceModule;

import java.util.ArrayList;
import java.util.List;

public class AtlasV2DeviceFilter implements DeviceFilter {

    /**
     * Returns true if the supplied string is the advertised name of a Atlas device
     * @param atlasDeviceName advertised device name
     * @return true if the name starts with the Atlas V2 prefix
     */
    public static boolean isAtlasV2DeviceName(String atlasDeviceName){
        // The match is case-sensitive and includes the trailing space, and a null name never
        // matches; for example "UA Footpod 12" matches, while "UA Footpod" does not.
        return (atlasDeviceName!=null && atlasDeviceName.startsWith("UA Footpod "));
    }

    @Override
    public boolean isMatch(Device device) {

        if(device==null){
            return false;
        }

        return isAtlasV2DeviceName(device.getName());
    }

    @Override
    public boolean isAllMatchesFound() {
        // Always false, so this filter never reports that all matches have been found.
        return false;
    }

    @Override
    public boolean scanBleOnly() {
        return false;
    }

    @Override
    public List<Class<? extends DeviceModule>> getRequiredModules() {
        // A new list is built on each call, so a caller changing it does not affect later calls.
        List<Class<? extends DeviceModule>> list = new ArrayList<>();
        list.add(AtlasV2Module.class);
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, matching the Parcel constructor, which reads nothing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }



    public AtlasV2DeviceFilter() {
    }

    protected AtlasV2DeviceFilter(Parcel in) {
    }

    @SuppressWarnings("WeakerAccess")
    public static final Parcelable.Creator<AtlasV2DeviceFilter> CREATOR = new Parcelable.Creator<AtlasV2DeviceFilter>() {
        @Override
        public AtlasV2DeviceFilter createFromParcel(Parcel source) {
            return new AtlasV2DeviceFilter(source);
        }

        @Override
        public AtlasV2DeviceFilter[] newArray(int size) {
            return new AtlasV2DeviceFilter[size];
        }
    };
}
