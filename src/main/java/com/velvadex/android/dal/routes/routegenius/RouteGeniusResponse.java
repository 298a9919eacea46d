/*
 * Carries one route between the retriever and the screens: its status, its ordered points and its
 * length. The Parcelable write and read handle the fields in the same order.
 */
package com.velvadex.android.dal.routes.routegenius;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A generated route: whether the route service answered, the route's points in order and its
 * length in meters. Parcelable, so a screen can keep the route in its saved state.
 */
public class RouteGeniusResponse implements Parcelable {

    public enum Status {
        OK,
        ERROR
    }

    /**
     * Starts as ERROR with 0 m, so an object nobody filled in reads as a failed, empty route.
     */
    private Status status = Status.ERROR;
    /**
     * Final, and handed out directly by getLocations, while addLocations appends to it, so legs
     * join in the order they are added.
     */
    private final List<Location> locations = new ArrayList<>();
    private double distance = 0;

    public RouteGeniusResponse() {
    }

    protected RouteGeniusResponse(Parcel in) {
        // Fields are read in the order writeToParcel wrote them; the status travels as its
        // ordinal, so reordering the enum constants changes what an earlier parcel decodes to.
        status = Status.values()[in.readInt()];
        // Fills the existing final list instead of replacing it.
        in.readTypedList(locations, Location.CREATOR);
        distance = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status.ordinal());
        dest.writeTypedList(locations);
        dest.writeDouble(distance);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RouteGeniusResponse> CREATOR = new Creator<RouteGeniusResponse>() {
        @Override
        public RouteGeniusResponse createFromParcel(Parcel in) {
            return new RouteGeniusResponse(in);
        }

        @Override
        public RouteGeniusResponse[] newArray(int size) {
            return new RouteGeniusResponse[size];
        }
    };

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public List<Location> getLocations() {
        return locations;
    }

    /**
     * A null list is ignored; new points follow any already present, e.g. legs of 10 and 8 points
     * give 18.
     */
    public void addLocations(List<Location> locations) {
        if (locations != null) {
            this.locations.addAll(locations);
        }
    }

    public boolean hasLocations() {
        return !locations.isEmpty();
    }

    /**
     * @return the route length in meters.
     */
    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
