package com.ua.zenvenix.net.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ua.zenvenix.activitytype.ActivityTypeTemplate;
import com.ua.zenvenix.activitytype.ActivityTypeTemplateAdapter;
import com.ua.zenvenix.gear.user.GearGenderAdapter;
import com.ua.zenvenix.sleep.Sleep;
import com.ua.zenvenix.sleep.SleepPostAdapter;
import com.ua.zenvenix.user.Gender;
import com.ua.zenvenix.user.GenderAdapter;

import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.TimeZone;

/**
 * Factory for creating Gson objects configured for the REST API's JSON: static and transient
 * fields are skipped, dates and time zones have their API form, and the SDK's entity interfaces
 * are read as their implementations. Each call builds a new instance.
 */
public class GsonFactory {

    /**
     * The builder every instance starts from. It holds the interface-to-implementation mapping,
     * so the adapters registered after it, which Gson consults first, take precedence over it.
     */
    protected static GsonBuilder newBuilder() {
        GsonBuilder builder = new GsonBuilder();
        builder.excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT);
        builder.registerTypeAdapter(Date.class, new DateAdapter());
        builder.registerTypeAdapter(TimeZone.class, new TimeZoneTypeAdapter());
        builder.registerTypeAdapterFactory(new ImplTypeAdapterFactory());
        return builder;
    }

    /**
     * Builds the instance from a builder that newBuilder made, with its adapters added.
     */
    protected static Gson create(GsonBuilder builder) {
        return builder.create();
    }

    /**
     * The general instance, for entities that need no adapter of their own.
     */
    public static Gson newInstance() {
        GsonBuilder builder = newBuilder();
        builder.registerTypeAdapter(Gender.class, new GenderAdapter());
        return create(builder);
    }

    public static Gson newActivityTypeInstance() {
        GsonBuilder builder = newBuilder();
        builder.registerTypeAdapter(ActivityTypeTemplate.class, new ActivityTypeTemplateAdapter());
        return create(builder);
    }

    public static Gson newCheckinInstance() {
        return create(newBuilder());
    }

    public static Gson newDataSourceInstance() {
        return create(newBuilder());
    }

    public static Gson newDeviceInstance() {
        return create(newBuilder());
    }

    /**
     * Gear gives gender as "Male" and "Female", not as a user's "M" and "F".
     */
    public static Gson newGearInstance() {
        GsonBuilder builder = newBuilder();
        builder.registerTypeAdapter(Gender.class, new GearGenderAdapter());
        return create(builder);
    }

    public static Gson newGroupInstance() {
        GsonBuilder builder = newBuilder();
        builder.registerTypeAdapter(Gender.class, new GenderAdapter());
        return create(builder);
    }

    public static Gson newHeartRateInstance() {
        return create(newBuilder());
    }

    public static Gson newSleepInstance() {
        return create(newBuilder());
    }

    /**
     * Sleep as it is posted: every Sleep is read as a SleepPostImpl.
     */
    public static Gson newSleepPostInstance() {
        GsonBuilder builder = newBuilder();
        builder.registerTypeAdapter(Sleep.class, new SleepPostAdapter());
        return create(builder);
    }

    public static Gson newUserStatsInstance() {
        return create(newBuilder());
    }

    public static Gson newWorkoutInstance() {
        return create(newBuilder());
    }
}
