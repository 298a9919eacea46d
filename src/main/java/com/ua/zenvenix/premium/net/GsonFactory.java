/*
 * Builds separately configured Gson instances, one per static method, each from a fresh
 * GsonBuilder so adapter registrations never carry over between instances. Every instance skips
 * static and transient fields and decodes Date through DateAdapter. The rest of each builder
 * registers the adapters for the entity family that instance serves. The TOS parsers take the Tos
 * instance when they are constructed.
 */
package com.ua.zenvenix.premium.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ua.zenvenix.activitystory.Attachment;
import com.ua.zenvenix.activitystory.AttachmentAdapter;
import com.ua.zenvenix.autocomplete.Mention;
import com.ua.zenvenix.autocomplete.MentionGsonAdapter;
import com.ua.zenvenix.datapoint.DataPoint;
import com.ua.zenvenix.datapoint.DataPointTypeAdapter;
import com.ua.zenvenix.datapoint.DataSeries;
import com.ua.zenvenix.datapoint.DataSeriesAdapter;
import com.ua.zenvenix.net.json.DateAdapter;
import com.ua.zenvenix.net.json.TimeZoneTypeAdapter;
import com.ua.zenvenix.premium.livetracking.LiveTracking;
import com.ua.zenvenix.premium.livetracking.LiveTrackingAdapter;
import com.ua.zenvenix.premium.livetracking.LiveTrackingAggregates;
import com.ua.zenvenix.premium.livetracking.LiveTrackingAggregatesAdapter;
import com.ua.zenvenix.premium.livetracking.LiveTrackingTimeSeriesAdapter;
import com.ua.zenvenix.premium.tos.Tos;
import com.ua.zenvenix.premium.tos.TosAdapter;
import com.ua.zenvenix.premium.usertosacceptance.UserTosAcceptance;
import com.ua.zenvenix.premium.usertosacceptance.UserTosAcceptanceAdapter;
import com.ua.zenvenix.premium.workout.Workout;
import com.ua.zenvenix.premium.workout.WorkoutAdapter;
import com.ua.zenvenix.premium.workout.template.Option;
import com.ua.zenvenix.premium.workout.template.OptionAdapter;
import com.ua.zenvenix.premium.workout.template.Parameter;
import com.ua.zenvenix.premium.workout.template.ParameterAdapter;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.privacy.PrivacyAdapter;
import com.ua.zenvenix.workout.TimeSeries;
import com.ua.zenvenix.workout.TimeSeriesData;
import com.ua.zenvenix.workout.WorkoutAggregates;
import com.ua.zenvenix.workout.WorkoutAggregatesAdapter;
import com.ua.zenvenix.workout.WorkoutTimeSeriesDataAdapter;

import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.TimeZone;

/**
 * Factory for creating Gson objects that are configured.
 */
public class GsonFactory extends com.ua.zenvenix.net.json.GsonFactory {

    /**
     * Constructs a Gson instance suitable for the UserTosAcceptance entity.
     *
     * @return User TOS acceptance Gson instance.
     */
    public static Gson newUserTosAcceptanceInstance() {
        GsonBuilder builder = new GsonBuilder();
        // excludeFieldsWithModifiers replaces Gson's default exclusion set rather than adding to
        // it, so both STATIC and TRANSIENT must be listed here; dropping TRANSIENT would start
        // serializing transient fields.
        builder.excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT);
        // registerTypeAdapter matches only the exact declared type, so values typed as
        // UserTosAcceptance go through this adapter while a subclass requested by name would not.
        builder.registerTypeAdapter(UserTosAcceptance.class, new UserTosAcceptanceAdapter());
        builder.registerTypeAdapter(Date.class, new DateAdapter());
        // The builder is dropped after create, so each call to this method yields an independent
        // Gson.
        return builder.create();
    }

    /**
     * Constructs a Gson instance suitable for the Tos entity.
     *
     * @return Terms of service Gson instance.
     */
    public static Gson newTosInstance() {
        GsonBuilder builder = new GsonBuilder();
        builder.excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT);
        // TosAdapter hands the JSON to the context as TosImpl, so a request for the Tos interface
        // yields a TosImpl; a request for TosImpl itself skips this adapter and is filled
        // reflectively.
        builder.registerTypeAdapter(Tos.class, new TosAdapter());
        builder.registerTypeAdapter(Date.class, new DateAdapter());
        return builder.create();
    }

    /**
     * Configures the broadest instance: workout entities together with the time zone, privacy,
     * time-series data, aggregate, attachment, mention, data series, data point and template
     * option and parameter types they may contain.
     */
    public static Gson newWorkoutExtensionInstance() {
        GsonBuilder builder = new GsonBuilder();
        builder.excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT);
        builder.registerTypeAdapter(TimeZone.class, new TimeZoneTypeAdapter());
        builder.registerTypeAdapter(Date.class, new DateAdapter());
        builder.registerTypeAdapter(Privacy.class, new PrivacyAdapter());
        // TimeSeriesData is registered as an exact type here, whereas the live tracking instance
        // registers TimeSeries for its whole hierarchy.
        builder.registerTypeAdapter(TimeSeriesData.class, new WorkoutTimeSeriesDataAdapter());
        builder.registerTypeAdapter(WorkoutAggregates.class, new WorkoutAggregatesAdapter());
        builder.registerTypeAdapter(Attachment.class, new AttachmentAdapter());
        builder.registerTypeAdapter(Mention.class, new MentionGsonAdapter());
        builder.registerTypeAdapter(Workout.class, new WorkoutAdapter());
        builder.registerTypeAdapter(DataSeries.class, new DataSeriesAdapter());
        builder.registerTypeAdapter(DataPoint.class, new DataPointTypeAdapter());
        builder.registerTypeAdapter(Option.class, new OptionAdapter());
        builder.registerTypeAdapter(Parameter.class, new ParameterAdapter());
        return builder.create();
    }

    /**
     * Constructs a Gson instance suitable for Live Tracker entities.
     *
     * @return Live Tracker Gson instance.
     */
    public static Gson newLiveTrackingInstance() {
        GsonBuilder builder = new GsonBuilder();
        builder.excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT);
        builder.registerTypeAdapter(Date.class, new DateAdapter());
        builder.registerTypeAdapter(LiveTracking.class, new LiveTrackingAdapter());
        builder.registerTypeAdapter(LiveTrackingAggregates.class, new LiveTrackingAggregatesAdapter());
        // registerTypeHierarchyAdapter also matches subclasses and implementations of TimeSeries,
        // so any concrete time series type in a live tracking payload passes through
        // LiveTrackingTimeSeriesAdapter without a registration for each class.
        builder.registerTypeHierarchyAdapter(TimeSeries.class, new LiveTrackingTimeSeriesAdapter());
        return builder.create();
    }
}
