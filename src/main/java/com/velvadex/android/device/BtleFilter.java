/*
 * Scan filter for the device SDK that accepts any non-null device and asks for a BLE-only scan.
 * Being Parcelable lets it travel in a Bundle or Intent, and CREATOR rebuilds it through the
 * private parcel constructor.
 */
package com.velvadex.android.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceFilter;
import com.ua.dalnelia.DeviceModule;

import java.util.Collections;
import java.util.List;

/**
 * Matches every Bluetooth LE device, for the sensor picker's scan. It holds no state, so parceling
 * writes and reads nothing.
 */
public class BtleFilter implements DeviceFilter, Parcelable {

    @Override
    public boolean isMatch(Device device) {
        // Null is the only rejected input, so every device the BLE-only scan hands over passes.
        return device != null;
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
     * Writes nothing; any field added later must be written here and read back in the same order
     * by the parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    private BtleFilter(Parcel in) {
    }

    public BtleFilter() {
    }

    public static final Parcelable.Creator<BtleFilter> CREATOR =
            new Parcelable.Creator<BtleFilter>() {
                @Override
                public BtleFilter createFromParcel(Parcel source) {
                    return new BtleFilter(source);
                }

                @Override
                public BtleFilter[] newArray(int size) {
                    return new BtleFilter[size];
                }
            };
}
