/*
 * Immutable reference to a listing of groups. Its Builder starts from the group path and adds an
 * optional user filter and a view type. The resulting ref is compared by href only and is written
 * to and read from a Parcel as id, then href.
 */
package com.ua.zenvenix.group;

import android.os.Parcel;
import android.os.Parcelable;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;

/**
 * Reference to a page of Group entities.
 */
public class GroupListRef implements EntityListRef<Group> {

    private final String id;
    private final String href;

    public GroupListRef(String href) {
        this(null, href);
    }

    public GroupListRef(String id, String href) {
        this.id = id;
        this.href = href;
    }

    private GroupListRef(Parcel in) {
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
        if (!(o instanceof GroupListRef)) return false;
        GroupListRef that = (GroupListRef) o;
        // Equality and hashCode both use href alone, so the id never affects comparison.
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
            super("/v7.2/group/");
        }

        public Builder setUser(String value) {
            // The user id is passed on as given, with no null check, unlike the view type below.
            setParam("user_id", value);
            return this;
        }

        public Builder setGroupViewType(GroupViewType value) {
            Precondition.isNotNull(value, "groupViewType");
            // The enum's wire string is used; for example, COMPLETED sets "view" to "completed".
            setParam("view", value.getValue());
            return this;
        }

        public GroupListRef build() {
            // Every ref built here has a null id, and no parameter is required, so an empty
            // builder still yields a ref.
            return new GroupListRef(null, getHref());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(href);
    }

    public static final Parcelable.Creator<GroupListRef> CREATOR = new Parcelable.Creator<GroupListRef>() {
        @Override
        public GroupListRef createFromParcel(Parcel source) {
            return new GroupListRef(source);
        }

        @Override
        public GroupListRef[] newArray(int size) {
            return new GroupListRef[size];
        }
    };
}
