/*
 * Decides which scanned BLE devices are the heart rate headphones, by name prefix, and names
 * JblModule as the module that builds them. It has no state, so its Parcel form is empty.
 */
package com.ua.ralteto;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceFilter;
import com.ua.dalnelia.DeviceModule;
import com.ua.ralteto.ble.JblModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches the heart rate headphones: devices whose name starts with {@link #JBL_NAME_PREFIX}.
 */
public class JblFilter implements DeviceFilter {

    public static final String JBL_NAME_PREFIX = "UA Headphones";

    public JblFilter() {
    }

    public boolean isMatch(String deviceName) {
        // Case-sensitive prefix match; a null name never matches.
        return deviceName != null && deviceName.startsWith(JBL_NAME_PREFIX);
    }

    @Override
    public boolean isMatch(Device device) {
        return device != null && isMatch(device.getName());
    }

    @Override
    public boolean isAllMatchesFound() {
        // Always false, so this filter never reports that all wanted devices were found.
        return false;
    }

    @Override
    public boolean scanBleOnly() {
        return true;
    }

    @Override
    public List<Class<? extends DeviceModule>> getRequiredModules() {
        // Builds a new list on each call, holding only JblModule.
        List<Class<? extends DeviceModule>> list = new ArrayList<>();
        list.add(JblModule.class);
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing: the filter has no fields, and the Parcel constructor reads nothing back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected JblFilter(Parcel in) {
    }

    public static final Parcelable.Creator<JblFilter> CREATOR = new Parcelable.Creator<JblFilter>() {
        @Override
        public JblFilter createFromParcel(Parcel source) {
            return new JblFilter(source);
        }

        @Override
        public JblFilter[] newArray(int size) {
            return new JblFilter[size];
        }
    };
}
