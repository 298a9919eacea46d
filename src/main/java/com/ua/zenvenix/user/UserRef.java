/*
 * Identifies one user by id and carries the matching href, built from a path template by the
 * nested Builder. The builder records the id both for the reference and as the template parameter,
 * and build copies the resulting href. Equality and hashing go by id alone, and the parcel form
 * stores the id and then the href.
 */
package com.ua.zenvenix.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;

/**
 * Reference to one user by id.
 */
public class UserRef implements EntityRef<User> {

    private final String id;
    private final String href;

    /**
     * The href is fixed when the reference is built, so later changes to the builder do not touch
     * it.
     */
    private UserRef(Builder builder) {
        this.id = builder.id;
        this.href = builder.getHref();
    }

    private UserRef(Parcel in) {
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
        if (!(o instanceof UserRef)) return false;
        UserRef that = (UserRef) o;
        // Two refs with the same id but different hrefs are equal, in line with hashCode, which
        // also uses only the id.
        return id == null ? that.id == null : id.equals(that.id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder extends BaseReferenceBuilder {

        private String id;

        protected Builder() {
            // The path holds an {id} placeholder; setId supplies a parameter named id for it.
            super("/v7.2/user/{id}/");
        }

        public Builder setId(String id) {
            this.id = id;
            setParam("id", id);
            return this;
        }

        public UserRef build() {
            // A builder on which setId was never called cannot produce a reference.
            Precondition.isNotNull(id, "id");
            return new UserRef(this);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: id first, then href.
        dest.writeString(id);
        dest.writeString(href);
    }

    public static final Parcelable.Creator<UserRef> CREATOR = new Parcelable.Creator<UserRef>() {
        @Override
        public UserRef createFromParcel(Parcel source) {
            return new UserRef(source);
        }

        @Override
        public UserRef[] newArray(int size) {
            return new UserRef[size];
        }
    };
}
