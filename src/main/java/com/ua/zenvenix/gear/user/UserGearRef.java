/*
 * Immutable reference to one UserGear item, holding its id and href. The Builder sets the id for
 * the {id} slot of the usergear path and requires it at build time. Refs compare by href only and
 * travel across Parcels with id and href in a fixed order.
 */
package com.ua.zenvenix.gear.user;

import android.os.Parcel;
import android.os.Parcelable;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;

/**
 * Reference to one UserGear entity.
 */
public class UserGearRef implements EntityRef<UserGear> {

    private final String id;
    private final String href;

    public UserGearRef(String href) {
        this(null, href);
    }

    public UserGearRef(String id, String href) {
        this.id = id;
        this.href = href;
    }

    private UserGearRef(Parcel in) {
        this.id = in.readString();
        this.href = in.readString();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getHref() {
        return href;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserGearRef)) return false;
        UserGearRef that = (UserGearRef) o;
        // Equality ignores id: refs with the same href are equal, and two null hrefs are equal.
        return href == null ? that.href == null : href.equals(that.href);
    }

    @Override
    public int hashCode() {
        return href == null ? 0 : href.hashCode();
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder extends BaseReferenceBuilder {

        public Builder() {
            super("/v7.2/usergear/{id}/");
        }

        public Builder setGearId(String value) {
            // A null value is accepted here; it is not checked until build.
            setParam("id", value);
            return this;
        }

        public UserGearRef build() {
            // The path template has an {id} slot, so the id param is checked here, and the same
            // value is stored as the ref's id.
            Precondition.isNotNull(getParam("id"), "id");
            return new UserGearRef(getParam("id"), getHref());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads: id, then href.
        dest.writeString(id);
        dest.writeString(href);
    }

    public static final Parcelable.Creator<UserGearRef> CREATOR = new Parcelable.Creator<UserGearRef>() {
        @Override
        public UserGearRef createFromParcel(Parcel source) {
            return new UserGearRef(source);
        }

        @Override
        public UserGearRef[] newArray(int size) {
            return new UserGearRef[size];
        }
    };
}
