/*
 * A plain bean for a location whose fields Gson fills from JSON keys of the same names;
 * postal_code maps to postalCode. It also travels through a Parcel. writeToParcel and the Parcel
 * constructor must agree on field order: strings first, then the two coordinates.
 */
package com.ua.zenvenix.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LocationImpl implements Location {

    /**
     * Gson sets these fields directly; the setters are for callers building a location themselves.
     */
    @SerializedName("country")
    String country;

    @SerializedName("region")
    String region;

    @SerializedName("locality")
    String locality;

    @SerializedName("postal_code")
    String postalCode;

    /**
     * Boxed so that a missing or null "latitude" in JSON stays null instead of becoming 0.0.
     */
    @SerializedName("latitude")
    Double latitude;

    @SerializedName("longitude")
    Double longitude;

    /**
     * No-argument constructor for Gson and for callers who fill the location through the setters.
     */
    public LocationImpl() {
    }

    @Override
    public String getCountry() {
        return country;
    }

    @Override
    public void setCountry(String country) {
        this.country = country;
    }

    @Override
    public String getRegion() {
        return region;
    }

    @Override
    public void setRegion(String region) {
        this.region = region;
    }

    @Override
    public String getLocality() {
        return locality;
    }

    @Override
    public void setLocality(String locality) {
        this.locality = locality;
    }

    @Override
    public String getPostalCode() {
        return postalCode;
    }

    @Override
    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    @Override
    public Double getLatitude() {
        return latitude;
    }

    @Override
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    @Override
    public Double getLongitude() {
        return longitude;
    }

    @Override
    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order written here is the order the Parcel constructor reads, and the two must be
     * changed together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(country);
        dest.writeString(region);
        dest.writeString(locality);
        dest.writeString(postalCode);
        // writeValue is used rather than writeDouble because it records a type tag and can carry
        // null; writeDouble would need an unboxed, non-null value.
        dest.writeValue(latitude);
        dest.writeValue(longitude);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; swapping two string reads would silently
     * swap, for example, region and locality.
     */
    protected LocationImpl(Parcel in) {
        country = in.readString();
        region = in.readString();
        locality = in.readString();
        postalCode = in.readString();
        // readValue returns Object, hence the cast; a null that was written comes back as null.
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
    }

    /**
     * Android's Parcelable contract requires this public static CREATOR to rebuild LocationImpl
     * instances.
     */
    public static final Parcelable.Creator<LocationImpl> CREATOR = new Parcelable.Creator<LocationImpl>() {
        @Override
        public LocationImpl createFromParcel(Parcel source) {
            return new LocationImpl(source);
        }

        @Override
        public LocationImpl[] newArray(int size) {
            return new LocationImpl[size];
        }
    };
}
