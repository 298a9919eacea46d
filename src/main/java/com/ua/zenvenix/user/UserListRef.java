/*
 * Builds hrefs for pages of users and carries them across Android parcels. Both builders start
 * from the same user collection path, add query parameters through BaseReferenceBuilder, and then
 * wrap the resulting href in an immutable UserListRef. Builder covers text search and suggested
 * friends, while MultiGetBuilder joins a set of ids into one comma-separated parameter. Only the
 * href is kept, so the parcel form carries that single string.
 */
package com.ua.zenvenix.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Reference to a page of users: a search, the suggested friends of a user, or several users by
 * id at once (the multi-get builder).
 */
public class UserListRef implements EntityListRef<User> {

    private static final String PATH = "/v7.2/user/";

    private final String href;

    public UserListRef(String href) {
        this.href = href;
    }

    private UserListRef(Parcel in) {
        this.href = in.readString();
    }

    @Override
    public String getId() {
        // A list reference names no single entity, so it has no id and callers must go by getHref.
        return null;
    }

    @Override
    public String getHref() {
        return href;
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static MultiGetBuilder getMultiGetBuilder() {
        return new MultiGetBuilder();
    }

    public static class Builder extends BaseReferenceBuilder {

        protected Builder() {
            super(PATH);
        }

        /**
         * Users whose name, username or email match the text.
         */
        public Builder setQueryFilter(String query) {
            setParam("q", query);
            return this;
        }

        public Builder setSuggestedFriendsFor(EntityRef<User> ref) {
            Precondition.isNotNull(ref, "ref");
            // Only the id of the given reference goes into the query, so any href it carries is
            // not used.
            setParam("suggested_friends_for", ref.getId());
            return this;
        }

        public Builder setSuggestedFriendsSource(UserSource source) {
            // A null source becomes a null value for the parameter; any other source sends its
            // string value, such as "mmf".
            setParam("suggested_friends_source", source == null ? null : source.getValue());
            return this;
        }

        public UserListRef build() {
            // The href is read when build is called, so parameters set afterwards change later
            // builds but not this reference.
            return new UserListRef(getHref());
        }
    }

    /**
     * Collects user ids to fetch in one request; each id is asked for once.
     */
    public static class MultiGetBuilder extends BaseReferenceBuilder {

        /**
         * LinkedHashSet drops a repeated id and keeps the order in which users were added; for
         * example, ids a, b, a give the parameter value a,b.
         */
        private final Set<String> ids = new LinkedHashSet<>();

        protected MultiGetBuilder() {
            super(PATH);
        }

        public MultiGetBuilder addUser(EntityRef<User> ref) {
            Precondition.isNotNull(ref, "ref");
            ids.add(ref.getId());
            return this;
        }

        public UserListRef build() {
            // At least one user must have been added before the id parameter is built.
            Precondition.isNotEmpty(ids, "users");
            StringBuilder text = new StringBuilder();
            for (String id : ids) {
                // A comma goes before every id except the first, so the value has no leading or
                // trailing separator.
                if (text.length() > 0) {
                    text.append(',');
                }
                text.append(id);
            }
            setParam("id__in", text.toString());
            return new UserListRef(getHref());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only href is written, matching the single readString in the Parcel constructor.
        dest.writeString(href);
    }

    public static final Parcelable.Creator<UserListRef> CREATOR = new Parcelable.Creator<UserListRef>() {
        @Override
        public UserListRef createFromParcel(Parcel source) {
            return new UserListRef(source);
        }

        @Override
        public UserListRef[] newArray(int size) {
            return new UserListRef[size];
        }
    };
}
