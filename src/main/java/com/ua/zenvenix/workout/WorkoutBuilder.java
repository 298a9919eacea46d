/*
 * Declares a fluent builder for a new workout or an edited copy. Setters replace one field,
 * set*Aggregates replace a maximum, minimum and average together, add*Event methods append one
 * time series entry per call in call order, and build() turns the collected values into a Workout.
 * Because it is Parcelable, a half-filled builder can be written to a Parcel and restored later.
 */
package com.ua.zenvenix.workout;

import android.os.Parcelable;

import com.ua.zenvenix.activitystory.Attachment;
import com.ua.zenvenix.activitystory.SocialSettings;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.autocomplete.Mention;
import com.ua.zenvenix.gear.user.UserGearRef;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.route.RouteRef;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Builds a workout to create, or an updated copy of one. Offsets of time series events are in
 * seconds from the workout start; every setter returns the builder.
 */
public interface WorkoutBuilder extends Parcelable {

    WorkoutBuilder setStartTime(Date startTime);

    WorkoutBuilder setCreateTime(Date createTime);

    WorkoutBuilder setUpdateTime(Date updateTime);

    WorkoutBuilder setName(String name);

    WorkoutBuilder setNotes(String notes);

    WorkoutBuilder setMentions(List<Mention> mentions);

    WorkoutBuilder setTimeZone(TimeZone timeZone);

    WorkoutBuilder setSource(String source);

    /**
     * All three values are written at once, so in WorkoutBuilderImpl passing null for one of them
     * clears it.
     */
    WorkoutBuilder setStrideLengthAggregates(Double maximum, Double minimum, Double avg);

    /**
     * Appends to the stride length series; nothing is sorted or deduplicated by offset.
     */
    WorkoutBuilder addStrideLengthEvent(double offsetInMs, double strideLength);

    WorkoutBuilder setReferenceKey(String key);

    WorkoutBuilder setActivityType(ActivityTypeRef activityTypeRef);

    WorkoutBuilder setUserGear(UserGearRef userGearRef);

    /**
     * Takes a level rather than a Privacy object; null leaves the workout with no privacy set.
     */
    WorkoutBuilder setPrivacy(Privacy.Level privacy);

    WorkoutBuilder setSocialSettings(SocialSettings socialSettings);

    WorkoutBuilder setRouteRef(RouteRef routeRef);

    /**
     * WorkoutBuilderImpl creates the attachment list on the first call.
     */
    WorkoutBuilder addAttachment(Attachment.Type attachmentType);

    /**
     * In WorkoutBuilderImpl the first value becomes the active time total and the second the
     * elapsed time total.
     */
    WorkoutBuilder setTotalTime(Double seconds, Double gmtSeconds);

    WorkoutBuilder setTotalDistance(Double meters);

    WorkoutBuilder setMetabolicEnergyTotal(Double kcals);

    WorkoutBuilder setWillPower(Double willPower);

    WorkoutBuilder setStepsTotal(Integer steps);

    WorkoutBuilder setHeartRateAggregates(Integer maximum, Integer minimum, Integer avg);

    WorkoutBuilder setSpeedAggregates(Double maximum, Double minimum, Double avg);

    WorkoutBuilder setCadenceAggregates(Integer maximum, Integer minimum, Integer avg);

    WorkoutBuilder setPowerAggregates(Double maximum, Double minimum, Double avg);

    WorkoutBuilder setTorqueAggregates(Double maximum, Double minimum, Double avg);

    WorkoutBuilder addHeartRateEvent(double offsetInMs, int bpm);

    WorkoutBuilder addSpeedEvent(double offsetInMs, double speed);

    WorkoutBuilder addStrideCadenceEvent(double offsetInMs, int cadence);

    WorkoutBuilder addCyclingCadenceEvent(double offsetInMs, int cadence);

    WorkoutBuilder addPowerEvent(double offsetInMs, double power);

    WorkoutBuilder addTorqueEvent(double offsetInMs, double torque);

    WorkoutBuilder addDistanceEvent(double offsetInMs, double meters);

    WorkoutBuilder addStepsEvent(double offsetInMs, int steps);

    WorkoutBuilder addPositionEvent(double offsetInMs, Double altitude, Double latitude, Double longitude);

    WorkoutBuilder addTimerStopEvent(double offsetInMs, double gmtSeconds);

    WorkoutBuilder addWorkoutAttributionRef(WorkoutAttributionRef workoutAttributionRef);

    WorkoutBuilder setLocalId(Long localId);

    /**
     * In WorkoutBuilderImpl, any later add*Event call sets the flag back to true.
     */
    WorkoutBuilder setHasTimeSeries(Boolean hasTimeSeries);

    /**
     * @return a new workout with the values set so far.
     */
    Workout build();
}
