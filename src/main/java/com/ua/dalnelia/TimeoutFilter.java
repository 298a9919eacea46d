/*
 * Wraps another filter and adds a time limit. Matching is delegated unchanged, while
 * isAllMatchesFound also becomes true once timeout milliseconds have passed since startTimer.
 * Required modules come from the wrapped filter, but scanBleOnly is false regardless of it. Only
 * the wrapped filter and the timeout are parceled.
 */
package com.ua.dalnelia;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TimeoutFilter implements DeviceFilter{

    private DeviceFilter deviceFilter;
    private long timeout;

    private long startTime;

    /**
     * Written by each isAllMatchesFound call and read nowhere else here.
     */
    private boolean isTimedOut;

    public TimeoutFilter(DeviceFilter deviceFilter, long timeout) {
        if(deviceFilter == null){
            throw new IllegalArgumentException("DeviceFilter cannot be null");
        }
        this.deviceFilter = deviceFilter;
        this.timeout = timeout;
    }

    /**
     * Must be called before isAllMatchesFound: with startTime still 0 the elapsed time equals the
     * whole current clock value, so the filter reports timed out at once.
     */
    public void startTimer(){
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public boolean isMatch(Device device) {
        return this.deviceFilter.isMatch(device);
    }

    @Override
    public boolean isAllMatchesFound() {
        // Example: with timeout 10000 and startTimer at t, a check at t+10000 gives 10000 >= 10000
        // and times out; at t+9999 the wrapped filter decides.
        isTimedOut = (System.currentTimeMillis() - this.startTime) >= timeout;
        return isTimedOut || deviceFilter.isAllMatchesFound();
    }

    @Override
    public boolean scanBleOnly() {
        return false;
    }

    @Override
    public List<Class<? extends DeviceModule>> getRequiredModules() {
        return deviceFilter.getRequiredModules();
    }

    // ====================================
    // Parcelable impl
    // ====================================

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // startTime is not written, so a filter rebuilt from a parcel needs startTimer again.
        dest.writeParcelable(this.deviceFilter, flags);
        dest.writeLong(this.timeout);
    }

    protected TimeoutFilter(Parcel in) {
        this.deviceFilter = in.readParcelable(DeviceFilter.class.getClassLoader());
        this.timeout = in.readLong();
    }

    public static final Parcelable.Creator<TimeoutFilter> CREATOR = new Parcelable.Creator<TimeoutFilter>() {
        @Override
        public TimeoutFilter createFromParcel(Parcel source) {
            return new TimeoutFilter(source);
        }

        @Override
        public TimeoutFilter[] newArray(int size) {
            return new TimeoutFilter[size];
        }
    };
}
