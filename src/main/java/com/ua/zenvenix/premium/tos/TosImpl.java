/*
 * Holds one TOS record as Gson fills it from JSON: a latest flag, a version string and a creation
 * date, plus links that the superclass keeps. Each link getter looks up a named relation and wraps
 * its href, returning null when that relation is absent. Parceling writes the superclass state
 * first, then these three fields, and the Parcel constructor reads them back in the same order,
 * with a missing date stored as -1.
 */
package com.ua.zenvenix.premium.tos;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;

import java.util.Date;

/***
 *
 * This represents an individual TOS object.
 *
 */

public class TosImpl extends ApiTransferObject implements Tos {

    /**
     * Relation names looked up in the links; a misspelled name makes the matching getter return
     * null with no error.
     */
    private static final String REF_SELF = "self";
    private static final String REF_TOS_URL = "tos_html";
    private static final String REF_PRIVACY_URL = "privacy_policy_html";
    private static final String REF_OVERVIEW_URL = "overview_html";

    /**
     * Boxed Boolean, so an absent is_latest stays null instead of becoming false; callers of
     * isLatest must allow for null.
     */
    @SuppressWarnings("unused")
    @SerializedName("is_latest")
    Boolean isLatest;

    @SuppressWarnings("unused")
    @SerializedName("version")
    String version;

    @SuppressWarnings("unused")
    @SerializedName("create_datetime_utc")
    Date createdDate;

    @Override
    public Boolean isLatest() {
        return isLatest;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public TosHtmlRef getTosHtmlRef() {
        Link self = getLink(REF_TOS_URL);
        return self == null ? null : new TosHtmlRef(self.getHref());
    }

    @Override
    public TosHtmlRef getPrivacyPolicyHtmlRef() {
        Link self = getLink(REF_PRIVACY_URL);
        return self == null ? null : new TosHtmlRef(self.getHref());
    }

    @Override
    public TosHtmlRef getOverviewHtmlRef() {
        Link self = getLink(REF_OVERVIEW_URL);
        return self == null ? null : new TosHtmlRef(self.getHref());
    }


    @Override
    public TosRef getRef() {
        Link self = getLink(REF_SELF);
        // The self link supplies both the id and the href, giving a TosRef that UrlBuilderImpl can
        // resolve through getHref.
        return self == null ? null : new TosRef(self.getId(), self.getHref());
    }

    // ////////////////////////////////////
    // Parcelable
    // ////////////////////////////////////


    public TosImpl() {
        // NOOP
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue records null or the boxed value, which a plain int or boolean write could not
        // represent.
        dest.writeValue(this.isLatest);
        dest.writeString(this.version);
        // -1 marks a null date; the Parcel constructor maps -1 back to null.
        dest.writeLong(createdDate != null ? this.createdDate.getTime() : -1);
    }

    public static final Parcelable.Creator<TosImpl> CREATOR = new Parcelable.Creator<TosImpl>() {
        public TosImpl createFromParcel(Parcel source) {
            return new TosImpl(source);
        }

        public TosImpl[] newArray(int size) {
            return new TosImpl[size];
        }
    };

    private TosImpl(Parcel in) {
        // Superclass state has to be read first because writeToParcel wrote it first.
        super(in);
        // readValue with Boolean's class loader restores exactly what writeValue stored, including
        // null.
        this.isLatest = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.version = in.readString();
        long tmpCreatedDate = in.readLong();
        this.createdDate = tmpCreatedDate == -1 ? null : new Date(tmpCreatedDate);
    }

}
