/*
 * A filter that accepts every device: isMatch always returns true, isAllMatchesFound always false,
 * scanBleOnly false, and no modules are required. It has no fields, so it writes nothing when
 * parceled and its parcel constructor reads nothing back.
 */
package com.ua.dalnelia;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;

public class SimpleFilter implements DeviceFilter, Parcelable {

    public SimpleFilter() {

    }

    @Override
    public boolean isMatch(Device device) {
        // The device is not inspected, so any argument matches.
        return true;
    }

    @Override
    public boolean isAllMatchesFound() {
        // Never reports completion, so this filter alone never signals that all matches are found.
        return false;
    }

    @Override
    public boolean scanBleOnly() {
        return false;
    }

    // ================================================================================
    // SDK Modules
    // ================================================================================

    @Override
    public List<Class<? extends DeviceModule>> getRequiredModules() {
        return Collections.emptyList();
    }

    // ================================================================================
    // Parcelable
    // ================================================================================

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Reads nothing because writeToParcel writes nothing; the two must stay in step if fields are
     * added.
     */
    private SimpleFilter(Parcel in) {

    }

    public static final Creator<SimpleFilter> CREATOR = new Creator<SimpleFilter>() {
        @Override
        public SimpleFilter createFromParcel(Parcel source) {
            return new SimpleFilter(source);
        }

        @Override
        public SimpleFilter[] newArray(int size) {
            return new SimpleFilter[size];
        }
    };
}
