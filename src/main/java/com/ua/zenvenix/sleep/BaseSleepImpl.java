/*
 * Holds the common data of a sleep record and fills it in three ways: Gson fills the annotated
 * fields from JSON, a builder fills them through the protected constructor, and an Android Parcel
 * copies them field by field. Links kept by the parent class tie the record to itself and to its
 * data source. The data source reference is rebuilt lazily from its link and is never written out.
 * The nested TimeSeries, Detail and AggregateDetails classes are the parcelable value parts, and
 * each one writes and reads its fields in one fixed order.
 */
package com.ua.zenvenix.sleep;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.actigraphy.datasource.DataSource;
import com.ua.zenvenix.alldayactivitytimeseries.TimeZones;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;

import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public abstract class BaseSleepImpl extends ApiTransferObject implements Sleep {


    /**
     * Link name under which setDataSource stores the data source and getDataSourceRef looks it up;
     * both must use the same key.
     */
    private static final String DATA_SOURCE_KEY = "data_source";

    @SerializedName("external_id")
    String externalId;

    @SerializedName("start_datetime_utc")
    Date startDateTime;

    @SerializedName("end_datetime_utc")
    Date endDateTime;

    @SerializedName("timezones")
    TimeZones timeZones;

    @SerializedName("time_series")
    TimeSeries timeSeries;

    @SerializedName("has_time_series")
    Boolean hasTimeSeries;

    @SerializedName("created_datetime")
    Date createdDateTime;

    @SerializedName("updated_datetime")
    Date updatedDateTime;

    /**
     * Cache for getDataSourceRef. It is transient, so Gson skips it and writeToParcel does not
     * write it; it is rebuilt from the link when needed.
     */
    transient EntityRef<DataSource> dataSourceRef;

    /**
     * Creation and update times are not taken from the builder, so they stay null until JSON or a
     * parcel supplies them.
     */
    protected BaseSleepImpl(SleepBuilderImpl builder) {
        this.externalId = builder.externalId;
        this.startDateTime = builder.startDateTime;
        this.endDateTime = builder.endDateTime;
        this.timeZones = builder.timeZones;
        this.timeSeries = builder.timeSeries;

        // hasTimeSeries is derived, not copied: a null series or one with 0 entries gives false,
        // and a series with 3 entries gives true.
        this.hasTimeSeries = false;
        if (timeSeries != null && timeSeries.size() > 0) {
            this.hasTimeSeries = true;
        }

        // The data source is kept only as a link, so getDataSourceRef reads it back later through
        // the same key.
        if (builder.dataSource != null) {
            this.setDataSource(builder.dataSource);
        }
    }

    /**
     * Builds the reference from the data source link on the first call and caches it. It returns
     * null while no such link exists and checks again on the next call, because nothing was
     * cached.
     */
    @Override
    public EntityRef<DataSource> getDataSourceRef() {
        if (dataSourceRef == null) {
            Link link = getLink(DATA_SOURCE_KEY);
            if (link != null) {
                this.dataSourceRef = new LinkEntityRef<DataSource>(link.getId(), link.getHref());
            }
        }

        return dataSourceRef;
    }

    /**
     * Returns the same value as getExternalId.
     */
    @Override
    @Deprecated
    public String getReferenceKey() {
        return externalId;
    }

    @Override
    public String getExternalId() {
        return externalId;
    }

    @Override
    public Boolean hasTimeSeries() {
        return hasTimeSeries;
    }

    /**
     * Converts the first time zone entry into a TimeZone. With a null or empty list it throws
     * IndexOutOfBoundsException, and the message always reports index 0 and size 0.
     */
    @Override
    @Deprecated
    public TimeZone getStartTimeZone() {
        if (timeZones == null || timeZones.getSize() == 0) {
            throw new IndexOutOfBoundsException("Invalid index " + 0
                    + " for time zones, size is " + 0);
        }
        return TimeZone.getTimeZone(timeZones.getTimeZone(0));
    }

    @Override
    public TimeZones getTimeZones() {
        return timeZones;
    }

    @Override
    public Date getStartDateTime() {
        return startDateTime;
    }

    @Override
    public Date getEndDateTime() {
        return endDateTime;
    }

    @Override
    public Sleep.TimeSeries getTimeSeries() {
        return timeSeries;
    }

    @Override
    public Date getUpdatedDateTime() {
        return updatedDateTime;
    }

    @Override
    public Date getCreatedDateTime() {
        return createdDateTime;
    }

    /**
     * Built fresh from the self link on each call, not cached; returns null when the record has no
     * self link.
     */
    @Override
    public SleepRef getRef() {
        Link lnk = getLink("self");
        return lnk == null ? null : new SleepRef(lnk.getId(), lnk.getHref());
    }

    /**
     * Stores the data source's href and id as the data source link. A data source without a ref is
     * skipped silently and leaves no link.
     */
    private void setDataSource(DataSource dataSource) {
        if (dataSource != null && dataSource.getRef() != null) {
            Link resourceLink = new Link(dataSource.getRef().getHref(), dataSource.getRef().getId());
            this.setLink(DATA_SOURCE_KEY, resourceLink);
        }
    }

    /**
     * Ordered list of sleep state entries read by index. getEpoch and getState throw
     * IndexOutOfBoundsException from the list for any index outside 0 to size minus 1.
     */
    public static class TimeSeries implements Sleep.TimeSeries {

        final ArrayList<SleepStateEntry> events;

        public TimeSeries() {
            events = new ArrayList<SleepStateEntry>();
        }

        @Override
        public int size() {
            return events.size();
        }

        @Override
        public long getEpoch(int index) {
            return events.get(index).epoch;
        }

        @Override
        public State getState(int index) {
            return events.get(index).state;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as a list and read back with the SleepStateEntry class loader, so each entry
            // must be a value Parcel can write.
            dest.writeList(this.events);
        }

        private TimeSeries(Parcel in) {
            this.events = in.readArrayList(SleepStateEntry.class.getClassLoader());
        }

        public static final Parcelable.Creator<TimeSeries> CREATOR = new Parcelable.Creator<TimeSeries>() {
            public TimeSeries createFromParcel(Parcel source) {
                return new TimeSeries(source);
            }

            public TimeSeries[] newArray(int size) {
                return new TimeSeries[size];
            }
        };
    }

    /**
     * Leaves every field null, hasTimeSeries included, so hasTimeSeries() returns null unless JSON
     * or a subclass sets it.
     */
    public BaseSleepImpl() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields go first. Every write below must match the reads in the Parcel
        // constructor in the same order, or the values shift into the wrong fields.
        super.writeToParcel(dest, flags);
        // writeValue keeps a null Boolean distinct from false.
        dest.writeValue(this.hasTimeSeries);
        dest.writeParcelable(this.timeSeries, 0);
        dest.writeString(this.externalId);
        // Dates are written as epoch milliseconds, with -1 standing for null; the Parcel
        // constructor maps -1 back to null.
        dest.writeLong(this.startDateTime != null ? this.startDateTime.getTime() : -1);
        dest.writeLong(this.endDateTime != null ? this.endDateTime.getTime() : -1);
        dest.writeParcelable(this.timeZones, 0);
        dest.writeLong(this.createdDateTime != null ? this.createdDateTime.getTime() : -1);
        dest.writeLong(this.updatedDateTime != null ? this.updatedDateTime.getTime() : -1);
    }

    /**
     * Reads in exactly the order writeToParcel writes, starting with the parent's fields through
     * super(in).
     */
    protected BaseSleepImpl(Parcel in) {
        super(in);
        this.hasTimeSeries = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.timeSeries = in.readParcelable(TimeSeries.class.getClassLoader());
        this.externalId = in.readString();
        long tmpStartDateTime = in.readLong();
        this.startDateTime = tmpStartDateTime == -1 ? null : new Date(tmpStartDateTime);
        long tmpEndDateTime = in.readLong();
        this.endDateTime = tmpEndDateTime == -1 ? null : new Date(tmpEndDateTime);
        this.timeZones = in.readParcelable(TimeZones.class.getClassLoader());
        long tmpCreatedDateTime = in.readLong();
        this.createdDateTime = tmpCreatedDateTime == -1 ? null : new Date(tmpCreatedDateTime);
        long tmpUpdatedDateTime = in.readLong();
        this.updatedDateTime = tmpUpdatedDateTime == -1 ? null : new Date(tmpUpdatedDateTime);
    }

    /**
     * A single count for one sleep category. sum is 0 when the JSON omits it or the object is
     * newly created.
     */
    public static class Detail implements Sleep.Detail {

        @SerializedName("sum")
        int sum;

        public Detail() {
        }

        @Override
        public int getSum() {
            return sum;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.sum);
        }

        private Detail(Parcel in) {
            this.sum = in.readInt();
        }

        public static final Parcelable.Creator<Detail> CREATOR = new Parcelable.Creator<Detail>() {
            public Detail createFromParcel(Parcel source) {
                return new Detail(source);
            }

            public Detail[] newArray(int size) {
                return new Detail[size];
            }
        };
    }

    /**
     * Groups five Detail values under their JSON keys.
     */
    public static class AggregateDetails implements Sleep.AggregateDetails {

        @SerializedName("time_to_sleep")
        Detail timeToSleep;
        @SerializedName("light_sleep")
        Detail lightSleep;
        @SerializedName("deep_sleep")
        Detail deepSleep;
        @SerializedName("times_awakened")
        Detail timesAwakened;
        @SerializedName("awake")
        Detail awake;

        @Override
        public Detail getDeepSleep() {
            return deepSleep;
        }

        @Override
        public Detail getAwake() {
            return awake;
        }

        @Override
        public Detail getLightSleep() {
            return lightSleep;
        }

        @Override
        public Detail getTimesAwakened() {
            return timesAwakened;
        }

        @Override
        public Detail getTimeToSleep() {
            return timeToSleep;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The parcel order is time to sleep, light, deep, times awakened, awake, and the
            // Parcel constructor reads them in that same order.
            dest.writeParcelable(this.timeToSleep, 0);
            dest.writeParcelable(this.lightSleep, 0);
            dest.writeParcelable(this.deepSleep, 0);
            dest.writeParcelable(this.timesAwakened, 0);
            dest.writeParcelable(this.awake, 0);
        }

        /**
         * Starts each category as an empty Detail with sum 0, so the getters of a new instance
         * return no null. Gson also uses this no-argument constructor, so categories missing from
         * the JSON keep their empty Detail.
         */
        public AggregateDetails() {
            timesAwakened = new Detail();
            awake = new Detail();
            deepSleep = new Detail();
            lightSleep = new Detail();
            timeToSleep = new Detail();
        }

        private AggregateDetails(Parcel in) {
            this.timeToSleep = in.readParcelable(Detail.class.getClassLoader());
            this.lightSleep = in.readParcelable(Detail.class.getClassLoader());
            this.deepSleep = in.readParcelable(Detail.class.getClassLoader());
            this.timesAwakened = in.readParcelable(Detail.class.getClassLoader());
            this.awake = in.readParcelable(Detail.class.getClassLoader());
        }

        public static final Parcelable.Creator<AggregateDetails> CREATOR = new Parcelable.Creator<AggregateDetails>() {
            public AggregateDetails createFromParcel(Parcel source) {
                return new AggregateDetails(source);
            }

            public AggregateDetails[] newArray(int size) {
                return new AggregateDetails[size];
            }
        };
    }
}
