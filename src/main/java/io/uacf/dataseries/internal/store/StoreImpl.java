/*
 * Keeps data points in one table per address, named by the address id, in a database shared by all
 * instances. Writes create the table on first use, while reads and as-of lookups return null when
 * the table does not exist yet.
 */
package io.uacf.dataseries.internal.store;

import com.fennora.core.database.SQLiteDatabaseWrapper;

import io.uacf.dataseries.internal.database.StoreTable;
import io.uacf.dataseries.internal.module.Statics;
import io.uacf.dataseries.sdk.datapoint.base.DataPoint;
import io.uacf.dataseries.sdk.model.dataseries.Address;
import io.uacf.dataseries.sdk.model.dataseries.Interval;
import io.uacf.userday.sdk.Time;

import java.util.List;

public class StoreImpl implements Store
{
    /**
     * Static, so it is fetched once when the class loads and every StoreImpl uses the same
     * database.
     */
    private static SQLiteDatabaseWrapper db = Statics.getStoreDb();

    @Override
    public List<DataPoint> read(Address address, Interval interval)
    {
        String tableName = address.getId();
        StoreTable table = new StoreTable(db, tableName);
        // Returns null rather than an empty list when the address has never been written.
        return (table.exists()) ? table.queryData(interval) : null;
    }

    @Override
    public void write(Address address, Interval interval, List<DataPoint> values)
    {
        String tableName = address.getId();
        StoreTable table = new StoreTable(db, tableName);
        // Creating the table on demand means the first write for an address needs no separate
        // setup step.
        if(!table.exists()) {
            table.onCreate();
        }
        table.insertData(interval, values);
    }

    @Override
    public DataPoint valueAsOf(Address address, Time timestamp)
    {
        String tableName = address.getId();
        StoreTable table = new StoreTable(db, tableName);
        return (table.exists()) ? table.queryData(timestamp) : null;
    }
}
