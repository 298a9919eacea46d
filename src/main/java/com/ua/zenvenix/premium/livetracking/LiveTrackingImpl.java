/*
 * Gson maps the snake_case JSON keys onto the package-private fields, while the self and user
 * references live in the links kept by ApiTransferObject. LiveTrackingBuilderImpl writes these
 * fields directly, so renaming them breaks it. Parcelling writes the superclass state first, then
 * the three dates, the aggregates and the series, and the Parcel constructor reads them back in
 * that exact order.
 */
package com.ua.zenvenix.premium.livetracking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.workout.TimeSeries;
import com.ua.zenvenix.workout.TimeSeriesImpl;
import com.ua.zenvenix.workout.WorkoutPositionEntry;
import com.ua.zenvenix.workout.WorkoutPositionEntryImpl;

import java.util.Date;

/**
 * A live tracking as the API sends it; its user is a link.
 */
public class LiveTrackingImpl extends ApiTransferObject implements LiveTracking {

    /**
     * Key of the link holding the owner's id and href, read by getUserRef.
     */
    static final String LINK_USER = "user";

    @SerializedName("start_datetime")
    Date startDateTime;

    @SerializedName("created_datetime")
    Date createdDateTime;

    @SerializedName("updated_datetime")
    Date updatedDateTime;

    /**
     * Declared as the interface so any LiveTrackingAggregates fits. Reading it from JSON therefore
     * needs a Gson adapter that picks a concrete class, such as LiveTrackingAggregatesAdapter.
     */
    @SerializedName("aggregates")
    LiveTrackingAggregates aggregates;

    /**
     * Kept as the concrete generic type so Gson and the parcel code can construct it;
     * getTimeSeries exposes it through the interface type.
     */
    @SerializedName("time_series")
    TimeSeriesImpl<WorkoutPositionEntryImpl> timeSeries;

    public LiveTrackingImpl() {
    }

    @Override
    public EntityRef<LiveTracking> getRef() {
        Link self = getLink("self");
        // Without a self link or its id there is no ref. Otherwise only the id goes into the
        // LiveTrackingRef, and the href is not kept.
        return self == null || self.getId() == null ? null : LiveTrackingRef.getBuilder().setId(self.getId()).build();
    }

    @Override
    public EntityRef<User> getUserRef() {
        Link link = getLink(LINK_USER);
        // Unlike getRef, this keeps both the id and the href from the link and does not check the
        // id for null.
        return link == null ? null : new LinkEntityRef<User>(link.getId(), link.getHref());
    }

    @Override
    public Date getStartDateTime() {
        return startDateTime;
    }

    @Override
    public Date getCreatedDateTime() {
        return createdDateTime;
    }

    @Override
    public Date getUpdatedDateTime() {
        return updatedDateTime;
    }

    @Override
    public LiveTrackingAggregates getAggregates() {
        return aggregates;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public TimeSeries<WorkoutPositionEntry> getTimeSeries() {
        // Raw cast needed because Java generics are invariant: a TimeSeriesImpl of
        // WorkoutPositionEntryImpl cannot be cast directly to a TimeSeries of
        // WorkoutPositionEntry.
        return (TimeSeries) timeSeries;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state comes first because the Parcel constructor calls super(in) before
        // reading these fields.
        super.writeToParcel(dest, flags);
        dest.writeValue(startDateTime);
        dest.writeValue(createdDateTime);
        dest.writeValue(updatedDateTime);
        // writeParcelable records the class name, so a null value or any Parcelable implementation
        // of the aggregates can be restored.
        dest.writeParcelable(aggregates, flags);
        dest.writeParcelable(timeSeries, flags);
    }

    protected LiveTrackingImpl(Parcel in) {
        super(in);
        startDateTime = (Date) in.readValue(Date.class.getClassLoader());
        createdDateTime = (Date) in.readValue(Date.class.getClassLoader());
        updatedDateTime = (Date) in.readValue(Date.class.getClassLoader());
        // The reads mirror writeToParcel field by field; changing one side without the other
        // corrupts every later value.
        aggregates = in.readParcelable(LiveTrackingAggregates.class.getClassLoader());
        timeSeries = in.readParcelable(TimeSeriesImpl.class.getClassLoader());
    }

    public static final Parcelable.Creator<LiveTrackingImpl> CREATOR = new Parcelable.Creator<LiveTrackingImpl>() {
        public LiveTrackingImpl createFromParcel(Parcel source) {
            return new LiveTrackingImpl(source);
        }

        public LiveTrackingImpl[] newArray(int size) {
            return new LiveTrackingImpl[size];
        }
    };
}
