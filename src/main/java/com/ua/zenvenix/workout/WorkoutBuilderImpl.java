/*
 * Collects the fields of a workout and builds a WorkoutImpl from them, either from scratch or
 * seeded from an existing workout by the copying constructor. Plain fields are set directly.
 * Aggregate setters go through getAggregates and event adders through getTimeSeries, both of which
 * create their object on first use. References to the activity type, route, gear, attributions and
 * the workout itself are stored as links inherited from ApiTransferObject, and build() requires a
 * start time and an activity type link. The builder is Parcelable: the superclass state is written
 * first, then the fields in a fixed order that the Parcel constructor reads back.
 */
package com.ua.zenvenix.workout;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.activitystory.Attachment;
import com.ua.zenvenix.activitystory.Attachments;
import com.ua.zenvenix.activitystory.SocialSettings;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.autocomplete.Mention;
import com.ua.zenvenix.gear.user.UserGearRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.privacy.PrivacyHelper;
import com.ua.zenvenix.route.RouteRef;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Collects the values of a workout; the references are kept as links, the way the workout sends
 * them.
 */
public class WorkoutBuilderImpl extends ApiTransferObject implements WorkoutBuilder {

    /**
     * Fields are package-private and unset ones stay null; aggregates and timeSeriesData stay null
     * until a setter or event needs them, so an untouched builder parcels them as null.
     */
    Date startTime;
    Date createTime;
    Date updateTime;
    String name;
    String notes;
    List<Mention> mentions;
    TimeZone timeZone;
    String source;
    String referenceKey;
    Boolean hasTimeSeries;
    Privacy privacy;
    WorkoutAggregatesImpl aggregates;
    WorkoutTimeSeriesDataImpl timeSeriesData;
    SocialSettings socialSettings;
    Attachments attachments;
    Long localId;

    public WorkoutBuilderImpl() {
    }

    /**
     * Starts from the values of an existing workout. With overwriteTimeSeries the time series start
     * empty, so the update sends the ones added to this builder; otherwise the workout's time
     * series are kept.
     */
    public WorkoutBuilderImpl(Workout workout, boolean overwriteTimeSeries) {
        // Fails before any field is read when workout is null.
        Precondition.isNotNull(workout, "workout");
        startTime = workout.getStartTime();
        createTime = workout.getCreatedTime();
        updateTime = workout.getUpdatedTime();
        name = workout.getName();
        notes = workout.getNotes();
        // Mentions, aggregates and time series are kept as the objects the getters return, not
        // copied, so if a getter hands out the workout's own object, later setters here change it
        // too.
        mentions = workout.getMentions();
        timeZone = workout.getTimeZone();
        source = workout.getSource();
        referenceKey = workout.getReferenceKey();
        hasTimeSeries = workout.hasTimeSeries();
        privacy = workout.getPrivacy();
        socialSettings = workout.getSocialSettings();
        // Aggregates of any other class are dropped; the builder then starts from empty aggregates
        // on the first aggregate setter.
        if (workout.getAggregates() instanceof WorkoutAggregatesImpl) {
            aggregates = (WorkoutAggregatesImpl) workout.getAggregates();
        }
        // When overwriting, timeSeriesData stays null, yet hasTimeSeries keeps the workout's value
        // until the first add*Event sets it to true.
        if (!overwriteTimeSeries && workout.getTimeSeriesData() instanceof WorkoutTimeSeriesDataImpl) {
            timeSeriesData = (WorkoutTimeSeriesDataImpl) workout.getTimeSeriesData();
        }
        // A WorkoutImpl hands over its attachments, local id and whole link map, so every
        // reference link comes across at once, including attributions and the self link.
        if (workout instanceof WorkoutImpl) {
            WorkoutImpl impl = (WorkoutImpl) workout;
            attachments = impl.attachments;
            localId = impl.getLocalId();
            copyLinkMap(impl.getLinkMap());
        } else {
            // For other implementations only the activity type, route, gear and self links are
            // rebuilt from their refs, each skipped when null because the setters reject null.
            if (workout.getActivityTypeRef() != null) {
                setActivityType(workout.getActivityTypeRef());
            }
            if (workout.getRouteRef() != null) {
                setRouteRef(workout.getRouteRef());
            }
            if (workout.getUserGearRef() != null) {
                setUserGear(workout.getUserGearRef());
            }
            if (workout.getRef() != null) {
                // The self link carries the workout's href and id, so the built workout refers to
                // the same saved workout.
                setLink(WorkoutImpl.LINK_SELF, new Link(workout.getRef().getHref(), workout.getRef().getId()));
            }
        }
    }

    /**
     * Every aggregate setter goes through here, so aggregates exist only once a value has been
     * set.
     */
    WorkoutAggregatesImpl getAggregates() {
        if (aggregates == null) {
            aggregates = new WorkoutAggregatesImpl();
        }
        return aggregates;
    }

    WorkoutTimeSeriesDataImpl getTimeSeries() {
        if (timeSeriesData == null) {
            timeSeriesData = new WorkoutTimeSeriesDataImpl();
        }
        // Marks the workout as having time series on every call, so adding any event sets the
        // flag, overriding an earlier setHasTimeSeries(false).
        hasTimeSeries = true;
        return timeSeriesData;
    }

    /**
     * Creates the series on the first entry; callers must store the returned series back, since a
     * new object is returned when series was null. Entries stay in call order.
     */
    private static <T extends BaseTimeSeriesEntry> TimeSeriesImpl<T> add(TimeSeriesImpl<T> series, T entry) {
        if (series == null) {
            series = new TimeSeriesImpl<>();
        }
        series.add(entry);
        return series;
    }

    /**
     * Keeps only the time series entries between the two offsets (in seconds) and moves them to
     * start at 0; the totals become those of the kept part: its length, and the distance covered in
     * it.
     */
    public WorkoutBuilder trimTimeSeries(int startOffset, int endOffset) {
        // Without time series nothing changes, not even the totals.
        if (timeSeriesData != null) {
            if (timeSeriesData.distance != null) {
                // Computed before trim so that distanceAt reads the untrimmed offsets. With
                // distance entries at offsets 0, 60, 120 and 180 holding 0, 200, 450 and 700
                // meters, trimming to 60..150 gives 450 - 200 = 250 meters.
                setTotalDistance(distanceAt(timeSeriesData.distance, endOffset) - distanceAt(timeSeriesData.distance, startOffset));
            }
            timeSeriesData.trim(startOffset, endOffset);
            // Both the active and the elapsed totals become the window length; the 60..150 trim
            // gives 90 seconds for each.
            setTotalTime((double) (endOffset - startOffset), (double) (endOffset - startOffset));
        }
        return this;
    }

    /**
     * The cumulative distance of the last entry at or before the offset; 0 before the first.
     */
    private static double distanceAt(TimeSeriesImpl<WorkoutDistanceEntry> distance, int offset) {
        // Starts at 0, so an empty series or an offset before the first entry yields 0.
        double meters = 0;
        for (WorkoutDistanceEntry entry : distance) {
            // Assumes entries in ascending offset order: the loop stops at the first later entry,
            // so for offset 150 in the series above it passes 0, 60 and 120, stops at 180 and
            // returns 450.
            if (entry.getOffset() > offset) {
                break;
            }
            // Entries are read as running totals, so the last value reached is the distance so
            // far, not a sum of entries.
            meters = entry.getDistance();
        }
        return meters;
    }

    @Override
    public WorkoutBuilder setStartTime(Date startTime) {
        this.startTime = startTime;
        return this;
    }

    @Override
    public WorkoutBuilder setCreateTime(Date createTime) {
        this.createTime = createTime;
        return this;
    }

    @Override
    public WorkoutBuilder setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    @Override
    public WorkoutBuilder setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public WorkoutBuilder setNotes(String notes) {
        this.notes = notes;
        return this;
    }

    @Override
    public WorkoutBuilder setMentions(List<Mention> mentions) {
        this.mentions = mentions;
        return this;
    }

    @Override
    public WorkoutBuilder setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
        return this;
    }

    @Override
    public WorkoutBuilder setSource(String source) {
        this.source = source;
        return this;
    }

    @Override
    public WorkoutBuilder setStrideLengthAggregates(Double maximum, Double minimum, Double avg) {
        // All three are written, so a null argument clears the stored value; each getAggregates()
        // call returns the same object.
        getAggregates().strideLengthMax = maximum;
        getAggregates().strideLengthMin = minimum;
        getAggregates().strideLengthAvg = avg;
        return this;
    }

    @Override
    public WorkoutBuilder addStrideLengthEvent(double offsetInMs, double strideLength) {
        // getTimeSeries() runs twice here, first to read the current series and then to store the
        // one add returns; both calls return the same object.
        getTimeSeries().strideLength = add(getTimeSeries().strideLength, new WorkoutStrideLengthEntryImpl(offsetInMs, strideLength));
        return this;
    }

    @Override
    public WorkoutBuilder setReferenceKey(String key) {
        this.referenceKey = key;
        return this;
    }

    @Override
    public WorkoutBuilder setActivityType(ActivityTypeRef activityTypeRef) {
        // A null ref throws rather than clearing the link; setLink stores the href and id under
        // the activity type key that build() checks.
        Precondition.isNotNull(activityTypeRef, "activityTypeRef");
        setLink(WorkoutImpl.LINK_ACTIVITY_TYPE, new Link(activityTypeRef.getHref(), activityTypeRef.getId()));
        return this;
    }

    @Override
    public WorkoutBuilder setUserGear(UserGearRef userGearRef) {
        Precondition.isNotNull(userGearRef, "userGearRef");
        setLink(WorkoutImpl.LINK_USER_GEAR, new Link(userGearRef.getHref(), userGearRef.getId()));
        return this;
    }

    @Override
    public WorkoutBuilder setPrivacy(Privacy.Level privacy) {
        // Null clears the privacy; otherwise PrivacyHelper turns the level into a Privacy object.
        this.privacy = privacy == null ? null : PrivacyHelper.getPrivacy(privacy);
        return this;
    }

    @Override
    public WorkoutBuilder setSocialSettings(SocialSettings socialSettings) {
        this.socialSettings = socialSettings;
        return this;
    }

    @Override
    public WorkoutBuilder setRouteRef(RouteRef routeRef) {
        // Null is rejected, so a route link can't be removed through this setter.
        Precondition.isNotNull(routeRef, "routeRef");
        setLink(WorkoutImpl.LINK_ROUTE, new Link(routeRef.getHref(), routeRef.getId()));
        return this;
    }

    @Override
    public WorkoutBuilder addAttachment(Attachment.Type attachmentType) {
        // The attachment list is created on first use, so a builder never given one parcels null.
        if (attachments == null) {
            attachments = new Attachments();
        }
        attachments.addAttachment(attachmentType);
        return this;
    }

    @Override
    public WorkoutBuilder setTotalTime(Double seconds, Double gmtSeconds) {
        // The first argument fills the active time total and the second the elapsed time total.
        getAggregates().activeTimeTotal = seconds;
        getAggregates().elapsedTimeTotal = gmtSeconds;
        return this;
    }

    @Override
    public WorkoutBuilder setTotalDistance(Double meters) {
        // trimTimeSeries also writes this value, overwriting any total set before the trim.
        getAggregates().distanceTotal = meters;
        return this;
    }

    @Override
    public WorkoutBuilder setMetabolicEnergyTotal(Double kcals) {
        getAggregates().metabolicEnergyTotal = kcals;
        return this;
    }

    @Override
    public WorkoutBuilder setWillPower(Double willPower) {
        getAggregates().willPower = willPower;
        return this;
    }

    @Override
    public WorkoutBuilder setStepsTotal(Integer steps) {
        getAggregates().stepsTotal = steps;
        return this;
    }

    @Override
    public WorkoutBuilder setHeartRateAggregates(Integer maximum, Integer minimum, Integer avg) {
        getAggregates().heartRateMax = maximum;
        getAggregates().heartRateMin = minimum;
        getAggregates().heartRateAvg = avg;
        return this;
    }

    @Override
    public WorkoutBuilder setSpeedAggregates(Double maximum, Double minimum, Double avg) {
        getAggregates().speedMax = maximum;
        getAggregates().speedMin = minimum;
        getAggregates().speedAvg = avg;
        return this;
    }

    @Override
    public WorkoutBuilder setCadenceAggregates(Integer maximum, Integer minimum, Integer avg) {
        getAggregates().cadenceMax = maximum;
        getAggregates().cadenceMin = minimum;
        getAggregates().cadenceAvg = avg;
        return this;
    }

    @Override
    public WorkoutBuilder setPowerAggregates(Double maximum, Double minimum, Double avg) {
        getAggregates().powerMax = maximum;
        getAggregates().powerMin = minimum;
        getAggregates().powerAvg = avg;
        return this;
    }

    @Override
    public WorkoutBuilder setTorqueAggregates(Double maximum, Double minimum, Double avg) {
        getAggregates().torqueMax = maximum;
        getAggregates().torqueMin = minimum;
        getAggregates().torqueAvg = avg;
        return this;
    }

    @Override
    public WorkoutBuilder addHeartRateEvent(double offsetInMs, int bpm) {
        getTimeSeries().heartRate = add(getTimeSeries().heartRate, new WorkoutHeartRateEntryImpl(offsetInMs, bpm));
        return this;
    }

    @Override
    public WorkoutBuilder addSpeedEvent(double offsetInMs, double speed) {
        getTimeSeries().speed = add(getTimeSeries().speed, new WorkoutSpeedEntryImpl(offsetInMs, speed));
        return this;
    }

    @Override
    public WorkoutBuilder addStrideCadenceEvent(double offsetInMs, int cadence) {
        getTimeSeries().strideCadence = add(getTimeSeries().strideCadence, new WorkoutStrideCadenceEntryImpl(offsetInMs, cadence));
        return this;
    }

    @Override
    public WorkoutBuilder addCyclingCadenceEvent(double offsetInMs, int cadence) {
        getTimeSeries().cyclingCadence = add(getTimeSeries().cyclingCadence, new WorkoutCyclingCadenceEntryImpl(offsetInMs, cadence));
        return this;
    }

    @Override
    public WorkoutBuilder addPowerEvent(double offsetInMs, double power) {
        getTimeSeries().power = add(getTimeSeries().power, new WorkoutPowerEntryImpl(offsetInMs, power));
        return this;
    }

    @Override
    public WorkoutBuilder addTorqueEvent(double offsetInMs, double torque) {
        getTimeSeries().torque = add(getTimeSeries().torque, new WorkoutTorqueEntryImpl(offsetInMs, torque));
        return this;
    }

    @Override
    public WorkoutBuilder addDistanceEvent(double offsetInMs, double meters) {
        getTimeSeries().distance = add(getTimeSeries().distance, new WorkoutDistanceEntryImpl(offsetInMs, meters));
        return this;
    }

    @Override
    public WorkoutBuilder addStepsEvent(double offsetInMs, int steps) {
        getTimeSeries().steps = add(getTimeSeries().steps, new WorkoutStepsEntryImpl(offsetInMs, steps));
        return this;
    }

    @Override
    public WorkoutBuilder addPositionEvent(double offsetInMs, Double altitude, Double latitude, Double longitude) {
        getTimeSeries().position = add(getTimeSeries().position, new WorkoutPositionEntryImpl(offsetInMs, altitude, latitude, longitude));
        return this;
    }

    @Override
    public WorkoutBuilder addTimerStopEvent(double offsetInMs, double gmtSeconds) {
        getTimeSeries().timerStop = add(getTimeSeries().timerStop, new WorkoutTimerStopEntryImpl(offsetInMs, gmtSeconds));
        return this;
    }

    @Override
    public WorkoutBuilder addWorkoutAttributionRef(WorkoutAttributionRef workoutAttributionRef) {
        Precondition.isNotNull(workoutAttributionRef, "workoutAttributionRef");
        // Attributions use addLink, unlike the single references, which use setLink, so repeated
        // calls keep several attribution links.
        addLink(WorkoutImpl.LINK_ATTRIBUTION, new Link(workoutAttributionRef.getHref(), workoutAttributionRef.getId()));
        return this;
    }

    @Override
    public WorkoutBuilder setLocalId(Long localId) {
        this.localId = localId;
        return this;
    }

    @Override
    public WorkoutBuilder setHasTimeSeries(Boolean hasTimeSeries) {
        this.hasTimeSeries = hasTimeSeries;
        return this;
    }

    /**
     * @throws IllegalArgumentException when the start time or the activity type is missing.
     */
    @Override
    public Workout build() {
        // Both checks throw before a WorkoutImpl is made; the activity type is present only as a
        // link, set through setActivityType or copied from a workout.
        Precondition.isNotNull(startTime, "startTime");
        Precondition.isNotNull(getLink(WorkoutImpl.LINK_ACTIVITY_TYPE), "activityType");
        return new WorkoutImpl(this);
    }

    //=== Parcelable

    protected WorkoutBuilderImpl(Parcel in) {
        // The superclass state is read first because writeToParcel writes it first; every read
        // below mirrors one write in the same position.
        super(in);
        long tmp = in.readLong();
        // -1 marks a missing date, the value writeToParcel uses for null.
        startTime = tmp == -1 ? null : new Date(tmp);
        tmp = in.readLong();
        createTime = tmp == -1 ? null : new Date(tmp);
        tmp = in.readLong();
        updateTime = tmp == -1 ? null : new Date(tmp);
        name = in.readString();
        notes = in.readString();
        // mentions is always a fresh list here, so a null list written by writeToParcel comes back
        // empty rather than null.
        mentions = new ArrayList<>();
        in.readList(mentions, Mention.class.getClassLoader());
        timeZone = (TimeZone) in.readSerializable();
        source = in.readString();
        referenceKey = in.readString();
        hasTimeSeries = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Nested parcelables come back null when they were written as null.
        privacy = in.readParcelable(Privacy.class.getClassLoader());
        aggregates = in.readParcelable(WorkoutAggregatesImpl.class.getClassLoader());
        timeSeriesData = in.readParcelable(WorkoutTimeSeriesDataImpl.class.getClassLoader());
        socialSettings = in.readParcelable(SocialSettings.class.getClassLoader());
        attachments = in.readParcelable(Attachments.class.getClassLoader());
        // readValue restores null as well as a number, so an unset local id stays null.
        localId = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent state goes first, and the field order must match the Parcel constructor exactly;
        // a write added without its read shifts every later field.
        super.writeToParcel(dest, flags);
        dest.writeLong(startTime == null ? -1 : startTime.getTime());
        dest.writeLong(createTime == null ? -1 : createTime.getTime());
        dest.writeLong(updateTime == null ? -1 : updateTime.getTime());
        dest.writeString(name);
        dest.writeString(notes);
        dest.writeList(mentions);
        dest.writeSerializable(timeZone);
        dest.writeString(source);
        dest.writeString(referenceKey);
        dest.writeValue(hasTimeSeries);
        dest.writeParcelable(privacy, flags);
        dest.writeParcelable(aggregates, flags);
        dest.writeParcelable(timeSeriesData, flags);
        dest.writeParcelable(socialSettings, flags);
        dest.writeParcelable(attachments, flags);
        dest.writeValue(localId);
    }

    /**
     * Android finds this field by the name CREATOR to rebuild builders from a parcel.
     */
    public static final Parcelable.Creator<WorkoutBuilderImpl> CREATOR = new Parcelable.Creator<WorkoutBuilderImpl>() {
        public WorkoutBuilderImpl createFromParcel(Parcel source) {
            return new WorkoutBuilderImpl(source);
        }

        public WorkoutBuilderImpl[] newArray(int size) {
            return new WorkoutBuilderImpl[size];
        }
    };
}
