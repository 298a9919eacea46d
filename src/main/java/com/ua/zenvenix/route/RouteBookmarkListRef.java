/*
 * Identifies a page of route bookmarks by its href, with an optional id, and can be parceled. The
 * nested Builder composes the href from the route bookmark path and an optional user parameter.
 * Equality and hashing look only at the href.
 */
package com.ua.zenvenix.route;

import android.os.Parcel;
import android.os.Parcelable;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;

/**
 * Reference to a page of RouteBookmark entities.
 */
public class RouteBookmarkListRef implements EntityListRef<RouteBookmark> {

    /**
     * Null for refs made from an href alone or by the Builder.
     */
    private final String id;
    private final String href;

    public RouteBookmarkListRef(String href) {
        this(null, href);
    }

    public RouteBookmarkListRef(String id, String href) {
        this.id = id;
        this.href = href;
    }

    private RouteBookmarkListRef(Parcel in) {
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
        if (!(o instanceof RouteBookmarkListRef)) return false;
        RouteBookmarkListRef that = (RouteBookmarkListRef) o;
        // Two refs with the same href are equal even when their ids differ; two null hrefs are
        // equal too.
        return href == null ? that.href == null : href.equals(that.href);
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals: based on the href alone, and zero for a null href.
        return href == null ? 0 : href.hashCode();
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder extends BaseReferenceBuilder {

        public Builder() {
            // Every built href starts from this fixed API path.
            super("/v7.2/route_bookmark/");
        }

        public Builder setUser(String value) {
            // Adds the user value as the user parameter of the href being built.
            setParam("user", value);
            return this;
        }

        public RouteBookmarkListRef build() {
            // The id is always null here, so the ref is known only by the composed href.
            return new RouteBookmarkListRef(null, getHref());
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

    public static final Parcelable.Creator<RouteBookmarkListRef> CREATOR = new Parcelable.Creator<RouteBookmarkListRef>() {
        @Override
        public RouteBookmarkListRef createFromParcel(Parcel source) {
            return new RouteBookmarkListRef(source);
        }

        @Override
        public RouteBookmarkListRef[] newArray(int size) {
            return new RouteBookmarkListRef[size];
        }
    };
}
