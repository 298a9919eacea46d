/*
 * Holds a group purpose as Gson reads it from the API, with its ref built from the self link kept
 * by ApiTransferObject. It round-trips through an Android Parcel, writing its own fields after the
 * base class's state.
 */
package com.ua.zenvenix.group.purpose;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;

public class GroupPurposeImpl extends ApiTransferObject implements GroupPurpose {

    @SerializedName("name")
    String name;

    @SerializedName("description")
    String description;

    public GroupPurposeImpl() {
    }

    @Override
    public EntityRef<GroupPurpose> getRef() {
        Link self = getLink("self");
        // There is no ref when the self link is missing or has no id.
        return self == null || self.getId() == null ? null : new com.ua.zenvenix.internal.LinkEntityRef<GroupPurpose>(self.getId(), self.getHref());
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base state goes first, then name and description, in the order the Parcel constructor
        // reads them; null strings come back as null.
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeString(description);
    }

    @SuppressWarnings("unchecked")
    protected GroupPurposeImpl(Parcel in) {
        super(in);
        name = in.readString();
        description = in.readString();
    }

    public static final Parcelable.Creator<GroupPurposeImpl> CREATOR = new Parcelable.Creator<GroupPurposeImpl>() {
        public GroupPurposeImpl createFromParcel(Parcel source) {
            return new GroupPurposeImpl(source);
        }

        public GroupPurposeImpl[] newArray(int size) {
            return new GroupPurposeImpl[size];
        }
    };
}
