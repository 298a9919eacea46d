/*
 * Identifies a profile photo by id and href, and two references are equal when their hrefs match,
 * whatever their ids. The Builder fills the id into its path template and requires that id before
 * it builds. Parceling writes the id and then the href, and the private Parcel constructor reads
 * them back in that order.
 */
package com.ua.zenvenix.user.profilephoto;

import android.os.Parcel;
import android.os.Parcelable;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;

/**
 * Reference to one UserProfilePhoto entity.
 */
public class UserProfilePhotoRef implements EntityRef<UserProfilePhoto> {

    private final String id;
    private final String href;

    /**
     * Leaves the id null; such a reference still compares and hashes by href like any other.
     */
    public UserProfilePhotoRef(String href) {
        this(null, href);
    }

    public UserProfilePhotoRef(String id, String href) {
        this.id = id;
        this.href = href;
    }

    private UserProfilePhotoRef(Parcel in) {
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
        if (!(o instanceof UserProfilePhotoRef)) return false;
        UserProfilePhotoRef that = (UserProfilePhotoRef) o;
        // Only href counts here, so a reference with id "a" and one with no id but the same href
        // are equal. hashCode matches this by hashing the href alone.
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
            super("/v7.2/user_profile_photo/{id}/");
        }

        public Builder setId(String value) {
            setParam("id", value);
            return this;
        }

        public UserProfilePhotoRef build() {
            // Checks that setId was called with a non-null value before the href is built from the
            // template.
            Precondition.isNotNull(getParam("id"), "id");
            return new UserProfilePhotoRef(getParam("id"), getHref());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order written here must match the order of the reads in the Parcel constructor.
        dest.writeString(id);
        dest.writeString(href);
    }

    public static final Parcelable.Creator<UserProfilePhotoRef> CREATOR = new Parcelable.Creator<UserProfilePhotoRef>() {
        @Override
        public UserProfilePhotoRef createFromParcel(Parcel source) {
            return new UserProfilePhotoRef(source);
        }

        @Override
        public UserProfilePhotoRef[] newArray(int size) {
            return new UserProfilePhotoRef[size];
        }
    };
}
