/*
 * Holds one workout sample per stored row, with OrmLite mapping each field to a column of the
 * timeSeries table, and the logic for combining samples. Points are built through the
 * constructors, often from TimeSeriesBuilder, and mergePoints turns a list into one point: the
 * latest timestamp wins, distance is summed and the other measures are averaged over the points
 * that carry them. appendStatsFrom folds a single point into an existing one, and getLocation and
 * convertTimeSeriesToLocations turn stored coordinates into Location objects. A null field means
 * the sample lacks that measure, and every combining path skips nulls rather than counting them as
 * zero.
 */
package com.velvadex.android.dal.workouts.timeseries;

import android.location.Location;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velvadex.android.dal.AbstractEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Data class that represents a time series data point
 */
@DatabaseTable(tableName = "timeSeries")
public class TimeSeries extends AbstractEntity {

    /**
     * Column names are shared with the DatabaseField annotations below, so renaming a constant
     * renames the mapped column.
     */
    public static final String COLUMN_LOCAL_ID = "localId";
    public static final String COLUMN_TIMESTAMP = "timestamp";
    public static final String COLUMN_TIME_OFFSET = "timeOffset";
    public static final String COLUMN_DISTANCE = "distance";
    public static final String COLUMN_SPEED = "speed";
    public static final String COLUMN_HEARTRATE = "heartRate";
    public static final String COLUMN_CYCLING_CADENCE = "cyclingCadence";
    public static final String COLUMN_STRIDE_CADENCE = "strideCadence";
    public static final String COLUMN_STRIDE_LENGTH = "strideLength";
    public static final String COLUMN_POWER = "power";
    public static final String COLUMN_STEPS = "steps";
    public static final String COLUMN_LONGITUDE = "longitude";
    public static final String COLUMN_LATITUDE = "latitude";
    public static final String COLUMN_ALTITUDE = "altitude";

    private static final long serialVersionUID = 1L;

    /**
     * Only localId, timestamp and timeOffset are mapped as non-null. Every other measure may be
     * null, and the merge and append code treat null as absent.
     */
    @DatabaseField(columnName = COLUMN_LOCAL_ID, canBeNull = false)
    private String localId;

    @DatabaseField(columnName = COLUMN_TIMESTAMP, canBeNull = false)
    private Long timestamp;

    /**
     * When the point comes from TimeSeriesBuilder, this value is in milliseconds, because the
     * builder multiplies the seconds it is given by 1000.
     */
    @DatabaseField(columnName = COLUMN_TIME_OFFSET, canBeNull = false)
    private Long timeOffset;

    @DatabaseField(columnName = COLUMN_DISTANCE)
    private Double distance;

    @DatabaseField(columnName = COLUMN_SPEED)
    public Double speed;

    @DatabaseField(columnName = COLUMN_HEARTRATE)
    private Integer heartRate;

    @DatabaseField(columnName = COLUMN_CYCLING_CADENCE)
    private Integer cyclingCadence;

    @DatabaseField(columnName = COLUMN_STRIDE_CADENCE)
    private Integer strideCadence;

    @DatabaseField(columnName = COLUMN_STRIDE_LENGTH)
    private Double strideLength;

    @DatabaseField(columnName = COLUMN_POWER)
    private Double power;

    @DatabaseField(columnName = COLUMN_STEPS)
    private Integer steps;

    @DatabaseField(columnName = COLUMN_LONGITUDE)
    private Double longitude;

    @DatabaseField(columnName = COLUMN_LATITUDE)
    private Double latitude;

    @DatabaseField(columnName = COLUMN_ALTITUDE)
    private Double altitude;

    // Default constructor required by OrmLite
    protected TimeSeries() {

    }

    /**
     * Copies each measure from the builder, so any value never set there stays null here.
     */
    public TimeSeries(TimeSeriesBuilder builder) {
        this.localId = builder.getLocalId();
        this.timestamp = builder.getTimestamp();
        this.timeOffset = builder.getTimeOffset();
        this.distance = builder.getDistance();
        this.speed = builder.getSpeed();
        this.heartRate = builder.getHeartRate();
        this.cyclingCadence = builder.getCyclingCadence();
        this.strideCadence = builder.getStrideCadence();
        this.strideLength = builder.getStrideLength();
        this.power = builder.getPower();
        this.steps = builder.getSteps();
        this.longitude = builder.getLongitude();
        this.latitude = builder.getLatitude();
        this.altitude = builder.getAltitude();
    }

    /**
     * Longitude, latitude and altitude come from the Location, or are all null when no Location is
     * given.
     */
    public TimeSeries(String localId, long timestamp, long timeOffset, Double distance, Double speed, Integer heartRate,
                      Integer cyclingCadence, Integer strideCadence, Double strideLength, Double power, Integer steps,
                      Location latLng) {
        this(
                localId,
                timestamp,
                timeOffset,
                distance,
                speed,
                heartRate,
                cyclingCadence,
                strideCadence,
                strideLength,
                power,
                steps,
                latLng != null ? latLng.getLongitude() : null,
                latLng != null ? latLng.getLatitude() : null,
                latLng != null ? latLng.getAltitude() : null);

    }

    /**
     * Same as the Location constructor above but without a stride length, which is passed on as
     * null.
     */
    public TimeSeries(String localId, long timestamp, long timeOffset, Double distance, Double speed, Integer heartRate,
                      Integer cyclingCadence, Integer strideCadence, Double power, Integer steps,
                      Location latLng) {
        this(
                localId,
                timestamp,
                timeOffset,
                distance,
                speed,
                heartRate,
                cyclingCadence,
                strideCadence,
                null,
                power,
                steps,
                latLng != null ? latLng.getLongitude() : null,
                latLng != null ? latLng.getLatitude() : null,
                latLng != null ? latLng.getAltitude() : null);
    }

    /**
     * The primitive timestamp and timeOffset are boxed here, so points built this way never hold
     * null in those two fields.
     */
    public TimeSeries(String localId, long timestamp, long timeOffset, Double distance, Double speed, Integer heartRate,
                      Integer cyclingCadence, Integer strideCadence, Double strideLength, Double power, Integer steps,
                      Double longitude, Double latitude, Double altitude) {
        this.localId = localId;
        this.timestamp = timestamp;
        this.timeOffset = timeOffset;
        this.distance = distance;
        this.speed = speed;
        this.heartRate = heartRate;
        this.cyclingCadence = cyclingCadence;
        this.strideCadence = strideCadence;
        this.strideLength = strideLength;
        this.power = power;
        this.steps = steps;
        this.longitude = longitude;
        this.latitude = latitude;
        this.altitude = altitude;
    }

    /**
     * Makes a field-by-field copy, so setters on the new point leave the source point unchanged.
     * mergePoints uses this for a single-point list.
     */
    public TimeSeries(TimeSeries point) {
        this.localId = point.localId;
        this.timestamp = point.timestamp;
        this.timeOffset = point.timeOffset;
        this.distance = point.distance;
        this.speed = point.speed;
        this.heartRate = point.heartRate;
        this.strideCadence = point.strideCadence;
        this.cyclingCadence = point.cyclingCadence;
        this.strideLength = point.strideLength;
        this.power = point.power;
        this.steps = point.steps;
        this.longitude = point.longitude;
        this.latitude = point.latitude;
        this.altitude = point.altitude;
    }

    /**
     * Precondition: the list must not be empty, because localId is read from points.get(0) after
     * the loop. mergePoints checks for this before calling.
     */
    public TimeSeries(List<TimeSeries> points) {
        // Timestamp starts at 0, so a point replaces it only if its timestamp is larger than every
        // earlier one, and on a tie the first point keeps it. For example, timestamps 1000, 3000
        // and 2000 give 3000 together with that point's own offset.
        Long timestamp = 0L;
        Long timeOffset = 0L;

        // Distance has no counter, so it becomes the plain sum of all non-null distances. It is
        // 0.0 rather than null when no point has one: 10.0, null and 5.0 give 15.0.
        Double distance = 0D;

        // Each averaged measure keeps its own count, so a missing value does not pull the mean
        // down. Speeds of 3.0, null and 5.0 give a count of 2 and a speed of 4.0.
        Double speed = 0D;
        int speedCount = 0;

        // Integer measures are divided as integers at the end, so their averages are truncated.
        Integer heartRate = 0;
        int heartRateCount = 0;

        Integer cyclingCadence = 0;
        int cyclingCadenceCount = 0;

        Integer strideCadence = 0;
        int strideCadenceCount = 0;

        Double strideLength = 0D;
        int strideLengthCount = 0;

        Double power = 0D;
        int powerCount = 0;

        Integer steps = 0;
        int stepsCount = 0;

        Double longitude = 0D;
        int longitudeCount = 0;

        Double latitude = 0D;
        int latitudeCount = 0;

        Double altitude = 0D;
        int altitudeCount = 0;

        // A single pass collects sums and counts for all measures at once. The latest-timestamp
        // check inside it does not depend on the order of the list.
        for (TimeSeries p : points) {
            // Keep the timestamp and offset of the latest point
            if (p.timestamp > timestamp) {
                timestamp = p.timestamp;
                timeOffset = p.timeOffset;
            }

            // Want to aggregate the values
            if (p.distance != null) {
                distance += p.distance;
            }

            if (p.speed != null) {
                speed += p.speed;
                ++speedCount;
            }

            if (p.heartRate != null) {
                heartRate += p.heartRate;
                ++heartRateCount;
            }

            if (p.cyclingCadence != null) {
                cyclingCadence += p.cyclingCadence;
                ++cyclingCadenceCount;
            }

            if (p.strideCadence != null) {
                strideCadence += p.strideCadence;
                ++strideCadenceCount;
            }

            if (p.strideLength != null) {
                strideLength += p.strideLength;
                ++strideLengthCount;
            }

            if(p.power != null) {
                power += p.power;
                ++powerCount;
            }

            if(p.steps != null) {
                steps += p.steps;
                ++stepsCount;
            }

            // Locations are averaged as well
            if (p.longitude != null) {
                longitude += p.longitude;
                ++longitudeCount;
            }

            if (p.latitude != null) {
                latitude += p.latitude;
                ++latitudeCount;
            }

            if (p.altitude != null) {
                altitude += p.altitude;
                ++altitudeCount;
            }

        }

        // Create the final merged data point
        this.localId = points.get(0).getLocalId();
        this.timestamp = timestamp;
        this.timeOffset = timeOffset;
        this.distance = distance;
        // A measure that no point carried ends up null rather than 0.
        this.speed = speedCount > 0 ? speed / speedCount : null;
        // Integer division truncates: heart rates of 100 and 101 sum to 201 and give 100.
        this.heartRate = heartRateCount > 0 ? heartRate / heartRateCount : null;
        this.cyclingCadence = cyclingCadenceCount > 0 ? cyclingCadence / cyclingCadenceCount : null;
        this.strideCadence = strideCadenceCount > 0 ? strideCadence / strideCadenceCount : null;
        this.strideLength = strideLengthCount > 0 ? strideLength / strideLengthCount : null;
        this.power = powerCount > 0 ? power / powerCount : null;
        // Steps are averaged here, unlike appendStatsFrom, which adds them.
        this.steps = stepsCount > 0 ? steps / stepsCount : null;
        this.longitude = longitudeCount > 0 ? longitude / longitudeCount : null;
        this.latitude = latitudeCount > 0 ? latitude / latitudeCount : null;
        this.altitude = altitudeCount > 0 ? altitude / altitudeCount : null;
    }

    /**
     * An empty list gives null, one point gives a copy, and two or more go through the merging
     * constructor. The empty case must stay first, because the merging constructor reads the first
     * element.
     */
    public static TimeSeries mergePoints(List<TimeSeries> points) {
        int size = points.size();

        if (size == 0) {
            return null;
        } else if (size == 1) {
            return new TimeSeries(points.get(0));
        } else {
            return new TimeSeries(points);
        }
    }

    /**
     * A null input gives null. An empty input gives an empty list.
     */
    public static List<Location> convertTimeSeriesToLocations(List<TimeSeries> timeSeries) {
        List<Location> locations = null;

        if (timeSeries != null) {
            locations = new ArrayList<>(timeSeries.size());

            for(TimeSeries point : timeSeries) {
                // A point is skipped unless it has both longitude and latitude. Altitude is
                // optional, so it is set only when present.
                if (point.getLongitude() != null && point.getLatitude() != null) {
                    // Each Location is tagged with the provider name "gps", whatever the source of
                    // the sample.
                    locations.add(point.getLocation("gps"));
                }
            }
        }

        return locations;
    }

    /**
     * Add time series point data to this time series point and average the stats
     * @param point A TimeSeries object to add to this one. Values of both objects will be averaged if not null.
     */
    public void appendStatsFrom(TimeSeries point) {

        // Distance and steps are summed
        distance = (distance == null && point.distance == null) ? null : (
                (distance != null ? distance : 0) + (point.distance != null ? point.distance : 0));

        // The other stats are averaged with the appended point when both carry them, otherwise
        // the value that is present is kept
        speed = average(speed, point.speed);

        // Each call averages the current value with the appended one, so a series of appends gives
        // later points more weight. Speeds 4.0 and 6.0 give 5.0, and appending 8.0 then gives 6.5.
        // Integer measures are truncated: 7 and 8 give 7.
        heartRate = average(heartRate, point.heartRate);

        cyclingCadence = average(cyclingCadence, point.cyclingCadence);

        strideCadence = average(strideCadence, point.strideCadence);

        strideLength = average(strideLength, point.strideLength);

        power = average(power, point.power);

        steps = (steps == null && point.steps == null) ? null : (
                (steps != null ? steps : 0) + (point.steps != null ? point.steps : 0));

        // A missing coordinate is ignored. A latitude of 40.0 merged with a point lacking
        // latitude stays 40.0.
        longitude = average(longitude, point.longitude);

        latitude = average(latitude, point.latitude);

        altitude = average(altitude, point.altitude);
    }

    /**
     * If either value is null, the other one is returned, so the result is null only when both are
     * null.
     */
    private static Double average(Double a, Double b) {
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        return (a + b) / 2;
    }

    /**
     * Same null rules as the Double version, but the division is integer division and truncates.
     */
    private static Integer average(Integer a, Integer b) {
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        return (a + b) / 2;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public Long getTimeOffset() {
        return timeOffset;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public Double getSpeed() {
        return speed;
    }

    public void setSpeed(Double speed) {
        this.speed = speed;
    }

    public Integer getHeartRate() {
        return heartRate;
    }

    public Integer getCyclingCadence() {
        return cyclingCadence;
    }

    public Integer getStrideCadence() {
        return strideCadence;
    }

    public Double getStrideLength() {
        return strideLength;
    }

    public Double getPower() {
        return power;
    }

    public Integer getSteps() {
        return steps;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getAltitude() {
        return altitude;
    }

    /**
     * Fields that are null are not set, so the Location keeps its own defaults for them. The
     * timestamp becomes the Location's time.
     */
    public Location getLocation(String provider) {
        Location l = new Location(provider);

        if (longitude != null) {
            l.setLongitude(longitude);
        }

        if (latitude != null) {
            l.setLatitude(latitude);
        }

        if (altitude != null) {
            l.setAltitude(altitude);
        }

        if (timestamp != null) {
            l.setTime(timestamp);
        }

        return l;
    }

}
