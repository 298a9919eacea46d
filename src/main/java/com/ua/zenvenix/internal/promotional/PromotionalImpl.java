/*
 * Holds one promotional preference as received from the API. It has six Gson-mapped fields plus
 * references to itself and its user, built lazily from the inherited links. In a Parcel, the
 * parent's state is written first and then each field in a fixed order, which the private Parcel
 * constructor reads back in the same order.
 */
package com.ua.zenvenix.internal.promotional;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.user.User;

import java.util.Date;
import java.util.Locale;

public class PromotionalImpl extends ApiTransferObject implements Promotional, Parcelable {
    private static final String LINK_USER = "user";

    @SerializedName("choice") Boolean choice;
    @SerializedName("preference_type") String preferenceType;
    /**
     * Package-private so that PromotionalAdapter can set it from the region string after default
     * deserialization.
     */
    @SerializedName("region") Locale region;
    @SerializedName("privacy_standard") PrivacyStandard privacyStandard;
    @SerializedName("created_date") Date createdDate;
    @SerializedName("updated_date") Date updatedDate;

    /**
     * Marked transient, so Gson skips these cached references and writeToParcel does not include
     * them. They are rebuilt from the links on first use.
     */
    private transient EntityRef<Promotional> selfRef;
    private transient EntityRef<User> userRef;

    public PromotionalImpl() {
        super();
    }

    private PromotionalImpl(Parcel in) {
        super(in);
        // Reads must follow writeToParcel's order exactly: parent state, choice, preference type,
        // region, privacy standard, created date, updated date. Any mismatch would misread every
        // later field.
        choice = (Boolean) in.readValue(Boolean.class.getClassLoader());
        preferenceType = in.readString();
        // Region travels as a Serializable, which Locale implements.
        region = (Locale) in.readSerializable();
        privacyStandard = (Promotional.PrivacyStandard) in.readValue(Promotional.PrivacyStandard.class.getClassLoader());
        createdDate = (Date) in.readValue(Date.class.getClassLoader());
        updatedDate = (Date) in.readValue(Date.class.getClassLoader());
    }


    @Override
    public Boolean getChoice() {
        return choice;
    }

    @Override
    public String getPreferenceType() {
        return preferenceType;
    }

    @Override
    public Locale getRegion() {
        return region;
    }

    @Override
    public PrivacyStandard getPrivacyStandard() {
        return privacyStandard;
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public EntityRef<User> getUserRef() {
        // Built once from the "user" link and then cached. If no such link exists, it stays null
        // and the lookup repeats on every call.
        if (userRef == null) {
            Link userLink = getLink(LINK_USER);
            if (userLink != null) {
                userRef = new LinkEntityRef<>(userLink.getId(), userLink.getHref());
            }
        }
        return userRef;
    }


    @Override
    public EntityRef<Promotional> getRef() {
        // Uses the same lazy caching as getUserRef, based on the "self" link.
        if (selfRef == null) {
            Link selfLink = getLink("self");
            if (selfLink != null) {
                selfRef = new LinkEntityRef<>(selfLink.getId(), selfLink.getHref());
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
        // writeValue records nulls, so a null choice, privacy standard or date survives the round
        // trip as null.
        dest.writeValue(this.choice);
        dest.writeString(this.preferenceType);
        dest.writeSerializable(this.region);
        dest.writeValue(this.privacyStandard);
        dest.writeValue(this.createdDate);
        dest.writeValue(this.updatedDate);
    }

    /**
     * Android uses CREATOR to rebuild an instance from a Parcel through the private constructor.
     */
    public static final Parcelable.Creator<PromotionalImpl> CREATOR = new Parcelable.Creator<PromotionalImpl>() {
        public PromotionalImpl createFromParcel(Parcel in) {
            return new PromotionalImpl(in);
        }

        public PromotionalImpl[] newArray(int size) {
            return new PromotionalImpl[size];
        }
    };
}
