/*
 * Holds a place as Gson binds it from JSON, and carries it between Android components in a Parcel.
 * getRef builds its reference from the "self" link the base class keeps. writeToParcel and the
 * Parcel constructor must stay in step: first the base part, then name, address, latitude and
 * longitude in that order, because a Parcel is read back by position. Adding a field means
 * changing both places the same way.
 */
package com.ua.zenvenix.place;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;

public class PlaceImpl extends ApiTransferObject implements Place {

    @SerializedName("name")
    String name;

    @SerializedName("address")
    String address;

    @SerializedName("latitude")
    Double latitude;

    @SerializedName("longitude")
    Double longitude;

    public PlaceImpl() {
    }

    @Override
    public EntityRef<Place> getRef() {
        Link self = getLink("self");
        // Returns null when there is no self link or the link has no id, so callers must check
        // before using the reference.
        return self == null || self.getId() == null ? null : new com.ua.zenvenix.internal.LinkEntityRef<Place>(self.getId(), self.getHref());
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public Double getLatitude() {
        return latitude;
    }

    @Override
    public Double getLongitude() {
        return longitude;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeString(address);
        // Uses writeValue rather than writeDouble, so a null coordinate survives the trip.
        // readValue returns it as null, and the cast to Double accepts null.
        dest.writeValue(latitude);
        dest.writeValue(longitude);
    }

    @SuppressWarnings("unchecked")
    protected PlaceImpl(Parcel in) {
        super(in);
        name = in.readString();
        address = in.readString();
        latitude = (Double) in.readValue(PlaceImpl.class.getClassLoader());
        longitude = (Double) in.readValue(PlaceImpl.class.getClassLoader());
    }

    public static final Parcelable.Creator<PlaceImpl> CREATOR = new Parcelable.Creator<PlaceImpl>() {
        public PlaceImpl createFromParcel(Parcel source) {
            return new PlaceImpl(source);
        }

        public PlaceImpl[] newArray(int size) {
            return new PlaceImpl[size];
        }
    };
}
