/*
 * Identifies a single route by its href, which alone decides equality and hashing, while the id
 * rides along. Its Builder fills an {id} placeholder in the route path, can add a field_set
 * parameter, and refuses to build without an id. The id and the href are written to a parcel and
 * read back in that order.
 */
package com.ua.zenvenix.route;

import android.os.Parcel;
import android.os.Parcelable;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;

/**
 * Reference to one Route entity.
 */
public class RouteRef implements EntityRef<Route> {

    private final String id;
    private final String href;

    public RouteRef(String href) {
        this(null, href);
    }

    public RouteRef(String id, String href) {
        this.id = id;
        this.href = href;
    }

    private RouteRef(Parcel in) {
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
        if (!(o instanceof RouteRef)) return false;
        RouteRef that = (RouteRef) o;
        // Refs with the same href are equal whatever their ids, and two null hrefs count as equal
        // too.
        return href == null ? that.href == null : href.equals(that.href);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: 0 for a null href, otherwise the href's own hash.
        return href == null ? 0 : href.hashCode();
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder extends BaseReferenceBuilder {

        public Builder() {
            // The {id} segment is paired with the id parameter that setId sets.
            super("/v7.2/route/{id}/");
        }

        public Builder setId(String value) {
            setParam("id", value);
            return this;
        }

        public Builder setFieldSet(String value) {
            setParam("field_set", value);
            return this;
        }

        public RouteRef build() {
            // Throws when setId was never called or was given null, so every ref built here has an
            // id.
            Precondition.isNotNull(getParam("id"), "id");
            // The id is read back from the params, so the ref's id and the one used for its href
            // come from the same value.
            return new RouteRef(getParam("id"), getHref());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as the reads in the private Parcel constructor.
        dest.writeString(id);
        dest.writeString(href);
    }

    public static final Parcelable.Creator<RouteRef> CREATOR = new Parcelable.Creator<RouteRef>() {
        @Override
        public RouteRef createFromParcel(Parcel source) {
            return new RouteRef(source);
        }

        @Override
        public RouteRef[] newArray(int size) {
            return new RouteRef[size];
        }
    };
}
