/*
 * Exercises the workout JSON path in both directions, and the builder's handling of time series.
 * Parsing uses the premium package's WorkoutJsonParser, and writing uses a WorkoutJsonWriter built
 * with GsonFactory.newWorkoutExtensionInstance(). The round-trip test feeds the writer's output
 * into the parser, so both must agree on privacy codes, aggregates, time_series pairs and the
 * _links block. The last two tests build workouts with WorkoutBuilderImpl: one built fresh and
 * then trimmed, one seeded from a parsed workout.
 */
package com.ua.zenvenix.workout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.premium.net.GsonFactory;
import com.ua.zenvenix.privacy.Privacy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Reading and writing workouts as JSON, as the workout service does, and the workout builder's
 * time series.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WorkoutJsonTest {

    /**
     * Shared fixture. Each time series entry is an [offset, value] pair, and a position value is
     * an object whose elevation may be absent. References appear only in _links, each as a
     * one-element array holding href and id.
     */
    private static final String WORKOUT_JSON = "{"
            + "\"name\":\"Morning run\","
            + "\"start_datetime\":\"2020-05-01T06:30:00+00:00\","
            + "\"reference_key\":\"rk-1\","
            + "\"has_time_series\":true,"
            + "\"privacy\":3,"
            + "\"extension_data\":\"ext\","
            + "\"aggregates\":{\"distance_total\":5012.5,\"active_time_total\":1800.0,\"heartrate_avg\":151},"
            + "\"time_series\":{"
            + "  \"heartrate\":[[0.0,120],[5.0,130]],"
            + "  \"position\":[[0.0,{\"lat\":40.1,\"lng\":-105.2,\"elevation\":1600.0}],[5.0,{\"lat\":40.2,\"lng\":-105.3}]]"
            + "},"
            + "\"_links\":{"
            + "  \"self\":[{\"href\":\"/v7.2/workout/77/\",\"id\":\"77\"}],"
            + "  \"activity_type\":[{\"href\":\"/v7.2/activity_type/16/\",\"id\":\"16\"}],"
            + "  \"user\":[{\"href\":\"/v7.2/user/5/\",\"id\":\"5\"}],"
            + "  \"route\":[{\"href\":\"/v7.2/route/9/\",\"id\":\"9\"}]"
            + "}}";

    /**
     * The cast gives callers the premium Workout type, whose getters the first test calls
     * directly.
     */
    private static com.ua.zenvenix.premium.workout.Workout parse(String json) throws Exception {
        return (com.ua.zenvenix.premium.workout.Workout) new com.ua.zenvenix.premium.workout.WorkoutJsonParser()
                .parse(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)));
    }

    private static JsonObject write(Workout workout) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The writer is created as an empty anonymous subclass and writes to an in-memory stream,
        // whose UTF-8 text is parsed again for key checks.
        new WorkoutJsonWriter(GsonFactory.newWorkoutExtensionInstance()) {
        }.write(workout, out);
        return new JsonParser().parse(out.toString("UTF-8")).getAsJsonObject();
    }

    @Test
    public void parsesWorkoutWithAggregatesTimeSeriesAndLinks() throws Exception {
        com.ua.zenvenix.premium.workout.Workout workout = parse(WORKOUT_JSON);

        assertEquals("Morning run", workout.getName());
        assertEquals("ext", workout.getExtensionData());
        assertEquals("rk-1", workout.getReferenceKey());
        // Privacy code 3 reads as PUBLIC. An aggregate missing from the input, speed_avg here, is
        // null rather than zero.
        assertEquals(Privacy.Level.PUBLIC, workout.getPrivacy().getLevel());
        assertEquals(5012.5, workout.getAggregates().getDistanceTotal(), 0.0001);
        assertEquals(Integer.valueOf(151), workout.getAggregates().getHeartRateAvg());
        assertNull(workout.getAggregates().getSpeedAvg());

        // References come from the links.
        assertEquals("77", workout.getRef().getId());
        assertEquals("16", workout.getActivityTypeRef().getId());
        assertEquals("5", workout.getUserRef().getId());
        assertEquals("9", workout.getRouteRef().getId());

        // Entries keep their input order, so index 1 is the pair at offset 5.0. A series missing
        // from time_series (speed) comes back null, and a position without elevation has a null
        // elevation.
        TimeSeriesData series = workout.getTimeSeriesData();
        assertEquals(2, series.getHeartRateTimeSeries().getSize());
        assertEquals(130, series.getHeartRateTimeSeries().get(1).getBpm());
        assertEquals(5.0, series.getHeartRateTimeSeries().get(1).getOffset(), 0.0);
        assertEquals(-105.3, series.getPositionTimeSeries().get(1).getLongitude(), 0.0);
        assertEquals(1600.0, series.getPositionTimeSeries().get(0).getElevation(), 0.0);
        assertNull(series.getPositionTimeSeries().get(1).getElevation());
        assertNull(series.getSpeedTimeSeries());
    }

    @Test
    public void writtenWorkoutReadsBackTheSame() throws Exception {
        // The start time is a fixed epoch-millisecond value, so the round trip can compare it
        // exactly. The first heart rate aggregate argument, 170, is the value the writer emits as
        // heartrate_max.
        Workout workout = new WorkoutBuilderImpl()
                .setName("Ride")
                .setStartTime(new Date(1588314600000L))
                .setActivityType(ActivityTypeRef.getBuilder().setActivityTypeId("11").build())
                .setPrivacy(Privacy.Level.FRIENDS)
                .setTotalDistance(1000.0)
                .setHeartRateAggregates(170, 90, 140)
                .addHeartRateEvent(0, 100)
                .addPositionEvent(1, 1500.0, 40.0, -105.0)
                .build();

        JsonObject json = write(workout);

        // FRIENDS is written as privacy code 1, and has_time_series comes out true for a workout
        // built with events.
        assertEquals(1, json.get("privacy").getAsInt());
        assertEquals(1000.0, json.getAsJsonObject("aggregates").get("distance_total").getAsDouble(), 0.0);
        assertEquals(170, json.getAsJsonObject("aggregates").get("heartrate_max").getAsInt());
        assertTrue(json.get("has_time_series").getAsBoolean());
        JsonArray hr = json.getAsJsonObject("time_series").getAsJsonArray("heartrate");
        assertEquals(100, hr.get(0).getAsJsonArray().get(1).getAsInt());
        // The activity type set through the builder's ActivityTypeRef is written as a link, and
        // the parser recovers the id 11 from that link.
        assertEquals("11", json.getAsJsonObject("_links").getAsJsonArray("activity_type")
                .get(0).getAsJsonObject().get("id").getAsString());

        Workout back = parse(json.toString());
        assertEquals("Ride", back.getName());
        assertEquals(Privacy.Level.FRIENDS, back.getPrivacy().getLevel());
        assertEquals(1588314600000L, back.getStartTime().getTime());
        assertEquals(40.0, back.getTimeSeriesData().getPositionTimeSeries().get(0).getLatitude(), 0.0);
        assertEquals("11", back.getActivityTypeRef().getId());
    }

    @Test
    public void trimKeepsTheRangeAndMovesItToZero() {
        WorkoutBuilderImpl builder = new WorkoutBuilderImpl();
        builder.setStartTime(new Date())
                .setActivityType(ActivityTypeRef.getBuilder().setActivityTypeId("1").build())
                .addHeartRateEvent(0, 100)
                .addHeartRateEvent(10, 110)
                .addHeartRateEvent(20, 120)
                .addDistanceEvent(15, 100)
                .addDistanceEvent(30, 300);
        // Trimming to 10..20 keeps the heart rate events at 10 and 20 (both bounds included) and
        // moves them back by 10, to 0 and 10. Of the distance events at 15 and 30, only the one at
        // 15 is kept. The active time total becomes 20 - 10 = 10.
        builder.trimTimeSeries(10, 20);

        // trimTimeSeries runs before build, so the built workout already carries the trimmed
        // series and the recomputed totals.
        Workout trimmed = builder.build();
        TimeSeriesData series = trimmed.getTimeSeriesData();
        assertEquals(2, series.getHeartRateTimeSeries().getSize());
        assertEquals(0.0, series.getHeartRateTimeSeries().get(0).getOffset(), 0.0);
        assertEquals(110, series.getHeartRateTimeSeries().get(0).getBpm());
        assertEquals(10.0, series.getHeartRateTimeSeries().get(1).getOffset(), 0.0);
        assertEquals(1, series.getDistanceTimeSeries().getSize());
        // the totals are the kept part's: its length, and the distance covered in it
        assertEquals(10.0, trimmed.getAggregates().getActiveTimeTotal(), 0.0);
        assertEquals(100.0, trimmed.getAggregates().getDistanceTotal(), 0.0);
    }

    @Test
    public void updateBuilderKeepsLinksAndDropsTimeSeriesWhenOverwriting() throws Exception {
        Workout original = parse(WORKOUT_JSON);

        // The second constructor argument decides whether the original's time series are kept
        // (false) or dropped (true). Links such as the self ref and the activity type survive in
        // both cases.
        Workout kept = new WorkoutBuilderImpl(original, false).setName("Renamed").build();
        assertEquals("Renamed", kept.getName());
        assertEquals("77", kept.getRef().getId());
        assertEquals(2, kept.getTimeSeriesData().getHeartRateTimeSeries().getSize());

        Workout overwritten = new WorkoutBuilderImpl(original, true).build();
        assertNull(overwritten.getTimeSeriesData());
        assertEquals("16", overwritten.getActivityTypeRef().getId());
    }
}
