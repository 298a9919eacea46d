/*
 * Concrete role built by RoleTO and passed between Android components as a Parcelable. Name and
 * description are package-private fields that RoleTO sets directly. The reference comes from the
 * inherited link map.
 */
package com.ua.zenvenix.role;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;

public class RoleImpl extends ApiTransferObject implements Role {

    String name;
    String description;

    public RoleImpl() {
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
    public EntityRef<Role> getRef() {
        Link self = getLink("self");
        // Built from the self link's id and href; with no self link there is no reference.
        return self == null ? null : new LinkEntityRef<Role>(self.getId(), self.getHref());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes its part first, and the Parcel constructor reads in the same
        // order: base data, name, description. Changing the order on one side only corrupts the
        // read.
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeString(description);
    }

    protected RoleImpl(Parcel in) {
        super(in);
        name = in.readString();
        description = in.readString();
    }

    public static final Parcelable.Creator<RoleImpl> CREATOR = new Parcelable.Creator<RoleImpl>() {
        @Override
        public RoleImpl createFromParcel(Parcel source) {
            return new RoleImpl(source);
        }

        @Override
        public RoleImpl[] newArray(int size) {
            return new RoleImpl[size];
        }
    };
}
