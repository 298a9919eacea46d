/*
 * Writes its entries to a Parcel as a count followed by key and value pairs in ascending key
 * order. CREATOR reads the same layout back with put, so a round trip yields an equal mapping.
 * appendAll merges another array into this one.
 */
package com.velvadex.android.config;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseIntArray;

/**
 * SparseIntArray that can be put into a Bundle, used to keep request code routing across
 * recreation.
 */
public class ParcelableSparseIntArray extends SparseIntArray implements Parcelable {

    public ParcelableSparseIntArray() {
        super();
    }

    /**
     * Copies every entry of the given array into this one; a null array adds nothing.
     */
    public void appendAll(SparseIntArray other) {
        if (other == null) {
            return;
        }
        for (int i = 0; i < other.size(); i++) {
            // put replaces the value of a key already present, so the other array wins on
            // duplicates: appending {1→7} to {1→5} leaves 1→7.
            put(other.keyAt(i), other.valueAt(i));
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int size = size();
        // The count comes first so the reader knows how many pairs follow; an empty array writes
        // only 0.
        dest.writeInt(size);
        for (int i = 0; i < size; i++) {
            dest.writeInt(keyAt(i));
            dest.writeInt(valueAt(i));
        }
    }

    public static final Creator<ParcelableSparseIntArray> CREATOR = new Creator<ParcelableSparseIntArray>() {
        @Override
        public ParcelableSparseIntArray createFromParcel(Parcel source) {
            ParcelableSparseIntArray result = new ParcelableSparseIntArray();
            int size = source.readInt();
            for (int i = 0; i < size; i++) {
                // Reads must mirror writeToParcel exactly, key before value, or every pair after
                // the first is misread.
                int key = source.readInt();
                int value = source.readInt();
                result.put(key, value);
            }
            return result;
        }

        @Override
        public ParcelableSparseIntArray[] newArray(int size) {
            return new ParcelableSparseIntArray[size];
        }
    };
}
