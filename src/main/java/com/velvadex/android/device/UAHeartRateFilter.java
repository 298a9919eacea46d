/*
 * Accepts scanned devices whose name starts with "UA HR", asks for Bluetooth LE scanning only, and
 * needs no extra modules. It always reports that not all matches are found. It holds no state, so
 * parceling writes nothing and restoring just creates an empty filter.
 */
package com.velvadex.android.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceFilter;
import com.ua.dalnelia.DeviceModule;

import java.util.Collections;
import java.util.List;

public class UAHeartRateFilter implements DeviceFilter, Parcelable {

    @Override
    public boolean isMatch(Device device) {
        // A null device or a null name never matches.
        if (device != null) {
            String deviceName = device.getName();
            if (deviceName != null && deviceName.startsWith("UA HR")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isAllMatchesFound() {
        return false;
    }

    @Override
    public boolean scanBleOnly() {
        return true;
    }

    @Override
    public List<Class<? extends DeviceModule>> getRequiredModules() {
        return Collections.emptyList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * There are no fields, so nothing is written; the Parcel constructor reads nothing to match.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    private UAHeartRateFilter(Parcel in) {
    }

    public UAHeartRateFilter() {
    }

    public static final Parcelable.Creator<UAHeartRateFilter> CREATOR =
            new Parcelable.Creator<UAHeartRateFilter>() {
                @Override
                public UAHeartRateFilter createFromParcel(Parcel source) {
                    return new UAHeartRateFilter(source);
                }

                @Override
                public UAHeartRateFilter[] newArray(int size) {
                    return new UAHeartRateFilter[size];
                }
            };
}
