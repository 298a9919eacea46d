/*
 * Builder contract that redeclares each inherited setter with this package's WorkoutBuilder as the
 * return type, so a chain of calls keeps the premium methods within reach. It also adds a checkin
 * reference, an extension data string and a build method returning the premium Workout.
 * WorkoutBuilderImpl implements it by delegating each redeclared setter to the base builder and
 * returning itself.
 */
package com.ua.zenvenix.premium.workout;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.activitystory.Attachment;
import com.ua.zenvenix.activitystory.SocialSettings;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.autocomplete.Mention;
import com.ua.zenvenix.checkin.Checkin;
import com.ua.zenvenix.gear.user.UserGearRef;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.route.RouteRef;
import com.ua.zenvenix.workout.WorkoutAttributionRef;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public interface WorkoutBuilder extends com.ua.zenvenix.workout.WorkoutBuilder{

    /**
     * Covariant overrides like this one change only the return type; the parameters and meaning
     * stay those of the base builder.
     */
    @Override
    WorkoutBuilder setStartTime(Date startTime);

    @Override
    WorkoutBuilder setCreateTime(Date createTime);

    @Override
    WorkoutBuilder setUpdateTime(Date updateTime);

    @Override
    WorkoutBuilder setName(String name);

    @Override
    WorkoutBuilder setNotes(String notes);

    @Override
    WorkoutBuilder setMentions(List<Mention> mentions);

    @Override
    WorkoutBuilder setTimeZone(TimeZone timeZone);

    @Override
    WorkoutBuilder setSource(String source);

    /**
     * Aggregate setters take their values in the order maximum, minimum, average, all as boxed
     * types, so null can be passed for any of them.
     */
    @Override
    WorkoutBuilder setStrideLengthAggregates(Double maxStrideLength, Double minStrideLength, Double avgStrideLength);

    /**
     * Event methods take a primitive offsetInMs and a primitive sample, so unlike the aggregates
     * the sample cannot be null; addPositionEvent differs by taking boxed coordinates.
     */
    @Override
    WorkoutBuilder addStrideLengthEvent(double offsetInMs, double strideLengthInMeters);

    @Override
    WorkoutBuilder setReferenceKey(String key);

    @Override
    WorkoutBuilder setActivityType(ActivityTypeRef activityTypeRef);

    @Override
    WorkoutBuilder setUserGear(UserGearRef userGearRef);

    @Override
    WorkoutBuilder setPrivacy(Privacy.Level privacy);

    @Override
    WorkoutBuilder setRouteRef(RouteRef routeRef);

    @Override
    WorkoutBuilder addAttachment(Attachment.Type attachmentType);

    @Override
    WorkoutBuilder setTotalTime(Double seconds, Double gmtSeconds);

    @Override
    WorkoutBuilder setTotalDistance(Double meters);

    @Override
    WorkoutBuilder setMetabolicEnergyTotal(Double kcals);

    @Override
    WorkoutBuilder setWillPower(Double willPower);

    @Override
    WorkoutBuilder setStepsTotal(Integer steps);

    @Override
    WorkoutBuilder setHeartRateAggregates(Integer maximum, Integer minimum, Integer avg);

    @Override
    WorkoutBuilder setSpeedAggregates(Double maximum, Double minimum, Double avg);

    @Override
    WorkoutBuilder setCadenceAggregates(Integer maximum, Integer minimum, Integer avg);

    @Override
    WorkoutBuilder setPowerAggregates(Double maximum, Double minimum, Double avg);

    @Override
    WorkoutBuilder setTorqueAggregates(Double maximum, Double minimum, Double avg);

    @Override
    WorkoutBuilder addHeartRateEvent(double offsetInMs, int bpm);

    @Override
    WorkoutBuilder addSpeedEvent(double offsetInMs, double speed);

    @Override
    WorkoutBuilder addStrideCadenceEvent(double offsetInMs, int cadence);

    @Override
    WorkoutBuilder addCyclingCadenceEvent(double offsetInMs, int cadence);

    @Override
    WorkoutBuilder addPowerEvent(double offsetInMs, double power);

    @Override
    WorkoutBuilder addTorqueEvent(double offsetInMs, double torque);

    @Override
    WorkoutBuilder addDistanceEvent(double offsetInMs, double meters);

    @Override
    WorkoutBuilder addStepsEvent(double offsetInMs, int steps);

    @Override
    WorkoutBuilder addPositionEvent(double offsetInMs, Double altitude, Double latitude, Double longitude);

    @Override
    WorkoutBuilder addTimerStopEvent(double offsetInMs, double gmtSeconds);

    @Override
    WorkoutBuilder addWorkoutAttributionRef(WorkoutAttributionRef workoutAttributionRef);

    @Override
    WorkoutBuilder setLocalId(Long localId);

    @Override
    WorkoutBuilder setHasTimeSeries(Boolean hasTimeSeries);

    @Override
    WorkoutBuilder setSocialSettings(SocialSettings socialSettings);

    /**
     * Takes a reference to a checkin; the implementation keeps only its href.
     */
    WorkoutBuilder setCheckin(EntityRef<Checkin> ref);

    /**
     * String stored as given and copied into the built workout's extension data.
     */
    WorkoutBuilder setExtensionData(String extensionData);

    /**
     * Narrows the base build result to the premium Workout, which exposes the extension data.
     */
    Workout build();
}
