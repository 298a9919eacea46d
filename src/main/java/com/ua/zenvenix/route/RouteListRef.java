/*
 * Identifies a page of routes by its href, which alone decides equality and hashing; the id is
 * carried along but ignored in comparisons. The nested Builder starts from the route collection
 * path and adds query parameters for user, distance bounds, location and sort order, then builds a
 * reference with no id. Both fields go into a parcel in id-then-href order, and the private Parcel
 * constructor reads them back in that same order.
 */
package com.ua.zenvenix.route;

import android.os.Parcel;
import android.os.Parcelable;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.user.User;

/**
 * Reference to a page of Route entities.
 */
public class RouteListRef implements EntityListRef<Route> {

    public enum Order {
        /**
         * The leading minus selects descending order, matching the constant's DESC name.
         */
        DATE_CREATED_DESC("-date_created"),
        DISTANCE_FROM_POINT("distance_from_point");

        private final String value;

        Order(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private final String id;
    private final String href;

    public RouteListRef(String href) {
        this(null, href);
    }

    public RouteListRef(String id, String href) {
        this.id = id;
        this.href = href;
    }

    private RouteListRef(Parcel in) {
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
        if (!(o instanceof RouteListRef)) return false;
        RouteListRef that = (RouteListRef) o;
        // Two refs with the same href are equal even if their ids differ, and two null hrefs also
        // count as equal.
        return href == null ? that.href == null : href.equals(that.href);
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: only the href is hashed, and a null href hashes to 0.
        return href == null ? 0 : href.hashCode();
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder extends BaseReferenceBuilder {

        public Builder() {
            super("/v7.2/route/");
        }

        /**
         * Rejects a null user, then sends only the user's id as the user parameter, not its href.
         */
        public Builder setUser(EntityRef<User> value) {
            Precondition.isNotNull(value, "user");
            setParam("user", value.getId());
            return this;
        }

        /**
         * The double is written with String.valueOf, so 500 becomes "500.0" in the query.
         */
        public Builder setMinDistance(double value) {
            setParam("close_to_location_min_distance", String.valueOf(value));
            return this;
        }

        public Builder setMaxDistance(double value) {
            setParam("close_to_location_max_distance", String.valueOf(value));
            return this;
        }

        /**
         * A null order is rejected; the enum's wire value, not its constant name, is what gets
         * sent.
         */
        public Builder setOrder(Order value) {
            Precondition.isNotNull(value, "order");
            setParam("order_by", value.getValue());
            return this;
        }

        /**
         * Joins the coordinates with a comma and no space, latitude first; 40.5 and -74.0 give
         * "40.5,-74.0".
         */
        public Builder setLocation(double latitude, double longitude) {
            setParam("close_to_location", latitude + "," + longitude);
            return this;
        }

        /**
         * Always builds with a null id; the href is whatever BaseReferenceBuilder assembles from
         * the path and the parameters set so far.
         */
        public RouteListRef build() {
            return new RouteListRef(null, getHref());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the private Parcel constructor, which reads id first and then
        // href.
        dest.writeString(id);
        dest.writeString(href);
    }

    /**
     * Android calls this to recreate refs from parcels; newArray only sizes an empty array.
     */
    public static final Parcelable.Creator<RouteListRef> CREATOR = new Parcelable.Creator<RouteListRef>() {
        @Override
        public RouteListRef createFromParcel(Parcel source) {
            return new RouteListRef(source);
        }

        @Override
        public RouteListRef[] newArray(int size) {
            return new RouteListRef[size];
        }
    };
}
