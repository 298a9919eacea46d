/*
 * Badge as parsed by the rating Gson: the name and code come from JSON fields, and its identity
 * comes from the "self" link held by ApiTransferObject. It is serialized by toJson, by its Parcel
 * form, and by the JSON the database writes.
 */
package com.ua.zenvenix.internal.workoutrating;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.net.GsonFactory;

public class RatingBadgeImpl extends ApiTransferObject implements RatingBadge {

    /**
     * Filled by Gson from the "name" key, and null when the key is absent.
     */
    @SerializedName("name")
    String name;

    @SerializedName("code")
    String code;

    public RatingBadgeImpl() {
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public RatingBadgeRef getRef() {
        // Returns null when there is no self link, so callers must check; otherwise the ref
        // carries both the id and the href of that link.
        Link self = getLink("self");
        return self == null ? null : new RatingBadgeRef(self.getId(), self.getHref());
    }

    @Override
    public String toJson() {
        // Uses the same rating Gson factory as the badge list parser and the database, so the
        // "name" and "code" keys written here match the ones read in.
        return GsonFactory.newRatingInstance().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is parent fields, then name, then code; the Parcel constructor must read them in
        // exactly this order.
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeString(code);
    }

    protected RatingBadgeImpl(Parcel in) {
        super(in);
        name = in.readString();
        code = in.readString();
    }

    public static final Parcelable.Creator<RatingBadgeImpl> CREATOR = new Parcelable.Creator<RatingBadgeImpl>() {
        @Override
        public RatingBadgeImpl createFromParcel(Parcel source) {
            return new RatingBadgeImpl(source);
        }

        @Override
        public RatingBadgeImpl[] newArray(int size) {
            return new RatingBadgeImpl[size];
        }
    };
}
