/*
 * Pairs an epoch time with a Sleep.State. Entries sort by time alone, and they can be passed
 * through a Parcel with the state stored as an ordinal.
 */
package com.ua.zenvenix.sleep;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represents the epoch time that a sleep state is valid.
 */
public class SleepStateEntry implements Comparable<SleepStateEntry>, Parcelable {

    /**
     * The epoch time that the state was recorded.
     */
    public final long epoch;

    /**
     * The sleep state that was recorded.
     */
    public final Sleep.State state;

    public SleepStateEntry(long epoch, Sleep.State state) {
        this.epoch = epoch;
        this.state = state;
    }

    @Override
    public int compareTo(SleepStateEntry another) {
        // Compares directly rather than subtracting, which could overflow for far-apart longs;
        // epochs 5 and 9 give -1, equal epochs give 0 whatever the states.
        return epoch < another.epoch ? -1 : epoch == another.epoch ? 0 : 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.epoch);
        // A null state becomes -1; any other state is stored as its position in the enum, so the
        // reading side relies on the same constant order.
        dest.writeInt(this.state == null ? -1 : this.state.ordinal());
    }

    private SleepStateEntry(Parcel in) {
        this.epoch = in.readLong();
        int tmpState = in.readInt();
        // Turns -1 back into null and any other value into the enum constant at that index.
        this.state = tmpState == -1 ? null : Sleep.State.values()[tmpState];
    }

    public static final Parcelable.Creator<SleepStateEntry> CREATOR = new Parcelable.Creator<SleepStateEntry>() {
        public SleepStateEntry createFromParcel(Parcel source) {
            return new SleepStateEntry(source);
        }

        public SleepStateEntry[] newArray(int size) {
            return new SleepStateEntry[size];
        }
    };
}
