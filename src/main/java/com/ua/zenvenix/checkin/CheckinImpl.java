/*
 * Holds one checkin's datetime plus the links kept by ApiTransferObject, and exposes the user,
 * place and self references built from the "user", "place" and "self" links. Each reference is
 * built on first request and kept in a transient field; the user and place setters update both
 * that field and the matching link. Parceling writes the superclass state and then the datetime,
 * and the private constructor reads them back in that order.
 */
package com.ua.zenvenix.checkin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.place.Place;
import com.ua.zenvenix.user.User;

import java.util.Date;

public class CheckinImpl extends ApiTransferObject implements Checkin {

    public static final Parcelable.Creator<CheckinImpl> CREATOR = new Parcelable.Creator<CheckinImpl>() {
        public CheckinImpl createFromParcel(Parcel source) {
            return new CheckinImpl(source);
        }

        public CheckinImpl[] newArray(int size) {
            return new CheckinImpl[size];
        }
    };

    /**
     * Link key for the user link.
     */
    private final static String USER_KEY = "user";

    /**
     * Link key for the place link.
     */
    private final static String PLACE_KEY = "place";

    /**
     * Maps the JSON key checkin_datetime onto this field.
     */
    @SerializedName("checkin_datetime")
    Date checkinDatetime;

    /**
     * Transient, so Gson skips it; it is also not parceled and is rebuilt from the link the first
     * time it is asked for.
     */
    transient EntityRef<User> userRef;

    transient EntityRef<Place> placeRef;

    transient EntityRef<Checkin> selfRef;

    public CheckinImpl() {
    }

    private CheckinImpl(Parcel in) {
        super(in);
        // Must follow super(in) and read the datetime last to match the write order in
        // writeToParcel.
        this.checkinDatetime = (Date) in.readValue(Date.class.getClassLoader());
    }

    @Override
    public Date getCheckinDatetime() {
        return checkinDatetime;
    }

    public void setCheckinDatetime(Date checkinDatetime) {
        this.checkinDatetime = checkinDatetime;
    }

    @Override
    public EntityRef<User> getUserRef() {
        if (userRef == null) {
            // Built only once; a missing link leaves the field null, so the lookup is tried again
            // on the next call.
            Link link = this.getLink(USER_KEY);
            if (link != null) {
                userRef = new LinkEntityRef<User>(link.getId(), link.getHref());
            }
        }
        return userRef;
    }

    public void setUserRef(EntityRef<User> ref) {
        // A null ref is ignored, leaving both the cached ref and the link unchanged.
        if (ref != null) {
            this.userRef = ref;
            // Link takes the href first and then the id, the reverse of LinkEntityRef's argument
            // order.
            this.setLink(USER_KEY, new Link(ref.getHref(), ref.getId()));
        }
    }

    @Override
    public EntityRef<Place> getPlaceRef() {
        if (placeRef == null) {
            Link link = this.getLink(PLACE_KEY);
            if (link != null) {
                placeRef = new LinkEntityRef<Place>(link.getId(), link.getHref());
            }
        }
        return placeRef;
    }

    public void setPlaceRef(EntityRef<Place> ref) {
        if (ref != null) {
            this.placeRef = ref;
            this.setLink(PLACE_KEY, new Link(ref.getHref(), ref.getId()));
        }
    }

    @Override
    public EntityRef<Checkin> getRef() {
        if (selfRef == null) {
            Link link = this.getLink("self");
            if (link != null) {
                // Nothing here sets the self reference, so it comes only from a "self" link, such
                // as one read from a server response.
                selfRef = new LinkEntityRef<Checkin>(link.getId(), link.getHref());
            }
        }
        return selfRef;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The transient references are not written; they come back from the links the superclass
        // writes.
        dest.writeValue(this.checkinDatetime);
    }
}
