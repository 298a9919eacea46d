/*
 * Holds one set of workout totals as Gson reads it, with a getter for each total and one for the
 * activity type reference taken from the "activity_type" link. Writing to a Parcel appends the
 * totals and then the period's start and end after the superclass data, and the Parcel constructor
 * reads them back in the same order. The period is rebuilt only when at least one of its dates was
 * written, so a Stats without a period comes back with a null period.
 */
package com.ua.zenvenix.user.stats;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;

import org.joda.time.DateTime;

import java.util.Date;

/**
 * The totals of a user's workouts of one activity type over one period (or over all periods for
 * a summary). Distances in meters, durations in seconds, energy in joules, speeds in meters per
 * second.
 */
public class Stats extends ApiTransferObject {

    @SerializedName("activity_count")
    int activityCount;

    @SerializedName("distance")
    double distance;

    @SerializedName("duration")
    double duration;

    @SerializedName("energy")
    double energy;

    @SerializedName("avg_pace")
    double averagePace;

    @SerializedName("avg_speed")
    double averageSpeed;

    @SerializedName("aggregate_period")
    AggregatePeriod aggregatePeriod;

    public Stats() {
    }

    public int getActivityCount() {
        return activityCount;
    }

    public double getDistance() {
        return distance;
    }

    public double getDuration() {
        return duration;
    }

    public double getEnergy() {
        return energy;
    }

    public double getAveragePace() {
        return averagePace;
    }

    public double getAverageSpeed() {
        return averageSpeed;
    }

    public AggregatePeriod getAggregatePeriod() {
        return aggregatePeriod;
    }

    public ActivityTypeRef getActivityTypeRef() {
        Link link = getLink("activity_type");
        // Rebuilds the reference from the link's id through ActivityTypeRef's builder, so the
        // link's own href is not used. A missing link or a missing id gives null.
        return link == null || link.getId() == null ? null : ActivityTypeRef.getBuilder().setActivityTypeId(link.getId()).build();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(activityCount);
        dest.writeDouble(distance);
        dest.writeDouble(duration);
        dest.writeDouble(energy);
        dest.writeDouble(averagePace);
        dest.writeDouble(averageSpeed);
        // The period is flattened into its two dates. writeValue accepts null, so a Stats without
        // a period writes two nulls here.
        dest.writeValue(aggregatePeriod == null ? null : aggregatePeriod.start);
        dest.writeValue(aggregatePeriod == null ? null : aggregatePeriod.end);
    }

    protected Stats(Parcel in) {
        super(in);
        activityCount = in.readInt();
        distance = in.readDouble();
        duration = in.readDouble();
        energy = in.readDouble();
        averagePace = in.readDouble();
        averageSpeed = in.readDouble();
        // readValue needs a class loader to rebuild the Date that writeValue stored.
        Date start = (Date) in.readValue(Date.class.getClassLoader());
        Date end = (Date) in.readValue(Date.class.getClassLoader());
        // A period whose start and end were both null, for example one sent with neither date,
        // reads back as no period at all rather than as an empty one.
        if (start != null || end != null) {
            aggregatePeriod = new AggregatePeriod();
            aggregatePeriod.start = start;
            aggregatePeriod.end = end;
        }
    }

    public static final Parcelable.Creator<Stats> CREATOR = new Parcelable.Creator<Stats>() {
        public Stats createFromParcel(Parcel source) {
            return new Stats(source);
        }

        public Stats[] newArray(int size) {
            return new Stats[size];
        }
    };

    /**
     * The span the totals cover.
     */
    public static class AggregatePeriod {

        @SerializedName("start")
        Date start;

        @SerializedName("end")
        Date end;

        public DateTime getStartDate() {
            // Wraps the Date in a Joda DateTime in the default time zone; a null date stays null.
            return start == null ? null : new DateTime(start);
        }

        public DateTime getEndDate() {
            return end == null ? null : new DateTime(end);
        }
    }
}
