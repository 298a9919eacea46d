/*
 * Describes a product's price as a currency and two ranges, base and msrp, each with a low and a
 * high bound. Range is the shared Parcelable holder for one pair of bounds.
 */
package com.ua.zenvenix.activitystory.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The prices of a product: what it sells for (base) and its list price (msrp), each a range.
 */
public interface PriceRange extends Parcelable {

    String getCurrency();

    Range getBase();

    Range getMsrp();

    class Range implements Parcelable {

        /**
         * Both bounds are primitives, so a bound missing from the JSON reads as 0.0.
         */
        @SerializedName("min")
        double min;

        @SerializedName("max")
        double max;

        public Range() {
        }

        public double getMin() {
            return min;
        }

        public double getMax() {
            return max;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * min is written before max, and the Parcel constructor reads them in that order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(min);
            dest.writeDouble(max);
        }

        private Range(Parcel in) {
            min = in.readDouble();
            max = in.readDouble();
        }

        public static final Parcelable.Creator<Range> CREATOR = new Parcelable.Creator<Range>() {
            public Range createFromParcel(Parcel source) {
                return new Range(source);
            }

            public Range[] newArray(int size) {
                return new Range[size];
            }
        };
    }
}
