/*
 * Keeps time zone changes as the raw two-element lists Gson reads, and reads them back with types
 * by index. add builds the same shape in code. A parcel holds a count followed by a long and a
 * string for each pair, and the parcel constructor rebuilds the lists through add.
 */
package com.ua.zenvenix.alldayactivitytimeseries;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Time zones as the API sends them: [epoch, zone id] pairs.
 */
public class TimeZonesImpl implements TimeZones {

    /**
     * Starts as an empty list so that add works on a new object; JSON holding null here would
     * leave it null, which getSize allows for.
     */
    @SerializedName("values")
    ArrayList<ArrayList<Object>> values = new ArrayList<>();

    public TimeZonesImpl() {
    }

    public void add(long epoch, String timeZone) {
        ArrayList<Object> value = new ArrayList<>(2);
        value.add(epoch);
        value.add(timeZone);
        values.add(value);
    }

    @Override
    public int getSize() {
        return values == null ? 0 : values.size();
    }

    @Override
    public long getEpoch(int index) {
        // The value is cast to Number because entries from add hold a Long while Gson reads JSON
        // numbers into Object as Double; longValue drops any fraction.
        return ((Number) values.get(index).get(0)).longValue();
    }

    @Override
    public String getTimeZone(int index) {
        // String.valueOf turns any value into text, so a null zone comes back as the text "null".
        return String.valueOf(values.get(index).get(1));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int size = getSize();
        dest.writeInt(size);
        for (int i = 0; i < size; i++) {
            dest.writeLong(getEpoch(i));
            dest.writeString(getTimeZone(i));
        }
    }

    /**
     * The field initializer has already run, so add appends to an empty list.
     */
    private TimeZonesImpl(Parcel in) {
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            add(in.readLong(), in.readString());
        }
    }

    public static final Parcelable.Creator<TimeZonesImpl> CREATOR = new Parcelable.Creator<TimeZonesImpl>() {
        public TimeZonesImpl createFromParcel(Parcel source) {
            return new TimeZonesImpl(source);
        }

        public TimeZonesImpl[] newArray(int size) {
            return new TimeZonesImpl[size];
        }
    };
}
