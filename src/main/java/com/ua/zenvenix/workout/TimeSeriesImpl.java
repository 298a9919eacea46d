/*
 * Holds time series entries in one growing list: add appends, and getSize, get and iterator all
 * read that same list, so reads see entries in insertion order until sort reorders them in place.
 * The list crosses processes as a Parcelable, written whole by writeToParcel and rebuilt through
 * CREATOR and the protected constructor.
 */
package com.ua.zenvenix.workout;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A time series kept in a list, in the order the entries were added.
 */
public class TimeSeriesImpl<T extends BaseTimeSeriesEntry> implements TimeSeries<T> {

    private final ArrayList<T> entries;

    public TimeSeriesImpl() {
        entries = new ArrayList<>();
    }

    public TimeSeriesImpl(int capacity) {
        entries = new ArrayList<>(capacity);
    }

    public void add(T entry) {
        entries.add(entry);
    }

    /**
     * Orders the entries by offset.
     */
    @SuppressWarnings("unchecked")
    public void sort() {
        // The raw cast lets this compile though T is not declared Comparable; the ordering comes
        // from the entries' own compareTo at run time.
        Collections.sort((List) entries);
    }

    @Override
    public int getSize() {
        return entries.size();
    }

    @Override
    public T get(int index) {
        return entries.get(index);
    }

    @Override
    public Iterator<T> iterator() {
        return entries.iterator();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(entries);
    }

    @SuppressWarnings("unchecked")
    protected TimeSeriesImpl(Parcel in) {
        // Entry classes in the parcel are resolved with this class's loader.
        entries = in.readArrayList(TimeSeriesImpl.class.getClassLoader());
    }

    @SuppressWarnings("rawtypes")
    public static final Parcelable.Creator<TimeSeriesImpl> CREATOR = new Parcelable.Creator<TimeSeriesImpl>() {
        @Override
        public TimeSeriesImpl createFromParcel(Parcel source) {
            return new TimeSeriesImpl(source);
        }

        @Override
        public TimeSeriesImpl[] newArray(int size) {
            return new TimeSeriesImpl[size];
        }
    };
}
