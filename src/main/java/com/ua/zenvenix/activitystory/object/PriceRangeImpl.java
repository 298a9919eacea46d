/*
 * Holds a price range as a currency string plus base and msrp ranges, filled by Gson from the keys
 * currency, base and msrp. It is also copied across Android Parcels. writeToParcel writes
 * currency, base and msrp in that order, and the private Parcel constructor reads them in the same
 * order.
 */
package com.ua.zenvenix.activitystory.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PriceRangeImpl implements PriceRange{

    @SerializedName("currency")
    String currency;
    @SerializedName("base")
    Range base;
    @SerializedName("msrp")
    Range msrp;

    public PriceRangeImpl() {

    }

    @Override
    public String getCurrency() {
        return currency;
    }

    @Override
    public Range getBase() {
        return base;
    }

    @Override
    public Range getMsrp() {
        return msrp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(currency);
        // writeValue allows base and msrp to be null; readValue restores each one with a cast to
        // Range.
        parcel.writeValue(base);
        parcel.writeValue(msrp);
    }

    private PriceRangeImpl(Parcel parcel) {
        currency = parcel.readString();
        // Range's class loader is passed so readValue can rebuild the stored object; the cast
        // fails if the value at this position is not a Range.
        base = (Range) parcel.readValue(Range.class.getClassLoader());
        msrp = (Range) parcel.readValue(Range.class.getClassLoader());
    }

    public static final Parcelable.Creator<PriceRangeImpl> CREATOR = new Parcelable.Creator<PriceRangeImpl>() {
        @Override
        public PriceRangeImpl createFromParcel(Parcel in) {
            return new PriceRangeImpl(in);
        }

        @Override
        public PriceRangeImpl[] newArray(int size) {
            return new PriceRangeImpl[size];
        }
    };
}
