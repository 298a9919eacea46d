/*
 * Smooths a Location by passing its time, latitude and longitude through
 * KalmanFilter.getInstance().update. It returns a new Location rather than changing the input.
 */
package com.velvadex.android.sensor.gps;

import android.location.Location;

import com.ua.zenvenix.datapoint.BaseDataTypes;
import com.ua.zenvenix.datapoint.DataPointImpl;
import com.ua.zenvenix.recorder.datasource.derived.location.KalmanFilter;

import java.util.Date;

import javax.inject.Inject;

public class KalmanFilterWrapper {

    @Inject
    public KalmanFilterWrapper() {}

    public Location applyKalmanFilter(Location location) {

        DataPointImpl inputDataPoint = new DataPointImpl();
        // Location time is in milliseconds since the epoch, the unit the Date constructor takes.
        inputDataPoint.setDatetime(new Date(location.getTime()));
        inputDataPoint.setValue(BaseDataTypes.FIELD_LATITUDE, location.getLatitude());
        inputDataPoint.setValue(BaseDataTypes.FIELD_LONGITUDE, location.getLongitude());

        DataPointImpl outputDataPoint = KalmanFilter.getInstance().update(inputDataPoint);

        // The copy constructor carries over the input's other fields, such as accuracy, altitude
        // and speed; only the two coordinates are replaced with the filtered values.
        Location answer = new Location(location);
        answer.setLatitude(outputDataPoint.getValueDouble(BaseDataTypes.FIELD_LATITUDE));
        answer.setLongitude(outputDataPoint.getValueDouble(BaseDataTypes.FIELD_LONGITUDE));
        return answer;
    }

}
