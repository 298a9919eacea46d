/*
 * Immutable reference to one group. The Builder sets the id for the group path's {id} slot and can
 * add an invitation code, and build requires the id. Refs compare by href alone and are parcelled
 * as id, then href.
 */
package com.ua.zenvenix.group;

import android.os.Parcel;
import android.os.Parcelable;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;

/**
 * Reference to one Group entity.
 */
public class GroupRef implements EntityRef<Group> {

    private final String id;
    private final String href;

    public GroupRef(String href) {
        this(null, href);
    }

    public GroupRef(String id, String href) {
        this.id = id;
        this.href = href;
    }

    private GroupRef(Parcel in) {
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
        if (!(o instanceof GroupRef)) return false;
        GroupRef that = (GroupRef) o;
        // The id plays no part in equality, so two refs with the same href are equal whatever
        // their ids.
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
            super("/v7.2/group/{id}/");
        }

        public Builder setGroupId(String value) {
            // Not checked here; build checks that it was set.
            setParam("id", value);
            return this;
        }

        /**
         * A group the user was invited to is fetched with the invitation's code.
         */
        public Builder setInvitationCode(String value) {
            // Adds an "invitation_code" param next to the id; build still needs the id.
            setParam("invitation_code", value);
            return this;
        }

        public GroupRef build() {
            Precondition.isNotNull(getParam("id"), "id");
            // The same id param that build just checked is stored as the ref's id, and the href
            // comes from the builder's path and params.
            return new GroupRef(getParam("id"), getHref());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // Must stay in the order the Parcel constructor reads: id first, then href.
        dest.writeString(href);
    }

    public static final Parcelable.Creator<GroupRef> CREATOR = new Parcelable.Creator<GroupRef>() {
        @Override
        public GroupRef createFromParcel(Parcel source) {
            return new GroupRef(source);
        }

        @Override
        public GroupRef[] newArray(int size) {
            return new GroupRef[size];
        }
    };
}
