/*
 * Unit-tests WeeklySummaryHelper by filling its fields by hand with a Robolectric context and stub
 * formatters, then feeding it UserStats parsed from JSON built by the stat helper. The stub
 * formatters echo the raw number they receive behind a prefix, so each tile's title shows exactly
 * which value the helper computed. Tiles and bars keep their contents in private fields, so those
 * are read by reflection. The tests check which stats a goal counts, which tiles it drops and how
 * the daily bars are scaled.
 */
package com.velvadex.android.activity.dashboard;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.velvadex.android.R;
import com.velvadex.android.activity.format.CaloriesFormat;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.activity.goals.model.GoalActivityType;
import com.velvadex.android.activity.goals.model.GoalType;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.ui.widget.VerticalProgressView;
import com.ua.zenvenix.user.stats.UserStats;
import com.ua.zenvenix.user.stats.UserStatsImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The dashboard's weekly summary: which stats count for the goal, the tiles shown for it and the
 * daily bars scaled against the week's longest matching day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeeklySummaryHelperTest {

    /**
     * A stat's period start is written as epoch millis, so Date is read from a JSON number instead
     * of Gson's default date string.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, ctx) -> new Date(json.getAsLong()))
            .create();

    private WeeklySummaryHelper helper;
    private Application context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        helper = new WeeklySummaryHelper();
        // The helper's collaborators are plain fields set from this package, so each must be
        // assigned before a test calls the helper.
        helper.context = context;
        helper.activityTypeManagerHelper = new ActivityTypeManagerHelper(context, null, null);
        helper.distanceFormat = new DistanceFormat() {
            @Override public boolean useImperialForDistance() { return false; }
            @Override public String getUnits() { return "km"; }
        };
        // Echoes the seconds it receives, so 3000 s shows as dur 3000.
        helper.durationFormat = new DurationFormat() {
            @Override public String formatHourMinute(int duration, boolean isRollHours) { return "dur " + duration; }
        };
        // Both the pace and the speed stubs echo their argument, which lets the ride test see the
        // exact value passed to formatSpeed.
        helper.paceSpeedFormat = new PaceSpeedFormat() {
            @Override public String formatPace(double pace, boolean isAbbreviation, boolean unitsOnly) { return "pace " + pace; }
            @Override public String formatSpeed(double pace, boolean unitsOnly) { return "speed " + pace; }
            @Override public String getPaceUnits() { return "min/km"; }
            @Override public String getSpeedUnits() { return "km/h"; }
        };
        helper.caloriesFormat = new CaloriesFormat();
    }

    /** One stat: root activity type id, day (start millis), distance m, duration s, pace s/m, speed m/s. */
    private static String stat(String typeId, long start, double distance, double duration, double pace, double speed) {
        // Every stat carries the same energy, so the calories tile changes only with the number of
        // stats counted: 4 for all four, 1 for the run alone.
        return "{\"_links\":{\"activity_type\":[{\"id\":\"" + typeId + "\"}]},\"distance\":" + distance
                + ",\"duration\":" + duration + ",\"energy\":4184,\"avg_pace\":" + pace + ",\"avg_speed\":" + speed
                + ",\"aggregate_period\":{\"start\":" + start + "}}";
    }

    private static UserStats userStats(String... stats) {
        // Wraps the stats under _embedded.stats, the shape UserStatsImpl is read from.
        return GSON.fromJson("{\"_embedded\":{\"stats\":[" + String.join(",", stats) + "]}}", UserStatsImpl.class);
    }

    private static Object read(Object target, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so a field declared in a
        // superclass is not found.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /**
     * Collects one named field from every tile in order, giving a list that can be compared whole.
     */
    private static List<String> column(List<SummaryStatView.SummaryStat> tiles, String name) throws Exception {
        List<String> values = new ArrayList<>();
        for (SummaryStatView.SummaryStat tile : tiles) {
            values.add((String) read(tile, name));
        }
        return values;
    }

    /**
     * Tile labels are compared in upper case, matching the resource strings as the tiles hold
     * them.
     */
    private String upper(int resId) {
        return context.getString(resId).toUpperCase();
    }

    // a run (16), a walk (9), a ride (11) and a swim (unknown group)
    private final UserStats week = userStats(
            stat("16", 0, 10000, 3000, 0.3, 3.0),
            stat("9", 0, 4000, 2400, 0.6, 1.5),
            stat("11", 0, 30000, 3600, 0.1, 10.0),
            stat("15", 0, 1000, 1800, 1.0, 1.0));

    @Test
    public void tilesFollowTheGoalAndCountOnlyMatchingActivities() throws Exception {
        // no goal: every stat counts, the distance and pace tiles are dropped
        List<SummaryStatView.SummaryStat> tiles = helper.getWeeklyStats(week, null, null);
        // The labels sit in the tiles' value field and the numbers in title, so the two columns
        // are checked separately.
        assertEquals(Arrays.asList(upper(R.string.duration), upper(R.string.calories), upper(R.string.number_of_workout)),
                column(tiles, "value"));
        // The durations of all four stats add to 3000 + 2400 + 3600 + 1800 = 10800 seconds, and
        // four workouts are counted.
        assertEquals(Arrays.asList("dur 10800", "4", "4"), column(tiles, "title"));

        // distance goal for runs: only the run counts, distance tile dropped, pace kept
        tiles = helper.getWeeklyStats(week, GoalType.DISTANCE, GoalActivityType.RUN);
        assertEquals(Arrays.asList(upper(R.string.duration), upper(R.string.avgPace), upper(R.string.calories),
                upper(R.string.number_of_workout)), column(tiles, "value"));
        // Only the run matches, so its own duration 3000 and pace 0.3 pass straight through.
        assertEquals(Arrays.asList("dur 3000", "pace 0.3", "1", "1"), column(tiles, "title"));

        // workouts goal for any activity: workouts and pace tiles dropped
        tiles = helper.getWeeklyStats(week, GoalType.WORKOUTS, GoalActivityType.ANY);
        // With GoalActivityType.ANY every stat counts again, and only the distance, duration and
        // calories tiles remain.
        assertEquals(Arrays.asList(upper(R.string.distance), upper(R.string.duration), upper(R.string.calories)),
                column(tiles, "value"));
    }

    @Test
    public void rideGoalShowsMeanSpeedInThePaceTile() throws Exception {
        // Stats of types 11 and 19 both count for the ride goal, with speeds 4.0 and 6.0; the run
        // is left out.
        UserStats rides = userStats(stat("11", 0, 20000, 3600, 0.2, 4.0), stat("19", 0, 30000, 3600, 0.1, 6.0),
                stat("16", 0, 10000, 3000, 0.3, 3.0));

        List<SummaryStatView.SummaryStat> tiles = helper.getWeeklyStats(rides, GoalType.DURATION, GoalActivityType.RIDE);

        // duration tile dropped; the pace tile shows the speed mean of the two rides, 5 m/s = 0.2 s/m
        assertEquals(Arrays.asList(upper(R.string.distance), upper(R.string.avgSpeed), upper(R.string.calories),
                upper(R.string.number_of_workout)), column(tiles, "value"));
        // The mean of 4.0 and 6.0 is 5 m/s, and 1 / 5 = 0.2 is what reaches formatSpeed and shows
        // in the tile.
        assertEquals("speed 0.2", read(tiles.get(1), "title"));
        // The count tile shows the two matching stats, not the three given.
        assertEquals("2", read(tiles.get(3), "title"));
    }

    @Test
    public void noMatchingActivityShowsDashAndZero() throws Exception {
        UserStats runsOnly = userStats(stat("16", 0, 10000, 3000, 0.3, 3.0));

        List<SummaryStatView.SummaryStat> tiles = helper.getWeeklyStats(runsOnly, GoalType.DISTANCE, GoalActivityType.WALK);

        // No walk is present, so duration falls to 0, pace to a dash, calories to 0 and the count
        // to the zero string resource.
        assertEquals(Arrays.asList("dur 0", context.getString(R.string.enDash), "0", context.getString(R.string.zero)),
                column(tiles, "title"));
    }

    @Test
    public void dailyBarsAreScaledToTheLongestMatchingDay() throws Exception {
        Calendar monday = Calendar.getInstance();
        // clear() drops the current time's fields so the start millis are exact, and the noon hour
        // keeps each whole-day offset well inside its day.
        monday.clear();
        monday.set(2026, Calendar.MARCH, 2, 12, 0);
        // One day in milliseconds: 24 × 3600 × 1000 = 86400000.
        long day = 24L * 3600 * 1000;
        long mon = monday.getTimeInMillis();
        UserStats stats = userStats(
                stat("16", mon, 8000, 0, 0, 0),            // Monday run, the week's longest run
                stat("16", mon + 2 * day, 4000, 0, 0, 0),  // Wednesday run, half of it
                stat("11", mon + 3 * day, 50000, 0, 0, 0), // Thursday ride, not a run
                stat("25", mon + 6 * day, 2000, 0, 0, 0)); // Sunday run activity

        // A clone is passed so the helper cannot move the test's own monday while walking the
        // week.
        List<VerticalProgressView.BarData> bars = helper.getDailyStats(stats, (Calendar) monday.clone(), GoalType.DISTANCE,
                GoalActivityType.RUN);

        List<Object> values = new ArrayList<>();
        for (VerticalProgressView.BarData bar : bars) {
            values.add(read(bar, "value"));
        }
        // Each bar is a percent of the longest matching day: 8000 → 100, 4000 → 50 and 2000 → 25,
        // while the ride's day and the empty days stay at 0.
        assertEquals(Arrays.<Object>asList(100, 0, 50, 0, 0, 0, 25), values);
        assertEquals(context.getString(R.string.day_monday_letter), read(bars.get(0), "label"));
        // With the run goal the longest day is the 8000 m run; with no goal the 50000 m ride wins.
        assertEquals(8000.0, helper.getMaxDistance(stats.getStats(), GoalType.DISTANCE, GoalActivityType.RUN), 0.0);
        assertEquals(50000.0, helper.getMaxDistance(stats.getStats(), null, null), 0.0);
    }
}
