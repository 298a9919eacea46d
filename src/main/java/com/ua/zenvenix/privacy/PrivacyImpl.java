/*
 * Holds a single, possibly null Level and carries it by value through equality and parcels, so two
 * instances with the same level compare equal and hash alike.
 */
package com.ua.zenvenix.privacy;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A privacy of one level.
 */
public class PrivacyImpl implements Privacy {

    private final Level level;

    public PrivacyImpl(Level level) {
        this.level = level;
    }

    @Override
    public Level getLevel() {
        return level;
    }

    @Override
    public String getPrivacyDescription() {
        // A null level, which a parcel holding an unknown id produces, gives a null description
        // instead of throwing.
        return level == null ? null : level.getDescription();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PrivacyImpl && ((PrivacyImpl) o).level == level;
    }

    @Override
    public int hashCode() {
        return level == null ? 0 : level.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // -1 stands for a null level; since no Level has id -1, fromId turns it back into null on
        // read.
        dest.writeInt(level == null ? -1 : level.id);
    }

    public static final Parcelable.Creator<PrivacyImpl> CREATOR = new Parcelable.Creator<PrivacyImpl>() {
        @Override
        public PrivacyImpl createFromParcel(Parcel source) {
            // Any id without a level, not only -1, is restored as a null level.
            return new PrivacyImpl(Level.fromId(source.readInt()));
        }

        @Override
        public PrivacyImpl[] newArray(int size) {
            return new PrivacyImpl[size];
        }
    };
}
