/*
 * Identifies a page of memberships by href, with an optional id. The Builder adds "id" and "type"
 * parameters to a base path and always produces a ref whose id is null. The ref is parceled by
 * writing the id and then the href. Two refs are equal when their hrefs match, whatever their ids.
 */
package com.ua.zenvenix.group.user;

import android.os.Parcel;
import android.os.Parcelable;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;

/**
 * Reference to a page of GroupUser entities.
 */
public class GroupUserListRef implements EntityListRef<GroupUser> {

    /**
     * The "type" parameter carries the value, not the constant name: GROUP sends "group_id" and
     * USER sends "user_id".
     */
    public enum Type {
        GROUP("group_id"),
        USER("user_id");

        private final String value;

        Type(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private final String id;
    private final String href;

    public GroupUserListRef(String href) {
        this(null, href);
    }

    public GroupUserListRef(String id, String href) {
        this.id = id;
        this.href = href;
    }

    /**
     * Reads the fields in the order writeToParcel writes them: id, then href.
     */
    private GroupUserListRef(Parcel in) {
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
        if (!(o instanceof GroupUserListRef)) return false;
        GroupUserListRef that = (GroupUserListRef) o;
        // The id plays no part, so refs from the two constructors are equal when their hrefs
        // match. hashCode keeps to this by hashing only the href.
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
            super("/v7.2/group_user/");
        }

        public Builder setId(String value) {
            setParam("id", value);
            return this;
        }

        public Builder setType(Type value) {
            // A null type fails here rather than with a NullPointerException from getValue().
            Precondition.isNotNull(value, "type");
            setParam("type", value.getValue());
            return this;
        }

        public GroupUserListRef build() {
            return new GroupUserListRef(null, getHref());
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

    public static final Parcelable.Creator<GroupUserListRef> CREATOR = new Parcelable.Creator<GroupUserListRef>() {
        @Override
        public GroupUserListRef createFromParcel(Parcel source) {
            return new GroupUserListRef(source);
        }

        @Override
        public GroupUserListRef[] newArray(int size) {
            return new GroupUserListRef[size];
        }
    };
}
