/*
 * Holds a route as Gson reads it from the API. Scalar fields are mapped by name, the start is a
 * StartingLocation and the points are a list; the reference, activity type and thumbnail come from
 * links. The start getters prefer starting_location and fall back to the first point. RouteBuilder
 * fills the package-private fields directly when it creates a route. The class is Parcelable, and
 * its write and read sides must keep the same field order.
 */
package com.ua.zenvenix.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;

import java.util.ArrayList;
import java.util.Date;

/**
 * A route as the API sends it; its activity type and thumbnail are links.
 */
public class RouteImpl extends ApiTransferObject implements Route {

    /**
     * Link names for the activity type and the thumbnail; RouteBuilder writes the activity type
     * link under the same name.
     */
    static final String LINK_ACTIVITY_TYPE = "activity_types";
    static final String LINK_THUMBNAIL = "thumbnail";

    @SerializedName("name")
    String name;

    @SerializedName("description")
    String description;

    /**
     * Meters; when built locally it is the haversine sum of the points.
     */
    @SerializedName("distance")
    Double distance;

    @SerializedName("total_ascent")
    Double totalAscent;

    @SerializedName("total_descent")
    Double totalDescent;

    @SerializedName("max_elevation")
    Double maxElevation;

    @SerializedName("min_elevation")
    Double minElevation;

    @SerializedName("city")
    String city;

    @SerializedName("state")
    String state;

    @SerializedName("country")
    String country;

    @SerializedName("created_datetime")
    Date createdDate;

    @SerializedName("updated_datetime")
    Date updatedDate;

    /**
     * The start getters read the coordinates with longitude at index 0 and latitude at index 1.
     */
    @SerializedName("starting_location")
    StartingLocation startingLocation;

    /**
     * May be null when the response carries no points; getTotalPoints counts that as 0.
     */
    @SerializedName("points")
    ArrayList<Point> points;

    public RouteImpl() {
    }

    @Override
    public RouteRef getRef() {
        Link self = getLink("self");
        // Rebuilt from the self link's id through RouteRef's builder; a missing self link or id
        // gives null.
        return self == null || self.getId() == null ? null : RouteRef.getBuilder().setId(self.getId()).build();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public Double getDistanceMeters() {
        return distance;
    }

    @Override
    public Double getTotalAscent() {
        return totalAscent;
    }

    @Override
    public Double getTotalDescent() {
        return totalDescent;
    }

    @Override
    public Double getMaxElevation() {
        return maxElevation;
    }

    @Override
    public Double getMinElevation() {
        return minElevation;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public String getState() {
        return state;
    }

    @Override
    public String getCountry() {
        return country;
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    /**
     * @return the latitude of the start, or of the first point when no start is given.
     */
    @Override
    public Double getStartingLatitude() {
        // Start coordinates win when present; otherwise the first point is used, and a route with
        // no points gives null. Example: coordinates [10.0, 50.0] give a starting latitude of
        // 50.0.
        if (startingLocation != null && startingLocation.coordinates != null) {
            return startingLocation.coordinates[1];
        }
        return getTotalPoints() > 0 ? points.get(0).getLatitude() : null;
    }

    @Override
    public Double getStartingLongitude() {
        if (startingLocation != null && startingLocation.coordinates != null) {
            // Same fallback as the latitude getter, but reads index 0 of the coordinates.
            return startingLocation.coordinates[0];
        }
        return getTotalPoints() > 0 ? points.get(0).getLongitude() : null;
    }

    @Override
    public int getTotalPoints() {
        return points == null ? 0 : points.size();
    }

    @Override
    public Point getPointAt(int index) {
        // The index must be in 0 to getTotalPoints() minus one; out-of-range indexes throw from
        // the list.
        return points.get(index);
    }

    @Override
    public Double getElevationAt(int index) {
        return points.get(index).getElevation();
    }

    @Override
    public String getThumbnailLink() {
        Link link = getLink(LINK_THUMBNAIL);
        return link == null ? null : link.getHref();
    }

    @Override
    public EntityRef<ActivityType> getActivityTypeRef() {
        Link link = getLink(LINK_ACTIVITY_TYPE);
        // Rebuilt from the link id through ActivityTypeRef's builder, so a link without an id
        // gives null even when it has an href.
        return link == null || link.getId() == null ? null : ActivityTypeRef.getBuilder().setActivityTypeId(link.getId()).build();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly: base data, strings and
        // boxed numbers, dates, start, points.
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeValue(distance);
        dest.writeValue(totalAscent);
        dest.writeValue(totalDescent);
        dest.writeValue(maxElevation);
        dest.writeValue(minElevation);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(country);
        // Dates go through writeValue, which keeps null.
        dest.writeValue(createdDate);
        dest.writeValue(updatedDate);
        // writeParcelable also records the class, and a null start is written and read back as
        // null.
        dest.writeParcelable(startingLocation, flags);
        // Written as a typed list of Points and rebuilt with Point.CREATOR; a null list comes back
        // as null.
        dest.writeTypedList(points);
    }

    protected RouteImpl(Parcel in) {
        super(in);
        name = in.readString();
        description = in.readString();
        distance = (Double) in.readValue(Double.class.getClassLoader());
        totalAscent = (Double) in.readValue(Double.class.getClassLoader());
        totalDescent = (Double) in.readValue(Double.class.getClassLoader());
        maxElevation = (Double) in.readValue(Double.class.getClassLoader());
        minElevation = (Double) in.readValue(Double.class.getClassLoader());
        city = in.readString();
        state = in.readString();
        country = in.readString();
        createdDate = (Date) in.readValue(Date.class.getClassLoader());
        updatedDate = (Date) in.readValue(Date.class.getClassLoader());
        // The class loader lets the Parcel find StartingLocation's creator.
        startingLocation = in.readParcelable(StartingLocation.class.getClassLoader());
        points = in.createTypedArrayList(Point.CREATOR);
    }

    public static final Parcelable.Creator<RouteImpl> CREATOR = new Parcelable.Creator<RouteImpl>() {
        public RouteImpl createFromParcel(Parcel source) {
            return new RouteImpl(source);
        }

        public RouteImpl[] newArray(int size) {
            return new RouteImpl[size];
        }
    };
}
