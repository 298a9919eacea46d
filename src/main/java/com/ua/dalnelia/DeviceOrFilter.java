package com.ua.dalnelia;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * DeviceOrFilter is used to connect things with OR statements.
 * The resulting device found will be either be from filter 1 or filter 2 ect.
 */
public class DeviceOrFilter implements DeviceFilter {

    /**
     * Package-visible and never null. The constructors replace a null input with an empty array.
     */
    final DeviceFilter[] mFilters;

    /**
     * Parcelable Constructor. Used only in the createFromParcel method
     * @param in Parcel to create request from
     */
    private DeviceOrFilter(Parcel in) {
        // The parcel yields a Parcelable[], so its elements are copied into a DeviceFilter[].
        Parcelable[] parcelables = in.readParcelableArray(DeviceFilter.class.getClassLoader());
        if (parcelables == null) {
            this.mFilters = new DeviceFilter[0];
        } else {
            // Throws ArrayStoreException if any parcelled element is not a DeviceFilter.
            this.mFilters = Arrays.copyOf(parcelables, parcelables.length, DeviceFilter[].class);
        }
    }

    /**
     * Constructor creates OR filter allowing for multiple filters to be connected by an OR statement.
     *
     * @param filters All filters you would like to connect with an OR statment
     */
    public DeviceOrFilter(DeviceFilter... filters) {
        if (filters == null) {
            this.mFilters = new DeviceFilter[0];
        } else {
            // Keeps the caller's array without copying, so later changes to that array alter this
            // filter.
            this.mFilters = filters;
        }
    }

    @Override
    public boolean isMatch(Device device) {
        // With no filters, nothing matches, and evaluation stops at the first matching filter.
        boolean isMatch = false;
        for (DeviceFilter it : this.mFilters) {
            isMatch |= it.isMatch(device);
            if (isMatch) {
                break;
            }
        }
        return isMatch;
    }

    @Override
    public boolean isAllMatchesFound() {
        // With no filters, this returns true. Otherwise it is true only when every filter reports
        // all matches found.
        boolean isFound = true;
        for (DeviceFilter it : this.mFilters) {
            isFound &= it.isAllMatchesFound();
            if (!isFound) {
                break;
            }
        }
        return isFound;
    }

    @Override
    public boolean scanBleOnly() {
        // True only when every filter is BLE-only. An empty filter list yields true.
        boolean scanBleOnly = true;
        for (DeviceFilter f : mFilters) {
            scanBleOnly &= f.scanBleOnly();

            if (!scanBleOnly) {
                break;
            }
        }
        return scanBleOnly;
    }

    /**
     * Get a list of the Modules that this Filter requires for functionality.
     *
     * @return List of required modules.
     */
    @Override
    public List<Class<? extends DeviceModule>> getRequiredModules() {
        // Duplicate module classes from different filters are kept as-is.
        List<Class<? extends DeviceModule>> requiredModules = new ArrayList<>();
        for (DeviceFilter filter : mFilters) {
            requiredModules.addAll(filter.getRequiredModules());
        }
        return requiredModules;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as a Parcelable array, so each filter must itself be Parcelable for the Parcel
        // constructor to read it back.
        dest.writeParcelableArray(this.mFilters, flags);
    }

    public static final Parcelable.Creator<DeviceOrFilter> CREATOR = new Parcelable.Creator<DeviceOrFilter>() {
        @Override
        public DeviceOrFilter createFromParcel(Parcel source) {
            return new DeviceOrFilter(source);
        }

        @Override
        public DeviceOrFilter[] newArray(int size) {
            return new DeviceOrFilter[size];
        }
    };
}
