/*
 * Robolectric tests of StoreTable holding time-zone data points in one SQLite table. Each test
 * writes points over an interval with insertData and reads them back with queryData, either as all
 * points in an interval or as the single point in effect at a time. The tests check that points
 * come back as the typed TimeZone class, ordered by end time, and that a later write replaces
 * stored rows.
 */
package io.uacf.dataseries.internal.database;

import org.robolectric.annotation.Config;
import android.app.Application;
import io.uacf.dataseries.sdk.datapoint.base.DataPoint;
import io.uacf.dataseries.sdk.datapoint.base.DataValue;
import io.uacf.dataseries.sdk.datapoint.base.generated.DataType;
import io.uacf.dataseries.sdk.datapoint.generated.TimeZone;
import io.uacf.dataseries.sdk.model.dataseries.Interval;
import io.uacf.userday.sdk.Time;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreTableTest {

    private StoreTable table;

    @Before
    public void setUp() {
        // The exists checks around onCreate require the table to be absent before it and present
        // after it, so each test must start from a fresh database file.
        table = new StoreTable(new StoreDatabaseOpenHelper(RuntimeEnvironment.getApplication(), "test_store.db")
                .getWritableDatabaseWrapper(), "data_series_time_zone_mmf_user_id$1");
        assertFalse(table.exists());
        table.onCreate();
        assertTrue(table.exists());
    }

    private static Time t(long nanos) {
        return Time.fromTotalNanoseconds(nanos);
    }

    private static DataPoint tz(long start, long end, String zone) {
        return DataPoint.create(t(start), t(end), DataType.TIME_ZONE, Collections.singletonList(new DataValue(zone)));
    }

    @Test
    public void pointsComeBackAsTheirTypeByIntervalAndAsOfTime() {
        table.insertData(new Interval(t(0), t(100)), Arrays.asList(tz(0, 10, "UTC"), tz(10, 20, "Europe/Paris"), tz(20, 30, "Asia/Tokyo")));

        // Points match on their end time. Paris (ends at 20) and Tokyo (ends at 30) fall in [20,
        // 30] and UTC (ends at 10) does not, and the list comes back in end order.
        final List<DataPoint> points = table.queryData(new Interval(t(20), t(30)));
        assertEquals(2, points.size());
        assertTrue(points.get(0) instanceof TimeZone);
        assertEquals("Europe/Paris", ((TimeZone) points.get(0)).getTz());
        assertEquals("Asia/Tokyo", ((TimeZone) points.get(1)).getTz());

        // At a single time the answer is the latest point that has ended by then. At 25 that is
        // Paris, which ended at 20, because Tokyo only ends at 30. At 1000 it is Tokyo, and at 5
        // nothing has ended yet, so the result is null.
        assertEquals("Europe/Paris", ((TimeZone) table.queryData(t(25))).getTz());
        assertEquals("Asia/Tokyo", ((TimeZone) table.queryData(t(1000))).getTz());
        assertNull(table.queryData(t(5)));
    }

    @Test
    public void writingAnIntervalReplacesWhatWasInsideIt() {
        table.insertData(new Interval(t(0), t(100)), Arrays.asList(tz(0, 10, "UTC"), tz(10, 20, "Europe/Paris"), tz(20, 30, "Asia/Tokyo")));
        table.insertData(new Interval(t(15), t(30)), Collections.singletonList(tz(20, 25, "America/Denver")));

        // rows are keyed by their end time: Paris (ends at 20) and Tokyo (ends at 30) end inside
        // the written interval and are replaced, UTC (ends at 10) stays
        final List<DataPoint> points = table.queryData(new Interval(t(0), t(100)));
        assertEquals(2, points.size());
        assertEquals("UTC", ((TimeZone) points.get(0)).getTz());
        assertEquals("America/Denver", ((TimeZone) points.get(1)).getTz());
        // The new point keeps its own end of 25, not the written interval's end of 30.
        assertEquals(25L, points.get(1).getEnd().asTimestamp());
    }
}
