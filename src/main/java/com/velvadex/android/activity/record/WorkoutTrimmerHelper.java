/*
 * Holds a trim window over a workout's distance and position time series, and derives from it the
 * start and end map points, the distance covered and the pace. The constructor sets both windows
 * to run from zero to the last sample offset. The four update methods then move either edge on its
 * own. Every calculation reads the current fields, so results follow the latest update calls.
 * Distance is found by stepping through the cumulative samples, and positions are scanned from
 * either end of the position series.
 */
package com.velvadex.android.activity.record;

import android.location.Location;

import com.amap.api.maps.model.LatLng;
import com.ua.zenvenix.workout.TimeSeries;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutDistanceEntry;
import com.ua.zenvenix.workout.WorkoutPositionEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the window of a workout the user is trimming to, in seconds from the start of the
 * workout's time series, and works out the route ends, distance, time and pace of that window.
 * The distance series holds the cumulative distance in metres at each offset. The window starts as
 * the whole workout; the workout itself is never changed.
 */
public class WorkoutTrimmerHelper {

    private final TimeSeries<WorkoutDistanceEntry> distanceTimeSeries;
    private final TimeSeries<WorkoutPositionEntry> positionTimeSeries;

    private double distanceStart;
    private double distanceEnd;
    private double positionStart;
    private double positionEnd;

    public WorkoutTrimmerHelper(Workout workout) {
        distanceTimeSeries = workout.getTimeSeriesData().getDistanceTimeSeries();
        positionTimeSeries = workout.getTimeSeriesData().getPositionTimeSeries();

        distanceStart = 0;
        positionStart = 0;
        // The end is the larger of the two series' last offsets. For example, distances ending at
        // 1800 s and positions ending at 1795 s give 1800 for both window ends.
        distanceEnd = getTotalActiveTime();
        positionEnd = distanceEnd;
    }

    /**
     * The offset of the last distance (or, without distances, position) sample: the length of
     * the untrimmed workout in seconds.
     */
    public double getTotalActiveTime() {
        double total = 0;
        // Each series is checked for null and for emptiness separately. A workout with neither
        // gives a total of 0, and the window collapses to 0..0.
        if (distanceTimeSeries != null && distanceTimeSeries.getSize() > 0) {
            total = distanceTimeSeries.get(distanceTimeSeries.getSize() - 1).getOffset();
        }
        if (positionTimeSeries != null && positionTimeSeries.getSize() > 0) {
            total = Math.max(total, positionTimeSeries.get(positionTimeSeries.getSize() - 1).getOffset());
        }
        return total;
    }

    public void updateDistanceTimeSeriesStart(int seconds) {
        // Seconds arrive as an int and are stored as a double. Nothing keeps the start below the
        // end; calculateDistance clamps a reversed window to 0 metres.
        distanceStart = seconds;
    }

    public void updateDistanceTimeSeriesEnd(int seconds) {
        distanceEnd = seconds;
    }

    public void updatePositionTimeSeriesStart(int seconds) {
        positionStart = seconds;
    }

    public void updatePositionTimeSeriesEnd(int seconds) {
        positionEnd = seconds;
    }

    /**
     * The whole route, to draw under the trim markers.
     */
    public List<Location> getRoute() {
        List<Location> route = new ArrayList<>();
        if (positionTimeSeries != null) {
            for (int i = 0; i < positionTimeSeries.getSize(); i++) {
                WorkoutPositionEntry entry = positionTimeSeries.get(i);
                // Entries lacking either coordinate are left out, so the list can be shorter than
                // the series and its indices need not match sample indices.
                if (entry.getLatitude() != null && entry.getLongitude() != null) {
                    Location location = new Location(WorkoutTrimmerHelper.class.getName());
                    location.setLatitude(entry.getLatitude());
                    location.setLongitude(entry.getLongitude());
                    route.add(location);
                }
            }
        }
        return route;
    }

    /**
     * The first position at or after the window start (the last position if none is).
     */
    public LatLng getStartLatLng() {
        WorkoutPositionEntry entry = null;
        // If no entry qualifies, the loop ends holding the last entry, which is why that one is
        // returned. A null or empty series leaves entry null, and the method returns null.
        for (int i = 0; positionTimeSeries != null && i < positionTimeSeries.getSize(); i++) {
            entry = positionTimeSeries.get(i);
            // Only latitude is tested here; toLatLng still returns null when the chosen entry has
            // no longitude.
            if (entry.getOffset() >= positionStart && entry.getLatitude() != null) {
                break;
            }
        }
        return toLatLng(entry);
    }

    /**
     * The last position at or before the window end (the first position if none is).
     */
    public LatLng getEndLatLng() {
        WorkoutPositionEntry entry = null;
        // Starting at -1 when the series is null skips the loop, so entry stays null and the
        // result is null.
        for (int i = positionTimeSeries != null ? positionTimeSeries.getSize() - 1 : -1; i >= 0; i--) {
            entry = positionTimeSeries.get(i);
            if (entry.getOffset() <= positionEnd && entry.getLatitude() != null) {
                break;
            }
        }
        return toLatLng(entry);
    }

    /**
     * Metres covered inside the window: the cumulative distance at its end less that at its start.
     */
    public double calculateDistance() {
        // Example: with samples (0 s, 0 m), (60 s, 200 m) and (120 s, 420 m), a window of 70..120
        // gives 420 - 200 = 220. Math.max stops a start set past the end from giving a negative
        // distance.
        return Math.max(0, distanceAt(distanceEnd) - distanceAt(distanceStart));
    }

    /**
     * Uses only its two arguments, not the stored window.
     */
    public double calculateTime(int startTime, int endTime) {
        return endTime - startTime;
    }

    /**
     * Seconds per metre over the window, or 0 when no distance was covered.
     */
    public double calculatePace() {
        double distance = calculateDistance();
        if (distance <= 0) {
            return 0;
        }
        // Example: the 70..120 window covering 220 m gives 50 / 220, about 0.227 seconds per
        // metre.
        return (distanceEnd - distanceStart) / distance;
    }

    /**
     * The cumulative distance of the last sample at or before the offset; 0 before the first one.
     */
    private double distanceAt(double offset) {
        double distance = 0;
        // A linear scan that stops at the first sample past the offset, so it relies on the
        // samples being in increasing offset order.
        for (int i = 0; distanceTimeSeries != null && i < distanceTimeSeries.getSize(); i++) {
            WorkoutDistanceEntry entry = distanceTimeSeries.get(i);
            if (entry.getOffset() > offset) {
                break;
            }
            distance = entry.getDistance();
        }
        return distance;
    }

    private static LatLng toLatLng(WorkoutPositionEntry entry) {
        // A null entry or a missing coordinate both give null, which the two LatLng getters pass
        // straight to their caller.
        if (entry == null || entry.getLatitude() == null || entry.getLongitude() == null) {
            return null;
        }
        return new LatLng(entry.getLatitude(), entry.getLongitude());
    }
}
