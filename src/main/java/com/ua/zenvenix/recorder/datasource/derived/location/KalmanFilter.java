/*
 * Smooths position fixes with one shared, synchronized state: a latitude, a longitude and a single
 * variance used for both axes. The first fix after a reset is taken as it is. Each later fix first
 * adds process noise for the seconds elapsed, then moves the estimate toward the fix by the Kalman
 * gain, then shrinks the variance. init or reset starts a new track, and each point then goes
 * through update.
 */
package com.ua.zenvenix.recorder.datasource.derived.location;

import com.ua.zenvenix.datapoint.BaseDataTypes;
import com.ua.zenvenix.datapoint.DataPointImpl;

import java.util.Date;

/**
 * Smooths a track of positions: a one-dimensional Kalman filter each on latitude and longitude,
 * whose uncertainty grows with the time since the last point.
 */
public class KalmanFilter {

    /**
     * Expected movement, in degrees per second, as a variance rate.
     */
    private static final double PROCESS_NOISE = 1e-9;

    /**
     * Variance of a measured position, in degrees squared (about 10 m).
     */
    private static final double MEASUREMENT_NOISE = 1e-8;

    /**
     * Created lazily by getInstance; the package-private constructor lets code in this package
     * build separate instances.
     */
    private static KalmanFilter instance;

    private boolean nativeAvailable;

    /**
     * Null until the first fix after a reset; until then update reports null coordinates.
     */
    private Double latitude;
    private Double longitude;
    private double variance;
    /**
     * Time in milliseconds of the last fix that had both coordinates.
     */
    private long lastTime;

    public static synchronized KalmanFilter getInstance() {
        if (instance == null) {
            instance = new KalmanFilter();
        }
        return instance;
    }

    KalmanFilter() {
    }

    /**
     * Called once the app knows whether the filter's native library could be loaded. The filter
     * computes in Java either way.
     */
    public synchronized void init(boolean nativeAvailable) {
        this.nativeAvailable = nativeAvailable;
        reset();
    }

    /**
     * @return a point with the point's time and the filtered latitude and longitude.
     */
    public synchronized DataPointImpl update(DataPointImpl point) {
        Double lat = point.getValueDouble(BaseDataTypes.FIELD_LATITUDE);
        Double lng = point.getValueDouble(BaseDataTypes.FIELD_LONGITUDE);
        Date date = point.getDatetime();
        // A point without a datetime takes lastTime, so its elapsed time is 0 and no process noise
        // is added.
        long time = date == null ? lastTime : date.getTime();

        if (lat != null && lng != null) {
            if (latitude == null || longitude == null) {
                latitude = lat;
                longitude = lng;
                variance = MEASUREMENT_NOISE;
            } else {
                // Clamped at 0, so a fix older than the previous one can't lower the variance.
                // E.g. with variance 1e-8 and a fix 10 s later: 1e-8 + 10 × 1e-9 = 2e-8, the gain
                // is 2e-8 / 3e-8 ≈ 0.67, the position moves two thirds of the way to the fix, and
                // the variance becomes about 6.7e-9.
                long elapsed = Math.max(0, time - lastTime);
                variance += elapsed / 1000.0 * PROCESS_NOISE;
                double gain = variance / (variance + MEASUREMENT_NOISE);
                latitude += gain * (lat - latitude);
                longitude += gain * (lng - longitude);
                variance = (1 - gain) * variance;
            }
            // Only fixes with both coordinates move lastTime; other points leave the state as it
            // was and get the previous estimate back.
            lastTime = time;
        }

        // A new point is built, so fields of the input other than its time and position are not
        // carried over.
        DataPointImpl output = new DataPointImpl();
        output.setDatetime(date);
        output.setValue(BaseDataTypes.FIELD_LATITUDE, latitude);
        output.setValue(BaseDataTypes.FIELD_LONGITUDE, longitude);
        return output;
    }

    /**
     * Forgets the track, so the next point starts a new one.
     */
    public synchronized void reset() {
        latitude = null;
        longitude = null;
        variance = 0;
        lastTime = 0;
    }
}
