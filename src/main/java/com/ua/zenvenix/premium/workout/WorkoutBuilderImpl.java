/*
 * Premium workout builder that holds two extra values, an extension data string and a checkin
 * href, on top of the base builder state. Every inherited setter calls the base implementation and
 * returns this builder typed as the premium interface, so chains stay on the premium type. build
 * runs the base build and then constructs a WorkoutImpl that copies the two extra fields straight
 * from this builder. The builder also travels through a Parcel, writing the base state first and
 * the two strings after it, and reading them back in the same order.
 */
package com.ua.zenvenix.premium.workout;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.activitystory.Attachment;
import com.ua.zenvenix.activitystory.SocialSettings;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.autocomplete.Mention;
import com.ua.zenvenix.checkin.Checkin;
import com.ua.zenvenix.gear.user.UserGearRef;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.route.RouteRef;
import com.ua.zenvenix.workout.WorkoutAttributionRef;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class WorkoutBuilderImpl extends com.ua.zenvenix.workout.WorkoutBuilderImpl implements WorkoutBuilder{

    /**
     * Package-private so WorkoutImpl can copy it directly in its constructor; null until set.
     */
    String extensionData;

    /**
     * Only the href string of a checkin reference is kept, not the reference object itself.
     */
    String checkinHref;

    /**
     * Leaves extensionData and checkinHref null.
     */
    public WorkoutBuilderImpl() {
    }

    /**
     * Overloads are chosen by static type: a premium workout held in a base-typed variable lands
     * here, and its extension data and checkin href are not copied.
     */
    public WorkoutBuilderImpl(com.ua.zenvenix.workout.Workout workout, boolean overwriteTimeSeries) {
        super(workout, overwriteTimeSeries);
    }

    /**
     * Copies the two premium fields after the base copy; the cast means any premium Workout that
     * is not a WorkoutImpl throws ClassCastException.
     */
    public WorkoutBuilderImpl(Workout workout, boolean overwriteTimeSeries){
        super(workout, overwriteTimeSeries);

        this.extensionData = workout.getExtensionData();
        this.checkinHref = ((WorkoutImpl) workout).checkinHref;

    }


    /**
     * This and the following overrides delegate to the base builder unchanged and return this,
     * typed as the premium builder.
     */
    @Override
    public WorkoutBuilder setStartTime(Date startTime) {
        super.setStartTime(startTime);
        return this;
    }

    @Override
    public WorkoutBuilder setCreateTime(Date createTime) {
        super.setCreateTime(createTime);
        return this;
    }

    @Override
    public WorkoutBuilder setUpdateTime(Date updateTime) {
        super.setUpdateTime(updateTime);
        return this;
    }

    @Override
    public WorkoutBuilder setName(String name) {
        super.setName(name);
        return this;
    }

    @Override
    public WorkoutBuilder setNotes(String notes) {
        super.setNotes(notes);
        return this;
    }

    @Override
    public WorkoutBuilder setMentions(List<Mention> mentions) {
        super.setMentions(mentions);
        return this;
    }

    @Override
    public WorkoutBuilder setTimeZone(TimeZone timeZone) {
        super.setTimeZone(timeZone);
        return this;
    }

    @Override
    public WorkoutBuilder setSource(String source) {
        super.setSource(source);
        return this;
    }

    @Override
    public WorkoutBuilder setStrideLengthAggregates(Double maximum, Double minimum, Double avg) {
        super.setStrideLengthAggregates(maximum, minimum, avg);
        return this;
    }

    @Override
    public WorkoutBuilder addStrideLengthEvent(double offsetInMs, double strideLength) {
        super.addStrideLengthEvent(offsetInMs, strideLength);
        return this;
    }

    @Override
    public WorkoutBuilder setReferenceKey(String key) {
        super.setReferenceKey(key);
        return this;
    }

    @Override
    public WorkoutBuilder setActivityType(ActivityTypeRef activityTypeRef) {
        super.setActivityType(activityTypeRef);
        return this;
    }

    @Override
    public WorkoutBuilder setUserGear(UserGearRef userGearRef) {
        super.setUserGear(userGearRef);
        return this;
    }

    @Override
    public WorkoutBuilder setPrivacy(Privacy.Level privacy) {
        super.setPrivacy(privacy);
        return this;
    }

    @Override
    public WorkoutBuilder setSocialSettings(SocialSettings socialSettings) {
        super.setSocialSettings(socialSettings);
        return this;
    }

    @Override
    public WorkoutBuilder setRouteRef(RouteRef routeRef) {
        super.setRouteRef(routeRef);
        return this;
    }

    @Override
    public WorkoutBuilder addAttachment(Attachment.Type attachmentType) {
        super.addAttachment(attachmentType);
        return this;
    }

    @Override
    public WorkoutBuilder setTotalTime(Double seconds, Double gmtSeconds) {
        super.setTotalTime(seconds, gmtSeconds);
        return this;
    }

    @Override
    public WorkoutBuilder setTotalDistance(Double meters) {
        super.setTotalDistance(meters);
        return this;
    }

    @Override
    public WorkoutBuilder setMetabolicEnergyTotal(Double kcals) {
        super.setMetabolicEnergyTotal(kcals);
        return this;
    }

    @Override
    public WorkoutBuilder setWillPower(Double willPower) {
        super.setWillPower(willPower);
        return this;
    }

    @Override
    public WorkoutBuilder setStepsTotal(Integer steps) {
        super.setStepsTotal(steps);
        return this;
    }

    @Override
    public WorkoutBuilder setHeartRateAggregates(Integer maximum, Integer minimum, Integer avg) {
        super.setHeartRateAggregates(maximum, minimum, avg);
        return this;
    }

    @Override
    public WorkoutBuilder setSpeedAggregates(Double maximum, Double minimum, Double avg) {
        super.setSpeedAggregates(maximum, minimum, avg);
        return this;
    }

    @Override
    public WorkoutBuilder setCadenceAggregates(Integer maximum, Integer minimum, Integer avg) {
        super.setCadenceAggregates(maximum, minimum, avg);
        return this;
    }

    @Override
    public WorkoutBuilder setPowerAggregates(Double maximum, Double minimum, Double avg) {
        super.setPowerAggregates(maximum, minimum, avg);
        return this;
    }

    @Override
    public WorkoutBuilder setTorqueAggregates(Double maximum, Double minimum, Double avg) {
        super.setTorqueAggregates(maximum, minimum, avg);
        return this;
    }

    @Override
    public WorkoutBuilder addHeartRateEvent(double offsetInMs, int bpm) {
        super.addHeartRateEvent(offsetInMs, bpm);
        return this;
    }

    @Override
    public WorkoutBuilder addSpeedEvent(double offsetInMs, double speed) {
        super.addSpeedEvent(offsetInMs, speed);
        return this;
    }

    @Override
    public WorkoutBuilder addStrideCadenceEvent(double offsetInMs, int cadence) {
        super.addStrideCadenceEvent(offsetInMs, cadence);
        return this;
    }

    @Override
    public WorkoutBuilder addCyclingCadenceEvent(double offsetInMs, int cadence) {
        super.addCyclingCadenceEvent(offsetInMs, cadence);
        return this;
    }

    @Override
    public WorkoutBuilder addPowerEvent(double offsetInMs, double power) {
        super.addPowerEvent(offsetInMs, power);
        return this;
    }

    @Override
    public WorkoutBuilder addTorqueEvent(double offsetInMs, double torque) {
        super.addTorqueEvent(offsetInMs, torque);
        return this;
    }

    @Override
    public WorkoutBuilder addDistanceEvent(double offsetInMs, double meters) {
        super.addDistanceEvent(offsetInMs, meters);
        return this;
    }

    @Override
    public WorkoutBuilder addStepsEvent(double offsetInMs, int steps) {
        super.addStepsEvent(offsetInMs, steps);
        return this;
    }

    @Override
    public WorkoutBuilder addPositionEvent(double offsetInMs, Double altitude, Double latitude, Double longitude) {
        super.addPositionEvent(offsetInMs, altitude, latitude, longitude);
        return this;
    }

    @Override
    public WorkoutBuilder addTimerStopEvent(double offsetInMs, double gmtSeconds) {
        super.addTimerStopEvent(offsetInMs, gmtSeconds);
        return this;
    }

    @Override
    public WorkoutBuilder addWorkoutAttributionRef(WorkoutAttributionRef workoutAttributionRef) {
        super.addWorkoutAttributionRef(workoutAttributionRef);
        return this;
    }

    @Override
    public WorkoutBuilder setLocalId(Long localId) {
        super.setLocalId(localId);
        return this;
    }

    @Override
    public WorkoutBuilder setHasTimeSeries(Boolean hasTimeSeries) {
        super.setHasTimeSeries(hasTimeSeries);
        return this;
    }

    /**
     * No check here, so passing null clears an earlier value.
     */
    @Override
    public WorkoutBuilder setExtensionData(String extensionData){
        this.extensionData = extensionData;
        return this;
    }

    @Override
    public WorkoutBuilder setCheckin(EntityRef<Checkin> ref) {
        // Checks the reference for null before getHref is called on it.
        Precondition.isNotNull(ref, "ref");
        this.checkinHref = ref.getHref();
        return this;
    }


    @Override
    public Workout build(){
        // The base build result is discarded; the premium fields are then read from this builder
        // by the WorkoutImpl constructor after the base build has run.
        super.build();

        Workout workout = new WorkoutImpl(this);

        return workout;
    }

    //=== Parcelable
    private WorkoutBuilderImpl(Parcel in) {
        // Reads in the order writeToParcel writes: base state, extensionData, checkinHref;
        // changing either side alone shifts every later field.
        super(in);

        extensionData = in.readString();
        checkinHref = in.readString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        // Zero signals that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base state must be written first because the parcel constructor reads it first through
        // super(in).
        super.writeToParcel(dest, flags);

        dest.writeString(extensionData);
        dest.writeString(checkinHref);
    }

    /**
     * Android needs a static field named CREATOR to rebuild a Parcelable; this one rebuilds
     * through the private parcel constructor.
     */
    public static final Parcelable.Creator<WorkoutBuilderImpl> CREATOR = new Parcelable.Creator<WorkoutBuilderImpl>() {
        public WorkoutBuilderImpl createFromParcel(Parcel source) {
            return new WorkoutBuilderImpl(source);
        }

        // Returns an array of null slots of the requested size, as the Parcelable.Creator contract
        // expects.
        public WorkoutBuilderImpl[] newArray(int size) {
            return new WorkoutBuilderImpl[size];
        }
    };
}
