/*
 * Supplies time zone changes to the userday layer by reading the signed-in user's locally stored
 * time zone data points. Both lookups build the same address, tagged with a fixed data path id and
 * the current user id from the auth provider. Both read only the local store through
 * DataSeriesService. Each matching TimeZone point becomes a TimeZoneChange holding its zone and
 * its start timestamp. Store errors are swallowed, so callers get an empty list or null rather
 * than an exception.
 */
package io.uacf.dataseries.internal.userday;

import com.fennora.core.util.Enumerable;
import com.fennora.core.util.ReturningFunction1;

import io.uacf.core.auth.UacfAuthProvider;
import io.uacf.dataseries.internal.service.DataSeriesService;
import io.uacf.dataseries.sdk.UacfDataseriesException;
import io.uacf.dataseries.sdk.datapoint.base.DataPoint;
import io.uacf.dataseries.sdk.datapoint.base.generated.DataType;
import io.uacf.dataseries.sdk.datapoint.generated.TimeZone;
import io.uacf.dataseries.sdk.model.dataseries.Address;
import io.uacf.dataseries.sdk.model.dataseries.Interval;
import io.uacf.dataseries.sdk.model.dataseries.Tag;
import io.uacf.userday.sdk.Time;
import io.uacf.userday.sdk.TimeZoneChange;
import io.uacf.userday.sdk.TimeZoneChangesProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataSeriesTimezoneChangeProvider implements TimeZoneChangesProvider {

    private static final String KEY_DATA_PATH_ID = "data_path_id";
    private static final String DATA_PATH_ID = "222426781a4d2b7e91c52ba60ad78f";
    private static final String KEY_MMF_USER_ID = "mmf_user_id";

    private final DataSeriesService store;
    private final UacfAuthProvider authProvider;

    public DataSeriesTimezoneChangeProvider(DataSeriesService store, UacfAuthProvider authProvider) {
        this.store = store;
        this.authProvider = authProvider;
    }

    @Override
    public List<TimeZoneChange> getTimezoneChanges(Time startTime, Time endTime) {
        List<TimeZoneChange> timezoneChanges = new ArrayList<>();
        try {
            Interval interval = new Interval(startTime, endTime);
            List<DataPoint> dataPoints = store.readLocal(getAddress(), interval);
            // Each data point in the interval is mapped here, and a point of any type other than
            // TimeZone maps to null.
            timezoneChanges.addAll(
                    Enumerable.select(dataPoints, false, new ReturningFunction1<TimeZoneChange, DataPoint>() {
                @Override
                public TimeZoneChange execute(DataPoint dataPoint) {
                    TimeZoneChange tzChange = null;
                    if (dataPoint instanceof TimeZone) {
                        TimeZone tz = (TimeZone) dataPoint;
                        // The change is dated by the point's start, not its end, so it marks when
                        // that zone took effect.
                        tzChange = new TimeZoneChange(tz.getTz(), tz.getStart().asTimestamp());
                    }
                    return tzChange;
                }
            }));
        } catch (UacfDataseriesException e) {
            // fail silently
        }
        return timezoneChanges;
    }

    @Override
    public TimeZoneChange getStartingTimezoneFor(Time startTime) {
        TimeZoneChange tzChange = null;
        try {
            // This reads the single point valid as of startTime. If there is no such point, or it
            // is not a TimeZone, null is returned.
            DataPoint dataPoint = store.readLocalValueAsOf(getAddress(), startTime);
            if (dataPoint instanceof TimeZone) {
                TimeZone tz = (TimeZone) dataPoint;
                tzChange = new TimeZoneChange(tz.getTz(), tz.getStart().asTimestamp());
            }
        } catch (UacfDataseriesException e) {
            // fail silently
        }
        return tzChange;
    }

    /**
     * The user id is fetched again on every call, so a change of signed-in user affects the next
     * read.
     */
    private Address getAddress() {
        return new Address(Arrays.asList(new Tag(KEY_DATA_PATH_ID, DATA_PATH_ID), new Tag(KEY_MMF_USER_ID, authProvider.getUacfUserId())), DataType.TIME_ZONE);
    }
}
