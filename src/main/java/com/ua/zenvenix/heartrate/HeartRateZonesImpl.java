/*
 * Keeps a user's zones in a list that Gson fills from "zones", and keeps the user reference as a
 * "user" link in the base transfer object. Every access goes through getZones(), which puts back
 * an empty list if the field was set to null. Parceling writes the zone list after the base
 * class's data.
 */
package com.ua.zenvenix.heartrate;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.user.User;

import java.util.ArrayList;
import java.util.List;

public class HeartRateZonesImpl extends ApiTransferObject implements HeartRateZones {

    private static final String LINK_USER = "user";

    @SerializedName("zones")
    ArrayList<HeartRateZone> zones = new ArrayList<>();

    public HeartRateZonesImpl() {
    }

    @Override
    public EntityRef<HeartRateZones> getRef() {
        Link self = getLink("self");
        // Only checks that the self link exists, so a self link without an id gives a ref whose id
        // is null.
        return self == null ? null : new LinkEntityRef<HeartRateZones>(self.getId(), self.getHref());
    }

    @Override
    public List<HeartRateZone> getZones() {
        // The field can be null after JSON with a null "zones" value, or after a null list is read
        // from a parcel. Replacing it here keeps getZone and add from throwing
        // NullPointerException.
        if (zones == null) {
            zones = new ArrayList<>();
        }
        return zones;
    }

    @Override
    public HeartRateZone getZone(int index) {
        return getZones().get(index);
    }

    @Override
    public void add(HeartRateZone zone) {
        getZones().add(zone);
    }

    @Override
    public EntityRef<User> getUserRef() {
        Link link = getLink(LINK_USER);
        return link == null ? null : new LinkEntityRef<User>(link.getId(), link.getHref());
    }

    @Override
    public void setUserRef(EntityRef<User> userRef) {
        // A null ref is ignored and leaves any existing user link in place.
        if (userRef != null) {
            setLink(LINK_USER, new Link(userRef.getHref(), userRef.getId()));
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(zones);
    }

    protected HeartRateZonesImpl(Parcel in) {
        super(in);
        zones = in.createTypedArrayList(HeartRateZone.CREATOR);
    }

    public static final Parcelable.Creator<HeartRateZonesImpl> CREATOR = new Parcelable.Creator<HeartRateZonesImpl>() {
        public HeartRateZonesImpl createFromParcel(Parcel source) {
            return new HeartRateZonesImpl(source);
        }

        public HeartRateZonesImpl[] newArray(int size) {
            return new HeartRateZonesImpl[size];
        }
    };
}
