/*
 * Holds a gear brand filled in by Gson and carries it through Android parcels, taking its
 * reference from the "self" link. Its two fields are written and read in the same order after the
 * superclass state.
 */
package com.ua.zenvenix.gear.brand;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;

public class GearBrandImpl extends ApiTransferObject implements GearBrand {

    @SerializedName("brand_name")
    String brandName;

    @SerializedName("popular")
    Boolean popular;

    public GearBrandImpl() {
    }

    @Override
    public EntityRef<GearBrand> getRef() {
        Link self = getLink("self");
        // Returns null when there is no self link or the link lacks an id. Otherwise a
        // LinkEntityRef keeps both the id and the href of that link.
        return self == null || self.getId() == null ? null : new com.ua.zenvenix.internal.LinkEntityRef<GearBrand>(self.getId(), self.getHref());
    }

    @Override
    public String getBrandName() {
        return brandName;
    }

    @Override
    public Boolean getPopular() {
        return popular;
    }

    @Override
    public boolean isPopular() {
        // A null popularity maps to false, so an absent "popular" key reads as not popular, while
        // getPopular still returns the null.
        return popular != null && popular;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(brandName);
        // writeValue is used instead of a primitive write so that a null Boolean survives the
        // round trip.
        dest.writeValue(popular);
    }

    @SuppressWarnings("unchecked")
    protected GearBrandImpl(Parcel in) {
        super(in);
        brandName = in.readString();
        // Reads back the Boolean, or null, that writeValue stored, in the same position
        // writeToParcel wrote it.
        popular = (Boolean) in.readValue(GearBrandImpl.class.getClassLoader());
    }

    public static final Parcelable.Creator<GearBrandImpl> CREATOR = new Parcelable.Creator<GearBrandImpl>() {
        public GearBrandImpl createFromParcel(Parcel source) {
            return new GearBrandImpl(source);
        }

        public GearBrandImpl[] newArray(int size) {
            return new GearBrandImpl[size];
        }
    };
}
